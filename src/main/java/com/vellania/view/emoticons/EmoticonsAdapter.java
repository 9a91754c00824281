/*
 * Grid adapter that shows each item, a drawable resource id, as a square ImageView whose side
 * comes from emoticons_size.
 */
package com.vellania.view.emoticons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellania.common.RR;

import java.util.ArrayList;

public class EmoticonsAdapter extends BaseAdapter {

	ArrayList items = null;
	
	/**
	 * Keeps the reference rather than a copy, so later changes to the list, such as the delete key
	 * EmoticonsGridView appends, show up in getCount.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell is created only when no recycled view is offered; scale type, image and
		// background are set on every call because a recycled view still shows its previous item.
		if (convertView == null) {
			Context context = parent.getContext();
			int emoticonsSide = (int) context.getResources().getDimension(RR.dimen.emoticons_size);
			convertView = new ImageView(context);
			convertView.setLayoutParams(new AbsListView.LayoutParams(emoticonsSide, emoticonsSide));
		}
		final ImageView imageView = (ImageView) convertView;
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource((Integer) items.get(position));
		imageView.setBackgroundResource(RR.drawable.smiley_item_bg_s);
		return convertView;
	}

}
