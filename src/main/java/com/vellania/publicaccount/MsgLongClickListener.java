/*
 * Opens the adapter's message menu on a long press, using the picture name, message id and type
 * captured when the row was bound.
 */
package com.vellania.publicaccount;

import android.view.View;

class MsgLongClickListener implements View.OnLongClickListener {

	final PublicAccountChatAdapter adapter;
	private final String picName;
	private final long msgId;
	private final int type;
	
	MsgLongClickListener (PublicAccountChatAdapter adapter, String picName, long msgId, int type) {
		this.adapter = adapter;
		this.picName = picName;
		this.msgId = msgId;
		this.type = type;
	}

	@Override
	public boolean onLongClick(View view) {
		adapter.showMessageMenu(view.getContext(), picName, msgId, type);
		// Returning false marks the long press as unhandled, so Android may still deliver the
		// normal click when the finger lifts.
		return false;
	}

}
