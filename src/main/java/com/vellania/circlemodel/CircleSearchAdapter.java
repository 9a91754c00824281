/*
 * Fills the circle search list from the owner's results list, one CircleInfo per row, with name
 * and member count, a description run through the mood-text converter, and an avatar fetched
 * through the shared async loader. Row views are reused, so each bind resets the avatar and tags
 * the image view with its URL for CircleAvatarCallback2 to check.
 */
package com.vellania.circlemodel;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.Vellania;

class CircleSearchAdapter extends BaseAdapter {
	final CircleSearchResult owner;

	CircleSearchAdapter(CircleSearchResult container) {
		owner = container;
	}

	@Override
	public int getCount() {
		// A null results list gives an empty list instead of an error.
		return owner.results != null ? owner.results.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					RR.layout.circle_listitem_view, null);
		}
		CircleInfo ci = (CircleInfo) owner.results.get(position);

		TextView nickname_tv = (TextView) view
				.findViewById(RR.id.circleitem_nick);
		TextView signature_tv = (TextView) view
				.findViewById(RR.id.circleitem_signature);
		ImageView avatar_iv = (ImageView) view
				.findViewById(RR.id.circleitem_avatar_iv);
		CheckBox selectCB = (CheckBox) view.findViewById(RR.id.circleitem_select_cb);
		selectCB.setVisibility(View.GONE);
		view.setTag(ci.gfdid);

		// Cleared first so a reused row doesn't keep the previous circle's avatar while the new
		// one loads, or when this circle has none.
		avatar_iv.setImageDrawable(null);
		String pid = Vellania.GetPartnersID(parent.getContext());
		String avatarPath = Vellania.getCircleAvatar(ci.gfdid, pid);
		if (avatarPath != null) {
			avatar_iv.setTag(avatarPath);
			// If the loader returns a drawable right away it is shown now; the callback covers an
			// image that arrives later.
			Drawable drawable = CircleSearchResult.mAsyncImageLoader.loadDrawable(parent.getContext(),
					avatarPath, new CircleAvatarCallback2(this, avatar_iv));
			if (drawable != null)
				avatar_iv.setImageDrawable(drawable);
		}
		if (ci.groupName != null) {
			// For example, a group named Hikers with 12 members shows as Hikers(12).
			nickname_tv.setText(ci.groupName + "(" + ci.memberCount + ")");
		} else {
			nickname_tv.setText(RR.string.xxxxxx_unknow_name);
		}
		if (ci.groupDesc != null) {
			signature_tv.setText(owner.moodImageHelper.MoodText2Image(ci.groupDesc));
		} else {
			signature_tv.setText("");
		}
		return view;
	}
}
