/*
 * Runnable that hides the message center's toast view with GONE, so it stops taking layout space.
 */
package com.vellania.engine;

import android.view.View;

class HideViewRunnable implements Runnable {
	final VellaniaMessageCenter messageCenter;

	HideViewRunnable(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void run() {
		this.messageCenter.toastView.setVisibility(View.GONE);
	}
}
