/*
 * Delete button of a draft row: it reads the row position from the view's tag, which must hold an
 * Integer, and asks the drafts screen to confirm the deletion.
 */
package com.vellania.sharemodel;

import android.view.View;

class DraftDeleteListener implements View.OnClickListener{
	final VellaniaShareDrafts drafts;
	
	DraftDeleteListener(VellaniaShareDrafts activity){
		this.drafts=activity;
	}
	
	@Override
	public void onClick(View v) {
		this.drafts.confirmDelete((Integer) v.getTag());
	}

}
