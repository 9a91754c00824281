/*
 * Uploads a local file to a server over one TCP socket in two stages. connect opens the socket and
 * drops any prepared request. buildInitPacket then encodes the file and routing metadata into
 * requestPacket and resets status. uploadFile sends that request until the server replies with a
 * file id, resume offset, block size and block token, then sends file blocks one at a time, each
 * reply supplying the next offset and size. These reply values sit in instance fields shared by
 * both stages, and progress, completion and failure go to the UploadListener.
 */
package com.vellania.pushmodel;

import com.vellania.chatmodel.ChatDialog;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;

public class FileUploader {
	
	/**
	 * Set by connect and read by both upload stages; closeSocket closes and clears it.
	 */
	Socket socket=null;
	String host = null;
	int port=0;
	long taskId=0;
	UploadListener listener = null;
	
	byte[] requestPacket = null;
	/**
	 * -1 until the init exchange succeeds; uploadFile resends the init request while this is
	 * nonzero and sends blocks once it is 0.
	 */
	int status = -1;
	String filePath=null;
	long fileSize=0;
	
	// 请求字段
	int requestType=1;
	/**
	 * Sent as the first field of every block request and expected back as the first field of each
	 * block reply.
	 */
	int uploadCmd=2;
	int sessionId=0;
	
	// 续传字段
	int stepType=1;
	
	// 响应字段
	int fileId=0;
	int serverExtra=0;
	/**
	 * Byte position the server expects next; set by the init reply and advanced only when a block
	 * reply echoes the current blockToken.
	 */
	long uploadedOffset = 0;
	int nextBlockSize = 0;
	/**
	 * Sent with every block and compared with each block reply's token; only the init reply sets
	 * it.
	 */
	int blockToken = 0;
	int extraData = 0;
	int extraCode = 0;

   /**
    * Sends requestPacket and parses the framed reply. Returns -1 on an I/O error or any framing,
    * echo or length check that fails, and returns the reply's nonzero result byte unchanged.
    * Returns 0 once the session fields are stored; uploadFile treats a return of 3 as already
    * uploaded.
    */
   private int sendInitPacket(){	
		InputStream in = null;
		OutputStream out= null;
		try {			
    		in = socket.getInputStream();
    		out =socket.getOutputStream();
			out.write(requestPacket);
			out.flush();				
			
			byte bt[]; 	
			// A reply must start with a byte of 1, followed by the fixed header marker.
			bt=PushProtocol.readFully(in,1);
			if(bt[0] != 1) {
				return -1;
			}				
			bt = PushProtocol.readFully( in, 4);
			if(CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(bt)) != 0xFFFEFDFC){
				return -1;
			}			
			bt = PushProtocol.readFully( in, 4);
			int messageLength=0;
			// messageLength counts one context byte plus the body, whose last four bytes must be
			// the trailer marker.
			messageLength=CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(bt));
			if(messageLength <= 4){
				return -1;
			}
			bt = PushProtocol.readFully( in, 1);
			byte context=bt[0];
			// The context byte is already consumed, so the remaining body is one byte shorter,
			// e.g. a length of 42 leaves 41 bytes.
			messageLength--;
			bt = PushProtocol.readFully( in, messageLength);
			if(PushProtocol.readInt(bt, messageLength-4) != 0xFCFDFEFF){
				return -1;
			}

			if(messageLength < 9){
				return -1;
			}
			// Body layout: requestType at 0, sessionId at 4, result byte at 8; both ids must echo
			// what buildInitPacket sent.
			int requestType1 = PushProtocol.readInt(bt, 0);
			int sessionId1 = PushProtocol.readInt(bt, 4);
			int result1 = bt[8];
			if(requestType!=requestType1 || sessionId!=sessionId1){
				return -1;
			}
			if(result1!=0){
				return result1;
			}
			// Success needs 33 bytes: 9 of header, then fileId 4, serverExtra 4, offset 8, block
			// size 4 and token 4. The two optional ints at 33 and 37 need 41 bytes.
			if(messageLength < 33){
				return -1;
			}
			fileId=PushProtocol.readInt(bt, 9);
			serverExtra=PushProtocol.readInt(bt, 13);
			uploadedOffset=PushProtocol.readLong(bt, 17);
			nextBlockSize=PushProtocol.readInt(bt, 25);
			blockToken=PushProtocol.readInt(bt, 29);
			if(41 <= messageLength){
				extraCode=PushProtocol.readInt(bt, 33);
				extraData=PushProtocol.readInt(bt, 37);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}	
		
