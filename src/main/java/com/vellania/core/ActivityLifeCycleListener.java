/*
 * Callback contract for the four lifecycle events of a MonitoredActivity; each call receives the
 * activity that raised the event.
 */
package com.vellania.core;

public abstract interface ActivityLifeCycleListener
{
    public abstract void onActivityCreated(MonitoredActivity monitoredactivity);

    public abstract void onActivityDestroyed(MonitoredActivity monitoredactivity);

    public abstract void onActivityStarted(MonitoredActivity monitoredactivity);

    public abstract void onActivityStopped(MonitoredActivity monitoredactivity);
}
