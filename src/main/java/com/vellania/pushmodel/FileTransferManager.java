/*
 * Runs one blocking file download or upload per call over a fresh socket. It uses a single
 * FileDownloader and a single FileUploader, wired at construction to bridges that relay their
 * events to the shared DownloadNotifier. Each call connects, builds the request, runs the transfer
 * and closes the socket, and returns false without any event if the connection fails. Because the
 * two workers are reused, concurrent calls on one instance share their state.
 */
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

	/**
	 * Built during field initialization, before the constructor sets notifier; the bridge reads
	 * notifier only when an event fires.
	 */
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
			
			// A fileType of 2 downloads the thumbnail, so the thumbnail's own hash and size
			// replace the full file's. msgType holds a size and is passed as the file size.
			String md5 = task.fileHash; // 文件的md5
			int msgType = task.fileSize; // 文件长度
			if (task.fileType == 2) {
				md5 = task.smallFileHash; // 缩略图的md5
				msgType = task.smallFileSize; // 缩略图长度
			}
			
			EngineLog.redLog(logTag,"开始下载文件. msgid:" + task.messageId + ", serverip:"+hostIP+",serverport:"+port);
			
			// This must follow connect, which has just cleared the old request packet, and come
			// before runDownload, which sends the packet built here.
			downloader.startDownload(context, task.messageId, task.userId, task.appKey, task.session,
					ServerConfig.userToken, task.fileId, task.fileType, msgType, md5,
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
			
			EngineLog.redLog(logTag, "开始上传文件. msgid:" + chatMessage.messageId + ", serverip:"+hostIP+",serverport:"+port);
        	uploader.buildInitPacket(chatMessage.messageId, chatMessage.path, chatMessage.senderId, 
					chatMessage.appKey, chatMessage.session,ServerConfig.userToken,
					chatMessage.type,chatMessage.size,chatMessage.md5,
					chatMessage.fileName,chatMessage.duration,chatMessage.extra1,chatMessage.extra2,chatMessage.extra3,chatMessage.imei);
			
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
