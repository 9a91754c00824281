/*
 * Unregisters the runner from its activity and dismisses the dialog if it still has a window; it
 * runs from the handler or from onActivityDestroyed.
 */
package com.vellania.core;

class DismissDialogRunnable implements Runnable
{
	final BackgroundTaskRunner owner;
	
    DismissDialogRunnable(BackgroundTaskRunner owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.removeLifeCycleListener(owner);
        if (owner.dialog.getWindow() != null)
        {
            owner.dialog.dismiss();
        }
    }
}
