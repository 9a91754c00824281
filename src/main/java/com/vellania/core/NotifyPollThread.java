/*
 * Polls the notification endpoint on its own thread. It builds the url with NotifyDispatcher,
 * fetches it and hands the bytes back to the dispatcher to process. A result of 2 starts a new
 * request at once, and any other result ends the loop.
 */
package com.vellania.core;

import android.content.Context;

import com.vellania.engine.EngineLog;
import com.vellania.notify.NotifyDispatcher;
import com.vellania.pushmodel.ConnectionListenerRegistry;

class NotifyPollThread extends Thread
{
    private final Context context;
    private final boolean forceLoad;

    NotifyPollThread(Context context, boolean forceLoad)
    {
        this.context = context;
        this.forceLoad = forceLoad;
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            byte[] responseBytes;
            int responseCode;
            do
            {
                String notifyUrl = NotifyDispatcher.getInstance().buildNotifyUrl(this.context, this.forceLoad);
                responseBytes = CommonClass.GetDataFromUrl(notifyUrl);
                responseCode = NotifyDispatcher.getInstance().processResponse(this.context, responseBytes);
            } while (responseCode == 2);
        }
        catch (Exception e)
        {
            // Any exception ends polling; the connection listener registry is told it stopped
            // before the error is logged.
            ConnectionListenerRegistry.getInstance().notifyStopped();
            EngineLog.debug("appNotify", e.toString());
        }
    }
}
