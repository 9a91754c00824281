/*
 * Shows the player's own ID in a search-a-friend dialog, takes another user ID and hands the
 * search back to a listener supplied by the caller. The listener reads the typed ID through
 * getUseridString() and decides whether to close the dialog. Without a listener, search and back
 * simply cancel it. Callers can change the tip text and its visibility from outside.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.core.CommonClass;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

public class DialogSoso extends Dialog implements android.view.View.OnClickListener, TextView.OnEditorActionListener {

  //声明控件
	private TextView mMyUseridTextView=null;//自己用户的userid
	private TextView mTipTextView=null;//提示语
	private EditText mUseridEditText=null;//用户输入的查找userid
	private ImageView mSosoImageView=null;//查找用户按钮
	private ImageView mCloseImageView=null;//关闭按钮
	//声明回调函数
	private OnSosoDialogClick mOnSosoDialogClick=null;
	
	public DialogSoso(Context context) {
		super(context,R.style.sosodialog);
		setContentView(R.layout.soso_friend);
		mMyUseridTextView=(TextView) findViewById(R.id.soso_friend_myid);
		mTipTextView=(TextView) findViewById(R.id.soso_friend_tip);
		mUseridEditText=(EditText) findViewById(R.id.soso_friend_userid);
		mSosoImageView=(ImageView) findViewById(R.id.soso_friend_soso);
		mCloseImageView=(ImageView) findViewById(R.id.soso_friend_close);
		mSosoImageView.setOnClickListener(this);
		mCloseImageView.setOnClickListener(this);
		// Read from the static QWUtil.mUserID once, at construction, so a later change is not
		// reflected in the dialog.
		mMyUseridTextView.setText("我的ID："+QWUtil.mUserID);
	}
	public void setTip(String aTip){
		mTipTextView.setText(aTip);
	}
	public void setTipVisibility(int aIsVisiable){
		mTipTextView.setVisibility(aIsVisiable);
	}
	public String getUseridString() {
		return mUseridEditText.getText().toString();
	}
	/**
	 * Passing null restores the default of cancelling on search and back.
	 */
	public void setOnVellaniaDialogClick(OnSosoDialogClick aOnSosoDialogClick){
		mOnSosoDialogClick=aOnSosoDialogClick;
	}
	public void onClick(View aView) {
		if(aView.getId()==R.id.soso_friend_soso){
			if (mOnSosoDialogClick != null) {
				mOnSosoDialogClick.OnSosoClick(this);
			} else {
				cancel();
			}
		}else if(aView.getId()==R.id.soso_friend_close){
			cancel();
		}
	}
	
	@Override
	public void onBackPressed () {
		// The default handling runs first and cancels the dialog when it is cancelable, so the
		// listener's OnBackKeyClick receives a dialog that is already cancelled.
		super.onBackPressed();
		if (mOnSosoDialogClick != null) {
			mOnSosoDialogClick.OnBackKeyClick(this);
		} else {
			cancel();
		}
	}
	@Override
	public boolean onEditorAction(TextView aView, int aActionId, KeyEvent aEvent) {
		CommonClass.HideSoftKeyBoard(aView);
		// Returning false leaves the editor action to the default handling once the keyboard is
		// hidden.
		return false;
	}
	
	public interface OnSosoDialogClick {
		public void OnSosoClick(DialogSoso dialogVellania);
		public void OnBackKeyClick(DialogSoso dialogVellania);
	}
}
