/*
 * Handles the delete-confirmation dialog for one suggestion. The left button deletes every row
 * with the captured fdid, requeries, and swaps the new cursor into the activity's adapter. The
 * right button only closes the dialog.
 */
package com.vellania.friendsmodel.maybeinterest;

import android.app.Dialog;
import android.database.Cursor;

import com.vellania.ui.DialogButtonListener;

class MaybeinterestDeleteListener implements DialogButtonListener {

    final MaybeinterestInfoList activity;
    private final String fdid;
    
    MaybeinterestDeleteListener(MaybeinterestInfoList activity, String fdid) {
        this.activity = activity;
        this.fdid = fdid;
    }
    @Override
    public void onRightButtonClick(Dialog dialog) {
        dialog.cancel();
    }
    @Override
    public void onLeftButtonClick(Dialog dialog) {
        MaybeInterestManager manager = MaybeInterestManager.getInstance(this.activity);
        manager.deleteByFdid(this.fdid);
        Cursor newCursor = manager.queryAll();
        // changeCursor closes the old cursor while installing the new one.
        this.activity.adapter.changeCursor(newCursor);
        this.activity.adapter.notifyDataSetChanged();
        dialog.cancel();
    }
    @Override
    public void onCancelRequested(Dialog dialog) {
    }

}
