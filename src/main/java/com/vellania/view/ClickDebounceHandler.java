/*
 * Handler whose every message clears the panel's click lock, so the delayed message posted after a
 * click lets FindFriendPanel accept clicks again.
 */
package com.vellania.view;

import android.os.Handler;
import android.os.Message;

/**
 * 按钮点击去抖定的Handler
 */
class ClickDebounceHandler extends Handler {
	private final FindFriendPanel panel;

	ClickDebounceHandler(FindFriendPanel findFriendPanel) {
		panel = findFriendPanel;
	}

	/**
	 * 消息处理
	 */
	@Override
	public void handleMessage(Message msg) {
		panel.clickLocked = false;
	}
}
