/*
 * Runs the JSONObject stored as the clicked view's tag through JSONAction, using the view's own
 * context rather than the stored main view.
 */
package com.vellania.dynamic;

import android.view.View;

import com.vellania.core.VellaniaAction;

import org.json.JSONObject;

class JsonActionClickListener
	implements View.OnClickListener
{
	final DynamicMainView mainView;                     

	JsonActionClickListener(DynamicMainView dynamicmainview)
	{
		super();
		mainView = dynamicmainview;
	}

	@Override
	public void onClick(View view)
	{
		JSONObject jsonobject = (JSONObject)view.getTag();
		VellaniaAction.JSONAction(view.getContext(), jsonobject);
	}
}
