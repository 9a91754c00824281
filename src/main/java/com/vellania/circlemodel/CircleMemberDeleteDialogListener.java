/*
 * Confirms removal of one member from a dialog. The left button calls removeMember unless the
 * member is the current user, and the right button or a cancel request only closes the dialog.
 */
package com.vellania.circlemodel;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.ui.DialogButtonListener;

class CircleMemberDeleteDialogListener implements DialogButtonListener {

	final CircleMemberListView listView;
	private final CircleMember member;

	CircleMemberDeleteDialogListener(CircleMemberListView v, CircleMember m) {
		listView = v;
		member = m;
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		
		// 禁止删除群成员自自已
		String myfdid = member.fdid;
		String selffdid = Vellania.GetVellaniaID(listView);
		// When no own id is available, the check is skipped and removal goes ahead.
		if(selffdid != null && selffdid.equals(myfdid)){
			listView.ShowTips(CommonClass.TIPS_ERROR, RR.string.circle_delete_self_error);
		} else {
			listView.removeMember(member);
		}
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
		
	}
	
}
