/*
 * Broadcasts engine events to registered VellaniaEngineApiInterface listeners through one
 * process-wide instance from getInstance. Each dispatch method walks the list in registration
 * order and calls the matching On callback. dispatchNewVersion, dispatchInviteSending and
 * dispatchInviteEmailSending stop at the first listener that returns true or a non-null
 * InviteObject. The message-count and engine-init-finish dispatches also push a count to the float
 * window when one exists. The need-login and login-cancel dispatches set
 * CommonClass.mAppCurrentStatus to 0 before notifying.
 */
package com.vellania.engine;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.floaticon.FloatWindowManager;

import java.util.ArrayList;

import org.json.JSONArray;

public class EngineApiDispatcher {

	/**
	 * Insertion order is dispatch order; addListener keeps null and duplicate entries out.
	 */
	ArrayList listeners = null;

	/**
	 * Created on the first getInstance call; the public constructor still allows separate
	 * instances, each with its own list.
	 */
	static EngineApiDispatcher instance = null;

	public static EngineApiDispatcher getInstance() {
		if (instance == null) {
			instance = new EngineApiDispatcher();
		}
		return instance;
	}

	public EngineApiDispatcher() {
		listeners = new ArrayList();
	}

	public void addListener(VellaniaEngineApiInterface listener) {
		if (listener != null && listeners != null
				&& -1 == listeners.indexOf(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Empties the list in place; dispatches reach nobody until listeners are added again.
	 */
	public void clearListeners() {
		this.listeners.clear();
	}

	public void removeListener(VellaniaEngineApiInterface listener) {
		if (listener != null && listeners != null) {
			int nIndex = listeners.indexOf(listener);
			if (nIndex != -1 && nIndex < listeners.size()) {
				listeners.remove(nIndex);
			}
		}
	}

	/**
	 * The count is 0 when context is null; otherwise it is read from
	 * Vellania.getVellaniaNewMsgCount. The same number goes to the float window and then to each
	 * listener. For example, 3 unread gives updateCount(3), then OnNewVellaniaMessage(3) on every
	 * listener.
	 */
	public void dispatchNewVellaniaMessage(Context context) {
		int count = 0;
		if (context != null)
			count = Vellania.getVellaniaNewMsgCount(context);

		// The float window may not exist; peekInstance is checked here and in
		// dispatchEngineInitFinish.
		FloatWindowManager fm = FloatWindowManager.peekInstance();
		if (fm != null) {
			fm.updateCount(count);
		}
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnNewVellaniaMessage(count);
		}
	}

	/**
	 * Returns true as soon as one listener's OnNewVersion returns true, and later listeners are
	 * not asked. False means none returned true, including when the list is empty.
	 */
	public boolean dispatchNewVersion(int serverversion, String clientversion,
			String changelog) {
		for (int i = 0; listeners != null && i < listeners.size(); i++)
			if (((VellaniaEngineApiInterface) listeners.get(i)).OnNewVersion(
					serverversion, clientversion, changelog))
				return true;
		return false;
	}

	/**
	 * This and the other void dispatch methods call every listener with no early exit. An
	 * exception from a listener propagates and skips the rest. Because size is re-read on each
	 * pass, a listener added during dispatch is also called in that pass.
	 */
	public void dispatchAccountLogout() {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnAccountLogout();
		}
	}

	public void dispatchAccountChanged() {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnAccountChanged();
		}
	}

