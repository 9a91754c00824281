/*
 * Binds rows of a cursor of dynamic posts to DynamicItemView rows. newView creates an item view
 * that shares the adapter's image loader. bindView reads the current row into a DynamicInfo
 * through readItem, attaches a click forwarder when a callback is set, binds the item and tags the
 * view with its row _id. Column positions are looked up only once, on the first read, and cached
 * in the index fields.
 */
package com.vellania.dynamic;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.vellania.cache.AsyncImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicListAdapter extends CursorAdapter
{
//	item col index;
	AsyncImageLoader  imageLoader = null;
	/**
	 * Cursor column positions, which stay -1 until resolveColumns runs; getColumnIndex also
	 * returns -1 for a column the cursor lacks.
	 */
	int idIndex=-1;
	int dynamicIdIndex=-1;
	int serverIdIndex = -1;
	int avatarIndex = -1;
	int nameIndex = -1;
	int showContentIndex = -1;
	int orgContentIndex = -1;
	int fromIndex = -1;
	int timeIndex = -1;
	int replyCountIndex = -1;
	int imagesIndex = -1;
	int upUrlIndex = -1;
	int downUrlIndex = -1;
	int actionIndex = -1;
	int haveReplyIndex = -1;
	int replyIdIndex = -1;
	int replyFdidIndex = -1;
	int replyAvatarIndex = -1;
	int replyNameIndex = -1;
	int replyShowContentIndex = -1;
	int replyOrgContentIndex = -1;
	int replyFromIndex = -1;
	int replyTimeIndex = -1;
	int replyReplyCountIndex = -1;
	int replyImagesIndex = -1;
	int transCountIndex = -1;
	int replyTransCountIndex = -1;
	int fromAppIndex = -1;
	int replyFromAppIndex = -1;
	int fdidIndex = -1;
	int reservedIndex = -1;
	
	/**
	 * Becomes true after the first resolveColumns call and is never cleared in this class, so the
	 * positions taken from the first cursor are reused for every later read.
	 */
	boolean columnsResolved = false;
	
	/**
	 * Optional row click callback; while it is null, bindView attaches no click listener to rows.
	 */
	ItemClickCallback itemClickListener=null;
	
	public DynamicListAdapter(Context context, Cursor c,  AsyncImageLoader loader) 
	{
		super(context, c);
		imageLoader = loader;
	}
	
	/**
	 * Looks up every column by name on the first call only; later calls return at once without
	 * touching the cursor.
	 */
	private void resolveColumns(Cursor cursor)
	{
		if(!columnsResolved)
		{
			idIndex=cursor.getColumnIndex("_id");
			fdidIndex=cursor.getColumnIndex("fdid");
			dynamicIdIndex=cursor.getColumnIndex("dynamicid");
			serverIdIndex = cursor.getColumnIndex("serverid");
			avatarIndex = cursor.getColumnIndex("avatar");
			nameIndex = cursor.getColumnIndex("name");
			showContentIndex = cursor.getColumnIndex("showcontent");
			orgContentIndex = cursor.getColumnIndex("orgcontent");
			fromIndex = cursor.getColumnIndex("dynamicfrom");
			timeIndex = cursor.getColumnIndex("time");
			replyCountIndex = cursor.getColumnIndex("replycount");
			imagesIndex = cursor.getColumnIndex("images");
			upUrlIndex = cursor.getColumnIndex("upurl");
			downUrlIndex = cursor.getColumnIndex("downurl");
			
			actionIndex = cursor.getColumnIndex("action");
			haveReplyIndex = cursor.getColumnIndex("havereply");
			replyIdIndex = cursor.getColumnIndex("reply_id");
			replyFdidIndex = cursor.getColumnIndex("reply_fdid");
			replyAvatarIndex = cursor.getColumnIndex("reply_avatar");
			replyNameIndex = cursor.getColumnIndex("reply_name");
			replyShowContentIndex = cursor.getColumnIndex("reply_showcontent");
			replyOrgContentIndex = cursor.getColumnIndex("reply_orgcontent");
			replyFromIndex = cursor.getColumnIndex("reply_from");
			replyTimeIndex = cursor.getColumnIndex("reply_time");
			replyReplyCountIndex = cursor.getColumnIndex("reply_replycount");
			replyImagesIndex = cursor.getColumnIndex("reply_images");
			transCountIndex = cursor.getColumnIndex("transcount");
			fromAppIndex = cursor.getColumnIndex("fromapp");
			replyFromAppIndex = cursor.getColumnIndex("reply_from_app");
			replyTransCountIndex = cursor.getColumnIndex("reply_transcount");
			
			
			reservedIndex = cursor.getColumnIndex("reserved");
			
			
			columnsResolved = true;
		}
	}
	
	
	/**
	 * Builds a DynamicInfo from the cursor's current row without moving the cursor. Each SQL NULL
	 * maps to a default: -1 for ids and times, 0 for counts, false for havereply and null for
	 * strings. For example, a row whose replycount is NULL gets a replyCount of 0.
	 */
	public DynamicInfo readItem(Cursor cursor)
	{
		resolveColumns(cursor);
		
		DynamicInfo item = new DynamicInfo();
		item.dbId = cursor.isNull(idIndex) ? -1L : cursor.getLong(idIndex);
		item.dynamicId = cursor.isNull(dynamicIdIndex) ? -1L : cursor.getLong(dynamicIdIndex);
		item.serverId = cursor.isNull(serverIdIndex) ? null : cursor.getString(serverIdIndex);
		item.avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
		
		item.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
		item.orgContent = cursor.isNull(orgContentIndex) ? null : cursor.getString(orgContentIndex);
		item.showContent = cursor.isNull(showContentIndex) ? null : cursor.getString(showContentIndex);
		item.dynamicFrom = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
		
		item.fromApp = cursor.isNull(fromAppIndex) ? null : cursor.getString(fromAppIndex);
		item.replyFromApp = cursor.isNull(replyFromAppIndex) ? null : cursor.getString(replyFromAppIndex);
		item.fdid = cursor.isNull(fdidIndex) ? null : cursor.getString(fdidIndex);
		
		item.reserved = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
		
		
		item.time = cursor.isNull(timeIndex) ? -1L : cursor.getLong(timeIndex);
		item.replyCount = cursor.isNull(replyCountIndex) ? 0 : cursor.getInt(replyCountIndex);
		
		String imagesStr = cursor.isNull(imagesIndex) ? null : cursor.getString(imagesIndex);
		String actionStr = cursor.isNull(actionIndex) ? null : cursor.getString(actionIndex);
		String replyImgStr = cursor.isNull(replyImagesIndex) ? null : cursor.getString(replyImagesIndex);
		
		// The three JSON columns are parsed in one try block, in the order reply images, images,
		// action. A parse failure therefore skips the parses after it: malformed reply_images text
		// leaves images and action null too. The error is only logged, and the remaining plain
		// fields are still read.
		try{
			if(replyImgStr != null)
			{
				item.replyImages = new JSONArray(replyImgStr);
			}
			if(imagesStr != null)
			{
				item.images = new JSONArray(imagesStr);
			}
			if(actionStr != null)
			{
				item.action = new JSONObject(actionStr);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		item.upUrl = cursor.isNull(upUrlIndex) ? null : cursor.getString(upUrlIndex);
		item.downUrl = cursor.isNull(downUrlIndex) ? null : cursor.getString(downUrlIndex);
		// havereply counts as true only when it equals exactly 1; a stored 2 or -1 gives false.
		item.hasReply = cursor.isNull(haveReplyIndex) ? false : cursor.getInt(haveReplyIndex) == 1;
		// reply_id is read as an int, while _id and dynamicid are read as longs.
		item.replyId = cursor.isNull(replyIdIndex) ? -1 : cursor.getInt(replyIdIndex);
		item.replyFdid = cursor.isNull(replyFdidIndex) ? null : cursor.getString(replyFdidIndex);
		
		item.replyAvatar = cursor.isNull(replyAvatarIndex) ? null : cursor.getString(replyAvatarIndex);
		item.replyName = cursor.isNull(replyNameIndex) ? null : cursor.getString(replyNameIndex);
		item.replyShowContent = cursor.isNull(replyShowContentIndex) ? null : cursor.getString(replyShowContentIndex);
		item.replyOrgContent = cursor.isNull(replyOrgContentIndex) ? null : cursor.getString(replyOrgContentIndex);
		item.replyFrom = cursor.isNull(replyFromIndex) ? null : cursor.getString(replyFromIndex);
	
		item.replyTime = cursor.isNull(replyTimeIndex) ? -1L : cursor.getLong(replyTimeIndex);
		item.replyReplyCount = cursor.isNull(replyReplyCountIndex) ? 0 : cursor.getInt(replyReplyCountIndex);
		
		item.transCount = cursor.isNull(transCountIndex) ? 0 : cursor.getInt(transCountIndex);
		item.replyTransCount = cursor.isNull(replyTransCountIndex) ? 0 : cursor.getInt(replyTransCountIndex);
		
		return item;
	}
	
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) 
	{
		DynamicInfo item = this.readItem(cursor);
		DynamicItemView itemView = (DynamicItemView)view;
		if(itemClickListener != null)
		{
			// A new forwarder is created on every bind, and it reads the adapter's callback when
			// the click happens, not at bind time.
			view.setOnClickListener(new AdapterClickListener(this));
		}
		itemView.bindItem(item);
	
		// the row _id identifies the item shown in this view
		itemView.setTag(Long.valueOf(item.dbId));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Only constructs the view; CursorAdapter fills it by calling bindView afterwards and
		// again whenever the view is recycled.
		DynamicItemView itemView = new DynamicItemView(context, imageLoader);
		return itemView;
	}

}
