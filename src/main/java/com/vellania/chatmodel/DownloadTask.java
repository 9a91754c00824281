package com.vellania.chatmodel;

/**
 * A pushed file (10019) waiting for FileTransferManager.downloadFile.
 */
public class DownloadTask {

    public long messageId;
    public String userId;
    public String appKey;
    public ChatDialog session;
    public int fileId;
    public String fileName;
    public String fileHash;
    /** 2 image (its thumbnail is fetched), 3 voice */
    public int fileType;
    public int fileSize;
    public String smallFileHash;
    public int smallFileSize;
}
