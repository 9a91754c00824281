/*
 * Timer task that runs CacheManager.cleanExpired each time its timer fires.
 */
package com.vellania.cache;

import java.util.TimerTask;

class CacheCleanTask extends TimerTask {
	final CacheManager manager;

	CacheCleanTask(CacheManager mthis) {
		super();
		manager = mthis;
	}

	@Override
	public void run(){
        manager.cleanExpired();
    }
}
