/*
 * Fetches one url on its own thread, parses the reply as JSON and writes its info field to the red
 * log under the tag bgresponse.
 */
package com.vellania.core;

import com.vellania.engine.EngineLog;

import org.json.JSONObject;

class BackgroundRequestThread extends Thread
{
	final VellaniaService service;
	
    private final String url;

    BackgroundRequestThread(VellaniaService service, String url)
    {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run()
    {
        // Any failure in fetching or parsing is printed and swallowed, so the thread's starter
        // learns nothing of the outcome.
        try
        {
            byte[] responseBytes = CommonClass.GetDataFromUrl(this.url);
            JSONObject jsonObject = new JSONObject(CommonClass.bytes2String(responseBytes));
            if (jsonObject != null)
            {
                String info = CommonClass.getJsonString(jsonObject, "info");
                EngineLog.redLog("bgresponse", info);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
