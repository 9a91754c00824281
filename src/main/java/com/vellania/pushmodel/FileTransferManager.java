package com.vellania.pushmodel;

import android.content.Context;

import com.vellania.chatmodel.ChatMessage2;
import com.vellania.chatmodel.DownloadTask;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;

public class FileTransferManager {

	private String logTag = "Filesendingandreceiving";
	
	private FileDownloader downloader = null;
	private FileUploader uploader = null;

	DownloadNotifier notifier = null;

	DownloadCallback downloadListener = new DownloadBridge(this);
	UploadListener uploadListener = new UploadBridge(this);

	public FileTransferManager() {
		downloader = new FileDownloader();
		uploader = new FileUploader();

		downloader.setListener(downloadListener);
		uploader.setListener(uploadListener);
		notifier = DownloadNotifier.getInstance();
	}

	public static FileTransferManager getInstance() {
		if (instance == null) {
			instance = new FileTransferManager();
		}
		return instance;
	}

	public static FileTransferManager instance = null;

	//从服务器中下载信息的
	public boolean downloadFile(final Context context, String hostIP, int port,
			DownloadTask task) {
		boolean result = false;

		if (downloader.connect(hostIP, port)) {
			
			String md5 = task.fileMd5; // 文件的md5
			int msgType = task.fileSize; // 文件长度
			if (task.transferType == 2) {
				md5 = task.thumbMd5; // 缩略图的md5
				msgType = task.thumbSize; // 缩略图长度
			}
			
			EngineLog.redLog(logTag,"开始下载文件. msgid:" + task.msgId + ", serverip:"+hostIP+",serverport:"+port);
			
			downloader.startDownload(context, task.msgId, task.loginId, task.human, task.avatarInfo,
					ServerConfig.userToken, task.messageId, task.transferType, msgType, md5,
					task.fileName);

			result = downloader.runDownload();
			downloader.disconnect();
			

			EngineLog.redLog(logTag, "下载文件完成:" + (result ? "成功":"失败"));


		}
		return result;
	}

	//向服务器中上传信息的
	public boolean uploadFile(String hostIP, int port, ChatMessage2 chatMessage) {

		boolean result = false;

		if (uploader.connect(hostIP, port)) {
			
			EngineLog.redLog(logTag, "开始上传文件. msgid:" + chatMessage.msgId + ", serverip:"+hostIP+",serverport:"+port);
        	uploader.buildInitPacket(chatMessage.msgId, chatMessage.loginId, chatMessage.human, 
					chatMessage.dialogId, chatMessage.avatarInfo,ServerConfig.userToken,
					chatMessage.messageId,chatMessage.transferType,chatMessage.fileSize,chatMessage.fileMd5,
					chatMessage.fileName,chatMessage.filePath,chatMessage.thumbSize,chatMessage.thumbMd5,chatMessage.thumbPath);
			
			result = uploader.uploadFile();		
			uploader.closeSocket();
			
			
			EngineLog.redLog(logTag, "上传文件完成:" + (result ? "成功":"失败"));

			
		}
		return result;
	}

	
	public String getLocalPath(){
		return downloader.getLocalPath();
	}
}
