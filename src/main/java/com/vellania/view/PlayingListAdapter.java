/*
 * Adapts a cursor to PlayingListItemView rows. newView only constructs the view; CursorAdapter
 * then calls bindView, which hands the cursor, already at the row's position, to the view's bind.
 * Recycled views get bindView alone.
 */
package com.vellania.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

class PlayingListAdapter extends CursorAdapter
{
    final A_VellaniaPlaying owner;

    public PlayingListAdapter(A_VellaniaPlaying owner, Context context, Cursor c)
    {
        super(context, c);
        this.owner = owner;
    }

    public void bindView(View view, Context context, Cursor cursor)
    {
        PlayingListItemView iv = (PlayingListItemView) view;
        iv.bind(cursor);
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup)
    {
        PlayingListItemView itemView = new PlayingListItemView(context);
        return itemView;
    }
}
