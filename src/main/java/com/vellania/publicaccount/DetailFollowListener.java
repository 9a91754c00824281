/*
 * Forwards the outcome of a follow or unfollow request to a public-account detail screen. The
 * three callbacks are called from the FollowTask worker thread, and each one passes a different
 * message field of the detail to the detail's SendEmptyMessage.
 */
package com.vellania.publicaccount;

/**
 * 用于实现点击后关注/取消关注公共账号
 */
class DetailFollowListener implements FollowListener{
	
	/**
	 * The detail whose SendEmptyMessage and message fields receive every outcome.
	 */
	final VellaniaPublicAccountDetail detail;

	DetailFollowListener(VellaniaPublicAccountDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public void onError(){
		detail.SendEmptyMessage(detail.msgFollowFailed);
	}
	
	@Override
	public void onUnfollowed(String fdid){
		detail.SendEmptyMessage(detail.msgUnfollowDone);
	}
	
	@Override
	public void onFollowed(String fdid){
		detail.SendEmptyMessage(detail.msgFollowDone);
	}
}
