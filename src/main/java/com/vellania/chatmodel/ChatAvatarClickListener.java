/*
 * Forwards each click on the view it is attached to into the owning chat item's openFriendInfo.
 */
package com.vellania.chatmodel;

import android.view.View;

class ChatAvatarClickListener implements View.OnClickListener {

    final ChatItemView item;

    ChatAvatarClickListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(View v) {
        this.item.openFriendInfo();
    }
}
