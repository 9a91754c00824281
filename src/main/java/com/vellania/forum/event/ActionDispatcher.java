/*
 * Routes JSON action objects by their type field. An openbrowser action opens VellaniaWebViewPage
 * at the object's url under the news title. Any other type goes to every ActionListener in
 * listeners, in list order. One shared instance is created on the first getInstance call.
 */
package com.vellania.forum.event;

import android.content.Context;
import android.content.Intent;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.EngineLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActionDispatcher {

  static ActionDispatcher   instance  = null;

  ArrayList         listeners = new ArrayList();

  public static ActionDispatcher getInstance() {

    if (instance == null) {
      instance = new ActionDispatcher();
    }
    return instance;
  }

  public void dispatchAction(Context con, JSONObject sc) {

    // A null action is ignored.
    if(sc != null) {

      String type = CommonClass.getJsonString(sc, "type");
      String url = CommonClass.getJsonString(sc, "url");
      if(type.equals("openbrowser")) {

        Intent intent = new Intent(con, VellaniaWebViewPage.class);
        intent.putExtra("TITLE", con.getString(RR.string.news_title));
        intent.putExtra("URL", url);
        con.startActivity(intent);
      } else {

        for (int i = 0; i < listeners.size(); i++) {
          // An exception from any listener, including a failed cast, is logged and the loop moves
          // on, so one failure does not stop later listeners.
          try {
            ActionListener listener = (ActionListener) listeners.get(i);
            listener.onAction(con, sc);
          } catch (Exception e) {
            EngineLog.redLog("OnAction", e.toString());
          }
        }
      }
    }
  }
}
