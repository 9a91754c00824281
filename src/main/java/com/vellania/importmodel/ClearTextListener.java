/*
 * Empties ImportContactFinishView's search input whenever the view this listener is attached to is
 * clicked.
 */
package com.vellania.importmodel;

import android.view.View;

class ClearTextListener implements android.view.View.OnClickListener {

	final ImportContactFinishView view;
	
	ClearTextListener(ImportContactFinishView owner){
		view = owner;
	}

	@Override
	public void onClick(View v) {
		view.searchInput.setText(null);
	}	
}
