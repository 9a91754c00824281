/*
 * Maps the options list of the image dialog to actions: item 0 asks to confirm deletion, item 1
 * sets the default image, and any other index does nothing.
 */
package com.vellania.core;

import android.content.DialogInterface;

class ImageDialogClickListener implements DialogInterface.OnClickListener
{
	final VellaniaShowUserImage owner;
	
    ImageDialogClickListener(VellaniaShowUserImage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            owner.confirmDelete();
        }
        else if (which == 1)
        {
            owner.setDefaultImage();
        }
    }
}
