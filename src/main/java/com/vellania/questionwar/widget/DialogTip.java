/*
 * Shows a tip as a confirm-or-cancel prompt and reports each button and the back key to an
 * OnDialogTipClick listener. Because the dialog is not cancelable, it closes only when the
 * listener or the fallback cancels or dismisses it.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;

public class DialogTip extends Dialog implements android.view.View.OnClickListener {

  //声明控件
	private TextView mTipTextView=null;//提示语
	private ImageView mConfirmImageView=null;//确定按钮
	private ImageView mCancelImageView=null;//取消按钮
	//声明回调函数
	private OnDialogTipClick mOnDialogTipClick=null;
	
	public DialogTip(Context context) {
		super(context,R.style.sosodialog);
		setContentView(R.layout.dialog_tip);
		// With this off, back presses and outside touches do not close the dialog by themselves,
		// which leaves closing to onClick and onBackPressed.
		setCancelable(false);
		
		mTipTextView=(TextView) findViewById(R.id.dialog_tip_text);
		mConfirmImageView=(ImageView) findViewById(R.id.dialog_tip_confirm);
		mCancelImageView=(ImageView) findViewById(R.id.dialog_tip_cancel);
		
		mConfirmImageView.setOnClickListener(this);
		mCancelImageView.setOnClickListener(this);
	}
	public void setTip(String aTip){
		mTipTextView.setText(aTip);
	}
	public void setTipVisibility(int aIsVisiable){
		mTipTextView.setVisibility(aIsVisiable);
	}
	public void setOnDialogTipClick(OnDialogTipClick aOnDialogTipClick){
		mOnDialogTipClick=aOnDialogTipClick;
	}
	public void onClick(View aView) {
		if(aView.getId()==R.id.dialog_tip_confirm){
			// Once a listener is set, the dialog stays open after a tap, so the listener must
			// dismiss it.
			if (mOnDialogTipClick != null) {
				mOnDialogTipClick.OnConfirmClick(this);
			} else {
				cancel();
			}
		}else if(aView.getId()==R.id.dialog_tip_cancel){
			if (mOnDialogTipClick != null) {
				mOnDialogTipClick.OnCancelClick(this);
			} else {
				cancel();
			}
		}
	}
	
	@Override
	public void onBackPressed () {
		// This does not cancel the dialog because it is not cancelable, which is why the explicit
		// cancel() fallback is needed.
		super.onBackPressed();
		if (mOnDialogTipClick != null) {
			mOnDialogTipClick.OnBackKeyClick(this);
		} else {
			cancel();
		}
	}
	
	public interface OnDialogTipClick {
		public void OnConfirmClick(DialogTip dialogTip);
		public void OnCancelClick(DialogTip dialogTip);
		public void OnBackKeyClick(DialogTip dialogTip);
	}

}
