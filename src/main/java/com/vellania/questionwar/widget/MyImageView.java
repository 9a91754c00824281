/*
 * Listens to its own clicks in an ImageView and, once a userkey has been set, stores it under
 * "userkey" in a Bundle that it creates on the first such click.
 */
package com.vellania.questionwar.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MyImageView extends ImageView implements View.OnClickListener {
	private Context mContext = null;
	private String mUserkey = null;
    private Bundle mBundle = null;
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOnClickListener(this);
	}
	
	public void setUserkey(String aUserkey) {
		mUserkey = aUserkey;
	}
	
	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		// When no userkey has been set, a click does nothing.
		if(mUserkey != null) {
			if(mBundle == null) {
				mBundle = new Bundle();
			}
			mBundle.putString("userkey", mUserkey);
		}
	}
}
