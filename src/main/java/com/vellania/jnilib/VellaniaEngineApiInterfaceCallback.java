/*
 * Implements the engine's callback interface for the game bridge. Most callbacks just write a
 * marker under the "ApiInterface" log tag, some have empty bodies, and the value-returning ones
 * return null or false. The FDCB-prefixed methods are native: their bodies must come from a loaded
 * native library, otherwise calling them throws UnsatisfiedLinkError. The Java callbacks shown
 * here do not call these native methods.
 */
package com.vellania.jnilib;

import android.util.Log;

import com.vellania.engine.VellaniaEngineApiInterface;
import com.vellania.engine.InviteObject;

import org.json.JSONArray;

public class VellaniaEngineApiInterfaceCallback implements VellaniaEngineApiInterface 
{
	// 微博的绑定情况
	public native String FDCBOnWeiboBinded();
	
	/**
	 * Native entry for handing a user-info string to native code.
	 */
	public native void FDCBOnEngineInitFinish(String userInfo);
	
	/**
	 * Native entry for handing a commentary count to native code.
	 */
	public native void FDCBnotifyNewCommentaryInfo(int count);
	
	public void OnEngineInitStart()
	{
		Log.i("ApiInterface", "@OnEngineInitStart");
	}
	
	// 异常时的回调
	public native void FDCBOnInitError(int errorCode, String errorString);
    
    /*
     * 账号信息发生变化的回调
     */
    public native void FDCBOnAccountChanged();
    
	/**
	 * Returns null after logging, so the engine receives no binding string from this
	 * implementation.
	 */
	public String OnWeiboBinded()
	{
		Log.i("ApiInterface", "@OnWeiboBinded");
		return null;
	}
	
	public void OnEngineInitFinish(String userInfo)
	{
		// The userInfo argument is not forwarded; only the marker is logged.
		Log.i("ApiInterface", "@OnEngineInitFinish");
	}
	
	public void OnInitError(int exceptionCode, String exceptionDescription)
	{
		// The exception code and description are dropped; only the marker reaches the log.
		Log.i("ApiInterface", "@OnInitError");
	}
		
	public void OnEngineNeedLogin()
	{
		Log.i("ApiInterface", "@OnEngineNeedLogin");
	}
	
	public void OnEngineLoginSuccess()
	{
	}
	
	public void OnEngineLoginCancel()
	{
		Log.i("ApiInterface", "@OnEngineLoginCancel");
	}

	public void OnEngineRegisterSuccess()
	{
	}

	public void OnEngineRegisterCancel()
	{
		Log.i("ApiInterface", "@OnEngineRegisterCancel");
	}

	public void OnExternalSoftwareMessageCountChanged(int messageCount)
	{
	}

	public void OnNewVellaniaMessage(int messageCount)
	{
		Log.i("ApiInterface", "@OnNewVellaniaMessage");
	}

	public void OnNewAboutMeInfo(int messageCount)
	{
		Log.i("ApiInterface", "@OnNewAboutMeInfo");
	}
	
	public void notifyNewCommentaryInfo(int count)
	{
		Log.i("ApiInterface", "@notifyNewCommentaryInfo");
	}
	
	public void notifyClearCommentaryInfo()
	{
		Log.i("ApiInterface", "@notifyClearCommentaryInfo");
	}
	
	public void OnNewCircleInfo(int messageCount)
	{
		Log.i("ApiInterface", "@OnNewCircleInfo");
	}

	public void OnNewUserDynamic(int messageCount)
	{
		Log.i("ApiInterface", "@OnNewUserDynamic");
	}

	public void OnNewChattingInfo(String chattingInfo)
	{
		Log.i("ApiInterface", "OnNewChattingInfo");
	}
	
	public void OnNewFriendOnline(String friendInfo)
	{
		Log.i("ApiInterface", "@OnNewFriendOnline");
	}
	
	public void OnFriendAdd(String friendName)
	{
		Log.i("ApiInterface", "@OnFriendAdd");
		// Logs the friend name as its own log line after the marker line.
		Log.i("ApiInterface", friendName);
	}
	
	public void OnFriendDelete(String friendInfo)
	{
		Log.i("ApiInterface", "@OnFriendDelete");
	}
	
	public void OnFriendInfoChanged(String friendInfo)
	{
		Log.i("ApiInterface", "@OnFriendInfoChanged");
	}

	public void OnFriendAvatarChanged(String friendInfo)
	{
		Log.i("ApiInterface", "@OnFriendAvatarChanged");
	}

	public void OnSelfProfileInfoChanged(String selfInfo)
	{
		Log.i("ApiInterface", "@OnSelfProfileInfoChanged");
	}

	public void OnPush(String pushMessage)
	{
		Log.i("ApiInterface", "@OnPush");
	}

	public void OnRemindUploadContact()
	{
		Log.i("ApiInterface", "@OnRemindUploadContact");
	}

	public void OnInviteCancel()
	{
		Log.i("ApiInterface", "@OnInviteCancel");
	}

	/**
	 * Returns null, so no InviteObject is supplied when the engine asks for one.
	 */
	public InviteObject OnInviteSending()
	{
		Log.i("ApiInterface", "@OnInviteSending");
		InviteObject io = null;
		return io;
	}

	public void OnInviteHaveSend(String ids)
	{
		Log.i("ApiInterface", "@OnInviteHaveSend");
	}

	/**
	 * The email and selected item are not used; the method returns null, as OnInviteSending does.
	 */
	public InviteObject OnInviteEmailSending(String email, int selectedItem)
	{
		Log.i("ApiInterface", "@OnInviteEmailSending");
		InviteObject io = null;
		return io;
	}

	public void OnInviteFriendsResponse(JSONArray friends)
	{
		Log.i("ApiInterface", "@OnInviteFriendsResponse");
	}

	public void OnFriendsInitFinish(int friendsCount)
	{
	}

	public void OnInitStart(int code)
	{
		Log.i("ApiInterface", "@OnInitStart");
	}

	public void OnInitFinish(int friendsCount)
	{
		Log.i("ApiInterface", "@OnInitFinish");
	}

	/**
	 * Returns false no matter what file size, description and version are passed.
	 */
	public boolean OnNewVersion(int fileSize, String description, String version)
	{
		return false;
	}
	
	public void OnSubAccountSelected(String currentAccountId, String currentAccountName)
	{
		
	}
	
	public void OnVellaniaViewShow()
	{
		
	}
	
	public void OnNearbyUserSelected(String nearbyUser)
	{
		Log.i("ApiInterface", "@OnNearbyUserSelected");
	}
	
	public void OnAccountChanged()
	{
	}
	
	public void OnAccountLogout()
	{
		Log.i("ApiInterface", "@OnAccountLogout");
	}
}
