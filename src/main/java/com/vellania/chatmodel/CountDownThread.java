/*
 * Decrements the owner's countDown once per second and posts MSG_COUNT_DOWN_TICK while it stays
 * positive, then MSG_STOP at zero. Starting from 10 it ticks 9 down to 1 and stops after ten
 * seconds. A negative value ends the loop.
 */
package com.vellania.chatmodel;

class CountDownThread extends Thread {
	final VoiceRecorder2 owner;
	
	CountDownThread(VoiceRecorder2 owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			while (owner.countDown > 0){
				owner.countDown --;
				sleep(1000);
				if (owner.countDown == 0){ owner.handler.sendEmptyMessage(owner.MSG_STOP); }
				else if (owner.countDown < 0){ interrupt(); }
				else{ owner.handler.sendEmptyMessage(owner.MSG_COUNT_DOWN_TICK); }
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