		return 0;	
        
	}
    
	/**
	 * Encodes the upload request in two passes: the first sums each field's size, the second
	 * writes the fields at matching offsets, so both passes must keep the same order and
	 * conditions. Ints and longs go through the byte-order conversion. Strings are written as a
	 * 4-byte byte length followed by their getBytes bytes, and a null optional string leaves only
	 * a zero length. senderId, receiverId, fileName and fileType must be non-null.
	 */
	public  void buildInitPacket(long messageId,String filePath,String ownerId,String senderId,ChatDialog dialog,String receiverId,int fromType,long fileSize,String fileName,String fileType,int duration,String alias,String talkId, String fdid, String reserved){
		
		int packetSize=0;
		byte info[] =null;
		// Forces a fresh init exchange on the next uploadFile call.
		status = -1;
		taskId = messageId;
		this.filePath = filePath;
		this.fileSize=fileSize;
		
		//requestType 4
		//sessionId 4
		packetSize+=8;
		
		//blank 4
		packetSize+=4;
		
		//ownerId 4+N, null => 4, N is ownerId.length
		if(ownerId!=null){
			info = ownerId.getBytes();
			packetSize+=4;
			packetSize+=info.length;
		}
		else{
			packetSize+=4;
		}
		
		//blank 4
		packetSize+=4;
		
		//senderId 4+N, N is senderId.length
		info = senderId.getBytes();
		packetSize+=4;
		packetSize+=info.length;
		
		//receiverId 4+N, N is receiverId.length
		info = receiverId.getBytes();
		packetSize+=4;
		packetSize+=info.length;
		   
		
		//dialog
		if(dialog!=null){
            //dialogId 4+N
	        if(dialog.dialogId!=null){
	            info = dialog.dialogId.getBytes();
	            packetSize+=4;
	            packetSize+= info.length;
	        }else{
	            packetSize+=4;
	        }
	        //fdid 4+N
	        if(dialog.fdid!=null){
	            info = dialog.fdid.getBytes();
	            packetSize+=4;
	            packetSize+= info.length;
	        }else{
	            packetSize+=4;
	        }
	        packetSize+=4;
			
		}
		else{	
			// With no dialog, the dialogId length, fdid length and trailing blank are all left
			// zero: 12 bytes.
			packetSize+=12;
		}		
				
		//fromType 4
		packetSize+=4;
				
		//fileSize 8
		packetSize+=8;
		
		//fileName 4+N
		info = fileName.getBytes();
		packetSize+=4;
		packetSize+=info.length;
		
		//fileType 4+N
		info = fileType.getBytes();
		packetSize+=4;
		packetSize+=info.length;
		
		//duration 4 ,可有可无
		if (duration != -1) {
			packetSize += 4;
		}
		
		//alias
		if (alias != null) {
			info = alias.getBytes();
			packetSize+=4;
			packetSize+=info.length;
		}
		else{
			packetSize+=4;
		}
		
		//talkId
		if (talkId != null) {
			info = talkId.getBytes();
			packetSize+=4;
			packetSize+=info.length;
		}
		else{
			packetSize+=4;
		}
		
		//fdid
		if (fdid != null) {
			info = fdid.getBytes();
			packetSize+=4;
			packetSize+=info.length;
		}
		else{
			packetSize+=4;
		}		
		
		
		//reserved
		if (reserved != null) {
			info = reserved.getBytes();
			packetSize+=4;
			packetSize+=info.length;
		}
		else{
			packetSize+=4;
		}
		
		
		// Example: with ownerId, dialog, alias, talkId, fdid and reserved all null, duration -1,
		// senderId "ab", receiverId "cd", fileName "x.jpg" and fileType "jpg", the size is
		// 8+4+4+4+6+6+12+4+8+9+7+16 = 88 bytes.
		byte body[] = new byte[packetSize];
		int offset = 0;

		// requestType 4
		info=CommonClass.int2bytes(requestType);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
		offset+=4;

		// sessionId 4
		info=CommonClass.int2bytes(sessionId);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
		offset+=4;

		// blank 4
		offset+=4;
		
		// ownerId 4+N, null => 4, N is ownerId.length
		if(ownerId!=null){
			info = ownerId.getBytes();
			info=CommonClass.int2bytes(info.length);
			System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
			offset+=4;
			
			info = ownerId.getBytes();
			System.arraycopy(info,0,body,offset,info.length);
			offset+=info.length;
		}		
		else{
			offset+=4;
		}
		
		// blank 4
		offset+=4;
		
		// senderId 4+N, N is senderId.length
		info = senderId.getBytes();
		info=CommonClass.int2bytes(info.length);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
		offset+=4;
		
		info = senderId.getBytes();
		System.arraycopy(info,0,body,offset,info.length);
		offset+=info.length;

		// receiverId 4+N, N is receiverId.length
		info = receiverId.getBytes();
		info=CommonClass.int2bytes(info.length);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);
		offset+=4;
		
		info = receiverId.getBytes();
		System.arraycopy(info,0,body,offset,info.length);
		offset+=info.length;
		
		//dialoginfo
		if(dialog!=null){
			//dialogId 4+N
			if(dialog.dialogId!=null){
				info = dialog.dialogId.getBytes();
				info=CommonClass.int2bytes(info.length);
				System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);
				offset+=4;
				
				info = dialog.dialogId.getBytes();
				System.arraycopy(info,0,body,offset,info.length);
				offset+=info.length;
			}	
			else{
				offset+=4;
			}
			
			//fdid 4+N
			if(dialog.fdid!=null){
				info = dialog.fdid.getBytes();
				info=CommonClass.int2bytes(info.length);
				System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);
				offset+=4;
				
				info = dialog.fdid.getBytes();
				System.arraycopy(info,0,body,offset,info.length);
				offset+=info.length;
			}	
			else{
				offset+=4;
			}
			//blank 4
			offset+=4;			
		}
		else{	
			offset+=12;
		}		

		// fromType 4
		info=CommonClass.int2bytes(fromType);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
		offset+=4;
		
		// fileSize 8
		info=CommonClass.long2Byte(fileSize);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,8);	
		offset+=8;

		// fileName 4+N
		info=fileName.getBytes();
		info=CommonClass.int2bytes(info.length);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
		offset+=4;
		
		info = fileName.getBytes();
		System.arraycopy(info,0,body,offset,info.length);
		offset+=info.length;
		
		// fileType 4+N
		info=fileType.getBytes();
		info=CommonClass.int2bytes(info.length);
		System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
		offset+=4;
		
		info = fileType.getBytes();
		System.arraycopy(info,0,body,offset,info.length);
		offset+=info.length;
		
		//duration 4 ,可有可无
		if (duration != -1) {
			info=CommonClass.int2bytes(duration);
			System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
			offset+=4;
		}
		
		//别名 4+N ,
		if (alias != null) {
			info = alias.getBytes();
			info=CommonClass.int2bytes(info.length);
			System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
			offset+=4;
			
			info = alias.getBytes();
			System.arraycopy(info,0,body,offset,info.length);
			offset+=info.length;
		}
		else{
			offset+=4;
		}
		
		//talkId 4+N ,
		if (talkId != null) {
			info = talkId.getBytes();
			info=CommonClass.int2bytes(info.length);
			System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
			offset+=4;
			
			info = talkId.getBytes();
			System.arraycopy(info,0,body,offset,info.length);
			offset+=info.length;
		}
		else{
			offset+=4;
		}
		
		//fdid 4+N ,
		if (fdid != null) {
			info = fdid.getBytes();
			info=CommonClass.int2bytes(info.length);
			System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
			offset+=4;
			
			info = fdid.getBytes();
			System.arraycopy(info,0,body,offset,info.length);
			offset+=info.length;
		}
		else{
			offset+=4;
		}		
		
		//预留参数 4+N ,
		if (reserved != null) {
			info = reserved.getBytes();
			info=CommonClass.int2bytes(info.length);
			System.arraycopy(CommonClass.LitteEndian_BigEndian(info),0,body,offset,4);	
			offset+=4;
			
			info = reserved.getBytes();
			System.arraycopy(info,0,body,offset,info.length);
			offset+=info.length;
		}
		else{
			offset+=4;
		}
		
	
		// connect clears this field, so build the packet after connecting.
		requestPacket = PushProtocol.packMessage(PushProtocol.typeRequest, body);
	}	

	/**
	 * May be null; every callback site checks for null before calling.
	 */
	public void setListener(UploadListener listenerd){
		listener= listenerd;
	}
	
	/**
	 * Loops through two phases keyed on status: the init request while status is nonzero, then
	 * blocks once it is 0, until the server reports an outcome. heartBreakClose ends the loop at
	 * the top of the next pass and returns uploadComplete. An init result of 3 breaks at once and
	 * returns true. Any exception in the block phase reports failure and stops the loop.
	 */
	public  boolean uploadFile(){
			
		boolean reult=true;
		boolean uploadComplete=false;
		boolean heartBreakClose = false;
		int times=0;
		InputStream in = null;
		OutputStream out= null;
		byte bt[]; 
		byte[] contents1 ;
		byte[] sendPacket ;
		int packetSize=0;
		int readSize=0;
		int remainSize=0;
		byte[] contents;
		
		while (true) {
			
			if(heartBreakClose){
				reult=uploadComplete;
				break;
			}
			
			if(status == 0){

				try {
					// Rejects offsets outside 0..fileSize and negative block sizes before they
					// reach seek or the array allocation.
					if(uploadedOffset<0 || uploadedOffset>fileSize || nextBlockSize<0){
						throw new IOException("invalid block range, offset:"+uploadedOffset+", block size:"+nextBlockSize);
					}
					remainSize=(int)(fileSize-uploadedOffset);
					// Example: fileSize 100000, offset 65536 and nextBlockSize 65536 give readSize
					// 34464, the final partial block.
					readSize=(int)Math.min(fileSize-uploadedOffset, (long)nextBlockSize);
					contents = new byte[readSize];									
					
					try
					{
					// The file is reopened for each block, so it must stay at filePath for the
					// whole upload.
					RandomAccessFile sendFile = new RandomAccessFile(filePath, "r");
					sendFile.seek(uploadedOffset);
					sendFile.readFully(contents);
					sendFile.close();
					}catch (Exception e){
						e.printStackTrace();
						throw e;
					}
				
					// The block header is 36 bytes: uploadCmd, stepType, fileId and blockToken at
					// 4 each, fileSize and offset at 8 each, then readSize at 4, followed by the
					// data.
					contents1 = new byte[36+readSize];
					packetSize=0;
					
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(uploadCmd)),0,contents1,packetSize,4);
					packetSize+=4;
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(stepType)),0,contents1,packetSize,4);
					packetSize+=4;
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(fileId)),0,contents1,packetSize,4);
					packetSize+=4;
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(blockToken)),0,contents1,packetSize,4);
					packetSize+=4;
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.long2Byte(fileSize)),0,contents1,packetSize,8);
					packetSize+=8;
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.long2Byte(uploadedOffset)),0,contents1,packetSize,8);
					packetSize+=8;
					System.arraycopy(CommonClass.LitteEndian_BigEndian(CommonClass.int2bytes(readSize)),0,contents1,packetSize,4);
					packetSize+=4;
					System.arraycopy(contents,0,contents1,packetSize,readSize);
					packetSize+=readSize;
					
					sendPacket = PushProtocol.packMessage(PushProtocol.typeRequest, contents1);							
					
					in = socket.getInputStream();
			    	out =socket.getOutputStream();
										
					out.write(sendPacket);
					out.flush();			
					
					bt=PushProtocol.readFully(in,1);
					
					// 首字节不为1时重新发送当前数据块
					if(bt[0] != 1) {
						continue;
					}	
									
					bt = PushProtocol.readFully( in, 4);
					if(CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(bt)) != 0xFFFEFDFC){
						if(listener!=null)
							listener.onUploadFailed(taskId);
						EngineLog.redLog("上传文件失败:","下行数据头错误");
						heartBreakClose=true;
						continue;
					}
					
					bt = PushProtocol.readFully( in, 4);
					int messageLength=0;
					messageLength=CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(bt));
					if(messageLength <= 4){
						if(listener!=null)
							listener.onUploadFailed(taskId);
						EngineLog.redLog("上传文件失败:","下行数据错误");
						heartBreakClose=true;
						continue;
					}
					
					bt = PushProtocol.readFully( in, 1);
					byte context=bt[0];
					messageLength--;
					bt = PushProtocol.readFully( in, messageLength);
					
					if(PushProtocol.readInt(bt, messageLength-4) != 0xFCFDFEFF){
						if(listener!=null)
							listener.onUploadFailed(taskId);
						EngineLog.redLog("上传文件:","下行数据尾错误");
						heartBreakClose=true;
						continue;
					}
					
					int requestType1 = PushProtocol.readInt(bt, 0);
					int sessionId1 = PushProtocol.readInt(bt, 4);
					int result1 = bt[8];
					// A block counts as accepted only when the reply echoes uploadCmd and stepType
					// with result 0.
					if(uploadCmd==requestType1 && stepType==sessionId1 && result1==0){
						
						int currentBlockToken = PushProtocol.readInt(bt, 9);
						
						// With a different token the offset is left unchanged, so the next pass
						// sends the same block again.
						if(currentBlockToken==blockToken){
							uploadedOffset=PushProtocol.readLong(bt, 13);
							nextBlockSize=PushProtocol.readInt(bt, 21);
							
							if(listener!=null){
								// Percent of the file acknowledged, e.g. 65536 of 100000 bytes
								// gives 65.536.
								float progress=(float)uploadedOffset/fileSize*100.0F;
								listener.onUploadProgress(taskId,progress);
							}
						}
						EngineLog.redLog("uploadFile Response:", "have upload:"+ uploadedOffset+", next block size:"+ nextBlockSize+", result:"+ result1
								+", file size:" + fileSize + ", remain size:" + remainSize);
						EngineLog.redLog("上传文件:","上传中...");
						continue;
					}
					else {
						// Outside the accepted case, result 3 marks the whole file as stored and
						// any other value counts as failure.
						if(result1==1){
							if(listener!=null){
								listener.onUploadFailed(taskId);
							}
							EngineLog.redLog("上传文件:","失败，操作结果标志："+result1);
							heartBreakClose=true;
							continue;
						}
						else if(result1==3){
							uploadComplete=true;
							if(listener!=null){
								listener.onUploadComplete(taskId);
							}
							EngineLog.redLog("上传文件:","成功");
							EngineLog.redLog("uploadFile Response:", "upload file complete! path:"+ filePath + ",size:" + fileSize);
							heartBreakClose=true;
						}
						else {
							if(listener!=null){
								listener.onUploadFailed(taskId);
							}
							EngineLog.redLog("上传文件:","失败，操作结果标志："+result1);
							heartBreakClose=true;
						}
					}

				} catch (Exception e) {
					if(listener!=null){
						listener.onUploadFailed(taskId);
					}
					EngineLog.redLog("上传文件:","失败"+e.toString());
					e.printStackTrace();
					heartBreakClose=true;
				}	
			}
			else {
				
				// Each init attempt overwrites status; after the third attempt the loop ends
				// whatever that attempt returned.
				status = sendInitPacket();	
				times++;
				if(times==3){
					if(listener!=null){
						listener.onUploadFailed(taskId);
					}
					heartBreakClose=true;
				}
				
				if(status == 0){
					EngineLog.redLog("请求上传文件:", "成功");	
				}
				else if(status==3){
					EngineLog.redLog("请求上传文件:", "已上传");	
					if(listener!=null){
						listener.onUploadComplete(taskId);
					}
					EngineLog.redLog("上传文件:","成功");
					EngineLog.redLog("uploadFile Response:", "upload file complete! path:"+ filePath + ",size:" + fileSize);
					
					break;
				}
				else {
					EngineLog.redLog("请求上传文件:", "失败");
				}
				
			}
		}
				
		EngineLog.redLog("上传文件:","返回状态:"+reult);	
	return reult;
		
	}
	
	/**
	 * Closes any earlier socket and clears the prepared request first; returns false when the
	 * connection cannot be opened, with the exception only printed.
	 */
	public boolean connect(String host, int port) {
		boolean connected = false;
		
		this.host = host;
		this.port = port;
		closeSocket();
		try {
			socket = new Socket(this.host, this.port);
			connected = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connected;
	}	

	/**
	 * Closes both streams, then the socket. requestPacket is cleared even when there is no socket,
	 * so buildInitPacket must run again before another upload.
	 */
	public void closeSocket() {
		if (socket != null) {
			try {
				
				InputStream in = null;
				OutputStream out= null;
				in = socket.getInputStream();
		    	out =socket.getOutputStream();
		    	
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}			
				
				socket.close();
				socket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (requestPacket != null) {
			requestPacket = null;
		}
	}
	
}
