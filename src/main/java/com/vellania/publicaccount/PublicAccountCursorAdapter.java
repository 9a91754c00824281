/*
 * Binds rows of the public-account table to list items, showing each account's name and a
 * follow-status section header. The header appears only where the follow state changes from the
 * row before. The header logic relies on the cursor being ordered by iffollow, as
 * PublicAccountManager.queryAll does.
 */
package com.vellania.publicaccount;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;

public class PublicAccountCursorAdapter extends CursorAdapter {

	AsyncImageLoader imageLoader = null;
	
	public PublicAccountCursorAdapter(Context context, Cursor cursor, AsyncImageLoader loader) {
		super(context, cursor);
		imageLoader=loader;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView name_view = (TextView)view.findViewById(RR.id.publicaccountitem_name);
		TextView catalog_view = (TextView)view.findViewById(RR.id.publicaccountitem_catalog);
		
        int int_name = cursor.getColumnIndex("name");
        int int_fdid = cursor.getColumnIndex("fdid");
        int int_iffollow = cursor.getColumnIndex("iffollow");
        
        // Null name or fdid columns become null strings, and a null iffollow counts as 0, meaning
        // not followed.
        String name = (cursor.isNull(int_name))
						? null
						: cursor.getString(int_name);
		String fdid = (cursor.isNull(int_fdid))
						? null
						: cursor.getString(int_fdid);
		int iffollow = (cursor.isNull(int_iffollow))
		                ? 0
		                : cursor.getInt(int_iffollow);
		
		// The fdid is stored as the view tag, so code holding a row view can tell which account it
		// shows.
		view.setTag(fdid);
		
		name_view.setText(name);
		// The header text is chosen for every row, even though it is hidden on most of them.
		if (iffollow == 1){
			catalog_view.setText(RR.string.publicaccount_follow);
		}
		else{
			catalog_view.setText(RR.string.publicaccount_unfollow);
		}
		
		// 分类标题只在列表首项或关注状态与上一项不同时显示
		int cur_position = cursor.getPosition();
		if (cur_position == 0){
			catalog_view.setVisibility(View.VISIBLE);
		}
		else{
			// The cursor is moved to the previous row to compare follow states. For rows with
			// iffollow 1, 1, 0, the header is shown at position 0, hidden at 1 and shown again at
			// 2.
			cursor.moveToPosition(cur_position - 1);
			int pre_iffollow = cursor.getInt(int_iffollow);
			if (pre_iffollow == iffollow){
				catalog_view.setVisibility(View.GONE);
			}
			else{
				catalog_view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row is inflated with no parent; the list attaches it.
        View view = View.inflate(context, RR.layout.publicaccount_item, null);
		return view;
	}
}
