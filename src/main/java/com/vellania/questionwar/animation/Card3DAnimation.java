package com.vellania.questionwar.animation;

import android.view.animation.Transformation;

/**
 * 卡牌翻转: 在 Rotate3dAnimation 的翻转上再平移 (translateX, translateY)。
 * 前半圈 (reverse 为 true) 边转边移过去, 后半圈停在移动后的位置上转回来。
 */
public class Card3DAnimation extends Rotate3dAnimation {
	private final float mTranslateX;
	private final float mTranslateY;
	private final boolean mReverse;

	public Card3DAnimation(float translateX, float translateY, float fromDegrees, float toDegrees,
			float centerX, float centerY, float depthZ, boolean reverse) {
		super(fromDegrees, toDegrees, centerX, centerY, depthZ, reverse);
		mTranslateX = translateX;
		mTranslateY = translateY;
		mReverse = reverse;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// The reverse half moves along with the turn; the other half holds the full offset.
		// Example: translateX 100 at time 0.5 gives 50 pixels, or 100.
		float part = mReverse ? interpolatedTime : 1.0f;
		t.getMatrix().postTranslate(mTranslateX * part, mTranslateY * part);
	}
}
