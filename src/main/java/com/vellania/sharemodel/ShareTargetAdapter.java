/*
 * Backs the share-target picker for one draft. reload builds items from three sources: a fixed
 * friends entry, contact channels of two notify types, and circles. Each item's checked state
 * comes from ShareConfigStorage rows for draftId. toggleItem and addCircleItem change the
 * in-memory selection. saveSelection replaces the draft's stored rows with the checked items.
 * refresh rebuilds from storage, which drops unsaved toggles.
 */
package com.vellania.sharemodel;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.circlemodel.CircleInfo;
import com.vellania.circlemodel.CircleInfoStorage;
import com.vellania.common.RR;
import com.vellania.engine.ContactChannelStore;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import java.util.LinkedList;

/**
 * Lists the places a draft can be shared to: one Vellania friends entry, then weibo accounts, then
 * circles. items holds them all, filteredItems the visible subset.
 */
public class ShareTargetAdapter extends BaseAdapter {

	AsyncImageLoader imageLoader = null;
	/**
	 * The draft whose stored targets decide the checked states and receive saveSelection's rows.
	 */
	int draftId = -1;
	Context context = null;
	LinkedList items = null;
	LinkedList filteredItems = null;
	CircleInfoStorage circleStorage = null;
	ShareConfigStorage shareConfigStorage = null;
	/**
	 * Supplies the weibo account rows listed by loadTypeItems.
	 */
	ContactChannelStore sessionStorage = null;
	/**
	 * The last filter text, kept so addCircleItem can reapply it.
	 */
	String filterText = null;
	
	public ShareTargetAdapter(Context context, int draftId, AsyncImageLoader imageLoader) {
		this.draftId = draftId;
		this.context = context;
		this.circleStorage = CircleInfoStorage.getInstance(context);
		this.shareConfigStorage = ShareConfigStorage.getInstance(context);
		this.sessionStorage = ContactChannelStore.getInstance(context);
		this.imageLoader = imageLoader;
		reload();
	}
	
	/**
	 * Adds one item per contact channel of the given type. Each item gets the fixed title as its
	 * name and the channel info as its description.
	 */
	private void loadTypeItems(int type, String title) {
		ShareTargetItem item = null;
		Cursor cursor = sessionStorage.queryByType(type);  //list contactchannel store
		if(cursor.moveToFirst()) {
			// nameIndex points at the _id column, which supplies the item id; a null becomes -1.
			int nameIndex = cursor.getColumnIndex("_id");
			int descriptionIndex = cursor.getColumnIndex("contactchannel_infp");
			do {
				long id;
				if(cursor.isNull(nameIndex)) {
					id = -1;
				} else {
					id = cursor.getLong(nameIndex);
				}
				String description;
				if(cursor.isNull(descriptionIndex)) {
					description = null;
				} else {
					description = cursor.getString(descriptionIndex);
				}
				item = new ShareTargetItem(this);
				item.id = id;
				item.name = title;
				item.description = description;
				item.checked = shareConfigStorage.exists(draftId, ShareType.WEIBO, id);
				// Every channel item is typed WEIBO, whichever notify type it came from. Stored
				// rows, toggles and checks therefore match on id within the WEIBO type only.
				item.type = ShareType.WEIBO;
				
				// The icon URL depends on the channel type: notifyTypeOne and notifyTypeTwo each
				// get their own icon, and any other type gets the unknown icon.
				if (type == ServerConfig.notifyTypeOne) {
					item.avatarUrl = "res://share_sina_weibo_icon";
				} else if (type == ServerConfig.notifyTypeTwo) {
					item.avatarUrl = "res://share_tencent_weibo_icon";
				} else {
					item.avatarUrl = "res://share_unkown_icon";
				}
				
				items.add(item);
			} while(cursor.moveToNext());
		}
		cursor.close();
	}
	
