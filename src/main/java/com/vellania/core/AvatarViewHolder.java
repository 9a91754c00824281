/*
 * Holds the spinner and image view of one avatar row so recycled rows and their image callbacks
 * can reach them directly.
 */
package com.vellania.core;

import android.widget.ImageView;
import android.widget.ProgressBar;

class AvatarViewHolder
{
	final VellaniaShowUserImage owner;
	
	ProgressBar progressBar;
    ImageView imageView;

    AvatarViewHolder(VellaniaShowUserImage owner)
    {
        this.owner = owner;
    }
}
