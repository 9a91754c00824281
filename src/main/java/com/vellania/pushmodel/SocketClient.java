/*
 * Maintains one non-blocking TCP connection to a push server and turns the bytes it receives into
 * messages for a SocketCallback. The constructor starts a StartConnectThread, which calls
 * reconnectIfEnabled; connect then opens the selector and channel, reports onConnected and starts
 * a ListenerThread. That thread calls readChannel on each readable event; readChannel splits the
 * buffered bytes into frames and handlePacket checks their markers, strips or decompresses the
 * payload and passes it to onData. send writes on the caller's thread while holding the client's
 * lock, while close, restart and setEnabled tear down and rebuild the connection.
 */
package com.vellania.pushmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

import org.apache.http.util.ByteArrayBuffer;

public class SocketClient {
	String tag = "SocketClient2";
	Selector selector = null;
	/**
	 * Allocated with 8192 bytes, but each send replaces it with a wrap of the outgoing data;
	 * readChannel reads into its own buffers instead.
	 */
	ByteBuffer readBuffer = null;
	SocketChannel channel = null;
	InetSocketAddress address = null;
	
	SocketCallback callback = null;
	int retryCount = -1;
	Thread listenerThread = null;
	boolean isListening = false;
	
	/**
	 * Set by send and reset to 0 by handlePacket when anything arrives, so a nonzero value means
	 * nothing has been received since the last send.
	 */
	long lastSendTime = 0;
	boolean enabled = true;
	
	boolean isStarting = false;
	
	String host = null;
	int port = 0;

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public SocketClient(String host_, int port_, SocketCallback callback_) {
		readBuffer = ByteBuffer.allocate(8192);
		callback = callback_; //回调处理模块
		host = host_;
		port = port_;
		
		startConnectThread();
	}
	
	public void setAddress(String ip, int port_) {
		host = ip;
		port = port_;
	}
	
	/**
	 * Changing the flag closes the connection or restarts it. Passing the current value again
	 * restarts only when the listener has stopped, and that reconnects only if the client is
	 * enabled.
	 */
	public void setEnabled(boolean b) {
		if (enabled != b) {
			enabled = b;
			if (enabled) {
				restart();
			} else {
				close();
			}
		} else if (!isListening) {
			restart();
		}
	}
	
	public boolean isStarting() {
		return isStarting;
	}
	
	/**
	 * Replaces readBuffer with a wrap of data. Any write failure, including a null channel,
	 * reports onDisconnected and returns false. Writes repeat until all the bytes are sent.
	 */
	public synchronized boolean send(byte[] data) {
		boolean bRet = false;
		try {
			readBuffer.clear();
			readBuffer = ByteBuffer.wrap(data);
			int sendsize = channel.write(readBuffer);
			while (readBuffer.hasRemaining()) {
				sendsize += channel.write(readBuffer);
			}
			readBuffer.flip();
			readBuffer.clear();
			lastSendTime = CommonClass.getCurrentTime();
			EngineLog.redLog(tag, "SendSocketMsg:" + lastSendTime + ", sendsize:" + sendsize);
			bRet = true;
		} catch (Exception e) {
			EngineLog.redLog(tag, "发送数据失败。");
			if (callback != null) {
				callback.onDisconnected();
			}
		}
		return bRet;
	}
	
