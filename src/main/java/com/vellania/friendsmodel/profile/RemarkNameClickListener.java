/*
 * Opens the remark-name editor with the friend's current remark name and id, expecting a result
 * back.
 */
package com.vellania.friendsmodel.profile;

import android.content.Intent;
import android.view.View;

import com.vellania.friendsmodel.EditUserRemarkName;

class RemarkNameClickListener implements View.OnClickListener
{
	final VellaniaUserInfo owner;
	RemarkNameClickListener(VellaniaUserInfo owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(owner, EditUserRemarkName.class);
		intent.putExtra("name", owner.userInfo.remarkName);
		intent.putExtra("fdid", owner.userInfo.friendId);
		// The result comes back to the owner under REQ_CODE_REMARK.
		this.owner.startActivityForResult(intent, owner.REQ_CODE_REMARK);
	}
};
