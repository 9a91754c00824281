package com.vellania.sharemodel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the drafts list of VellaniaShareDrafts; rows are built by the activity.
 */
class DraftAdapter extends BaseAdapter {
	final VellaniaShareDrafts drafts;

	DraftAdapter(VellaniaShareDrafts activity) {
		this.drafts = activity;
	}

	@Override
	public int getCount() {
		return drafts.drafts.size();
	}

	@Override
	public Object getItem(int position) {
		return drafts.drafts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids change whenever the drafts list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; every call builds a new row.
		return drafts.createItemView(position);
	}
}
