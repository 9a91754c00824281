/*
 * Runs after the post-shake delay: stops any vibration, then, if a shake controller exists, posts
 * MSG_START_SHAKE and restarts shake listening.
 */
package com.vellania.friendsmodel;

class ShakeDismissTask implements Runnable{
	final ShakeResultListener listener;
	
	ShakeDismissTask(ShakeResultListener lis){
		listener = lis;
	}
	@Override
	public void run() {
		if(listener.shake.vibrator != null){
			listener.shake.vibrator.cancel();
		}
		if(listener.shake.shakeController != null){
			listener.shake.SendEmptyMessage(listener.shake.MSG_START_SHAKE);
			listener.shake.shakeController.startListening();
		}
	}
}
