package com.vellania.chatmodel;

/**
 * One row of the chattingListInfo table, as ChatMessageStore reads it.
 */
public class ChatMessage {

    public long id;
    public int sessionId;
    /** sender fdid */
    public String userId;
    public int type;
    public int status;
    public int isShowTimer;
    public long time;
    /** text, or the local file path of an image or voice */
    public String content;
    /** voice length in seconds, or the image url */
    public String extra;
    public String avatar;
    /** the pushed JSON of a file message, handed back to PushService.saveFileMessage */
    public String fileUrl;
    public String userName;
    /** the app the message was sent from */
    public String softwareId;
    public String serverId;
}
