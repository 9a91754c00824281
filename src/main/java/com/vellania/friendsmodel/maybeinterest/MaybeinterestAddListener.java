/*
 * Turns each outcome of an add-friend request into a message for the activity: added, verification
 * needed, already added, or error. HandleMessage then marks and redraws the row, opens the verify
 * dialog, or shows a tip, and hides the loading dialog.
 */
package com.vellania.friendsmodel.maybeinterest;

import com.vellania.friendsmodel.AddFriendCallback2;

class MaybeinterestAddListener implements AddFriendCallback2 {

    final MaybeinterestInfoList activity;
    
    MaybeinterestAddListener(MaybeinterestInfoList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdded() {
        this.activity.SendEmptyMessage(this.activity.msgAddSuccess);
    }

    @Override
    public void onNeedRequest() {
        this.activity.SendEmptyMessage(this.activity.msgShowDetail);
    }

    @Override
    public void onAlreadyAdded() {
        this.activity.SendEmptyMessage(this.activity.msgAddError);
    }

    @Override
    public void onError() {
        this.activity.SendEmptyMessage(this.activity.msgSendFail);
    }

}
