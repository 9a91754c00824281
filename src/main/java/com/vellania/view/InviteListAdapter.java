package com.vellania.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Cursor-backed adapter that creates one InviteListItemView per row and rebinds recycled ones.
 */
class InviteListAdapter extends CursorAdapter
{
    final InviteFinishView owner;

    public InviteListAdapter(InviteFinishView owner, Context context, Cursor c)
    {
        super(context, c);
        this.owner = owner;
    }

    public void showToast(String s)
    {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(mContext, s, 0).show();
    }

    public void bindView(View view, Context paramContext, Cursor paramCursor)
    {
        InviteListItemView iv = (InviteListItemView) view;
        iv.bindCursor(paramCursor);
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup)
    {
        InviteListItemView itemView = new InviteListItemView(context);
        return itemView;
    }
}
