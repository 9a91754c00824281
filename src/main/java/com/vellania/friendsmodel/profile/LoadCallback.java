/*
 * Reports the outcome of setting a default head image to the profile's message queue: success
 * posts MSG_SET_DEFAULT_AVATAR carrying the friend id, and failure only hides the loading
 * indicator.
 */
package com.vellania.friendsmodel.profile;

import android.os.Message;

import com.vellania.friendsmodel.SetDefaultHeadCallback;

class LoadCallback implements SetDefaultHeadCallback {
    final LoadingDialogListener parent;
    private final String friendId;

    LoadCallback(LoadingDialogListener parent, String id) {
        this.parent = parent;
        friendId = id;
    }

    @Override
    public void onSuccess() {
        // The message is taken from the profile rather than created with new Message.
        Message msg = parent.profile.getObtainMessage();
        msg.what = parent.profile.MSG_SET_DEFAULT_AVATAR;
        msg.obj = friendId;
        parent.profile.SendMessage(msg);
    }

    @Override
    public void onFailure() {
        parent.profile.SendEmptyMessage(parent.profile.MSG_HIDE_LOADING);
    }
}