	private void reload() {
		if(items == null) {
			items = new LinkedList();
		}
		
		items.clear();
		
		// The friends entry always comes first and uses the fixed id -2. It is checked when a
		// FRIENDS row with share id -2 is stored for the draft.
		ShareTargetItem item = new ShareTargetItem(this);
		item.id = -2;
		item.type = ShareType.FRIENDS;
		item.name = context.getString(RR.string.share_2_friendoufriends);
		item.checked = shareConfigStorage.exists(draftId, ShareType.FRIENDS, -2);
		
		items.add(item);
		
		addWeiboItems();
		addCircleItems();
		
		// Runs before the default check below. filteredItems holds the same objects, so setting
		// checked on items.get(0) still shows in the visible list.
		filter(null);
		
		// A draft with no stored targets, such as a new one, starts with the friends entry
		// checked.
		if(shareConfigStorage.hasNoData(draftId)) {
			((ShareTargetItem)items.get(0)).checked = true;
		}
	}
	
	private void addWeiboItems() {
		loadTypeItems(ServerConfig.notifyTypeOne, context.getString(RR.string.share_to_sinaweibo));
		loadTypeItems(ServerConfig.notifyTypeTwo, context.getString(RR.string.share_to_tencentweibo));
	}
	
	private void addCircleItems() {
		Cursor cursor = circleStorage.search(null);
		// A null cursor adds no circles.
		if(cursor == null) return;
		if(cursor.moveToFirst()) {
			ShareTargetItem item = null;
			int idIndex = cursor.getColumnIndex("_id");
			int nameIndex = cursor.getColumnIndex("groupname");
			int gfdidIndex = cursor.getColumnIndex("gfdid");
			int descriptionIndex = cursor.getColumnIndex("groupdesc");
			do {
				// The circle id is read as an int and widened to the item's long id.
				int id = cursor.getInt(idIndex);
				String name;
				if(cursor.isNull(nameIndex)) {
					name = null;
				} else {
					name = cursor.getString(nameIndex);
				}
				String description;
				if(cursor.isNull(descriptionIndex)) {
					description = null;
				} else {
					description = cursor.getString(descriptionIndex);
				}
				
				String gfdid;
				if(cursor.isNull(gfdidIndex)) {
					gfdid = null;
				} else {
					gfdid = cursor.getString(gfdidIndex);
				}
				
				String partnersId = Vellania.GetPartnersID(context);
				
				// The avatar URL is built from the circle's gfdid and the partners id.
				String avatarUrl = Vellania.getCircleAvatar(gfdid, partnersId);
				
				item = new ShareTargetItem(this);
				item.id = id;
				item.name = name;
				item.description = description;
				item.checked = shareConfigStorage.exists(draftId, ShareType.CIRCLE, id);
				item.avatarUrl = avatarUrl;
				item.type = ShareType.CIRCLE;
				
				items.add(item);
			} while(cursor.moveToNext());
			cursor.close();
		}
	}

	/**
	 * Empties both lists without notifying observers, unlike filter.
	 */
	public void clearItems() {
		if(filteredItems != null) {
			filteredItems.clear();
		}
		
		if(items != null) {
			items.clear();
		}
	}
	
