/*
 * Adapter for a popup menu of text labels. One row, tracked by index, is drawn as selected with a
 * trailing check icon, pressed background and highlight color. Rows reuse a PopMenuViewHolder
 * stored in the view's tag.
 */
package com.vellania.friendsmodel.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellania.common.RR;

import java.util.ArrayList;

public class PopMenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * Starts at 0, so the first row appears selected until setSelectedIndex changes it.
	 */
	private int selected = 0;

	public PopMenuAdapter(Context c, ArrayList items) {
		context = c;

		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	/**
	 * Redraws only when the index actually changes.
	 */
	public void setSelectedIndex(int index) {
	    if (selected != index) {
	        selected = index;
	        notifyDataSetChanged();
	    }
	}

	/**
	 * The list must not be null, because its size is read without a check.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopMenuViewHolder pvh;
		// New rows create a holder and store it as the tag; recycled rows read it back.
		if (convertView == null) {
			convertView = inflater.inflate(RR.layout.nearby_popmenu_item, null);
			pvh = new PopMenuViewHolder(this);
			convertView.setTag(pvh);
			pvh.label = (TextView) convertView.findViewById(RR.id.nearby_popitemtv);

		} else {
			pvh = (PopMenuViewHolder) convertView.getTag();
		}
		
		// Both branches set every property, because a recycled row may still carry the selected
		// look.
		if (selected == position) {
		    pvh.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, RR.drawable.nearby_people_model_select_selected_icon, 0);
		    pvh.label.setBackgroundResource( RR.drawable.nearby_people_model_select_press );
		    pvh.label.setTextColor( context.getResources().getColor(RR.color.nearby_popmenu_color_press));
		    pvh.label.setSelected(true);
		} else {
		    pvh.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		    pvh.label.setBackgroundResource( RR.drawable.nearby_bg_pop_item );
		    pvh.label.setTextColor( context.getResources().getColor(RR.color.nearby_popmenu_color));
		    pvh.label.setSelected(false);
		}
		
		// The list must hold CharSequence values, such as Strings.
		pvh.label.setText((CharSequence) items.get(position));

		return convertView;
	}
}
