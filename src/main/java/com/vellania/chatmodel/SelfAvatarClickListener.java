/*
 * Forwards each click on the view it is attached to into the owning chat item's openMyInfo.
 */
package com.vellania.chatmodel;

import android.view.View;

class SelfAvatarClickListener implements View.OnClickListener {

    final ChatItemView item;

    SelfAvatarClickListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(View v) {
        this.item.openMyInfo();
    }
}