	public void dispatchEngineInitStart() {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnEngineInitStart();
		}
	}

	/**
	 * Unlike dispatchNewVellaniaMessage, this resets the float window count to 0 without reading
	 * the stored count, then passes pphone to each listener.
	 */
	public void dispatchEngineInitFinish(String pphone) {
		FloatWindowManager fm = FloatWindowManager.peekInstance();
		if (fm != null) {
			fm.updateCount(0);
		}

		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnEngineInitFinish(pphone);
		}
	}

	/**
	 * errno is forwarded unchanged; this class gives its values no meaning, and the same holds for
	 * dispatchInitFinish and dispatchInitError.
	 */
	public void dispatchInitStart(int errno) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnInitStart(errno);
		}
	}

	public void dispatchInitFinish(int errno) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnInitFinish(errno);
		}
	}

	public void dispatchInitError(int errno, String errMsg) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnInitError(errno,
					errMsg);
		}
	}

	/**
	 * The status is reset before any listener runs, so callbacks already see 0;
	 * dispatchEngineLoginCancel does the same.
	 */
	public void dispatchEngineNeedLogin() {
		CommonClass.mAppCurrentStatus = 0;
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnEngineNeedLogin();
		}
	}

	public void dispatchEngineLoginCancel() {
		CommonClass.mAppCurrentStatus = 0;
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnEngineLoginCancel();
		}
	}

	public void dispatchEngineLoginSuccess() {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnEngineLoginSuccess();
		}
	}

	public void dispatchEngineRegisterSuccess() {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnEngineRegisterSuccess();
		}
	}

	/**
	 * Returns the first non-null InviteObject in registration order, and listeners after it are
	 * not called. Null means no listener supplied one.
	 */
	public InviteObject dispatchInviteSending() {
		InviteObject inviteObject = null;
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			inviteObject = ((VellaniaEngineApiInterface) listeners.get(i))
					.OnInviteSending();
			if (inviteObject != null)
				return inviteObject;
		}
		return null;

	}

	public void dispatchInviteHaveSend(String sphone) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnInviteHaveSend(sphone);
		}
	}

	public void dispatchInviteCancel() {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnInviteCancel();
		}
	}

	public void dispatchRemindUploadContact() {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnRemindUploadContact();
		}
	}

	/**
	 * Same first-non-null rule as dispatchInviteSending; each listener asked gets the body and
	 * times limit unchanged.
	 */
	public InviteObject dispatchInviteEmailSending(String sBody,
			int nTimesLimit) {
		InviteObject inviteObject = null;
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			inviteObject = ((VellaniaEngineApiInterface) listeners.get(i))
					.OnInviteEmailSending(sBody, nTimesLimit);
			if (inviteObject != null)
				return inviteObject;
		}
		return null;
	}

	public void dispatchSelfProfileInfoChanged(String sphone) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnSelfProfileInfoChanged(sphone);
		}
	}

	public void dispatchFriendAdd(String spguid) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnFriendAdd(spguid);
		}
	}

	public void dispatchFriendDelete(String spguid) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnFriendDelete(spguid);
		}
	}

	public void dispatchNewChattingInfo(String sInfo) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnNewChattingInfo(sInfo);
		}

	}

	public void dispatchSubAccountSelected(String sAccountID, String sAccountName) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnSubAccountSelected(sAccountID, sAccountName);
		}

	}

	public void dispatchInviteFriendsResponse(JSONArray pArray) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnInviteFriendsResponse(pArray);
		}
	}

	public void dispatchNearbyUserSelected(String guid) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnNearbyUserSelected(guid);
		}
	}

	public void dispatchVellaniaViewShow() {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnVellaniaViewShow();
		}
	}

	public void dispatchPush(String pushInfo) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i)).OnPush(pushInfo);
		}
	}

	/**
	 * Passes Count through as given and, unlike dispatchNewVellaniaMessage, leaves the float
	 * window untouched.
	 */
	public void dispatchExternalMessageCountChanged(int Count) {

		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnExternalSoftwareMessageCountChanged(Count);
		}
	}

	public void dispatchNewFriendOnline(String sphone) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnNewFriendOnline(sphone);
		}
	}

	public void dispatchFriendInfoChanged(String sphone) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnFriendInfoChanged(sphone);
		}
	}

	public void dispatchFriendAvatarChanged(String sphone) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnFriendAvatarChanged(sphone);
		}
	}

	public void dispatchFriendsInitFinish(int count) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			((VellaniaEngineApiInterface) listeners.get(i))
					.OnFriendsInitFinish(count);
		}
	}
}
