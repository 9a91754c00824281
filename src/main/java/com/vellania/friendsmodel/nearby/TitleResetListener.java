/*
 * Restores the nearby screen's title and pull-down arrow when the popup closes, so the title looks
 * the same however the popup was dismissed.
 */
package com.vellania.friendsmodel.nearby;

import android.widget.PopupWindow;

import com.vellania.common.RR;

/**
 * 标题重置监听器
 */
class TitleResetListener implements PopupWindow.OnDismissListener
{
    final FriendsNearBy owner;

    TitleResetListener(FriendsNearBy owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss()
    {
        owner.setMainTitle(owner.getString(RR.string.xxxxxx_nearby_title),
                RR.drawable.nearby_people_model_select_pull_down_arrows);
    }
}
