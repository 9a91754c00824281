/*
 * Opens the tapped draft by passing the list position to the drafts screen; the adapter's row id
 * is ignored.
 */
package com.vellania.sharemodel;

import android.view.View;
import android.widget.AdapterView;

class DraftItemClickListener implements AdapterView.OnItemClickListener{
	final VellaniaShareDrafts drafts;
	
	DraftItemClickListener(VellaniaShareDrafts activity){
		this.drafts=activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		this.drafts.openDraft(position);
	}
}
