/*
 * Receives LogoutTask's result on the thread of the Looper it was created on. what 1 ends the
 * session and reports success, what 0 reports failure, and any other value goes to the default
 * Handler handling.
 */
package com.vellania.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.engine.api.VellaniaApiDoNotify;

class LogoutHandler extends Handler
{
  private final SimpleCallback callback;
  private final Context context;

  LogoutHandler(Context context, SimpleCallback callback)
  {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      EngineApiDispatcher.getInstance().dispatchAccountLogout();
      EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(null);
      // LogoutTask has already called clearVellaniaData before posting 1. If that left no stored
      // account, getAccountJson returns null and the notification carries null.
      VellaniaApiDoNotify.FD_DidLogOutNotification(AccountManager2.getAccountJson(this.context));
      if (this.callback != null)
        this.callback.onSuccess();
      // The socket service is stopped and the app status reset to 0 only after the callback's
      // onSuccess has returned.
      Vellania.stopSocketService(this.context);
      CommonClass.mAppCurrentStatus = 0;
    }
    else if (msg.what == 0)
    {
      if (this.callback != null)
        this.callback.onFailure();
    }
    else
      super.handleMessage(msg);
  }
}
