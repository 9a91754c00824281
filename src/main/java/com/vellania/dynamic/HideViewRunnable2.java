/*
 * Hides a DynamicMainView's toast view when run, using GONE so it also takes no layout space.
 */
package com.vellania.dynamic;

import android.view.View;

class HideViewRunnable2 implements Runnable {

    final DynamicMainView view;

    HideViewRunnable2(DynamicMainView view) {

        this.view = view;
    }

    @Override
    public void run() {

        view.toastView.setVisibility(View.GONE);
    }
}
