/*
 * Receives MainListStore changes: onDataChanged for row changes, and onItemChanged with an image
 * url that changed.
 */
package com.vellania.engine;

public interface MainListListener 
{
	public void onDataChanged();
	public void onItemChanged(String imageUrl);
}
