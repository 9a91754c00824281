/*
 * Receiver for CircleNotifier broadcasts; each of its seven notify methods forwards to the
 * matching method here.
 */
package com.vellania.circlemodel;

public interface CircleListener {

    public void onStatus(String message, int type);

    public void onSuccess(String message);

    public void onError(String message);

    public void onWarning(String message);

    public void onLoading(String message);

    public void onChanged(String message, String fileName);

    public void onUpdate(String message, String fileName);
}
