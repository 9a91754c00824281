/*
 * Handles the dialog shown when the server reports no location. The left button opens location
 * settings, and the right button or cancelling closes the nearby screen.
 */
package com.vellania.friendsmodel.nearby;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

/**
 * 位置对话框事件监听器
 */
class LocationDialogListener implements DialogButtonListener
{
    final FriendsNearByList owner;

    LocationDialogListener(FriendsNearByList owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRightButtonClick(Dialog dialog)
    {
        owner.Exit();
        dialog.cancel();
    }

    @Override
    public void onLeftButtonClick(Dialog dialog)
    {
        // Returning from settings is caught by DoRequestCode through request code 888, which then
        // starts location updates.
        owner.openLocationSettings();
        dialog.cancel();
    }

    @Override
    public void onCancelRequested(Dialog dialog)
    {
        owner.Exit();
        dialog.cancel();
    }
}
