/*
 * Handles the exit confirmation dialog of the nearby screen. The right button or a cancel request
 * closes the screen, and the left button only closes the dialog.
 */
package com.vellania.friendsmodel.nearby;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

/**
 * 退出对话框事件监听器
 */
class ExitDialogListener implements DialogButtonListener
{
    final FriendsNearBy owner;

    ExitDialogListener(FriendsNearBy owner)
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
        // The left button leaves the screen open and just dismisses the dialog.
        dialog.cancel();
    }

    @Override
    public void onCancelRequested(Dialog dialog)
    {
        owner.Exit();
        dialog.cancel();
    }
}
