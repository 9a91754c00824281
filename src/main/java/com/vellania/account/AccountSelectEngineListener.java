/*
 * Receives engine events for the account selection screen and reacts to only two of them. After a
 * login or a registration succeeds, it posts msgLoadAccounts to the view so the account list is
 * loaded again. Every other callback is empty, and those that must return a value return null or
 * false.
 */
package com.vellania.account;

import com.vellania.engine.VellaniaEngineApiInterface;
import com.vellania.engine.InviteObject;

import org.json.JSONArray;

/**
 * this class is used to hand the event from engine center.
 */
class AccountSelectEngineListener implements VellaniaEngineApiInterface {

	/**
	 * The single screen this listener reports to; both handled events go through its
	 * SendEmptyMessage, so the reload runs wherever that screen handles its messages.
	 */
	final AccountSelectView accountSelectView;

	AccountSelectEngineListener(AccountSelectView accountSelectScreen) {
		this.accountSelectView = accountSelectScreen;
	}

	/**
	 * after account logged, reload account list.
	 */
	@Override
	public void OnEngineLoginSuccess() {
		accountSelectView.SendEmptyMessage(accountSelectView.msgLoadAccounts);
	}

	/**
	 * after account registered, reload account list.
	 */
	@Override
	public void OnEngineRegisterSuccess() {
		accountSelectView.SendEmptyMessage(accountSelectView.msgLoadAccounts);
	}

	
	/**
	 * From here on each engine event is ignored; to make one act, post a message to
	 * accountSelectView the same way as the two handlers above.
	 */
	@Override
	public void OnEngineInitStart() {

	}

	@Override
	public void OnEngineInitFinish(String uniqueId) {

	}

	@Override
	public void OnEngineNeedLogin() {

	}

	@Override
	public void OnEngineLoginCancel() {

	}

	@Override
	public void OnEngineRegisterCancel() {

	}

	@Override
	public void OnVellaniaViewShow() {

	}

	@Override
	public void OnNewVellaniaMessage(int messageCount) {

	}

	@Override
	public void OnNewAboutMeInfo(int aboutCount) {

	}

	@Override
	public void OnNewUserDynamic(int infoCount) {

	}

	@Override
	public void OnNewCircleInfo(int circleCount) {

	}

	@Override
	public void OnNewChattingInfo(String infoText) {

	}

	@Override
	public void OnExternalSoftwareMessageCountChanged(int messageCount) {

	}

	@Override
	public void OnSubAccountSelected(String accountId, String accountName) {

	}

	/**
	 * Null is returned here and by both invite-sending callbacks below, so no object is built for
	 * the engine.
	 */
	@Override
	public String OnWeiboBinded() {
		return null;
	}

	@Override
	public InviteObject OnInviteSending() {
		return null;
	}

	@Override
	public InviteObject OnInviteEmailSending(String name, int inviteCount) {
		return null;
	}
	
	@Override
	public void OnInviteFriendsResponse(JSONArray result) {
	}

	@Override
	public void OnInviteCancel() {

	}

	@Override
	public void OnInviteHaveSend(String recipient) {

	}

	@Override
	public void notifyNewCommentaryInfo(int count) {

	}

	@Override
	public void notifyClearCommentaryInfo() {

	}

	@Override
	public void OnInitError(int errorCode, String errorMsg) {

	}

	@Override
	public void OnInitStart(int total) {

	}

	@Override
	public void OnInitFinish(int state) {

	}

	@Override
	public void OnNewFriendOnline(String friendName) {

	}

	@Override
	public boolean OnNewVersion(int version, String newURL, String content) {
		// Returns false for any version, URL or content.
		return false;
	}

	@Override
	public void OnNearbyUserSelected(String friendId) {
	}

	@Override
	public void OnSelfProfileInfoChanged(String msg) {
	}

	@Override
	public void OnFriendDelete(String friendId) {
	}

	@Override
	public void OnFriendInfoChanged(String friendId) {
	}

	@Override
	public void OnFriendAdd(String newFriendId) {
	}

	@Override
	public void OnFriendsInitFinish(int countOfChanges) {
	}

	@Override
	public void OnFriendAvatarChanged(String friendId) {
	}

	@Override
	public void OnPush(String urlString) {
	}

	@Override
	public void OnAccountChanged() {
	}

	@Override
	public void OnAccountLogout() {
	}

	@Override
	public void OnRemindUploadContact() {
	}
}
