/*
 * Asks the update server, on its own thread, whether a newer app version exists. The partner id
 * and current version are filled into the configured check url. A success reply whose upgrade
 * object has level 2 or 3 is posted to the service handler as message 1013, with the object and
 * level attached. Other levels, a null reply and any failure send nothing.
 */
package com.vellania.core;

import android.os.Message;

import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class UpgradeCheckThread extends Thread
{
	final VellaniaService service;
	
    private final String version;

    UpgradeCheckThread(VellaniaService service, String version)
    {
        this.service = service;
        this.version = version;
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            // The [appkey] and [version] placeholders in the template are replaced as literal
            // text.
            String upgradeUrl = ServerConfig.appCheckUrl.replace("[appkey]", Vellania.GetPartnersID(service));
            upgradeUrl = upgradeUrl.replace("[version]", version);
            byte[] responseBytes = CommonClass.GetDataFromUrl(upgradeUrl);
            if (responseBytes != null)
            {
                String responseText = CommonClass.bytes2String(responseBytes);
                JSONObject jsonObject = new JSONObject(responseText);
                String flag = CommonClass.getJsonString(jsonObject, "flag");
                if (flag != null && flag.equals("success"))
                {
                    JSONObject dataObject = CommonClass.getJSONObject(jsonObject, "data");
                    JSONObject upgradeObject = CommonClass.getJSONObject(dataObject, "upgrade");
                    if (upgradeObject != null)
                    {
                        int upgradeLevel = CommonClass.getJSONInt(upgradeObject, "upgrade");
                        if (upgradeLevel == 2 || upgradeLevel == 3)
                        {
                            // obtainMessage takes a pooled message already targeted at the service
                            // handler.
                            Message message = service.handler.obtainMessage();
                            message.what = 1013;
                            message.obj = upgradeObject;
                            message.arg1 = upgradeLevel;
                            service.handler.sendMessage(message);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
