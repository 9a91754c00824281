/*
 * Routes taps in the avatar grid: on one's own profile the last cell opens the photo source choice
 * while below the limit, and every other tap opens the gallery at that position.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;
import android.view.ViewGroup;

import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.ui.ItemClickListener;

class ItemClickHandler implements ItemClickListener {
    final VellaniaUserInfo profile;

  ItemClickHandler(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onItemClick(ViewGroup parent, View v, int position, long id) {
    int listSize = profile.avatarAdapter.getListSize();
    // The last child is the add cell only while fewer than codeEightAlt avatars exist; at the cap
    // that cell is a real avatar and goes to the gallery.
    if (profile.isSelf && position == parent.getChildCount() - 1
        && listSize < FriendsHelper.codeEightAlt) {
      // 添加头像
      profile.showPhotoSourceDialog();
    } else {
      // 查看头像
      profile.showAvatarGallery(position);
    }
  }
}
