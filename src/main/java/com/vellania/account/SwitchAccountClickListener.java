/*
 * Click handler for AccountSelectView. It drops any pending request code and bundle held in
 * EngineListenerRegistration, then opens the login flow through Vellania.gotoLogin.
 */
package com.vellania.account;

import android.view.View;

import com.vellania.engine.EngineListenerRegistration;
import com.vellania.engine.Vellania;

class SwitchAccountClickListener
  implements View.OnClickListener
{
  final AccountSelectView accountSelectView;

  SwitchAccountClickListener(AccountSelectView accountSelectView)
  {
    this.accountSelectView = accountSelectView;
  }

  @Override
  public void onClick(View view)
  {
    EngineListenerRegistration.pendingRequestCode = -1;
    EngineListenerRegistration.pendingBundle = null;
    Vellania.gotoLogin(this.accountSelectView);
  }
}
