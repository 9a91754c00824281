/*
 * Click handler that empties the message center's search bar by setting its text to null.
 */
package com.vellania.engine;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final VellaniaMessageCenter messageCenter;

	ClearSearchClickListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void onClick(View v) {
		this.messageCenter.searchBar.setText(null);
	}
}
