/*
 * Downloads one file from the server over a raw socket in three phases. A start request returns a
 * session id and a token. Repeated data requests each fetch the chunk that ends at the offset the
 * server reports. A handshake then sends the MD5 of the finished file. Callers must run connect,
 * then startDownload to build the start packet, then runDownload on a worker thread, then
 * disconnect. Every reply is framed the same way: a type byte of 1, a fixed tag, a length, a
 * pack-type byte, and a body that ends in a fixed trailer.
 */
package com.vellania.pushmodel;

import android.content.Context;

import com.vellania.chatmodel.ChatDialog;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.Locale;

public class FileDownloader {
	
	String host = null;
	int port = 0;
	long taskId = 0;
	DownloadCallback listener = null;
	byte[] requestPacket = null;
    /**
     * Set once the start request succeeds; while it is false, runDownload sends the start packet
     * instead of a data request.
     */
    boolean headerOk = false;
    
    long fileSize = 0;// 文件大小         
    String fileMd5 = null;// 文件MD5，用于校验下载结果
    String localPath = null;
    /**
     * Request and response type codes come in pairs: start 1/2, data 2/3 and handshake 3/4. Each
     * reply must echo its pair or it is rejected.
     */
    int requestTypeStart = 1;
    int requestTypeData = 2;
    int requestTypeHandshake = 3;
    int responseTypeStart = 2;
    int responseTypeData = 3;
    int responseTypeHandshake = 4;
    /**
     * sessionId and serverToken come from the start reply and are echoed in every data and
     * handshake request.
     */
    int sessionId = 0;
    long offset = 0;//每次下载开始的位置，由服务器返回的offset更新，表示下次写文件的开始位置。
    int serverToken = 0;
    
    Socket socket; 
    
    int retryCount = 0;
    int lastError = 0;
    