	boolean readChannel(SocketChannel channel) {
		boolean bClosed = false;
		ByteArrayBuffer bab = new ByteArrayBuffer(8192);
		try {
			boolean bComplete = false;
			// 从channel读数据，放到bab里，一直读到channel没有数据且消息完整为止。
			while (!bComplete) {
				ByteBuffer chunk = ByteBuffer.allocate(1024);
				chunk.clear();
				int len = channel.read(chunk);
				// A positive count is appended to bab and the loop reads again; 0 means the
				// channel is drained for now, so the buffered bytes are parsed; -1 marks end of
				// stream and makes the method return false.
				if (len > 0) {
					byte[] data_ = chunk.array();
					bab.append(data_, 0, len);
					
					chunk.clear();
					chunk.flip();
					continue;
				}
				
				if (len != 0) {
					bClosed = len == -1;
					break;
				}
				
				//读取完毕
				byte[] dd = bab.buffer();
				int datasize = bab.length();
				byte typevalue = 0;
				byte[] blockdata = null;
				int blockdatasize = 0;
				boolean bIsError = false;
				bComplete = true;
				// 可能有多条消息，需要拆开。直到没有数据为止。
				for (int i = 0; i < datasize; ) {
					if (bIsError) {
						break;
					}
					// Frames are taken from the front of the buffer: types 0 and 3 are a single
					// byte, while any other type needs a 9-byte header whose length field sets the
					// frame size.
					typevalue = dd[i];
					if (typevalue == PushProtocol.typeHeartbeat
							|| typevalue == PushProtocol.typeClose) {
						handlePacket(new byte[] { typevalue });
						i += 1;
					} else {
						boolean headerComplete = datasize - i >= 1 + 4 + 4;
						if (headerComplete) {
							byte[] b = new byte[4];
							System.arraycopy(dd, i + 4 + 1, b, 0, 4);
							b = CommonClass.LitteEndian_BigEndian(b);
							len = CommonClass.bytes2int(b);
							// Rejecting negative lengths and lengths within 13 of
							// Integer.MAX_VALUE keeps the sum below from overflowing; a rejected
							// length drops the rest of this buffer.
							if (len < 0 || len > Integer.MAX_VALUE - (1 + 4 + 4 + 4)) {
								EngineLog.redLog(tag, "blockdatasize error:" + len);
								bIsError = true;
								break;
							}
							// blockdatasize adds 13 to the length field: a field of 8 gives 21
							// bytes.
							blockdatasize = 1 + 4 + 4 + len + 4;
						} else {
							blockdatasize = 0;
						}
						if (headerComplete && blockdatasize <= datasize - i) {
							EngineLog.yellowLog(tag, "块数据大小：" + blockdatasize);
							blockdata = new byte[blockdatasize];
							System.arraycopy(dd, i, blockdata, 0,
									blockdatasize);

							long begintime = CommonClass
									.getCurrentTime();
							handlePacket(blockdata);
							long endtime = CommonClass.getCurrentTime();
							EngineLog.redLog(tag, "解析数据用时："
									+ (endtime - begintime) + "ms");
							i += blockdatasize;
						} else {
							// An incomplete frame of 10 KB or more counts as an error and the rest
							// of the buffer is dropped; a smaller one, or a cut-off header, is
							// moved to the front of bab and reading resumes to complete it.
							if (headerComplete && blockdatasize >= 10 * 1024) {
								EngineLog.yellowLog(tag, "块数据错误大小："
										+ blockdatasize);
								// 数据错误。
								EngineLog.redLog(tag,
										"blockdatasize error:"
												+ blockdatasize);
								bIsError = true;
							} else {
								EngineLog.yellowLog(tag,
										"块数据大小:"
												+ blockdatasize
												+ ",小于10k，说明数据不完整，继续获取。");
								int leftsize = datasize - i;
								if (leftsize > 0) {
									blockdata = new byte[leftsize];
									System.arraycopy(dd, i, blockdata, 0,
											leftsize);
									// The leftover bytes are copied out first because dd is bab's
									// own backing array, which clearing and appending would
									// overwrite.
									bab.clear();
									bab.append(blockdata, 0, leftsize);
									// 保留剩余数据，继续读取
									bComplete = false;
								}
								break;
							}
						}
					}
				}
			}
		} catch (IOException e) {
			bClosed = true;
		}
		
		bab.clear();
		return !bClosed;
	}
	
	public void restart() {
		close();
		reconnectIfEnabled();
	}
	
	public boolean isListening() {
		return this.isListening;
	}
	
	private void handlePacket(byte[] data) {
		try {
			EngineLog.redLog(tag, "ReceiveData:" + lastSendTime);
			if (lastSendTime != 0) {
				lastSendTime = 0;
			}
			if (data[0] == -1) {
				return;
			}
			
			byte[] msg = null;
			
			// Unless an exception is caught below, every leading byte other than -1 reaches
			// onData: heartbeat and close as their single byte, types 1 and 4 as the type byte
			// plus payload, and other types or frames failing a marker or length check as null.
			byte value = data[0];
			if (value == PushProtocol.typeHeartbeat) {
				msg = new byte[] { value };
			} else if (value == PushProtocol.typeClose) {
				msg = new byte[] { value };
			} else if (value == PushProtocol.typeRequest ||
					value == PushProtocol.typeCompressed) {
				byte[] magic = new byte[4];
				System.arraycopy(data, 1, magic, 0, 4);
				int nc = 0;
				magic = CommonClass.LitteEndian_BigEndian(magic);
				nc = CommonClass.bytes2int(magic);
				// 包头标识
				if (nc == -66052) {
		    		byte[] content_len = new byte[4];
					System.arraycopy(data, 1+4, content_len, 0, 4);
		    		
		    		content_len = CommonClass.LitteEndian_BigEndian(content_len);
		    		int len = CommonClass.bytes2int(content_len);
		    		if (len > 4 && len <= data.length - (1 + 4 + 4)) {
		    			byte[] dataA = null;
		    			int offset = 0;
		    			boolean isValid = true;
		    			// Reserved byte 1 marks a compressed payload. With len 25, the 4 bytes
		    			// after the reserved byte are skipped, and dataA takes the next 20 bytes:
		    			// the first 16 are decompressed and the last 4 must match the end marker.
		    			if (data[1 + 4 + 4] == 1) {
		    			    dataA = new byte[len - 1 - 4];
		    			    System.arraycopy(data, 10 + 4, dataA, 0, len - 1 - 4);
		    			    offset = 10 + 4 + (len - 1 - 4);
		    					
		    			    byte[] dataB = new byte[len - 1 - 4 - 4];
		    			    System.arraycopy(dataA, 0, dataB, 0, len - 1 - 4 - 4);

		    			    long start = CommonClass.getCurrentTime();
		    			    dataB = CommonClass.decompress(dataB);
		    			    long end = CommonClass.getCurrentTime();
		    			    EngineLog.redLog(tag, "解压缩数据用时：" + (end - start) + "ms");

		    			    // 校验包尾
		    	        	int checkcode = PushProtocol.readInt(dataA, len - 1 - 4 - 4);
		    	            len = dataB.length;
		    	        	if (checkcode != -50462977) {
		    	        		isValid = false;
		    	        	}
		    	            dataA = dataB;
		    			} else {
		    				// Uncompressed case: with len 12, dataA holds the 11 bytes after the
		    				// reserved byte; its last 4 must match the end marker, and its first 7
		    				// become the payload.
		    				dataA = new byte[len - 1];
		    				System.arraycopy(data, 10, dataA, 0, len - 1);
		    				offset = 10 + len - 1;
		    		      
		        			// 校验包尾
		            		int checkcode = PushProtocol.readInt(dataA, len - 1 - 4);
		            		if (checkcode == -50462977) {
		            			byte[] dataC = new byte[len - 1 - 4];
		            			System.arraycopy(dataA, 0, dataC, 0, len - 1 - 4);
		            			dataA = dataC;
		            		} else {
		            			isValid = false;
		            		}
		    			}
		    			
		    			if (isValid) {
		    		        msg = new byte[1 + dataA.length];
		    		        msg[0] = value;
		    		        System.arraycopy(dataA, 0, msg, 1, dataA.length);
		    			}
		    		}
				}
			}
			
			if (callback != null) {
				callback.onData(msg);
			}
		} catch (Exception e) {
			EngineLog.redLog(tag + " - ReceiveData error", e.toString());
		}
	}
	
