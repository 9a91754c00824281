/*
 * Implements the engine callback interface for the friends center by forwarding a few events as
 * handler codes through base.sendMessageNow. Login success and init finish share msgNetwork, so
 * both lead to base.onLoginStateChanged, and a new message count sends msgUpdate, which runs
 * refreshCounts. Every other method has an empty body, and the methods that must return a value
 * return null or false.
 */
package com.vellania.friendsmodel.friendscenter;

import com.vellania.engine.VellaniaEngineApiInterface;
import com.vellania.engine.InviteObject;

import org.json.JSONArray;

/**
 * Engine callback adapter; only init finish and login success (msgNetwork) and new messages
 * (msgUpdate) reach the handler, and every other event is ignored.
 */
class VellaniaEngineListener implements VellaniaEngineApiInterface {
	final FriendsCenterBase base;
	
	VellaniaEngineListener(FriendsCenterBase base){
		this.base = base;
	}
	
	@Override
	public void OnVellaniaViewShow() {
		
	}
	
	@Override
	public void OnInviteCancel() {
	}

	@Override
	public void OnEngineNeedLogin() {

	}

	@Override
	public void OnEngineLoginSuccess() {
		// This is the same code OnEngineInitFinish sends, so the handler cannot tell the two
		// events apart.
		base.sendMessageNow(base.msgNetwork);
	}

	@Override
	public void OnEngineLoginCancel() {

	}

	@Override
	public void OnEngineRegisterSuccess() {

	}

	@Override
	public void OnEngineRegisterCancel() {

	}
	

	@Override
	public void OnInviteFriendsResponse(JSONArray unionids) {

	}

	@Override
	public void OnPush(String jsonData) {
	}

	@Override
	public void OnEngineInitFinish(String path) {
		// The path argument is ignored; only the fact that init has finished is forwarded.
		base.sendMessageNow(base.msgNetwork);
	}

	@Override
	public void OnEngineInitStart() {

	}



	@Override
	public InviteObject OnInviteSending() {
		// Returning null supplies no invite object to the engine.
		return null;
	}

	@Override
	public void OnInviteHaveSend(String phoneNumber) {

	}

	@Override
	public void OnFriendDelete(String friendUnionid) {
	}

	@Override
	public void OnFriendAdd(String friendUnionid) {
	}

	@Override
	public void OnFriendInfoChanged(String friendUnionid) {

	}

	@Override
	public void OnSelfProfileInfoChanged(String unionid) {

	}

	@Override
	public void OnAccountChanged() {
	}

	@Override
	public void OnFriendAvatarChanged(String unionid) {

	}

	@Override
	public void OnAccountLogout() {

	}


	@Override
	public void notifyClearCommentaryInfo() {

	}


	@Override
	public void OnNearbyUserSelected(String unionid) {

	}

	@Override
	public void OnFriendsInitFinish(int result) {
	}


	@Override
	public InviteObject OnInviteEmailSending(String toEmail,int type) {
		return null;
	}

	@Override
	public boolean OnNewVersion(int isForced, String versionInfo,
			String updateUrl) {

		// Returns false for every version notice, whatever isForced says.
		return false;
	}



	@Override
	public void OnSubAccountSelected(String unionid, String userToken) {

	}

	@Override
	public void OnInitError(int errorType, String errorMessage) {
	}

	@Override
	public void OnInitFinish(int type) {

	}

	@Override
	public void OnInitStart(int type) {

	}

	@Override
	public String OnWeiboBinded() {

		// No value is supplied for the binding query.
		return null;
	}

	@Override
	public void OnNewCircleInfo(int num) {

	}

	@Override
	public void OnNewUserDynamic(int num) {

	}

	@Override
	public void OnNewAboutMeInfo(int num) {

	}

	@Override
	public void OnNewFriendOnline(String unionid) {

	}

	@Override
	public void OnNewVellaniaMessage(int num) {
		// The count in num is not used; each call only triggers a refresh of the counts.
		base.sendMessageNow(base.msgUpdate);
	}

	@Override
	public void OnNewChattingInfo(String unionid) {

	}

	@Override
	public void OnExternalSoftwareMessageCountChanged(int num) {

	}

	@Override
	public void notifyNewCommentaryInfo(int num) {

	}

	@Override
	public void OnRemindUploadContact() {

	}

}
