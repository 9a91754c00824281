/*
 * Downloads one URL on a background thread, stores the bytes in the owner's responseData, and
 * sends MSG_DATA, or MSG_ERROR when the data is null or any exception occurs.
 */
package com.vellania.friendsmodel.profile;

import com.vellania.core.CommonClass;

class UrlLoadThread extends Thread {
	final VellaniaSimpleUserInfo owner;
	private final String url;
	UrlLoadThread(VellaniaSimpleUserInfo owner , String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		try {
			// responseData is set before the message is sent, so the handler can read it when
			// MSG_DATA arrives.
			owner.responseData = CommonClass
					.GetDataFromUrl(this.url);
			if (owner.responseData != null)
				owner.SendEmptyMessage(owner.MSG_DATA);
			else
				owner.SendEmptyMessage(owner.MSG_ERROR);
		} catch (Exception e) {
			owner.SendEmptyMessage(owner.MSG_ERROR);
		}
	}
}
