package com.vellania.chatmodel;

/**
 * An outgoing image or voice file, queued on PushService for FileTransferManager.uploadFile.
 */
public class ChatMessage2 {

    public long messageId;
    public String path;
    public String senderId;
    public ChatDialog session;
    public String appKey;
    /** 2 image, 3 voice */
    public int type;
    public long size;
    public String md5;
    public String fileName;
    public int duration;
    public String extra1;
    public String extra2;
    public String extra3;
    public String imei;
}
