package com.vellania.engine;

import org.json.JSONArray;

/**
 * Callbacks from the Vellania engine to the host app covering init, login, friends, invites and
 * message counts.
 */
public interface VellaniaEngineApiInterface {
    /**
     * Friendou核心初始化开始
     */
	public void OnInitStart(int source);
	
	/**
	 * Friendou核心初始化完成
	 */
	public void OnInitFinish(int finishResult);
	
	/**
	 * 初始化流程中出错
	 * @param error 错误代码
	 * @param errorDetail 问题描述
	 */
	public void OnInitError(int error, String errorDetail);
	
	/**
	 * 当Friendou账号与IMEI不匹配，需要用户登出时被调用
	 */
	public void OnEngineNeedLogin();
	
	/**
	 * Called after a login started by the engine completes.
	 */
	public void OnEngineLoginSuccess();
	
	/**
	 * Called when the user leaves login without signing in.
	 */
	public void OnEngineLoginCancel();
	
	/**
	 * Called after registration started by the engine completes.
	 */
	public void OnEngineRegisterSuccess();
	
	/**
	 * Called when the user leaves registration without finishing.
	 */
	public void OnEngineRegisterCancel();
	
	/**
	 * 检查到新版本时被调用
	 */
	public boolean OnNewVersion(int versionCode, String versionName, String updateUrl);
	
	/**
	 * Called when the current account logs out.
	 */
	public void OnAccountLogout();
	
	/**
	 * 当其他账号登录后，本账号要重新登录时被调用
	 */
	public void OnEngineInitStart();
	
	/**
	 * 本账号初始化完成，可以正常使用时被调用
	 */
	public void OnEngineInitFinish(String errorCode);
	
	/**
	 * 当账号改变时被调用
	 */
	public void OnAccountChanged();
	
	/**
	 * 初始化完成后，获取到了好友信息
	 * @param friendError 好友信息是否获取到了
	 */
	public void OnFriendsInitFinish(int friendError);
	
	/**
	 * 当自己的资料改变时被调用
	 */
	public void OnSelfProfileInfoChanged(String key);
	
	/**
	 * 当增加好友时被调用
	 */
	public void OnFriendAdd(String friendId);
	
	/**
	 * 当删除好友时被调用
	 */
	public void OnFriendDelete(String friendId);
	
	/**
	 * 当好友信息改变时被调用
	 */
	public void OnFriendInfoChanged(String friendId);
	
	/**
	 * 当好友头像变化时被调用
	 */
	public void OnFriendAvatarChanged(String friendId);
	
	/**
	 * Passes the count of new commentary items; notifyClearCommentaryInfo resets that state.
	 */
	public void notifyNewCommentaryInfo(int size);
	public void notifyClearCommentaryInfo();
	
	/**
	 * 当使用摇一摇使用被调用： 将邀请方式
	 */
	public InviteObject OnInviteSending();
	
	/**
	 * 当使用邮箱邀请时被调用： 将邀请方式
	 */
	public InviteObject OnInviteEmailSending(String inviteEmail, int sendCount);
	
	/**
	 * 已经发出一次邀请，保存最近一次的邀请时间
	 */
	public void OnInviteHaveSend(String inviteType);
	
	/**
	 * 取消了邀请朋友的操作
	 */
	public void OnInviteCancel();
	
	/**
	 * 邀请好友过程中的响应
	 */
	public void OnInviteFriendsResponse(JSONArray inviteEmail);
	
	/**
	 * 在Friendou页面打开时被调用
	 */
	public void OnVellaniaViewShow();
	
	/**
	 * Called after a Weibo account is bound; returns a string to the engine.
	 */
	public String OnWeiboBinded();
	
	/**
	 * 当外屏有未读消息时被调用
	 * @param messageCount 未读消息的条数
	 */
	public void OnExternalSoftwareMessageCountChanged(int messageCount);
	
	/**
	 * 有新的聊天消息时被调用
	 */
	public void OnNewChattingInfo(String fromId);
	
	/**
	 * 收到推送消息时被调用
	 */
	public void OnPush(String message);
	
	/**
	 * 当有朋友在线时被调用
	 */
	public void OnNewFriendOnline(String friendInfo);
	
	
	/**
	 * 当选中某个附近人时被调用
	 */
	public void OnNearbyUserSelected(String nearbyUserId);
	
	/**
	 * 当选中某个分身账号时被调用
	 */
	public void OnSubAccountSelected(String subAccountId, String subAccountName);
	
	/**
	 * 提醒上传手机联系人
	 */
	public void OnRemindUploadContact();
	
	/**
	 * 这是快乐工作界面的新的数据到来时被调用
	 */
	public void OnNewCircleInfo(int cirlceInfoCount);
	
	/**
	 * 这是快乐工作界面的新的数据到来时被调用
	 */
	public void OnNewUserDynamic(int cirlceInfoCount);
	
	/**
	 * 这是快乐工作界面的新的数据到来时被调用
	 */
	public void OnNewVellaniaMessage(int cirlceInfoCount);
	
	/**
	 * 这是快乐工作界面的新的数据到来时被调用
	 */
	public void OnNewAboutMeInfo(int cirlceInfoCount);

}
