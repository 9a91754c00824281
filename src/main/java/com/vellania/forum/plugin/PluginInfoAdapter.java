/*
 * Binds plugin rows from the plugininfo cursor into list items: the name, a catalog label reading
 * opened or closed from ifuse, and the row's pid as the view tag. The label acts as a group
 * header. It is shown on the first row and wherever ifuse differs from the previous row, which
 * depends on the cursor being sorted by ifuse, as PluginInfoManager.queryPlugins does.
 */
package com.vellania.forum.plugin;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;

public class PluginInfoAdapter extends CursorAdapter{

	AsyncImageLoader imageLoader = null;

	public PluginInfoAdapter(Context context, Cursor c, AsyncImageLoader loader) {
		super(context, c);
		imageLoader = loader;
	}
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView name = (TextView) view.findViewById(RR.id.forumplugin_name);
		TextView catalog = (TextView) view.findViewById(RR.id.forumplugin_catalog);
		int indexName = cursor.getColumnIndex("name");
		int indexPid = cursor.getColumnIndex("pid");
		int indexIfuse = cursor.getColumnIndex("ifuse");
		String pid =  null;
		String nameString = null;
		int ifuse = 0;
		
		// Null columns leave pid and name null and ifuse 0, so a row without ifuse counts as
		// closed.
		if(!cursor.isNull(indexPid)){
			pid =  cursor.getString(indexPid);
		}
		
		if(!cursor.isNull(indexName)){
			nameString = cursor.getString(indexName);
		}
		
		if(!cursor.isNull((indexIfuse))){
			ifuse = cursor.getInt(indexIfuse);
		}
		
		view.setTag(pid);
		name.setText(nameString);
		
		if(ifuse == 1)
		{
			catalog.setText(RR.string.forum_plugin_tag_opened);
		}else
		{
			catalog.setText(RR.string.forum_plugin_tag_closed);
		}
		
		//show the catalog only where the ifuse group starts
		if(cursor.getPosition() == 0)
		{
			catalog.setVisibility(View.VISIBLE);
		}else
		{
			// Moves the cursor back one row to read its ifuse. For example, with ifuse values
			// 1,1,0 the label shows at positions 0 and 2 and is hidden at 1.
			cursor.moveToPosition(cursor.getPosition()-1);
			
			int lastus = cursor.getInt(indexIfuse);

			if(lastus == ifuse)
			{
				catalog.setVisibility(View.GONE);
			}else
			{
				catalog.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View item = null;
		item = View.inflate(context, RR.layout.forumplugin_info_item, null);

		return item;
	}
	
	
}
