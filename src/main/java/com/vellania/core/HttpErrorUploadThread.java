/*
 * Reports a failed HTTP request on its own thread. It collects device build fields, the user
 * identifiers held in CommonClass and the failing request's type and url into one JSON object. It
 * then wraps that object as a multipart post body and sends it with CommonClass.posterrordata. Any
 * exception is logged to the red log and not rethrown.
 */
package com.vellania.core;

import android.os.Build;

import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

import org.json.JSONObject;

class HttpErrorUploadThread extends Thread
{
    private final String requestType;
    private final String requestUrl;

    HttpErrorUploadThread(String requestType, String requestUrl)
    {
        this.requestType = requestType;
        this.requestUrl = requestUrl;
    }

    @Override
    public void run()
    {
        // Thread.run only runs a Runnable target, and this thread is built without one, so all the
        // work is in the try block.
        super.run();
        try
        {
            JSONObject deviceParam = new JSONObject();
            deviceParam.put("osVersion", Build.VERSION.RELEASE);
            deviceParam.put("brand", Build.BRAND);
            deviceParam.put("product", Build.PRODUCT);
            deviceParam.put("model", Build.MODEL);
            deviceParam.put("manufacturer", Build.MANUFACTURER);
            deviceParam.put("device", Build.DEVICE);
            deviceParam.put("fdid", CommonClass.mFdid);
            deviceParam.put("fdfrom", CommonClass.mFdFrom);
            deviceParam.put("name", CommonClass.mName);
            deviceParam.put("accountid", CommonClass.mAccountid);
            deviceParam.put("requesttype", this.requestType);
            deviceParam.put("requesturl", this.requestUrl);
            String uploadUrl = "http://203.0.113.10/hostdebug.php?data=";
            String contentType = Vellania.GetPostContentType();
            byte[] postHead = Vellania.GetPostHead();
            byte[] postEnd = Vellania.GetPostEnd();
            // The JSON text becomes the single form part named data, placed between the head and
            // end byte blocks from Vellania.
            byte[] postContent = Vellania.GetPostContent("data", null, deviceParam.toString().getBytes());
            // The buffer is sized to exactly head plus content plus end, and the three copies fill
            // it in that order; totalRead tracks the write position.
            byte[] postData = new byte[postHead.length + postEnd.length + postContent.length];
            int totalRead = 0;
            System.arraycopy(postHead, 0, postData, totalRead, postHead.length);
            totalRead += postHead.length;
            System.arraycopy(postContent, 0, postData, totalRead, postContent.length);
            totalRead += postContent.length;
            System.arraycopy(postEnd, 0, postData, totalRead, postEnd.length);
            totalRead += postEnd.length;
            CommonClass.posterrordata(uploadUrl, postData, contentType);
        }
        catch (Exception e)
        {
            EngineLog.redLog(CommonClass.TAG + " - uploadHttpError error", e.toString());
        }
    }
}
