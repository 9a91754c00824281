/*
 * Plain data holder for one chat session; ChatManager reads its dialogId, fdid and name when it
 * builds outgoing packets.
 */
package com.vellania.chatmodel;

import org.json.JSONArray;

public class ChatDialog {

    /**
     * Component data
     */
    public long id;
    public String dialogId;
    public String name;
    public String nickname;
    public String avatarUrl;
    public int type;
    public boolean showInList;
    public boolean selected;
    public boolean readOnly;
    public boolean visible;
    public long timestamp;
    public String fdid;
    public JSONArray items;

    /**
     * Defaults are type 1, listed and visible, not selected and not read-only; items stays null.
     */
    public ChatDialog() {
        super();
        this.id = 0;
        this.dialogId = null;
        this.nickname = null;
        this.avatarUrl = null;
        this.name = null;
        this.type = 1;
        this.showInList = true;
        this.selected = false;
        this.readOnly = false;
        this.visible = true;
        this.timestamp = 0;
        this.fdid = null;
    }
}
