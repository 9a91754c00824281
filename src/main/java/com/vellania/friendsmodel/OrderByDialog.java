package com.vellania.friendsmodel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.vellania.common.RR;

/**
 * Drop-down under the title bar that picks the order of a friends list; a pick is told to the
 * callback and cancels the dialog.
 */
public class OrderByDialog extends Dialog implements View.OnClickListener
{
	private OrderByCallback callback = null;

	public OrderByDialog(Context context, int theme)
	{
		super(context, theme);
		setContentView(RR.layout.friends_set_order_dialog);
		// Top gravity puts the drop-down right under the title bar instead of in the middle of the
		// screen.
		getWindow().setGravity(Gravity.TOP);
		findViewById(RR.id.friends_order_weight).setOnClickListener(this);
		findViewById(RR.id.friends_order_name).setOnClickListener(this);
	}

	public void setCallback(OrderByCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onClick(View v)
	{
		if (callback != null)
		{
			if (v.getId() == RR.id.friends_order_weight)
				callback.onWeightSelected();
			else if (v.getId() == RR.id.friends_order_name)
				callback.onNameSelected();
		}
		// Cancels even without a callback, so a tap on either entry always closes the drop-down.
		cancel();
	}
}
