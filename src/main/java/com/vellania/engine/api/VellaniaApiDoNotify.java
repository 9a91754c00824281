/*
 * Forwards engine events to the host listeners held in VellaniaApi's static fields. Each method
 * checks its listener for null and drops the event when none is set, and arguments are passed
 * through unchanged.
 */
package com.vellania.engine.api;

import org.json.JSONArray;
import org.json.JSONObject;

public class VellaniaApiDoNotify {
	/**
	 * Quick-login results go only to the listener set by FD_showQuickLoginView, with no fallback.
	 */
	public static void FD_DidFinishQuickLogin(String gameUserId,
			String gameUserName) {
		if (null != VellaniaApi.mVellaniaApiQuickLoginNotify) {
			VellaniaApi.mVellaniaApiQuickLoginNotify.FD_DidFinishQuickLogin(
					gameUserId, gameUserName);
		}
	}

	public static void FD_DidCancelQuickLogin() {
		if (null != VellaniaApi.mVellaniaApiQuickLoginNotify) {
			VellaniaApi.mVellaniaApiQuickLoginNotify.FD_DidCancelQuickLogin();
		}

	}

	/**
	 * If no login listener is registered, a finished login falls back to the general login
	 * notification on mVellaniaApiNotify.
	 */
	public static void FD_DidFinishLogin(String userInfo) {
		if (null != VellaniaApi.mVellaniaApiLoginNotify) {
			VellaniaApi.mVellaniaApiLoginNotify.FD_DidFinishLogin(userInfo);
		} else {
			FD_DidLoginNotification(userInfo);
		}

	}

	/**
	 * Unlike a finished login, a cancel has no fallback and is dropped when no login listener is
	 * set.
	 */
	public static void FD_DidCancelLogin() {
		if (null != VellaniaApi.mVellaniaApiLoginNotify) {
			VellaniaApi.mVellaniaApiLoginNotify.FD_DidCancelLogin();
		}

	}

	/**
	 * The value arrives as userInfo but fills the interface's appId parameter.
	 */
	public static void FD_DidFinishInitNotification(String userInfo) {
		if (null != VellaniaApi.mVellaniaApiNotify) {
			VellaniaApi.mVellaniaApiNotify.FD_DidFinishInitNotification(userInfo);
		}

	}

	public static void FD_DidLoginNotification(String userInfo) {
		if (null != VellaniaApi.mVellaniaApiNotify) {
			VellaniaApi.mVellaniaApiNotify.FD_DidLoginNotification(userInfo);
		}

	}

	public static void FD_AccountUserInfoDidChanged(String userInfo) {
		if (null != VellaniaApi.mVellaniaApiNotify) {
			VellaniaApi.mVellaniaApiNotify.
			FD_AccountUserInfoDidChanged(userInfo);
		}
	}

	public static void FD_DidLogOutNotification(String userInfo) {
		if (null != VellaniaApi.mVellaniaApiNotify) {
			VellaniaApi.mVellaniaApiNotify.FD_DidLogOutNotification(userInfo);
		}

	}

	/**
	 * The host learns the outcome from isSuccess, which is passed through as given.
	 */
	public static void OnPaySuccess(boolean isSuccess, String payType,
			String hmMoney) {
		if (null != VellaniaApi.mVellaniaApiNotify) {
			VellaniaApi.mVellaniaApiNotify.OnPaySuccess(isSuccess, payType, hmMoney);
		}

	}
	
	public static void vellaNiaWindowDidAppearNotification(){
		if (null != VellaniaApi.mVellaniaApiNotify) {
			VellaniaApi.mVellaniaApiNotify.vellaNiaWindowDidAppearNotification();
		}
	}

	public static void vellaNiaWindowDidDisappearNotification() {
		if (null != VellaniaApi.mVellaniaApiNotify) {
			VellaniaApi.mVellaniaApiNotify.vellaNiaWindowDidDisappearNotification();
		}
		
	}

	/**
	 * This uses the profile listener from registerShowUserProfileNotify, not mVellaniaApiNotify,
	 * and gameInfo fills the interface's gameXP parameter.
	 */
	public static void FD_DidSelectedUserGameInfoNotification(String userId,
			String gameId, JSONObject gameInfo, JSONArray achivements) {
		if (null != VellaniaApi.mVellaniaApiShowGameProfile) {
			VellaniaApi.mVellaniaApiShowGameProfile.FD_DidSelectedUserGameInfoNotification(
					userId, gameId, gameInfo, achivements);
		}
	}
}
