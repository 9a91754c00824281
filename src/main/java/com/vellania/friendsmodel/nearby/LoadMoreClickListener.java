/*
 * Loads the next page when the list footer is tapped. It shows the footer spinner and requests a
 * later page from lastFriendId under the current filter, without a loading dialog.
 */
package com.vellania.friendsmodel.nearby;

import android.view.View;

import com.vellania.common.RR;

/**
 * 加载更多视图单击监听器
 */
class LoadMoreClickListener implements View.OnClickListener
{
    final FriendsNearByList owner;

    LoadMoreClickListener(FriendsNearByList owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.footerView.findViewById(RR.id.pb_footer_loading).setVisibility(View.VISIBLE);
        owner.requestList(owner.sexCode, owner.timeRange, false, false, owner.lastFriendId, owner.selfSoftwareOnly);
    }
}
