/*
 * Handles the two buttons of a dialog shown over a FriendsOnlineList: the right button only
 * cancels it, while the left deletes the recommendation whose fdid equals the stored keyword and
 * reloads the list before closing.
 */
package com.vellania.friendsmodel;

import android.app.Dialog;
import android.database.Cursor;

import com.vellania.ui.DialogButtonListener;

/**
 * 
 * 好友搜索对话框按钮处理类
 *
 */
class FriendsSearchDialogListener implements DialogButtonListener 
{
	final FriendsOnlineList list;
	private final String keyword;

	FriendsSearchDialogListener (FriendsOnlineList list,String keyword) 
	{
		this.list = list;
		this.keyword=keyword;
	}

	@Override
	public void onCancelRequested(Dialog dialog) 
	{
	}
	
	/**
	 * 	当单击对话框的右边按钮
	 */
	@Override
	public void onRightButtonClick(Dialog dialog)//对话框取消按钮 
	{
		dialog.cancel();
	}
	
	/**
	 * 	当单击对话框的左边按钮
	 */
	@Override
	public void onLeftButtonClick(Dialog dialog)//对话框确定按钮 
	{
		// A fresh query replaces the adapter's cursor so the deleted entry disappears;
		// changeCursor closes the old cursor.
		RecommendDao dao=RecommendDao.getInstance(list);
		dao.deleteByFdid(keyword);
		Cursor ca=dao.queryAll();
		this.list.adapter.changeCursor(ca);
		this.list.adapter.notifyDataSetChanged();
		dialog.cancel();
	}
}
