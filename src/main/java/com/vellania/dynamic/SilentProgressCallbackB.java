/*
 * CountCallback whose onCountsUpdated has an empty body, so every count update is ignored.
 */
package com.vellania.dynamic;

class SilentProgressCallbackB implements CountCallback {

    final DynamicMainView view;

    SilentProgressCallbackB(DynamicMainView view) {

        this.view = view;
    }

    public void onCountsUpdated(String data, int countReply, int countImages) {

    }
}
