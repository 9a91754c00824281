/*
 * Click handler that opens CircleMainView, using the message center activity both as the Intent's
 * context and as the caller of startActivity.
 */
package com.vellania.engine;

import android.content.Intent;
import android.view.View;

import com.vellania.circlemodel.CircleMainView;

class CircleClickListener implements View.OnClickListener {
	final VellaniaMessageCenter messageCenter;

	CircleClickListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(messageCenter, CircleMainView.class);
		this.messageCenter.startActivity(intent);
	}
}
