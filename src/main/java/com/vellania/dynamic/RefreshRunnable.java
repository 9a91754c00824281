/*
 * Triggers a refresh of the DynamicMainView's list view when run.
 */
package com.vellania.dynamic;

class RefreshRunnable implements Runnable {

    final DynamicMainView view;

    RefreshRunnable(DynamicMainView view) {

        this.view = view;
    }

    public void run() {

        view.listView.doRefresh();
    }
}
