package com.vellania.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vellania.core.VellaniaService;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.engine.api.VellaniaApiDoNotify;

/**
 * Handles what AccountStateThread reports once the account data is reloaded (message 1): the host
 * hears of the finished login with the stored account JSON, the engine's services and notification
 * poll start for the new account as the engine start does (AccountManager.onLoginSuccess), the view
 * asked for before login opens, then the callback gets the same JSON.
 */
class LoginSuccessHandler extends Handler
{
  private final StringCallback callback;
  private final Context context;

  LoginSuccessHandler(Context context, StringCallback callback)
  {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      String account = AccountManager2.getAccountJson(this.context);
      VellaniaApiDoNotify.FD_DidFinishLogin(account);
      Vellania.reStartVellaniaEngineService(this.context);
      VellaniaService.startNotifyThread(this.context, false);
      VellaniaEngine.openPendingView(this.context);
      if (this.callback != null)
        this.callback.onResult(account);
    }
    else
      super.handleMessage(msg);
  }
}
