/*
 * Posts an email's address, title and content to a URL built by the owning view, off the UI
 * thread, and reports the server's JSON reply back through that view. The reply's "info" text is
 * forwarded as a message, and a "success" flag then closes the view.
 */
package com.vellania.core;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.Vellania;

import org.json.JSONObject;

/**
 * 发送邮件异步线程；
 * @see VellaniaSendEmailView#buildUrl()
 * */
class EmailSendThread extends Thread {
    private final String address;
    private final String title;
    private final String content;
    final VellaniaSendEmailView view;

    EmailSendThread(VellaniaSendEmailView view, String address, String title, String content) {
        super();
        this.view = view;
        this.address = address;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        // The view supplies both the URL and the body, so this thread only moves bytes and decodes
        // the reply.
        String url = this.view.buildUrl();
        byte[] data = this.view.buildPostBody(this.address, this.title, this.content);
        try {
            byte[] b = CommonClass.GetDataFromUrlByPostData(url, data, Vellania.GetPostContentType());
            String str = CommonClass.bytes2String(b);
            try{
                JSONObject json = new JSONObject(str);
                Message msg = new Message();
                msg.obj = json.getString("info");
                this.view.SendMessage(msg);

                // The info message is queued before Exit is called, so it is sent on success too.
                if(json.getString("flag").equals( "success")) {
                    this.view.Exit();
                }
            } catch(Exception e) {
                Message msg = new Message();
                msg.obj = this.view.getString(RR.string.xxxxxx_parsedata_error) + "\n" + e.toString();
                this.view.SendMessage(msg);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
