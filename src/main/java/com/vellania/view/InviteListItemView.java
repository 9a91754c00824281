/*
 * Inflates its row layout into itself, then finds the name view and the button, so initViews must
 * run after inflation. bindCursor reads the friendlist_name and friendlist_friendouid columns of
 * the cursor's current row and replaces the id that the click listener reads.
 */
package com.vellania.view;

import android.content.Context;
import android.database.Cursor;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellania.common.RR;

/**
 * Row showing one contact's name. The button opens a chat for the vellaNiaId bound to the row at
 * click time.
 */
public class InviteListItemView extends RelativeLayout
{
    String vellaNiaId = null;
    private TextView nameView = null;
    private Button inviteButton = null;
    Context context = null;
    public InviteListItemView(Context context)
    {
        super(context);
        this.context = context;
        // initViews depends on this inflation; if it ran earlier, findViewById would find no
        // children.
        inflate(context, RR.layout.jx_invitelist_item, this);
        initViews();
    }

    public void initViews()
    {
        nameView = (TextView)findViewById(RR.id.jx_invitelist_item_name);
        inviteButton = (Button)findViewById(RR.id.jx_invitelist_item_smsinvite);
        inviteButton.setOnClickListener(new ChatOpenClickListener(this));
    }

    public void bindCursor(Cursor cursor)
    {
        String name = cursor.getString(cursor.getColumnIndex("friendlist_name"));
        vellaNiaId = cursor.getString(cursor.getColumnIndex("friendlist_friendouid"));
        nameView.setText(name);
    }
}
