/*
 * Turns each add-friend outcome into a message for the owner. Success and a needed request carry
 * the row index in arg1, as MSG_ADDED and MSG_SHOW_DIALOG. An error sends MSG_ADD_FAIL with no
 * index, and an already-added result sends nothing.
 */
package com.vellania.view;

import android.os.Message;

import com.vellania.friendsmodel.AddFriendCallback2;

class SearchNetStatusCallback implements AddFriendCallback2
{
    private final int index;
    final A_SearchNet_List owner;

    SearchNetStatusCallback(A_SearchNet_List owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    public void onAdded()
    {
        Message message = Message.obtain();
        message.what = owner.MSG_ADDED;
        message.arg1 = index;
        owner.SendMessage(message);
    }

    public void onNeedRequest()
    {
        Message message = Message.obtain();
        message.what = owner.MSG_SHOW_DIALOG;
        message.arg1 = index;
        owner.SendMessage(message);
    }

    public void onAlreadyAdded()
    {
    }

    public void onError()
    {
        owner.SendEmptyMessage(owner.MSG_ADD_FAIL);
    }
}
