/*
 * Chains steps of the logo view's animation: when the watched animation ends, it hides the view
 * that animation played on, starts the next animation and makes the next view visible; start and
 * repeat events do nothing.
 */
package com.vellania.ui;

import android.view.View;
import android.view.animation.Animation;

class LogoAnimationListener implements Animation.AnimationListener {

  final VellaniaLogoView logoView;
  private final View fromView;
  private final View shownView;
  private final Animation nextAnimation;

  LogoAnimationListener (VellaniaLogoView logoView, View fromView,
                         Animation nextAnimation, View shownView) {
    this.logoView = logoView;
    this.fromView = fromView;
    this.nextAnimation = nextAnimation;
    this.shownView = shownView;
  }

  @Override
  public void onAnimationEnd (Animation animation) {
    this.fromView.setVisibility(View.GONE);
    this.nextAnimation.start();
    this.shownView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationRepeat (Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
