/*
 * Callbacks that PublicAccountManager fires, synchronously and per fdid, after it changes the
 * local account table.
 */
package com.vellania.publicaccount;

/**
 *	公共账号数据发生变化后的监听器
 */
public interface PublicAccountChangeListener {
	
	public void onFollowChanged(String fdid);
	
	public void onInserted(String fdid);
	
	public void onUpdated(String fdid);
	
	public void onDeleted(String fdid);
}
