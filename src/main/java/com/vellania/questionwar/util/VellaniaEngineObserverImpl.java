/*
 * Keeps a single shared list of VellaniaEngineObserver instances and fans engine login, logout and
 * fight-finish events out to each of them in the order they were added. EngineConfig's callbacks
 * call EngineLogin and EngineLogout, and screens add or remove themselves through the same
 * instance.
 */
package com.vellania.questionwar.util;

import java.util.ArrayList;

public class VellaniaEngineObserverImpl {
	static VellaniaEngineObserverImpl mInstance = null;
	ArrayList<VellaniaEngineObserver> mObserverList = new ArrayList<VellaniaEngineObserver>();
	/**
	 * The instance is created on the first call and reused by every later caller, so all callers
	 * share one observer list.
	 */
	public static VellaniaEngineObserverImpl getInstance() {
		if(mInstance == null){
			mInstance = new VellaniaEngineObserverImpl();
		}
		return mInstance;
	}

	/**
	 * A null observer is ignored, and an observer already in the list is not added again, so each
	 * one is notified once per event.
	 */
	public void addObserver(VellaniaEngineObserver aFDaddObserver){
		if(mObserverList == null || aFDaddObserver == null){
			return;
		}
		
		if(!mObserverList.contains(aFDaddObserver)){
			mObserverList.add(aFDaddObserver);
		}
	}

	/**
	 * Removing an observer that is null or not in the list does nothing.
	 */
	public void removeObserver(VellaniaEngineObserver aFDremoveObserver){
		if(mObserverList == null || aFDremoveObserver == null||!mObserverList.contains(aFDremoveObserver)){
			return;
		}
		
		mObserverList.remove(aFDremoveObserver);
	}

	public void EngineLogin() {
		// The size is read on every pass, so observers added during the loop are called too. An
		// observer that removes itself during the loop is stepped back over, so the next one is
		// still called.
		for (int i = 0; mObserverList != null && i < mObserverList.size(); i++) {
			VellaniaEngineObserver tVellaniaEngineObserver = mObserverList.get(i);
    		if (tVellaniaEngineObserver != null) {
    			tVellaniaEngineObserver.EngineLogin();
			}
			if (mObserverList != null && !mObserverList.contains(tVellaniaEngineObserver)) {
				i--;
			}
		}
	}

	/**
	 * Uses the same index walk as EngineLogin, so observers may add or remove themselves while
	 * being notified.
	 */
	public void EngineLogout() {
		for (int i = 0; mObserverList != null && i < mObserverList.size(); i++) {
			VellaniaEngineObserver tVellaniaEngineObserver = mObserverList.get(i);
    		if (tVellaniaEngineObserver != null) {
    			tVellaniaEngineObserver.EngineLogout();
			}
			if (mObserverList != null && !mObserverList.contains(tVellaniaEngineObserver)) {
				i--;
			}
		}
	}

	public void FightFinish() {
		for (int i = 0; mObserverList != null && i < mObserverList.size(); i++) {
			VellaniaEngineObserver tVellaniaEngineObserver = mObserverList.get(i);
    		if (tVellaniaEngineObserver != null) {
    			tVellaniaEngineObserver.FightFinish();
			}
			if (mObserverList != null && !mObserverList.contains(tVellaniaEngineObserver)) {
				i--;
			}
		}
	}
}
