/*
 * Builds an invite message from a string template, the user's own name and the download URL, then
 * opens the chat screen for this friend with that text.
 */
package com.vellania.friendsmodel.profile;

import android.content.Intent;
import android.view.View;

import com.vellania.chatmodel.ChatMainView;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;

class InviteClickListener implements View.OnClickListener
{
	final VellaniaUserInfo owner;
	InviteClickListener(VellaniaUserInfo owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		String url = CommonClass.getJsonString(this.owner.userInfo.inviteInfo, "downloadurl");

		String formatContent = this.owner.getString(RR.string.friends_input_invite_content);

		// Every % in the template is replaced, not only the first one, and the URL is then
		// appended directly with no separator.
		String sendContent = formatContent.replace("%", CommonClass.getSelfName(this.owner));

		sendContent = sendContent + url;

		Intent it = new Intent(this.owner, ChatMainView.class);
		it.putExtra("fdid", this.owner.fdid);
		it.putExtra("content", sendContent);
		this.owner.startActivity(it);
	}
};
