/*
 * About screen. onCreate shows the left exit button, hides the right one, inflates the about
 * layout and sends clicks on its web-link row to onClick. onClick opens an in-app web view on a
 * fixed homepage and passes any other click to the base class. onDestroy detaches the main view.
 */
package com.vellania.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;

public class AboutUs extends VellaniaActivity {
	
	View contentView = null;

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit(); 
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == RR.id.about_to_web_frdsdk_ll) {
			CommonClass.OpenVellaniaWebView(AboutUs.this,
					"http://www.homepage.example", null, -1, -1);
		} else
			super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**确定按钮*/
        SetRightResource(RR.drawable.write_share_confirm_button); 
    	/**退出Acitivity的按钮*/
    	SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
    	/**设置界面的标题*/
        SetMainTitle(RR.string.setting_about_us);
        
        SetRightVisibility(View.INVISIBLE);
    	SetLeftVisibility(View.VISIBLE);
		contentView = LayoutInflater.from(this).inflate(
				RR.layout.aboutus_frdsdk, null);
		contentView.findViewById(RR.id.about_to_web_frdsdk_ll)
				.setOnClickListener(this); 
		SetMainView(contentView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// contentView is cleared after removal, so removeMainView runs at most once for each
		// inflated view.
		if (contentView != null) {
			removeMainView();
			contentView = null;
		}
	}
	 
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

}
