/*
 * Handles the confirm dialog for deleting an image. The left button deletes only when the owner
 * has more than one image id and otherwise shows an error tip. Every button and every cancel
 * request closes the dialog.
 */
package com.vellania.core;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.ui.DialogButtonListener;

class ImageDialogCallback implements DialogButtonListener
{
	final VellaniaShowUserImage owner;
	
    ImageDialogCallback(VellaniaShowUserImage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRightButtonClick(Dialog dialog)
    {
        dialog.cancel();
    }

    @Override
    public void onLeftButtonClick(Dialog dialog)
    {
        // A size of 1 or 0 shows the tip instead of deleting, so the last image cannot be removed
        // here.
        if (owner.imageIds.size() > 1)
        {
            owner.deleteImage();
        }
        else
        {
            owner.ShowTips(CommonClass.TIPS_ERROR, RR.string.onlyheadcannotdelete);
        }
        dialog.cancel();
    }

    @Override
    public void onCancelRequested(Dialog dialog)
    {
        dialog.cancel();
    }
}
