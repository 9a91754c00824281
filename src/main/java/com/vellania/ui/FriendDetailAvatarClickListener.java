/*
 * Forwards avatar clicks to the item's mOnItemClickListener, if one is set, passing the clicked
 * view's tag parsed as an integer as the position and 0 as the id, so the tag must hold a number.
 */
package com.vellania.ui;

import android.view.View;

class FriendDetailAvatarClickListener implements View.OnClickListener {

  final FriendDetailAvatarViewItem item;

  FriendDetailAvatarClickListener(FriendDetailAvatarViewItem item) {
    this.item = item;
  }

  @Override
  public void onClick (View v) {
    if (item.mOnItemClickListener != null) {
      item.mOnItemClickListener.onItemClick (item, v, 
          Integer.parseInt(v.getTag ().toString()), 0L);
    }
  }
}
