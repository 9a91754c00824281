/*
 * Listens for circle changes and forwards to CircleInfoView only those whose gfdid matches the
 * circle it shows. Count, name and description changes carry the new value in the message, loading
 * and success send empty messages, and warnings and errors are ignored.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleInfoViewHandler implements CircleListener {
	final CircleInfoView view;
	
	CircleInfoViewHandler(CircleInfoView view) {
		this.view = view;
	}
	
	@Override
	public void onLoading(String gfdid) {
		// equals is called on the incoming gfdid, so it must not be null, and view.circleInfo must
		// already be set.
		if(gfdid.equals(view.circleInfo.gfdid)) {
			view.SendEmptyMessage(view.msgAvatarChanged);
		}
	}

	@Override
	public void onStatus(String gfdid, int status) {
		if(gfdid.equals(view.circleInfo.gfdid)) {
			Message mssg = view.getObtainMessage();
			mssg.what = view.msgCountChanged;
			// The int status is boxed to an Integer so it can travel in obj.
			mssg.obj = status;
			view.SendMessage(mssg);
		}
	}

	@Override
	public void onWarning(String gfdid) {
	}

	@Override
	public void onUpdate(String gfdid, String name) {
		if(gfdid.equals(view.circleInfo.gfdid)) {
			Message mssg = view.getObtainMessage();
			mssg.what = view.msgNameChanged;
			mssg.obj = name;
			view.SendMessage(mssg);
		}
	}

	@Override
	public void onError(String gfdid) {
	}

	@Override
	public void onSuccess(String gfdid) {
		if(gfdid.equals(view.circleInfo.gfdid)) {
			view.SendEmptyMessage(view.msgReserved);
		}
	}

	@Override
	public void onChanged(String gfdid, String desc) {
		if(gfdid.equals(view.circleInfo.gfdid)) {
			Message mssg = view.getObtainMessage();
			mssg.what = view.msgIntroChanged;
			mssg.obj = desc;
			view.SendMessage(mssg);
		}
	}

}
