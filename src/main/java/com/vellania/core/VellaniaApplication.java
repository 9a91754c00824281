/*
 * Keeps in-memory state for a floating window and its remark (comment) position, and tells a
 * background receiver about changes through broadcasts. Setters only store values, except
 * SetCommentPos, which also decides whether remark content exists and sends an init-count or
 * clear-count broadcast. Every broadcast goes to the action returned by
 * CommonClass.InfoGotoServiceTag(context), so the Context passed to the constructor must stay
 * usable for the life of this object. GetRemarkContent packs the stored position into an encoded
 * JSON string.
 */
package com.vellania.core;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaApplication {
    /**
     * Created once and returned by reference from getMywmParams, so every caller shares and
     * changes the same LayoutParams object.
     */
    private WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();

    private int floatingMsgCount = 0;
    private String remarkUrl = null;
    private String remarkContentUrl = null;

    private boolean floatingShow = true;
    private int floatingShowType = 0;
    private int remarkX = 0, remarkY = 0, remarkZ = 0,remarkT=0,remarkR=0;
    private boolean hasRemarkContent = false;
    private boolean needPullData = false;

    private Context context = null;

    public VellaniaApplication(Context context) {
        this.context = context;
    }

    public int GetFloatingMsgCount() {
        return floatingMsgCount;
    }

    public boolean GetFloatingShow() {
        return floatingShow;
    }

    public int GetFloatingShowType() {
        return floatingShowType;
    }

    public boolean GetNeedPullData() {
        return needPullData;
    }

    /**
     * Builds a JSON object with "type" set to "http", the url (or "" when none is set) and x, y
     * and z, then Base64-encodes its bytes. For example, a null url with x=1, y=2, z=3 encodes an
     * object with type http, url "", x 1, y 2 and z 3.
     */
    public String GetRemarkContent() {
        int x = GetRemarkX();
        int y = GetRemarkY();
        int z = GetRemarkZ();
        int r=GetRemarkR();
        int t=GetRemarkT();
        String url = GetRemarkUrl();

        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "http");
            obj.put("url", url != null ? url : "");
            obj.put("x", x);
            obj.put("y", y);
            obj.put("z", z);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Base64Encoder.encode(obj.toString().getBytes());
    }

    public String GetRemarkContentUrl() {
        return remarkContentUrl;
    }

    public int GetRemarkR() {
        return remarkR;
    }

    public int GetRemarkT() {
        return remarkT;
    }

    public String GetRemarkUrl() {
        return remarkUrl;
    }

    public int GetRemarkX() {
        return remarkX;
    }

    public int GetRemarkY() {
        return remarkY;
    }

    public int GetRemarkZ() {
        return remarkZ;
    }

    public void HideRemarkView() {
        SendBroadcast(CommonClass.BROADCAST_HIDEFLOATINGREMARKVIEW_ID, null);
    }

    /**
     * The "Action" extra is always set; "Content1" is added only when contentStr is non-null, so
     * receivers must cope with it being absent.
     */
    public void SendBroadcast(int action, String contentStr) {
        Intent intent = new Intent(CommonClass.InfoGotoServiceTag(context));
        intent.putExtra("Action", action);
        if (contentStr != null) {
            intent.putExtra("Content1", contentStr);
        }
        context.sendBroadcast(intent);
    }

    /**
     * A null url means the remark is cleared: the content url and message count are reset and a
     * clear broadcast is sent. A non-null url only raises hasRemarkContent and sends an init
     * broadcast, leaving remarkContentUrl and the count as they were.
     */
    public void SetCommentPos(String url, int x, int y, int z,int t,int r) {
        remarkUrl = url;

        remarkX = x;
        remarkY = y;
        remarkZ = z;

        remarkT=t;
        remarkR=r;

        if (remarkUrl != null) {
            hasRemarkContent = true;
            SendBroadcast(CommonClass.BROADCAST_INITFLATINGCOUNT_ID, null);
        } else {
            remarkContentUrl = null;
            floatingMsgCount = 0;
            hasRemarkContent = false;
            SendBroadcast(CommonClass.BROADCAST_CLEARFLOATINGMSGCOUNT_ID, null);
        }
    }

    public void SetFloatingMsgCount(int msgCount) {
        floatingMsgCount = msgCount;
    }

    public void SetFloatingShow(boolean show) {
        floatingShow = show;
    }

    public void SetFloatingShowType(int type) {
        floatingShowType = type;
    }

    public void SetNeedPullData(boolean need) {
        needPullData = need;
    }

    public void SetRemarkContentUrl(String url) {
        remarkContentUrl = url;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }

    public boolean iSHaveRemarkContent() {
        return hasRemarkContent;
    }
}
