/*
 * Resets the owner's content view scroll position to the top-left corner.
 */
package com.vellania.pluginmodel;

class ScrollToTopRunnable implements Runnable
{
	final PluginMainView owner;

	public ScrollToTopRunnable(PluginMainView ow)
	{
		owner = ow;
	}
	
	public void run() {
		owner.contentView.scrollTo(0, 0);
	}
}
