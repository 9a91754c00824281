/*
 * Toggles a panel between its resting place and a position slid up by a fixed fraction of its
 * parent's height, revealing a second panel under it. Each call to push() flips isPushed. The
 * first call animates container1 upward over 500 ms and shows container2; when the animation ends,
 * real negative margins take its place, so the panel stays up after the animation is cleared. The
 * next call resets the margins, animates the panel back down, and hides container2 when that
 * finishes.
 */
package com.vellania.questionwar.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class PushLayoutAnimation
{
	private RelativeLayout container1;                   //滑动布局
	private RelativeLayout container2;                   //推开后显示的布局
	private RelativeLayout relativeLayout;               //总布局
	private int screenWidth;                             //屏幕宽度          
	private int screenHight;                             //屏幕高度
	private boolean isPushed = false;                    //已推开
	
	/**
	 * With push fixed at 200, density is 200/940 ≈ 0.2128. It is used as the parent-relative
	 * animation distance and as the fraction of screenHight for the final margin.
	 */
	private int push;
	private float density;

	public PushLayoutAnimation(int screenWidth,int screenHight,RelativeLayout relativeLayout,
			RelativeLayout container1,RelativeLayout container2)
	{
		this.container1 = container1;
		this.container2 = container2;
		this.relativeLayout = relativeLayout;
		this.screenWidth = screenWidth;
		this.screenHight = screenHight;
		this.push = 200;
		init();
	}

	private void init()
	{
		density = (float)(push * 1.0 / 940);
	}

	public void push()
	{
		if (!isPushed)
		{
			isPushed = true;
			// container1 is brought to the front so it draws over container2 while it slides.
			container1.bringToFront();
			// The Y offset goes from 0 to -density of the parent's height, which moves the panel
			// up; X does not change.
			TranslateAnimation pushRightOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
			Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
			Animation.RELATIVE_TO_PARENT, -density);
			pushRightOutAnimation.setDuration(500);
			pushRightOutAnimation.setAnimationListener
			(
				new Animation.AnimationListener() 
				{
				public void onAnimationStart(Animation animation) {}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation) {
				// Example: with screenHight 1280 the offset is (int)(1280 × 0.2128) = 272. A top
				// margin of -272 and a bottom margin of 272 shift the panel up without changing
				// its height.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				int offset = (int) (screenHight * density);
				layoutParams.setMargins(0, -offset, 0, offset);
				container1.setLayoutParams(layoutParams);
				container1.requestLayout();
				container1.clearAnimation();
				}
			});

			// fillAfter keeps the last frame on screen until onAnimationEnd moves the layout
			// itself.
			pushRightOutAnimation.setFillAfter(true);
			container1.setAnimation(pushRightOutAnimation);
			// container2 is shown at the start, so it is already visible under the panel as the
			// panel uncovers it.
			container2.setVisibility(View.VISIBLE);
		} 
		else if (isPushed)
		{
			isPushed = false;
			container1.bringToFront();
			// The margins go back to zero before the reverse animation, which then runs from
			// -density to 0 at the resting position, so nothing jumps when it ends.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
			layoutParams.setMargins(0, 0, 0, 0);
			container1.setLayoutParams(layoutParams);
			container1.setVisibility(View.VISIBLE);

			TranslateAnimation pushRightInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
			Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -density,
			Animation.RELATIVE_TO_PARENT, 0.0f);
			pushRightInAnimation.setDuration(500);
			pushRightInAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) 
			{
				container1.clearAnimation();
				// container2 is hidden only after the slide finishes, so it stays visible while it
				// is being covered.
				container2.setVisibility(View.GONE);
			}
			});

			container1.setAnimation(pushRightInAnimation);
			}
	}
}