	private boolean connect(String host, int port) {
		if (callback != null) {
			callback.onDisconnected();
		}
		
		boolean bConn = true;
		try {
			// 打开选择器
			selector = Selector.open();

			channel = SocketChannel.open();
			address = new InetSocketAddress(host, port);
			
			//客户端连接服务器
			channel.connect(address);
			// The connect above ran in blocking mode, so by now it has finished or thrown; the
			// finishConnect poll below waits at most about 101 × 50 ms, and then there is a
			// further 500 ms pause before onConnected.
			channel.configureBlocking(false);
			// 把channel注册到选择器上
			channel.register(selector, SelectionKey.OP_READ);
			
			long waitTime = 0;
			while (!channel.finishConnect()) {
				EngineLog.redLog(tag, "等待非阻塞连接建立....");
				Thread.sleep(50);
				if (waitTime >= 100) {
					break;
				}
				waitTime++;
			}
			
			Thread.sleep(500);
			
			onNetworkRestored();
			
			startListener();
		} catch (Exception e) {
			// Any failure reports the address, blocks this thread for 10 seconds and returns
			// false; no retry happens here.
			CommonClass.uploadHttpError(host + ":" + port, "socket");
			EngineLog.redLog(tag + " - Connect error", e.toString());
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e1) {
				EngineLog.redLog(tag + " - Connect error2", e1.toString());
			}
			
			bConn = false;
		}
		return bConn;
	}
	
	private void startConnectThread() {
		Thread thread = new StartConnectThread(this);
		thread.setName("start socket thread," + CommonClass.getCurrentTime());
		isStarting = true;
		thread.start();
	}
	/**
	 * Connects on the calling thread, so restart and setEnabled block for the whole attempt,
	 * including the 10-second pause after a failure.
	 */
	final void reconnectIfEnabled() {
		if (enabled) {
			connect(host, port);
		}
	}
	private void onNetworkRestored() {
		if (callback != null) {
			EngineLog.redLog(tag, "网络已经修复,开始登陆");
			callback.onConnected();
		}
	}
	
	private void startListener() {
		if (listenerThread == null || listenerThread.isInterrupted()) {
			listenerThread = null;
			
			listenerThread = new ListenerThread(this);
			listenerThread.setName(tag + " Listener, " + CommonClass.getCurrentTime());
			isListening = true;
			listenerThread.start();
		}
	}
	
	/**
	 * Clearing isListening first lets the listener loop end, and closing the selector stops its
	 * select. channel becomes null only when its close succeeds, and a later send on a null
	 * channel fails inside send's catch.
	 */
	public void close() {
		isListening = false;
		if (!(listenerThread == null || listenerThread.isInterrupted())) {
			// 停止线程
			listenerThread.interrupt();
			listenerThread = null;
		}
		
		if(selector != null && selector.isOpen()) {
			try {
				selector.close();
			} catch (IOException e) {
				EngineLog.redLog(tag + " - closeSocket error", e.toString());
			}
			selector = null;
		}

		if (channel != null) {
			try {
				channel.close();
				channel = null;
			} catch (IOException e) {
				EngineLog.redLog(tag + " - closeSocket2 error", e.toString());
			}
		}

		System.gc();
	}
}
