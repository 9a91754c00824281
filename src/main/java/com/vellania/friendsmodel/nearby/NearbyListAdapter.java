/*
 * List adapter for nearby users. Each row shows the name, distance, formatted last-seen time,
 * signature, age and gender badge. When a user has app info and apps are not hidden, the row also
 * shows a tappable app icon. The icon carries its app key as its tag and gets an
 * AppLaunchClickListener, which reads that tag to launch the app. setItems swaps the list and the
 * hide flag together and refreshes.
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
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.SoftwareInfoStore;
import com.vellania.friendsmodel.FriendsHelper;

import java.util.ArrayList;

public class NearbyListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	ArrayList items = null;
	boolean editMode = false;
	/**
	 * When true, app icons are hidden even for users who have app info.
	 */
	boolean hideApps = false;

	public NearbyListAdapter(Context c, AsyncImageLoader imageLoader) {
		inflater = LayoutInflater.from(c);
		this.imageLoader = imageLoader;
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

	public void setItems(ArrayList items, boolean hide) {
		this.items = items;
		this.hideApps = hide;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Returns the position, not the element; the row's tag holds the user.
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
		if (cv == null) {
			cv = inflater.inflate(RR.layout.nearby_list_item, null);
		}

		ImageView iconImage = (ImageView) cv.findViewById(RR.id.nearby_list_icon);
		TextView age = (TextView) cv.findViewById(RR.id.nearby_list_age);
		ImageView gender = (ImageView) cv.findViewById(RR.id.nearby_list_gender);
		View genderAgeBg = cv.findViewById(RR.id.nearby_list_gender_age_bg);
		
		TextView userid = (TextView) cv.findViewById(RR.id.nearby_list_userid);
		TextView distance = (TextView) cv.findViewById(RR.id.nearby_list_distance);
		TextView time = (TextView) cv.findViewById(RR.id.nearby_list_time);
		TextView autograph = (TextView) cv
				.findViewById(RR.id.nearby_list_autograph);
		
		ImageView appIcon = (ImageView) cv.findViewById(RR.id.iv_nearby_software);
		
		// A ClassCastException follows if the list holds anything other than NearByItemInfo.
		NearByItemInfo item = (NearByItemInfo) items.get(position);
		
		userid.setText(item.name);
		distance.setText(item.distance);
		time.setText(Vellania.getExpertiseFormatTime(parent.getContext(), item.time));
		autograph.setText(item.signature);
		
		age.setText(String.valueOf(item.age));
		
		cv.setTag(item);

		// The default head is shown first so a recycled row does not show the previous user's
		// avatar while the new one loads.
		iconImage.setImageResource(RR.drawable.general_default_head_icon);
		String avataUrl = Vellania.getFriendsAvatar(item.fdid, Vellania.GetPartnersID(parent.getContext()));
		FriendsHelper.setAsyncImage(imageLoader, iconImage, avataUrl);
		
		// Any sex code other than 1 gets the female background and icon.
		if (item.sex == 1) {
			genderAgeBg.setBackgroundResource(RR.drawable.bg_user_info_male);
			gender.setImageResource( RR.drawable.general_sex_icon_man_2 );
		} else {
			genderAgeBg.setBackgroundResource(RR.drawable.bg_user_info_famale);
			gender.setImageResource( RR.drawable.general_sex_icon_woman_2 );
		}
		
		// Both branches set visibility because rows are recycled; without the GONE branch, a row
		// for a user without apps could keep a stale icon.
		if (item.appInfo != null && !hideApps) {
			
			String appkeyString = CommonClass.getJsonString(item.appInfo, "appkey");
			appIcon.setVisibility(View.VISIBLE);
			// The icon URL comes from the software store for this app key; the 50 is passed
			// through unchanged.
			String url = SoftwareInfoStore.getInstance(parent.getContext()).getDownloadUrl(appkeyString, 50);
			FriendsHelper.setAsyncImage(imageLoader, appIcon, url);
			// The tag is where AppLaunchClickListener reads the key, so it must be set before a
			// tap can happen.
			appIcon.setTag(appkeyString);
			appIcon.setOnClickListener(new AppLaunchClickListener(this,parent));
		} else {
			appIcon.setVisibility(View.GONE);
		}
		
		return cv;
	}

}
