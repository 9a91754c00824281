/*
 * LinearLayout that inflates a title layout holding a text view and an animated logo view, shows
 * the logo first, and registers a LogoFlipCallback with the logo view. flipit cross-fades between
 * the two views: whichever is showing gets the fade-out animation, and a LogoAnimationListener
 * receives the incoming view and its fade-in animation.
 */
package com.vellania.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.common.RR;

public class VellaniaLogoView extends LinearLayout {
	TextView mTitleText = null;
	VellaniaLogoAnimView mBaseView = null;
	String aTitleText = null;

	/**
	 * Created during field initialisation, so it already exists when init passes it to the logo
	 * view.
	 */
	FlipCallback mOnAnimListener = new LogoFlipCallback(this);
	
	public VellaniaLogoView(Context context) {
		super(context);
		init();
	}

	public VellaniaLogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(RR.layout.vellania_title_view, this);
		mTitleText = (TextView)findViewById(RR.id.tv_vellania_title);
		// aTitleText is still null during construction; the real text arrives later through
		// setTitle.
		mTitleText.setText(aTitleText);
		mBaseView = (VellaniaLogoAnimView)findViewById(RR.id.iv_vellania_title);
		mBaseView.setAnimImage(RR.drawable.homepage_title_vellania_logo,
				RR.drawable.homepage_title_color_vellania_logo);
		mBaseView.setOnAnimListener(mOnAnimListener);

		mTitleText.setVisibility(View.GONE);
		mBaseView.setVisibility(View.VISIBLE);
	}
	
	public void flipit(){
		View out = null;
		View in = null;
		// The text view's visibility decides the direction: GONE means the logo is showing and
		// fades out.
		if(mTitleText.getVisibility() == View.GONE){
			out = mBaseView;
			in = mTitleText;
		}else{
			out = mTitleText;
			in = mBaseView;
		}

		final Animation animOut = AnimationUtils.loadAnimation(getContext(),  RR.anim.vellania_push_alpha_out);
		out.setAnimation(animOut);
		final Animation animIn = AnimationUtils.loadAnimation(getContext(), RR.anim.vellania_push_alpha_in);
		in.setAnimation(animIn);
        final View vOut = out;
        final View vIn = in;
		animOut.setAnimationListener(new LogoAnimationListener(this, vOut, animIn, vIn));
		// Only the outgoing animation is started here; animIn is handed to the listener along with
		// the incoming view.
		animOut.start();
	}
	
	public void setTitle(String title) {
		aTitleText = title;
		if (mTitleText != null) {
			mTitleText.setText(aTitleText);
		}
	}

}
