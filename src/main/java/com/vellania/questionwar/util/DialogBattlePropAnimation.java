/*
 * Shows a full-screen dialog that plays a frame animation, with a caption picked from a prop code.
 * The constructor loads the shared animation drawable, sizes the window to the screen, finds the
 * views and only then calls setAnimation, which needs those views. Showing the dialog starts the
 * animation through the show listener, and dismiss stops it before closing.
 */
package com.vellania.questionwar.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;

/**
 * 对战道具动画弹窗
 */
public class DialogBattlePropAnimation extends Dialog implements DialogInterface.OnShowListener{
	
	/**
	 * Static and loaded once, so every dialog instance shares the same Drawable object.
	 */
	private static Drawable mDrawableExchange = null;
	
	private ImageView mImageView    = null;
	private ImageView mImageViewSay = null;
	private TextView mTextView      = null;
	
	
	private AnimationDrawable mAnimationDrawable  = null;

	public DialogBattlePropAnimation(Context context ,String what) {  
		super(context , R.style.dialog_loading);  
    
		setContentView(R.layout.dialog_fight_prop_animation);
		
		initLayoutAndDrawble(context);
		
		//设置对话框大小（与当前屏幕大小一样）
		getWindow().setLayout(QWUtil.mScreenWidth, QWUtil.mScreenHeight);
		
		//初始化组件
		mImageView =(ImageView) findViewById(R.id.imageView_animation);
		mImageViewSay = (ImageView) findViewById(R.id.iv_say);
		mTextView = (TextView)findViewById(R.id.tv_cardword);
		
		//对话框显示监听器
		setOnShowListener(this); 
		
		//设置动画
		setAnimation(what);
	}
	
	//初始化，加载动画资源
	public void initLayoutAndDrawble(Context context){
		
		// Only the first call loads the resource; later instances reuse it, whatever Context they
		// pass.
		if (mDrawableExchange == null) {
					 
			mDrawableExchange = context.getResources().getDrawable(
										R.drawable.battlepropanimation);
			
			
		}
		
	}
	
	/**
	 * what must not be null, because equals is called on it. Codes 1, 7, 8, 2 and 5 pick caption
	 * effects 1 to 5, and any other code leaves the caption background unchanged. The background
	 * is then cast to AnimationDrawable, so the resource must be a frame animation.
	 */
	public void setAnimation(String what){
		
		//设置文字显示
		if(what.equals("1")){
			 mTextView.setBackgroundResource(R.drawable.prop_word_effect1);
		}else if(what.equals("7")){
			 mTextView.setBackgroundResource(R.drawable.prop_word_effect2);
		}else if(what.equals("8")){
			 mTextView.setBackgroundResource(R.drawable.prop_word_effect3);
		}else if(what.equals("2")){
			 mTextView.setBackgroundResource(R.drawable.prop_word_effect4);
		}else if(what.equals("5")){
			 mTextView.setBackgroundResource(R.drawable.prop_word_effect5);
		}
		
		//设置图片背景
		mImageView.setBackgroundDrawable(mDrawableExchange);
		//得到AnimationDrawable
		mAnimationDrawable = (AnimationDrawable)mImageView.getBackground();
		
	}
	
	@Override
	public void dismiss() {
	
		
		// mAnimationDrawable is always set by the constructor's setAnimation call, so it is
		// non-null here.
		mAnimationDrawable.stop();
		super.dismiss();
	}
	
	
	@Override
	public void onShow(DialogInterface dialog) {
		// Started only once the dialog is shown, since the constructor just prepares the drawable.
		mAnimationDrawable.start();
	}
	
}
