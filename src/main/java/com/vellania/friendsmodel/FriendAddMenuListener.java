/*
 * Turns a menu index from FriendAddMenuDialog into navigation. It starts the matching screen from
 * the owner's context and then cancels the menu.
 */
package com.vellania.friendsmodel;

import android.app.Dialog;
import android.content.Intent;

import com.vellania.engine.Vellania;
import com.vellania.ui.MenuListener;

/**
 * @file FriendAddMenuListener.java
 */
class FriendAddMenuListener implements MenuListener {

	final FriendAddMenuDialog owner;
	
	/**
	 * 构造器
	 */
	FriendAddMenuListener(FriendAddMenuDialog friendAddMenuDialog) {
		owner = friendAddMenuDialog;
	}

	/**
	 * 为选项绑定点击事件的跳转方法
	 */
	@Override
	public void onItemSelected(Dialog dialog, int index) {
		if (index == 0)
		{
			Intent intent = new Intent(owner.context, VellaniaSelectFriendActivity.class);
			intent.putExtra("viewtype", FriendsHelper.codeEight);
			intent.putExtra("needcallback", true);
			owner.context.startActivity(intent);
		}
		else if (index == 1)
		{
			Vellania.showNeaybyPeople(owner.context, true);
		}
		else if (index == 2)
		{
			Intent intent = new Intent(owner.context, FriendsShake.class);
			intent.putExtra("needcallback", true);
			owner.context.startActivity(intent);
		}
		// The menu is cancelled for every index, including one outside 0 to 2, which starts
		// nothing.
		dialog.cancel();
	}

	/**
	 * 关闭请求处理
	 * @see com.vellania.ui.MenuListener#onCancel
	 */
	@Override
	public void onCancel(Dialog dialog) {
		
	}
}
