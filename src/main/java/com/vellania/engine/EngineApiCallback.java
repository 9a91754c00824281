/*
 * Turns engine events into messages for the VellaniaMessageCenter it wraps. Most callbacks do
 * nothing, and the ones that return a value return null or false. A cancelled registration or
 * login hides the loading dialog and then exits, and a needed login goes to login. Init start
 * shows a loading dialog, init finish signals refreshed data, logout clears the cursor, and an
 * init error reports its type.
 */
package com.vellania.engine;

import android.os.Message;

import com.vellania.common.RR;

import org.json.JSONArray;

class EngineApiCallback implements VellaniaEngineApiInterface
{

	final VellaniaMessageCenter messageCenter;
	
	EngineApiCallback(VellaniaMessageCenter messageCenter)
	{
		this.messageCenter = messageCenter;
	}
	
	@Override
	public String OnWeiboBinded()
	{
		return null;
	}
	
	@Override
	public void OnSubAccountSelected(String fdid, String type)
	{
		
	}
	
	@Override
	public void OnSelfProfileInfoChanged(String fdid)
	{
		
	}
	
	@Override
	public void OnRemindUploadContact()
	{
		
	}
	
	@Override
	public void OnPush(String content)
	{
		
	}
	
	@Override
	public boolean OnNewVersion(int version, String desp, String url)
	{
		return false;
	}
	
	@Override
	public void OnNewUserDynamic(int count)
	{
		
	}
	
	@Override
	public void OnNewVellaniaMessage(int count)
	{
		
	}
	
	@Override
	public void OnNewFriendOnline(String fdid)
	{
		
	}
	
	@Override
	public void OnNewChattingInfo(String fdid)
	{
		
	}
	
	@Override
	public void OnNewCircleInfo(int count)
	{
		
	}
	
	@Override
	public void OnNewAboutMeInfo(int count)
	{
		
	}
	
	@Override
	public void OnNearbyUserSelected(String fdid)
	{
		
	}
	
	@Override
	public InviteObject OnInviteSending()
	{
		return null;
	}
	
	@Override
	public void OnInviteHaveSend(String content)
	{
		
	}
	
	@Override
	public void OnInviteFriendsResponse(JSONArray data)
	{
		
	}
	
	@Override
	public InviteObject OnInviteEmailSending(String email, int type)
	{
		return null;
	}
	
	@Override
	public void OnInviteCancel()
	{
		
	}
	
	@Override
	public void OnInitStart(int type)
	{
		
	}
	
	@Override
	public void OnInitFinish(int type)
	{
		
	}
	
	@Override
	public void OnFriendsInitFinish(int type)
	{
		
	}
	
	@Override
	public void OnVellaniaViewShow()
	{
		
	}
	
	@Override
	public void OnFriendInfoChanged(String fdid)
	{
		
	}
	
	@Override
	public void OnFriendDelete(String fdid)
	{
		
	}
	
	@Override
	public void OnFriendAvatarChanged(String fdid)
	{
		
	}
	
	@Override
	public void OnFriendAdd(String fdid)
	{
		
	}
	
	@Override
	public void OnExternalSoftwareMessageCountChanged(int count)
	{
		
	}
	
	@Override
	public void OnEngineRegisterSuccess()
	{
		
	}
	
	/**
	 * The hide message is sent before the exit message, and both go through the same message
	 * center.
	 */
	@Override
	public void OnEngineRegisterCancel()
	{
		messageCenter.SendEmptyMessage(messageCenter.msgHideLoading);
		messageCenter.SendEmptyMessage(messageCenter.msgExit);
	}
	
	@Override
	public void OnEngineNeedLogin()
	{
		messageCenter.SendEmptyMessage(messageCenter.msgGotoLogin);
	}
	
	@Override
	public void OnEngineLoginSuccess()
	{
		
	}
	
	@Override
	public void OnEngineLoginCancel()
	{
		messageCenter.SendEmptyMessage(messageCenter.msgHideLoading);
		messageCenter.SendEmptyMessage(messageCenter.msgExit);
	}
	
	@Override
	public void OnEngineInitStart()
	{
		// Shows the localized init text in the loading dialog. The two cancel callbacks are the
		// ones here that hide it.
		messageCenter.ShowLoadingDialog(messageCenter.getString(RR.string.friendoucallinit), false);
	}
	
	/**
	 * The result string is not forwarded; only msgDataRefreshed is sent, in a new Message rather
	 * than one from getObtainMessage.
	 */
	@Override
	public void OnEngineInitFinish(String result)
	{
		Message msg = new Message();
		msg.what = messageCenter.msgDataRefreshed;
		messageCenter.SendMessage(msg);
	}
	
	@Override
	public void OnAccountLogout()
	{
		messageCenter.SendEmptyMessage(messageCenter.msgClearCursor);
	}
	
	@Override
	public void OnAccountChanged()
	{
		
	}
	
	@Override
	public void notifyNewCommentaryInfo(int type)
	{
		
	}
	
	@Override
	public void notifyClearCommentaryInfo()
	{
		
	}
	
	/**
	 * Only the type travels, in arg1; the message text is dropped, so whatever handles
	 * msgShowError sees just the type.
	 */
	@Override
	public void OnInitError(int type, String message)
	{
		Message msg = new Message();
		msg.what = messageCenter.msgShowError;
		msg.arg1 = type;
		messageCenter.SendMessage(msg);
	}
}