	/**
	 * A null or empty text shows every item. Otherwise an item is kept when its name or its
	 * description contains the text. For example, "team" keeps an item with a null name and the
	 * description "team chat".
	 */
	public void filter(String text) {
		if(filteredItems == null) {
			filteredItems = new LinkedList();
		}
		
		filteredItems.clear();
		// Stored before filtering, so addCircleItem reapplies the same text.
		filterText = text;
		if(filterText != null && filterText.length() > 0) {
			for(int i = 0; i < items.size(); i++) {
				ShareTargetItem item = (ShareTargetItem)items.get(i);				
				if(item.name != null && item.name.contains(filterText)
					|| item.description != null && item.description.contains(filterText)) {
					filteredItems.add(item);
				}
			}
		} else {
			for(int i = 0; i < items.size(); i++) {
				filteredItems.add((ShareTargetItem)items.get(i));
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Flips the first item with matching id and type; items whose id is -1 never match.
	 * toggleItem(-2, ShareType.FRIENDS) flips the friends entry. It invalidates the list even when
	 * nothing matched, and returns whether an item was flipped.
	 */
	public boolean toggleItem(long id, int type) {
		boolean found = false;
		for(int i = 0; i < items.size(); i++) {
			if((((ShareTargetItem)items.get(i)).id != -1 && ((ShareTargetItem)items.get(i)).id == id ) && ((ShareTargetItem)items.get(i)).type == type) {
				((ShareTargetItem)items.get(i)).checked = !((ShareTargetItem)items.get(i)).checked;
				found = true;
				break;
			}
		}
		notifyDataSetInvalidated();
		return found; 
	}

	/**
	 * Counts over all items rather than the filtered ones, so checked items hidden by a filter
	 * still count.
	 */
	public int getSelectedCount() {
		int count = 0;
		for(int i = 0; i < items.size(); i++) {
			if(((ShareTargetItem)items.get(i)).checked) {
				count++;
			}
		}
		
		return count;
	}
	
	/**
	 * Appends the circle found by gfdid as a checked item at the end, then reapplies the current
	 * filter so it appears if it matches.
	 */
	public void addCircleItem(String gfdid) {
		String partnersId = Vellania.GetPartnersID(context);
		CircleInfo circle = circleStorage.findByGfdid(gfdid);
		String avatarUrl = Vellania.getCircleAvatar(circle.gfdid, partnersId);
		
		ShareTargetItem item = new ShareTargetItem(this);
		item.id = circle.id;
		item.name = circle.groupName;
		item.description = circle.groupDesc;
		item.checked = true;
		item.avatarUrl = avatarUrl;
		item.type = ShareType.CIRCLE;
		
		items.add(item);
		filter(filterText);
	}

	/**
	 * Deletes every stored target of the draft first, so items that were unchecked are removed.
	 * saveShareConfig then finds no row to update and always inserts. Each item's name and
	 * description are stored as name and subname.
	 */
	public void saveSelection() {
		shareConfigStorage.deleteByDraftId(draftId);
		ShareTargetItem item = null;
		for(int i = 0; i < items.size(); i++) {
			item = (ShareTargetItem)items.get(i);
			if(item.checked) {
				shareConfigStorage.saveShareConfig(item.id, item.type, draftId, item.name, item.description);
			}
		}
	}

	/**
	 * Rebuilds from storage, so checks that have not been saved return to their stored state.
	 */
	public void refresh() {
		reload();
	}

	@Override
	public int getCount() {
		return filteredItems != null ? filteredItems.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Rows carry their ShareTargetItem as the view tag instead, set in getView.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null) {
			view = LayoutInflater.from(context).inflate(RR.layout.share_dynamic_listitem, null);
		}
		ShareTargetItem item = (ShareTargetItem)filteredItems.get(position);
		TextView contentTextView = (TextView)view.findViewById(RR.id.share2dynamic_main_title);
		TextView subcontentTextView = (TextView)view.findViewById(RR.id.share2dynamic_main_content);
		CheckBox selectCheckbox = (CheckBox)view.findViewById(RR.id.share2dynamic_select_cb);
		ImageView avatarImageView = (ImageView)view.findViewById(RR.id.share2dynamic_icon_iv);
		
		contentTextView.setText(item.name);
		if(item.description != null && item.description.length() > 0) {
			subcontentTextView.setText(item.description);
			subcontentTextView.setVisibility(View.VISIBLE);
		} else {
			subcontentTextView.setVisibility(View.GONE);
		}
		
		view.setTag(item);
		selectCheckbox.setChecked(item.checked);
		
		// The tag lets ShareIconCallback check that the view still shows this URL. A missing URL
		// or an image not yet loaded shows the default icon until the callback replaces it.
		if(item.avatarUrl != null) {
			avatarImageView.setTag(item.avatarUrl);
			Drawable drawable = imageLoader.loadDrawable(context, item.avatarUrl, new ShareIconCallback(this, avatarImageView));
			if(drawable != null) {
				avatarImageView.setImageDrawable(drawable);
			} else {
				avatarImageView.setImageResource(RR.drawable.newspage_circle_information_icon);
			}
		} else {
			avatarImageView.setImageResource(RR.drawable.newspage_circle_information_icon);
		}
		
		return view;
	}
}
