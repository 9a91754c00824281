/*
 * Screen with a single confirm button. The button opens ImportContactFinishView with the invite
 * and invitebyengine flags set, then closes this screen. The left button and the back key both
 * just exit, and the right button gets a background but is hidden.
 */
package com.vellania.importmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;

public class InviteContactView extends VellaniaActivity {

	boolean inviteSent = false;

	/**
	 * Shared exit path for the left button and the back key.
	 */
	private void exitView(){
		Exit();
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		exitView();
	}
	/**
	 * 事件响应
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		int id = v.getId();
		if(id == RR.id.invite_contact_confirm_bt){
			//表示选中了发送邀请，完成之后进入Finish页面（ImportContactFinishView.java）
			//启动完成界面,这里可以参考startActivity原生函数使用
			Bundle bdlData = new Bundle();
			// Both booleans reach ImportContactFinishView as intent extras; this screen passes no
			// other data.
			bdlData.putBoolean("invite", true);
			bdlData.putBoolean("invitebyengine", true);
			Intent intent = new Intent(this,
					ImportContactFinishView.class);
			intent.putExtras(bdlData);
			startActivity(intent);
			
			//退出页面
			Exit();	
			return;
		}
	}
	/**
	 * 界面初始化
	 */
	View contentView = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取页面布局内容
		contentView = LayoutInflater.from(this).inflate(
				RR.layout.invite_contact_view, null);
		//设置该Activity的主视图
		SetMainView(contentView);
		//设置页面标题
		SetMainTitle(RR.string.invite_contact_title);

		//设置点击事件监听
		findViewById(RR.id.invite_contact_confirm_bt).setOnClickListener(this);
		//设置左按钮显示响应
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		//设置右按钮显示响应
		SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		// Hidden, so only the confirm button and the left button act on this screen.
		SetRightVisibility(View.INVISIBLE);
		
	}
	@Override
	public void onKeyBack(){
		super.onKeyBack();
		exitView();
	}
}
