/*
 * Forwards each onFlip call to the logo view's flipit method.
 */
package com.vellania.ui;

class LogoFlipCallback implements FlipCallback {
  final VellaniaLogoView logoView;

  LogoFlipCallback(VellaniaLogoView logoView) {
    this.logoView = logoView;
  }

  @Override
  public void onFlip() {
    this.logoView.flipit();
  }
}
