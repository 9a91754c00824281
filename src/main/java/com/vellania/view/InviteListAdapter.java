/*
 * Backs the invite list with a cursor. newView builds a bare InviteListItemView, and bindView
 * fills it, or a recycled one, from the cursor's current row. showToast shows a short toast using
 * the adapter's context.
 */
package com.vellania.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

class InviteListAdapter extends CursorAdapter
{
    final InviteFinishView owner;

    public InviteListAdapter(InviteFinishView owner, Context context, Cursor cursor)
    {
        super(context, cursor);
        this.owner = owner;
    }

    public void showToast(String text)
    {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void bindView(View view, Context context, Cursor cursor)
    {
        InviteListItemView iv = (InviteListItemView) view;
        iv.bindCursor(cursor);
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup)
    {
        return new InviteListItemView(context);
    }
}
