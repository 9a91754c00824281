/*
 * Callback contract with one method, run when an action fires.
 */
package com.vellania.core;

public interface ActionCallback {	
	public abstract void onAction();
}
