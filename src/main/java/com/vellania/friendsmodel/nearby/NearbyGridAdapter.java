/*
 * Grid adapter for nearby users. Each cell is sized to a third of the screen width and shows the
 * user's avatar, age, gender icon and distance. setItems replaces the backing list and refreshes
 * the grid. getView expects every element to be a NearByItemInfo.
 */
package com.vellania.friendsmodel.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.FriendsHelper;

import java.util.ArrayList;

public class NearbyGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	private ArrayList items;
	boolean editMode = false;
	private Context context;
	/**
	 * Computed once in the constructor; for example, a width of 1080 gives 360-pixel square cells.
	 */
	int itemSize = 0;

	public NearbyGridAdapter(Context c, AsyncImageLoader imageLoader) {
		inflater = LayoutInflater.from(c);
		context = c;
		this.imageLoader = imageLoader;

		itemSize = Vellania.GetScreenWidth() / 3;
	}

	/**
	 * Only switching back to mode 0 triggers a redraw; a nonzero mode only sets the flag.
	 */
	public void setEditMode(int mode) {
		if (mode == 0) {
			editMode = false;
			this.notifyDataSetChanged();
		} else {
			editMode = true;
		}
	}

	public void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Returns the position itself, not the element, so callers get the user from the cell's tag.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cv = convertView;
		// The minimum size is set only on freshly inflated cells, because recycled cells already
		// carry it.
		if (cv == null) {
			cv = inflater.inflate(RR.layout.nearby_grid_item, null);

			cv.setMinimumWidth(itemSize);
			cv.setMinimumHeight(itemSize);
		}

		ImageView iconImage = (ImageView) cv.findViewById(RR.id.nearby_grid_icon);
		TextView age = (TextView) cv.findViewById(RR.id.nearby_grid_age);
		ImageView gender = (ImageView) cv.findViewById(RR.id.nearby_grid_gender);
		TextView distance = (TextView) cv.findViewById(RR.id.nearby_grid_distance);

		iconImage.setMinimumWidth(itemSize);
		iconImage.setMinimumHeight(itemSize);

		NearByItemInfo item = (NearByItemInfo) items.get(position);

		distance.setText(item.distance);
		// Any sex code other than 1, including 0, shows the female icon.
		if (item.sex == 1) {
			gender.setImageResource( RR.drawable.general_sex_icon_man_3 );
		} else {
			gender.setImageResource( RR.drawable.general_sex_icon_woman_3 );
		}

		age.setText(String.valueOf(item.age));
		cv.setTag(item);

		// Resetting to the default head first keeps a recycled cell from showing the previous
		// user's avatar while the new one loads.
		iconImage.setImageResource(RR.drawable.general_default_head_icon);
		String avataUrl = Vellania.getFriendsAvatar(item.fdid, Vellania.GetPartnersID(context));
		
		FriendsHelper.setAsyncImage(imageLoader, iconImage, avataUrl);

		return cv;
	}

}
