/*
 * Process-wide engine state kept in public static fields, starting with sync enabled and last sync
 * time 0.
 */
package com.vellania.engine;

public class EngineStaticState {
	public static InviteObject sharedInviteInfo = new InviteObject();
	
	/**
	 * Last Sync Time 
	 */
	public static long lastSyncTime = 0;

	public static boolean syncEnabled = true;

}
