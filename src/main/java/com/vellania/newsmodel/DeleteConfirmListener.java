/*
 * Handles the buttons of the delete-confirmation dialog that VellaniaNewsList.confirmDelete opens
 * for one news item. Only the left button deletes. Every path cancels the dialog.
 */
package com.vellania.newsmodel;

import android.app.Dialog;
import android.database.Cursor;

import com.vellania.ui.DialogButtonListener;

class DeleteConfirmListener implements DialogButtonListener
{
	final VellaniaNewsList newsList;
	private final long itemId;

	DeleteConfirmListener(VellaniaNewsList newsList2, long id)
	{
		newsList = newsList2;
		itemId = id;
	}

	@Override
	public void onCancelRequested(Dialog dialog)
	{
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog)
	{
		// The delete must run before the requery so that the new cursor no longer holds the
		// removed item.
		newsList.newsManager.deleteNews(this.itemId);
		Cursor newsCursor = newsList.newsManager.getAllNews();
		newsList.adapter.changeCursor(newsCursor);
		dialog.cancel();
	}

	@Override
	public void onRightButtonClick(Dialog dialog)
	{
		dialog.cancel();
	}
}
