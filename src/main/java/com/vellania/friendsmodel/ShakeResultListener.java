/*
 * Reacts to a detected shake. With no network, or while paused, it posts MSG_NETWORK_ERROR and
 * stops. Otherwise it plays the animation and feedback, stops listening, closes the drawer, hides
 * the single result and schedules ShakeDismissTask for two seconds later.
 */
package com.vellania.friendsmodel;

import android.os.Handler;
import android.view.View;

import com.vellania.image.NetworkUtil;

class ShakeResultListener implements ShakeListener {
	final FriendsShake shake;
	
	ShakeResultListener(FriendsShake shake){
		this.shake = shake;
	}
	@Override
	public void onShake() {
		if(!NetworkUtil.isNetworkAvailable(shake) || shake.mIsOnPause){
			shake.SendEmptyMessage(shake.MSG_NETWORK_ERROR);
			return;
		}
		shake.playShakeAnimation();
		// Listening stays off until ShakeDismissTask restarts it, so shakes during the delay are
		// ignored.
		shake.shakeController.stopListening();
		shake.playShakeFeedback();
		if(shake.drawer.isOpened()){
			shake.drawer.close();
		}
		shake.singleResultLayout.setVisibility(View.GONE);
		
		// new Handler() uses the calling thread's looper, so onShake must run on a thread that has
		// one.
		new Handler().postDelayed(new ShakeDismissTask(this), 2000);
	}
}
