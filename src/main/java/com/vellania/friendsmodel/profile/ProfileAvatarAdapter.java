/*
 * Backs the profile's avatar grid with head entries parsed from JSON, each holding an image URL
 * and a head id, plus an optional add cell. setData refills the list and refreshes the view;
 * getCount and getItem allow for the add cell while the list is below codeEightAlt; getView draws
 * either the add cell or an avatar loaded through the async image loader. Each image view is
 * tagged with its URL so late loader callbacks can tell a recycled row. The entry whose id equals
 * defaultId shows a marker.
 */
package com.vellania.friendsmodel.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.friendsmodel.FriendsHelper;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAvatarAdapter extends BaseAdapter {

	
	
	public ProfileAvatarAdapter(Context context, AsyncImageLoader imageLoader){
		this.context = context;
		this.imageLoader = imageLoader; 
	}

	
	
	// 获取列表中的项目个数
	public int getListSize() {
		// Counts parsed avatars only, never the add cell; returns 0 once finalize has set items to
		// null.
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	/**
	 * Replaces the list from an object with "defaultid" and a "list" array; null data changes
	 * nothing and returns 0. The result counts array slots, skipped ones included, plus one for
	 * the add cell: a 3-slot array with one null slot and the add cell returns 4 while 2 entries
	 * are stored.
	 */
	public int setData(JSONObject data, boolean bInputAddButton) {
		int dataSize = 0;

		if (data != null) {
			hasAddButton = bInputAddButton;
			items.clear();
			// 解析defaultId
			defaultId = CommonClass.getJsonString(data, "defaultid");

			JSONArray array = CommonClass.getJSONArray(data, "list");
			dataSize = array != null ? array.length() : 0;
			// 避免数据缺失
			for (int i = 0; i < dataSize; i++) {
				// Null slots are skipped so every stored item is a real entry.
				if (array.isNull(i)) {
					continue;
				}
				try {
					JSONObject sub = array.getJSONObject(i);

					String url = CommonClass.getJsonString(sub, "headurl");
					String headId = CommonClass.getJsonString(sub, "headid");
					ListEntry item = new ListEntry(this);
					item.text = url;
					item.detail = headId;
					items.add(item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			notifyDataSetChanged();
		}
		// Unlike getCount, this result is not capped at codeEightAlt.
		return (hasAddButton ? dataSize + 1 : dataSize);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// 清理
		if (items != null) {
			items.clear();
			items = null;
		}
	}

	@Override
	public int getCount() {
		// 处理添加按钮
		int dataSize = getListSize();
		// With the add cell the count is list size plus one, capped at codeEightAlt; at or above
		// the cap the add cell drops out and only the first codeEightAlt avatars are shown.
		if (hasAddButton) {
			if (dataSize < FriendsHelper.codeEightAlt) {
				dataSize++;
			} else {
				dataSize = FriendsHelper.codeEightAlt;
			}
		}
		return dataSize;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no entry, so it yields null, as do positions past the list.
		if (hasAddButton && position == getCount() - 1) {
			return null;
		}
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AvatarViewHolder holder = null;
		// Rows are recycled: a view and its holder are created only when convertView is null;
		// otherwise the holder stored as the view's tag is reused.
		if (convertView == null) {
			convertView = View.inflate(context,
					RR.layout.profile_avatar_view, null);
			holder = new AvatarViewHolder(this);
			holder.avatarView = (ImageView) convertView
					.findViewById(RR.id.roominfo_img);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(RR.id.profile_avatar_loading);
			holder.thumbView = (ImageView) convertView
					.findViewById(RR.id.avatar_tag_isdefault);

			convertView.setTag(holder);
		} else {
			holder = (AvatarViewHolder) convertView.getTag();
		}

		// 处理添加按钮
		if (hasAddButton && position == getCount() - 1
				&& items.size() < FriendsHelper.codeEightAlt) {
			// Reached only for the last position while fewer than codeEightAlt avatars exist,
			// which is when getCount added the add cell.
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.avatarView.setBackgroundDrawable(null);
			holder.progressBar.setVisibility(View.GONE);
			holder.thumbView.setVisibility(View.GONE);
			holder.avatarView
					.setImageResource(RR.drawable.n_personal_view_pics_add_off);
			// A null tag makes any pending image callback for this recycled row fail its URL
			// match.
			holder.avatarView.setTag(null);
			return convertView;
		}
		holder.avatarView.setVisibility(View.VISIBLE);
		ListEntry item = (ListEntry) items.get(position);
		String url = item.text;
		if (url != null && url.length() > 0) {
			// The tag is set before loadDrawable, so a callback for this URL finds its match in
			// AvatarImageCallback.
			holder.avatarView.setTag(url);
			Drawable cachedDrawable = imageLoader.loadDrawable(context, url,
					new AvatarImageCallback(this, holder));
			// A non-null return is drawn at once; otherwise a spinner and the default head icon
			// show until the callback fills the view.
			if (cachedDrawable != null) {
				// 已经缓存下来了
				holder.progressBar.setVisibility(View.GONE);
				holder.avatarView.setImageDrawable(cachedDrawable);
				holder.avatarView.setBackgroundDrawable(null);
			} else {
				// 需要下载
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.avatarView.setImageDrawable(null);
				holder.avatarView
						.setBackgroundResource(RR.drawable.general_default_head_icon);
			}

			// 显示标签
			if (defaultId != null && defaultId.equals(item.detail)) {
				holder.thumbView.setVisibility(View.VISIBLE);
			} else {
				holder.thumbView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	AsyncImageLoader imageLoader = null;
	/**
	 * Set only by setData, so it stays false until data arrives.
	 */
	boolean hasAddButton = false;
	public String defaultId = null; //默认头像id
	private Context context = null;
	/**
	 * Holds ListEntry objects; text is the head URL and detail the head id.
	 */
	LinkedList items = new LinkedList();
}
