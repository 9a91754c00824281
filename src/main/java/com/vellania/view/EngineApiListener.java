/*
 * Adapts the engine's large callback interface to the message-center view, acting only on account
 * and startup events. Logout, init finish, init error, login or register cancel and need-login
 * each become a handler message code handled in onMessage. OnEngineInitStart calls showLoading
 * directly rather than sending a message. All other callbacks are empty, and the object-returning
 * ones answer null or false.
 */
package com.vellania.view;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.VellaniaEngineApiInterface;
import com.vellania.engine.InviteObject;

import org.json.JSONArray;

class EngineApiListener implements VellaniaEngineApiInterface{
    final MessageCenterView messageCenter;
    
    EngineApiListener(MessageCenterView messageCenter){
        this.messageCenter = messageCenter;
    }
    
    @Override
    public void OnAccountChanged() {
    }
    
    @Override
    public void OnAccountLogout() {
        // onMessage clears the list for this code and, when ServerConfig.useProxy is set, also
        // calls dispatchEvent.
        messageCenter.sendMessageId(messageCenter.msgLogout);
    }
    
    @Override
    public void OnEngineInitFinish(String info) {
        // Built with new Message instead of obtainHandlerMessage; only what is set, so arg1 and
        // obj are left at their defaults.
        Message msg = new Message();
        msg.what = messageCenter.msgInitFinish;
        messageCenter.postMessage(msg);
    }
    
    @Override
    public void OnEngineInitStart() {
        //界面初始化
        messageCenter.showLoading(messageCenter.context.getString(RR.string.friendoucallinit), false);
    }
    
    /**
     * Sends both cancel codes: msgLoginCancel hides the loading indicator and msgRegisterCancel
     * calls dispatchEvent, so either cancellation does both.
     */
    @Override
    public void OnEngineLoginCancel() {
        messageCenter.sendMessageId(messageCenter.msgLoginCancel);
        messageCenter.sendMessageId(messageCenter.msgRegisterCancel);
    }
    
    @Override
    public void OnEngineLoginSuccess() {
    }

    @Override
    public void OnEngineNeedLogin() {
        // onMessage opens the login screen for this code only when ServerConfig.useProxy is false.
        messageCenter.sendMessageId(messageCenter.msgNeedLogin);
    }
    
    @Override
    public void OnEngineRegisterCancel() {
        // Same two codes as a login cancel, so the view handles both cancellations identically.
        messageCenter.sendMessageId(messageCenter.msgLoginCancel);
        messageCenter.sendMessageId(messageCenter.msgRegisterCancel);    
    }

    @Override
    public void OnEngineRegisterSuccess() {
    }
    
    @Override
    public void OnExternalSoftwareMessageCountChanged( int messagecount) {
    }
    
    @Override
    public void OnFriendAdd(String friendInfo) {
    }

    @Override
    public void OnFriendAvatarChanged(String avatarinfo) {
    }

    @Override
    public void OnFriendDelete(String deletefriendInfo) {
    }

    @Override
    public void OnFriendInfoChanged(String friendInfo) {
    }

    @Override
    public void OnVellaniaViewShow() {
    }
    
    @Override
    public void OnFriendsInitFinish(int friendscount) {
    }
    
    @Override
    public void OnInitError(int error_code, String error_msg) {
        Message msg = new Message();
        msg.what = messageCenter.msgInitError;
        // The engine error code travels in arg1; onMessage passes it on to showInitErrorDialog
        // after hiding the loading indicator.
        msg.arg1 = error_code;
        messageCenter.postMessage(msg);
    }
    
    @Override
    public void OnInitFinish(int total_time_used) {
    }

    @Override
    public void OnInitStart(int start) {
    }

    @Override
    public void OnInviteCancel() {
    }
    
    @Override
    public InviteObject OnInviteEmailSending(String text, int platform) {
        // Returning null supplies no invite object for email sending.
        return null;
    }
    
    @Override
    public void OnInviteFriendsResponse(JSONArray friends) {
    }

    @Override
    public void OnInviteHaveSend(String amount) {
    }

    @Override
    public InviteObject OnInviteSending() {
        // Returning null supplies no invite object.
        return null;
    }

    @Override
    public void OnNearbyUserSelected(String userinfo) {
    }
    
    @Override
    public void OnNewAboutMeInfo(int info) {
    }

    @Override
    public void OnNewChattingInfo(String attributionfdid) {
    }
    
    @Override
    public void OnNewCircleInfo(int count) {
    }

    @Override
    public void OnNewFriendOnline(String info){
    }

    @Override
    public void OnNewVellaniaMessage(int count) {
    }
     
    @Override
    public void notifyClearCommentaryInfo() {
    }
    
    @Override
    public void notifyNewCommentaryInfo(int count) {
    }

    @Override
    public void OnNewUserDynamic(int newdynamicnum) {
    }
    
    @Override
    public boolean OnNewVersion(int update_type, String info, String url) {
        // Returning false is this view's answer to every new-version notice.
        return false;
    }
    
    @Override
    public void OnPush(String pushInfo) {
    }
    
    @Override
    public void OnRemindUploadContact() {
    }
    
    @Override
    public void OnSelfProfileInfoChanged(String selfprofileinfo) {
    }

    @Override
    public void OnSubAccountSelected(String attributionfdid, String gid) {
    }
    
    @Override
    public String OnWeiboBinded() {
        // Returns null for every Weibo binding query.
        return null;
    }
}
