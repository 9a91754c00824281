/*
 * Offers three ways to recover a password: email, phone and QQ. Each opens
 * RetrievePasswordInputAccount for a result with request code 1 and an "accounttype" extra. When
 * the returned data carries "changedok" as true, this menu exits too. The left button, the close
 * button and back all exit directly.
 */
package com.vellania.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vellania.common.RR;
import com.vellania.core.VellaniaDialogActivity;

/**
 * 选择找回密码方式
 * 
 */
public class RetrievePassword extends VellaniaDialogActivity {
	View contentView = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		contentView = null;
	}

	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		if (requestCode == 1 && data != null) {
			boolean ok = data.getExtras().getBoolean("changedok");
			if (ok) {
				Exit();
			}
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	@Override
	public void onDialogClose() {
		super.onDialogClose();
		Exit();
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == RR.id.account_retrieve_email) {
			Intent intent = new Intent(this, RetrievePasswordInputAccount.class);
			intent.putExtra("accounttype", AccountManager2.MSG_ERROR_ALT);// 标记使用邮箱
			startActivityForResult(intent, 1);
		} else if (v.getId() == RR.id.account_retrieve_phonenumber) {
			Intent intent = new Intent(this, RetrievePasswordInputAccount.class);
			intent.putExtra("accounttype", AccountManager2.MSG_LOGIN_OK);// 标记使用手机
			startActivityForResult(intent, 1);
		} else if (v.getId() == RR.id.account_retrieve_qq) {
			Intent intent = new Intent(this, RetrievePasswordInputAccount.class);
			intent.putExtra("accounttype", AccountManager2.ACCOUNT_TYPE_QQ);// 标记使用QQ
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);
		contentView = LayoutInflater.from(RetrievePassword.this).inflate(RR.layout.account_retrieve_password, null);
		contentView.findViewById(RR.id.account_retrieve_email).setOnClickListener(this);
		contentView.findViewById(RR.id.account_retrieve_phonenumber).setOnClickListener(this);
		contentView.findViewById(RR.id.account_retrieve_qq).setOnClickListener(this);
		setDialogContent(contentView);
		SetMainTitle(RR.string.account_retrieve_title);
	}
}