    int transferType = 0;
    
    
    /**
     * Sends the computed MD5 in a handshake request. It returns true only when the reply is framed
     * correctly, echoes types 3 and 4, and carries result code 0; any I/O error or bad frame gives
     * false.
     */
    private boolean sendHandshake(String localMd5) {
    	boolean bRet = false;
    	byte[] md5Bytes = localMd5.getBytes();
    	
    	byte[] fullData = new byte[md5Bytes.length + 4 * 5];// 4*5=reqType+rspType+sessionId+userToken+md5长度，后接md5
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(requestTypeHandshake)), 0, fullData, 0, 4);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(responseTypeHandshake)), 0, fullData, 4, 4);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(sessionId)), 0, fullData, 8, 4);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(serverToken)), 0, fullData, 12, 4);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(md5Bytes.length)), 0, fullData, 16, 4);
		// For a 32-byte digest string the body is 52 bytes: five ints in the first 20 bytes, then
		// the digest.
		System.arraycopy(md5Bytes, 0, fullData, 4 * 5, md5Bytes.length);
		
		byte[] request = PushProtocol.packMessage(PushProtocol.typeRequest, fullData);
	    try
	    {
			InputStream in = socket.getInputStream();
	        OutputStream out = socket.getOutputStream();
	        out.write(request);
	        out.flush();
	        
	        {
	        	//获取结果
	        	byte[] head = PushProtocol.readFully(in, 1);
	        	
	        	// The first reply byte must be 1; any other value leaves bRet false and nothing
	        	// more is read.
	        	if(head[0] == 1){
	        		
		        	//解析固定头
		        	byte[] tagBytes = PushProtocol.readFully(in, 4);
		        	int tag = CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(tagBytes));
		        	if(tag == -66052){//包头判断是否是正确
		        		//解析数据长度
		        		byte[] lengthBytes = PushProtocol.readFully(in, 4);
			    		
		        		int nDataLen = CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(lengthBytes));
			    		if(nDataLen > 4){
			    			//读取数据
			    			//获取packtype
			    			byte[] packType = PushProtocol.readFully(in, 1);
			    			
			    			// The length covers the pack-type byte plus the body with its 4-byte
			    			// trailer, so an nDataLen of 30 means 29 more bytes, with the trailer
			    			// at index 25.
			    			byte[] packBuf = PushProtocol.readFully(in, nDataLen - 1);
			        		
				        	int nSuffix = PushProtocol.readInt(packBuf, nDataLen - 5);
				        	//包尾不正确
				        	if(nSuffix != -50462977){
				        		//失败处理
				        		bRet = false;
				        	}else {
				        		//解析数据包
				        		int nHandReq = PushProtocol.readInt(packBuf, 0);//解析requestid
				        		int nHandRes = PushProtocol.readInt(packBuf, 4);//解析response id
				        		byte resultCode = packBuf[8];// 返回结果  0 passed 1 not passed
				        		if(!(requestTypeHandshake == nHandReq && responseTypeHandshake == nHandRes)){
				        			//失败处理 返回值 requestid或者response id 不对
				        			bRet = false;
				        		}else {
					        		 if(resultCode == 0){
					        			 bRet = true;
					        		 }else {
										//失败处理
					        			 bRet = false;
									}
				        		}
							}
			    		}else {
			    			//失败处理
			    			bRet = false;
						}
		        		
		    		}else {
		    			//失败处理
		    			bRet = false;
					}
	        	
	        	}
	        }
	        
	        
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bRet;	
    }
    
	/**
	 * 发送初始请求
	 */
	private boolean sendInitialRequest()
	{
		// Sends the packet that startDownload built, and checks the reply like the handshake does
		// but expects types 1 and 2. On result 0 it keeps the session id and the token found at
		// body offsets 9 and 13.
		boolean bRet = false;
	    InputStream in;
	    OutputStream out;
	    try
	    {
	        in = socket.getInputStream();
	        out = socket.getOutputStream();
	        out.write(requestPacket);
	        out.flush();
	        
	        {
	        	//获取结果
	        	byte[] head = PushProtocol.readFully(in, 1);
	        	
	        	if(head[0] == 1){
	        		
		        	//解析固定头
		        	byte[] tagBytes = PushProtocol.readFully(in, 4);
		        	int tag = CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(tagBytes));
		        	if(tag == -66052){//包头判断是否是正确
		        		//解析数据长度
		        		byte[] lengthBytes = PushProtocol.readFully(in, 4);
			    		
		        		int nDataLen = CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(lengthBytes));
			    		if(nDataLen > 4){
			    			//读取数据
			    			//获取packtype
			    			byte[] packType = PushProtocol.readFully(in, 1);
			    			
			    			byte[] packBuf = PushProtocol.readFully(in, nDataLen - 1);
			        		
				        	int nSuffix = PushProtocol.readInt(packBuf, nDataLen - 5);
				        	//包尾不正确
				        	if(nSuffix != -50462977){
				        		//失败处理
				        		bRet = false;
				        	}else {
				        		//解析数据包
				        		int nHandReq = PushProtocol.readInt(packBuf, 0);//解析requestid
				        		int nHandRes = PushProtocol.readInt(packBuf, 4);//解析response id
				        		byte resultCode = packBuf[8];// 返回结果  0 passed 1 not passed
				        		if(!(requestTypeStart == nHandReq && responseTypeStart == nHandRes)){
				        			//失败处理 返回值 requestid或者response id 不对
				        			bRet = false;
				        		}else {
					        		 if(resultCode == 0){
					        			 bRet = true;
					        			//首次请求响应时保存session id和服务端的usertoken，供后续交互使用
					        			 sessionId = PushProtocol.readInt(packBuf, 9);
					        			 serverToken = PushProtocol.readInt(packBuf, 13);
									 }else {
										//失败处理
										 bRet = false;
									}
				        		}
							}
			        		
			    		}else {
			    			//失败处理
			    			bRet = false;
						}
		        		
		    		}else {
		    			//失败处理
		    			bRet = false;
					}
	        
	        	}else{
	        		//失败处理
	        		bRet = false;
				}
	        }
	        
	        
	    }
	    catch (IOException e)
	    {
	        e.printStackTrace();
	    }
		return bRet;
	}
	
	
	/**
	 * The path chosen by the last startDownload, or null before any call.
	 */
	public String getLocalPath()
	{
		return localPath;
	}
	
	/**
	 * 创建下载任务
	 */
	public void startDownload(final Context context,final long fileTaskId, 
			final String loginID, 
			final String human,
			final ChatDialog dialog , final String md5, final int messageId,
			final int transferType, 
			final long filesize,
			String fmd5, 
			final String fileName)
	{
		// Resets per-download state, so a reused downloader starts again with the start request
		// and offset 0; nothing is sent here.
		headerOk = false;
		taskId = fileTaskId;
		fileSize = filesize;
		fileMd5 = fmd5;
		offset = 0;
		this.transferType = transferType;
		
		// Directory parts of fileName are dropped. For "a/b/c.jpg" and type 2 the target is
		// down_c.jpg.thumb in the photo folder; type 3 and every other type use the voice folder
		// with no suffix.
		String localName = new File(fileName).getName();
		// 2: 图片缩略图, 3: 语音
		if (this.transferType == 2) {
			localPath = Vellania.getPhotoPath(context, "down_" + localName + ".thumb");
		} else if (this.transferType == 3) {
			localPath = Vellania.getVoicePath(context, "down_" + localName);
		} else {
			//文件
			localPath =  Vellania.getVoicePath(context, "down_" + localName);
		}
		
		this.transferType = transferType;
	
		//构建首次请求的数据包
		int packetLength = 12;
		// packetLength sets the size of the zero-filled body array. Fields below are written at
		// fixed or running positions, and any byte never written stays zero.
		if (loginID != null) {
			packetLength += loginID.getBytes().length;
		}
	    if (dialog != null) {
			if (dialog.dialogId != null) {
				packetLength += 4;
				packetLength += dialog.dialogId.getBytes().length;
			}else {
				packetLength += 4;
			}
			
			if (dialog.fdid != null) {
				packetLength += 4;
				packetLength += dialog.fdid.getBytes().length;
			}else {
				packetLength += 4;
			}
			
			packetLength += 4;
		}else {
			packetLength += 12;
		}
	    
	  packetLength += 8;
	  
	    
	  packetLength += 4 + human.getBytes().length;
	  packetLength += 4 + md5.getBytes().length;
	  
	  packetLength += 4 + 4 + 8 + 4 + fileMd5.getBytes().length + 4 + fileName.getBytes().length;
		
	    byte[] fullDataStart = new byte[packetLength];
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(requestTypeStart)), 0, fullDataStart, 0, 4); 
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(responseTypeStart)), 0, fullDataStart, 4, 4);
		
		int pos = 8;
		
		// With a loginID, its 4-byte length goes at offset 12 and its bytes start at 16, and
		// writing resumes four bytes after them; a null loginID makes pos skip from 8 to 20.
		if (loginID != null) {
			byte[] loginIdBytes = loginID.getBytes();
			System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(loginIdBytes.length)), 0, fullDataStart, 12, 4);
			System.arraycopy(loginIdBytes, 0, fullDataStart, 16, loginIdBytes.length);
			pos = 16 + loginIdBytes.length + 4;
		}else {
			pos += 12;
		}
		
		// Each string field is written as a 4-byte length followed by the bytes from getBytes,
		// which uses the platform default charset.
		byte[] humanBytes = human.getBytes();
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(humanBytes.length)), 0, fullDataStart, pos, 4);
		pos += 4;
		System.arraycopy(humanBytes, 0, fullDataStart, pos, humanBytes.length);
		pos += humanBytes.length;
		
		byte[] md5Bytes = md5.getBytes();
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(md5Bytes.length)), 0, fullDataStart, pos, 4);
		pos += 4;
		System.arraycopy(md5Bytes, 0, fullDataStart, pos, md5Bytes.length);
		pos += md5Bytes.length;
		
		// A null dialog leaves 12 zero bytes, and a null dialogId or fdid leaves a zero length
		// field. The last 4 bytes of the dialog block are never written.
		if (dialog != null) {
			if (dialog.dialogId != null) {
				byte[] dialogIdBytes = dialog.dialogId.getBytes();
				System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(dialogIdBytes.length)), 0, fullDataStart, pos, 4);
				pos += 4;
				
				System.arraycopy(dialogIdBytes, 0, fullDataStart, pos, dialogIdBytes.length);
				pos += dialogIdBytes.length;
			}else {
				pos += 4;
			}
			
			if (dialog.fdid != null) {
				byte[] fdidBytes = dialog.fdid.getBytes();
				System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(fdidBytes.length)), 0, fullDataStart, pos, 4);
				pos += 4;
				
				System.arraycopy(fdidBytes, 0, fullDataStart, pos, fdidBytes.length);
				pos += fdidBytes.length;
			}else {
				pos += 4;
			}
			
			pos += 4;
		}else {
			pos += 12;
		}
		
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(messageId)), 0, fullDataStart, pos, 4);
		pos += 4;
		
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(transferType)), 0, fullDataStart, pos, 4);
		pos += 4;
		
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.long2Byte(filesize)), 0, fullDataStart, pos, 4);
		pos += 8;
		
		//文件md5值
		byte[] fileMd5Bytes = fileMd5.getBytes();
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(fileMd5Bytes.length)), 0, fullDataStart, pos, 4);
		pos += 4;
		System.arraycopy(fileMd5Bytes, 0, fullDataStart, pos, fileMd5Bytes.length);
		pos += fileMd5Bytes.length;
		
		//文件名称
    	byte[] fileNameBytes = fileName.getBytes();
		System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(fileNameBytes.length)), 0, fullDataStart, pos, 4);
		pos += 4;
		System.arraycopy(fileNameBytes, 0, fullDataStart, pos, fileNameBytes.length);
		pos += fileNameBytes.length;
		
		// Kept until sendInitialRequest writes it; disconnect clears it, and so does connect,
		// which calls disconnect.
		requestPacket = PushProtocol.packMessage(PushProtocol.typeRequest, fullDataStart);
	}
	
	
	/**
	 * 设置事件回调
	 * @param listener
	 */
	public void setListener(DownloadCallback listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Closes any earlier socket and clears the request packet, then opens a new blocking socket;
	 * it returns false if opening that socket throws.
	 */
	public boolean connect(String host, int port)
	{
		boolean bRet = false; 
		
		this.host = host;
		this.port = port;
		
		disconnect();
		
		try
		{
			socket = new Socket(host, port);
			bRet = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	
	/**
	 * 执行传输任务
	 * 注：该函数会阻塞等待网络，不能在主线程中调用
	 */
	public boolean runDownload()
	{
		// Loops until a final outcome. Each pass sends either the start request or one data
		// request, and every stop except success calls onDownloadFailed. A reply with a bad tag,
		// or a length of 4 or less, is dropped silently and the same offset is requested again.
		boolean bRet = false;
		boolean bLoop = true;
		
		while (bLoop)
		{
			if (!headerOk)
			{
				//发送首次请求，成功后保存服务器返回的session id和token
				headerOk = sendInitialRequest();
				if (headerOk)
				{
					EngineLog.redLog("requese download file Response:"  , "请求下载完成.");
				}
				else
				{
					EngineLog.redLog("requese download file Response:"  , "请求下载失败.");

					if (null != listener)
						listener.onDownloadFailed(taskId);
					
					bLoop = false;
				}
			}
			else
			{
				try
				{
					//从offset开始请求下一段数据
				    int buffSize = 4 * 5 + 8 + fileMd5.getBytes().length;
				    
				    // The body holds the four header ints, the digest length and the digest, then
				    // the 8-byte offset. A 32-byte digest gives 60 bytes, with the offset at 52.
				    byte[] fullData = new byte[buffSize];// reqType+rspType+sessionId+userToken+md5长度+md5+offset(long)
				    
				    System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(requestTypeData)), 0, fullData, 0, 4); 
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(responseTypeData)), 0, fullData, 4, 4);
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(sessionId)), 0, fullData, 8, 4);
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(serverToken)), 0, fullData, 12, 4);
					
					byte[] md5Bytes = fileMd5.getBytes();
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(md5Bytes.length)), 0, fullData, 16, 4);
					System.arraycopy(md5Bytes, 0, fullData, 20, md5Bytes.length);
					
					int pos = 20 + md5Bytes.length;
					
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.long2Byte(offset)), 0, fullData, pos, 8);
					pos += 8;
					
					byte[] request = PushProtocol.packMessage(PushProtocol.typeRequest, fullData);
					
				    InputStream in;
				    OutputStream out;
			        in = socket.getInputStream();
			        out = socket.getOutputStream();
			        out.write(request);
			        out.flush();
			        
					byte[] head = PushProtocol.readFully(in, 1);
					
					if(head[0] == 1){
						
						byte[] tag = PushProtocol.readFully(in, 4);
						
						if(CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(tag)) == -66052){
							//长度
				        	byte[] lengthBytes = PushProtocol.readFully(in, 4);
				        	int dataLen = CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(lengthBytes));
				        	
							if(dataLen > 4){
				        		
				        		//解析packtype
				        		byte[] packType = PushProtocol.readFully(in, 1);
				        		
				        		byte[] packData = PushProtocol.readFully(in, dataLen - 1);
				        		
								// The trailer is the last 4 bytes of packData, at index dataLen -
								// 5.
								int nFrom = dataLen - 1 - 4;
								int suffix = PushProtocol.readInt(packData, nFrom);
								if (suffix != -50462977) {
									//失败处理
									if (null != listener)
										listener.onDownloadFailed(taskId);
									
									EngineLog.redLog("下载失败", "包尾错误");
									bLoop = false;
								}else {
									int nReqType = PushProtocol.readInt(packData, 0);
									int nResType = PushProtocol.readInt(packData, 4);
									byte resultCode = packData[8];// 返回结果  0 passed 1 not passed
									
									long differ = 0;
									
									// Any other type pair, or a nonzero result, ends the download
									// as failed.
									if (requestTypeData == nReqType && responseTypeData == nResType && resultCode == 0) {
										int resSessionId = PushProtocol.readInt(packData, 9);
										int resToken = PushProtocol.readInt(packData, 13);
											// If the echoed session id or token differs, nothing
											// is written and differ stays 0, so the completion
											// check below still runs.
											if(resToken == serverToken && resSessionId == sessionId){
												// The server's offset marks the end of this chunk,
												// so the chunk is written at offset - recvSize: an
												// offset of 4096 with recvSize 1024 writes bytes
												// 3072 to 4095.
												offset = PushProtocol.readLong(packData, 17);
												int recvSize = PushProtocol.readInt(packData, 25);
												
												byte[] writeData = new byte[recvSize];
												
												// Chunk data starts at body index 29, after the
												// types, result, session id, token, offset and size;
												// the count of remaining bytes follows the chunk.
												System.arraycopy(packData, 29, writeData, 0, recvSize);
												
												int dataEnd = recvSize + 29;
												
												RandomAccessFile raf;
												// A failed write is only printed; the loop still
												// reports progress and carries on.
												try {
													raf = new RandomAccessFile(localPath, "rw");
													raf.seek(offset - recvSize);
													raf.write(writeData);
													raf.close();
												} catch (Exception e) {
													e.printStackTrace();
												}
												
												// The number of bytes the server still has to send;
												// a value of 0 triggers the completion check.
												long lDiffer = PushProtocol.readLong(packData, dataEnd);
												dataEnd += 8;
												
												if (null != listener){
													// Progress is a percentage of the expected size: an
													// offset of 512 out of 2048 gives 25.0.
													float progress = ((float)offset / fileSize) *100;
													listener.onDownloadProgress(taskId, progress);
												}
												differ = lDiffer;
											}
										
								                
										EngineLog.redLog("downloadfile Response:" , "have download:" + offset + ", remain size:" + differ + ", result:" + resultCode);
										if (0 == differ)//下载完成
										{
											File file = new File(localPath);
											long fileLength = file.length();
											// If the file is shorter than the last offset, it
											// waits once for 200 ms and then hashes the file
											// anyway.
											if(fileLength != offset){
												//文件长度与offset不一致时稍等文件写完
												Thread.sleep(200);
												EngineLog.redLog("downloadfile length:" , "" + fileLength);
											}
											
											
											// The digest is upper-cased, so fileMd5 must also be
											// upper-case to match. The handshake is sent before
											// the comparison, so the server receives the digest
											// even when they differ.
											String downloadMd5 = Md5Util.getInstance().md5OfFile(localPath);
											downloadMd5 = downloadMd5.toUpperCase(Locale.getDefault());
											boolean checkOK = sendHandshake(downloadMd5);
											if(downloadMd5.equals(fileMd5) && checkOK){
												if (null != listener)
													listener.onDownloadComplete(taskId, transferType, localPath);
												bRet = true;
												bLoop = false;
											}else {
												//失败处理
												if (null != listener)
													listener.onDownloadFailed(taskId);
												bLoop = false;
											}
											
										}
										
									}else {
										//失败处理
										if (null != listener)
											listener.onDownloadFailed(taskId);
										EngineLog.redLog("下载失败", "数据包类型不对【不是1】：" + head[0]);
										bLoop = false;
									}
								}
							}
						}
						
					}else {
						//失败处理
						if (null != listener)
							listener.onDownloadFailed(taskId);
						EngineLog.redLog("下载失败", "数据包类型不对【不是1】：" + head[0]);
						bLoop = false;
					}
				}
				catch (Exception e)
				{
					// Any exception here, including a socket read error or an interrupted sleep,
					// ends the download as failed.
					if (null != listener)
						listener.onDownloadFailed(taskId);
					
					EngineLog.redLog("下载失败", "有异常抛出" + e.toString());
					bLoop = false;
				}
				
			}//end of else
		}//end of while
		
		EngineLog.redLog("下载", "返回下载状态：" + bRet);
		return bRet;
	}
	
	
	/**
	 * 关闭socket连接
	 */
	public void disconnect()
	{
		// Closes both streams and the socket; if any close throws, the error is printed and socket
		// stays set. requestPacket is cleared either way, so startDownload must run again before
		// the next runDownload.
		if (socket != null)
		{
			InputStream in;
			try {
				in = socket.getInputStream();
				OutputStream  out = socket.getOutputStream();
				in.close();
				out.close();
				socket.close();
				socket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (null != requestPacket)
		{
			requestPacket = null;
		}
		
	}
}
