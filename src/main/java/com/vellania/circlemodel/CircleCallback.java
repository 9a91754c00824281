/*
 * Loading, result and error reports from the circle request threads.
 */
package com.vellania.circlemodel;

public interface CircleCallback {
    public void onError(String message);

    public void onResult(Object message);

    public void onLoading(String message);
}
