/*
 * Binds rows of the visible-imports cursor, with columns "importname" and "importtype", to
 * inflated item views. bindView shows the name and an icon chosen by type, and stores the type as
 * the row's tag, which A_FindFriend_SearchNet.onItemClick reads to decide whether to open the
 * search page.
 */
package com.vellania.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;

public class SearchNetAdapter extends CursorAdapter {
	
	public SearchNetAdapter(Context context, Cursor c) {
		super(context, c);
		
	}
	
	private void setNetworkIcon(ImageView view, String type) {
		// A null, empty or unrecognized type leaves icon at -1, and that value is passed to
		// setImageResource unchanged.
		int icon = -1;
		if(type != null && type.length() > 0) {
			// Exact, case-sensitive string matches; the first equal value chooses the drawable.
			if(type.equals("sinaweibo")) {
				icon = RR.drawable.network_sina_icon;
			}else if(type.equals("qqweibo")) {
				icon = RR.drawable.network_qq_microblog_icon;
			}else if(type.equals("qqmail")) {
				icon = RR.drawable.network_qqmail_icon;
			}else if(type.equals("facebook")) {
				icon = RR.drawable.network_facebook_icon;
			}else if(type.equals("qqim")) {
				icon = RR.drawable.network_qq_icon;
			}else if(type.equals("msn")) {
				icon = RR.drawable.network_msn_small_icon;
			}else if(type.equals("gmail")) {
				icon = RR.drawable.network_gmail_small_icon;
			}else if(type.equals("twitter")) {
				icon = RR.drawable.network_twitter_icon;
			}else if(type.equals("kaixin")) {
				icon = RR.drawable.network_kaixin_icon;
			}else if(type.equals("renren")) {
				icon = RR.drawable.network_renren_icon;
			}else if(type.equals("douban")) {
				icon = RR.drawable.network_douban_icon;
			}
		}
		view.setImageResource(icon);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int nnameColumn = cursor.getColumnIndex("importname");
		int ntypeColumn = cursor.getColumnIndex("importtype");
		
		ImageView typeView = (ImageView) view.findViewById(RR.id.jx_findfriend_searchnet_icon);
		TextView nameView = (TextView) view.findViewById(RR.id.jx_findfriend_searchnet_content);
		
		// Null column values become null strings, so the tag and text may be null.
		String name = cursor.isNull(nnameColumn) ? null : cursor.getString(nnameColumn);
		String type = cursor.isNull(ntypeColumn) ? null : cursor.getString(ntypeColumn); 
		
		// The tag may be null or empty here, and the click handler checks for both before using
		// it.
		view.setTag(type);
		nameView.setText(name);
		setNetworkIcon(typeView, type);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		// Inflated with no parent; bindView fills it for each cursor row.
		return View.inflate(context, RR.layout.jx_findfriend_searchnet_itemview, null);
	}

}
