package com.vellania.view;

import android.view.View;

import com.vellania.engine.Vellania;

/**
 * Reads owner.vellaNiaId when clicked, not when created, so a recycled row opens the chat for its
 * current contact.
 */
class ChatOpenClickListener implements View.OnClickListener
{
    final InviteListItemView owner;

    ChatOpenClickListener(InviteListItemView owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Vellania.ShowChatView(owner.context, owner.vellaNiaId, "enenenenenen" + owner.vellaNiaId);
    }
}
