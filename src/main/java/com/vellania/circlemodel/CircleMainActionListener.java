/*
 * Turns every circle event into a msgRefresh message sent through CircleMainView.SendEmptyMessage;
 * only onLoading does extra work first.
 */
package com.vellania.circlemodel;

import com.vellania.engine.Vellania;

class CircleMainActionListener implements CircleListener {

	final CircleMainView mainView;

	CircleMainActionListener(CircleMainView v) {
		mainView = v;
	}

	@Override
	public void onLoading(String msg) {
		// Drop the cached avatar of this circle before refreshing
		String sAvatar = Vellania.getCircleAvatar(msg, Vellania.GetPartnersID(mainView));
		// Here msg is read as a circle id. Its avatar path is rebuilt the same way
		// CircleListAdapter builds it, and that entry is dropped from the static loader's cache
		// before the refresh is requested.
		CircleMainView.mAsyncImageLoader.deleteCache(mainView, sAvatar);

		mainView.SendEmptyMessage(mainView.msgRefresh);
	}

	@Override
	public void onStatus(String msg, int progress) {
		mainView.SendEmptyMessage(mainView.msgRefresh);
	}

	@Override
	public void onUpdate(String first, String second) {
		mainView.SendEmptyMessage(mainView.msgRefresh);
	}

	@Override
	public void onSuccess(String text) {
		mainView.SendEmptyMessage(mainView.msgRefresh);
	}

	@Override
	public void onChanged(String first, String second) {
		mainView.SendEmptyMessage(mainView.msgRefresh);
	}

	@Override
	public void onWarning(String text) {
		mainView.SendEmptyMessage(mainView.msgRefresh);
	}

	@Override
	public void onError(String error) {
		mainView.SendEmptyMessage(mainView.msgRefresh);
	}

}
