/*
 * No-op implementation of every lifecycle callback, so subclasses such as BackgroundTaskRunner
 * override only the events they need.
 */
package com.vellania.core;

public class EmptyActivityListener implements ActivityLifeCycleListener
{
    @Override
    public void onActivityCreated(MonitoredActivity activity)
    {
    }

    @Override
    public void onActivityDestroyed(MonitoredActivity activity)
    {
    }

    @Override
    public void onActivityStarted(MonitoredActivity activity)
    {
    }

    @Override
    public void onActivityStopped(MonitoredActivity activity)
    {
    }
}
