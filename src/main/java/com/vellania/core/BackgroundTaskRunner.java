/*
 * Runs a job off the main thread while a progress dialog is shown, and keeps the dialog in step
 * with the hosting activity's lifecycle. It registers itself as a listener on construction.
 * DismissDialogRunnable later unregisters it and dismisses the dialog, either from the handler
 * after the job or directly on destroy.
 */
package com.vellania.core;

import android.app.ProgressDialog;
import android.os.Handler;

class BackgroundTaskRunner extends EmptyActivityListener implements Runnable
{
    final MonitoredActivity activity;
    final ProgressDialog dialog;
    private final Runnable task;
    private final Runnable dismissRunner = new DismissDialogRunnable(this);
    private final Handler handler;

    public BackgroundTaskRunner(MonitoredActivity activity, Runnable runnable, ProgressDialog progressDialog, Handler handler)
    {
        this.activity = activity;
        this.dialog = progressDialog;
        this.task = runnable;
        this.activity.addLifeCycleListener(this);
        this.handler = handler;
    }

    /**
     * On destroy the dialog is dismissed at once and any pending posted dismissal is removed, so
     * it does not run a second time.
     */
    @Override
    public void onActivityDestroyed(MonitoredActivity activity)
    {

        dismissRunner.run();
        handler.removeCallbacks(dismissRunner);
    }

    /**
     * Start shows the dialog and stop hides it, so it is only visible while the activity is.
     */
    @Override
    public void onActivityStarted(MonitoredActivity activity)
    {
        dialog.show();
    }

    @Override
    public void onActivityStopped(MonitoredActivity activity)
    {
        dialog.hide();
    }

    @Override
    public void run()
    {
        // The finally posts the dismissal to the handler even if the job throws, so the dialog is
        // closed on the handler's thread in either case.
        try
        {
            task.run();
        }
        finally
        {
            handler.post(dismissRunner);

        }
    }
}
