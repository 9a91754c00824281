/*
 * Tracks ids awaiting a reply, each with the time it was added, and, for every id older than
 * timeoutMs, tells one listener and then drops the id. getInstance lazily builds the shared
 * instance and starts a CheckTimeoutThread that keeps sweeping while running is set. stop clears
 * both running and the instance, so a later getInstance starts a new manager and thread. The
 * listener is called inside the sweep, while the manager's lock is held.
 */
package com.vellania.pushmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MessageTimeoutManager {
	public static int timeoutMs = 5 * 1000;
	private static MessageTimeoutManager instance = null;
	private String tag = "SocketMessageTimeout";
	/**
	 * Keys are Long ids and values are Long timestamps. The map is shared with the checker thread
	 * and is accessed only while holding this manager's lock.
	 */
	HashMap pending = new HashMap();
	TimeoutListener timeoutListener = null;
	Thread checkThread = null;
	boolean running = false;
	
	public static MessageTimeoutManager getInstance() {
		if (instance == null) {
			instance = new MessageTimeoutManager();
			instance.startCheckThread();
		}
		return instance;
	}
	
	private void startCheckThread() {
		if (checkThread == null) {
			running = true;
			
			checkThread = new CheckTimeoutThread(this);
			checkThread.setName("check im timeout socket");
			checkThread.start();
		}
	}
	
	final synchronized void checkTimeouts() {
		if (pending.size() > 0) {
			Iterator it = pending.keySet().iterator();
			ArrayList outTimelist = new ArrayList();
			long current = CommonClass.getCurrentTime();

			while(it.hasNext()){
				long key = (Long)it.next();
				// Expiry is strict: with timeoutMs 5000, an id added at time 1000 is reported by a
				// sweep at 6001 or later, not at 6000.
				if (current - (Long)pending.get(key) > timeoutMs) {
					outTimelist.add(key);
					if (timeoutListener != null) {
						timeoutListener.onTimeout(key);
					}
				}
			}

			// Expired keys are removed only after iteration, because removing from the map while
			// its key iterator is in use would make the iterator fail.
			if (outTimelist.size() > 0) {
				for (int i = 0; i < outTimelist.size(); i++) {
					pending.remove(outTimelist.get(i));
				}
			}
			EngineLog.redLog(tag, "check timeout queue finish. time out queue size:" + outTimelist.size());
			outTimelist.clear();
		}
	}
	
	public synchronized void removePending(long id) {
		pending.remove(id);
	}
	
	public synchronized void addPending(long id, long time) {
		pending.put(id, time);
	}
	
	public void setTimeoutListener(TimeoutListener listener) {
		this.timeoutListener = listener;
	}
	
	public void stop() {
		running = false;
		instance = null;
		if (!(checkThread == null || checkThread.isInterrupted())) {
			// 停止线程 
			checkThread.interrupt();
		}
	}
}
