/*
 * Dispatches the JSONObject held in the clicked view's tag through JSONAction with the view's
 * context, just as JsonActionClickListener does.
 */
package com.vellania.dynamic;

import android.view.View;

import com.vellania.core.VellaniaAction;

import org.json.JSONObject;

class TagActionClickListener implements View.OnClickListener {
	final DynamicMainView mainView;                 
	
	TagActionClickListener(DynamicMainView dynamicmainview) {
		super();
		mainView = dynamicmainview;
	}
	
	@Override
	public void onClick(View v) {
		JSONObject action = (JSONObject)v.getTag();
		VellaniaAction.JSONAction(v.getContext(), action);
	}
}
