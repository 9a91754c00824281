/*
 * Builds a fixed list of share targets and renders each one as a row with a title and an icon. The
 * constructor fills items once, and getView binds rows by position. getView passes
 * ItemIconCallback the row's ImageView, so a late icon load only lands on a view that is still
 * tagged with its URL.
 */
package com.vellania.importmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.ServerConfig;
import com.vellania.sharemodel.ShareType;

import java.util.LinkedList;

/**
 * 分享的ListView数据控制类
 */
public class ShareListAdapter extends BaseAdapter {

	private Context context = null;
	LinkedList items = null;
	AsyncImageLoader imageLoader = null;

	public ShareListAdapter(Context context, AsyncImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		this.context = context;
		// items is always null here because its field initializer has already run, so a fresh list
		// is always created.
		if (null == items) {
			items = new LinkedList();
		}

		// With useHttps true the list holds three entries, in the order create-circle,
		// sinaWeiboType, tencentWeiboType; otherwise it holds only the last two.
		if (ServerConfig.useHttps) {
			// 添加创建圈子
			ShareItem item = new ShareItem(this);
			item.type = ShareType.createCircleType;
			item.iconUrl = "res://circle_icon";
			item.title = this.context
					.getString(RR.string.share_create_circle);
			items.add(item);
		}

		// 添加微博分享
		addWeiboItems();
	}

	private void addWeiboItems() {
		// 添加新浪微博分享
		ShareItem item = new ShareItem(this);
		item.type = ShareType.sinaWeiboType;
		item.iconUrl = "res://share_sina_weibo_icon";
		item.title = context
				.getString(RR.string.share_to_sinaweibo);
		// bizId is set only on these two entries; the create-circle entry keeps the -1 from the
		// ShareItem constructor.
		item.bizId = ServerConfig.notifyTypeOne;
		items.add(item);
		
		// 添加腾讯微博
		ShareItem item2 = new ShareItem(this);
		item2.type = ShareType.tencentWeiboType;
		item2.iconUrl = "res://share_tencent_weibo_icon";
		item2.title = context
				.getString(RR.string.share_to_tencentweibo);
		item2.bizId = ServerConfig.notifyTypeTwo;
		items.add(item2);
	}

	public int getCount() {
		return (null != items) ? items.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return (null != items) ? items.size() : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					RR.layout.share_createcircle_listitem, null);
		}

		ShareItem item = (ShareItem) items.get(position);

		// 设置标题
		TextView titleView = (TextView) convertView
				.findViewById(RR.id.share_create_main_title);
		ImageView iconView = (ImageView) convertView
				.findViewById(RR.id.share_create_icon_iv);

		titleView.setText(item.title);

		// 设置tag
		convertView.setTag(item);

		if (item.iconUrl != null) {
			// Tagging before the load lets ItemIconCallback ignore a result for a URL this view no
			// longer shows.
			iconView.setTag(item.iconUrl);

			// A non-null return is a cached image and is shown at once; otherwise the default icon
			// stays until the callback supplies the image.
			Drawable cachedImage = imageLoader.loadDrawable(context,
					item.iconUrl, new ItemIconCallback(this, iconView));
			if (cachedImage != null) {
				iconView.setImageDrawable(cachedImage);
			} else {
				iconView.setImageResource(RR.drawable.newspage_circle_information_icon);
			}
		} else {
			iconView.setImageResource(RR.drawable.newspage_circle_information_icon);
		}

		return convertView;
	}
}
