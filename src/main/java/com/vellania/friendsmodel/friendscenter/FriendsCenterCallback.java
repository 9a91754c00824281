package com.vellania.friendsmodel.friendscenter;

/**
 * What FriendsCenterBase asks of the screen built on it: the tab buttons, the title bar buttons
 * and the badge counts.
 */
interface FriendsCenterCallback {
	/**
	 * Badge counts: count is the number to show on that tab.
	 */
	void onFriendCountChanged(int count);

	void onPlayingCountChanged(int count);

	void showFriendListTab();

	void showMessageTab();

	void showInviteTab();

	void showFindFriendTab();

	/** The title bar button of the friends tab. */
	void openSettings();

	/** The title bar button of the messages tab. */
	void showShareMenu();

	/** The avatar of the title bar. */
	void openPersonalInfo();
}
