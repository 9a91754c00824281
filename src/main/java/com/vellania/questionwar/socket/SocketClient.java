/*
 * Keeps one TCP connection to a configurable host and port, turns the incoming byte stream into
 * framed blocks and hands each decoded payload to a SocketEventListener. The constructor starts a
 * background thread that connects. A successful connect starts a listener thread that waits on a
 * Selector and reads and splits the stream into blocks for decoding. Sends run on their own
 * short-lived threads and are serialised on the instance lock. mRunRead, mReadThread, mSelector
 * and client are shared by these threads, and closeSocket, reconnect and setNetworkAvaliable reset
 * them.
 */
package com.vellania.questionwar.socket;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.questionwar.util.PushUtils;
import com.vellania.questionwar.util.QWUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.apache.http.util.ByteArrayBuffer;

public class SocketClient {
	private String TAG = "SocketClient2";

	/**
	 * Opened fresh by each Connect and closed by closeSocket; the listener thread blocks in select
	 * on it.
	 */
	Selector mSelector = null;

	/**
	 * Replaced on every send by a wrapper around the caller's array, so the 8192-byte allocation
	 * in the constructor only matters until the first send.
	 */
	ByteBuffer sendBuffer = null;

	SocketChannel client = null;

	InetSocketAddress isa = null;

	SocketEventListener mSocketEventListener = null;

	int mCurrentAPNType = -1;

	Thread mReadThread = null;

	boolean mRunRead = false;
	
	/**
	 * Set when a send completes and reset to 0 when any block is decoded; it is only logged.
	 */
	long mSendMsgTime = 0;
	
	boolean mIsNetworkAvaliable = true;
	
	private boolean mIsConnecting = false;
	
	/**
	 * Read by doConnect, so a changed value takes effect only on the next connect or reconnect.
	 */
	String mSite = null;
	int mPort = 0;

	/**
	 * The connection is made asynchronously, so the socket may not be usable yet when the
	 * constructor returns; iSConnecting reports whether that attempt is still running.
	 */
	public SocketClient(String site, int port, SocketEventListener aSocketEventListener) {
		sendBuffer = ByteBuffer.allocate(8192);
		mSocketEventListener = aSocketEventListener;
		mSite = site;
		mPort = port;
		start();
	}
	
	public void changedServerConfig(String site, int port)
	{
		mSite = site;
		mPort = port;
	}
  
  public boolean iSConnecting()
  {
	  return mIsConnecting;
  }
	
	/**
	 * Reads everything the channel has right now into bab, then splits it into blocks. A block has
	 * 5 leading bytes, then a 4-byte length field (converted by the CommonClass helpers), then
	 * that many bytes, so its total size is length + 9. Returns false only when the peer closed
	 * the stream (read gave -1), which makes the listener end.
	 */
	private boolean ReceiveDataBuffer(SocketChannel aSocketChannel)
	{
		ByteArrayBuffer bab = new ByteArrayBuffer(8192);
		boolean ret = false;
		while(true)
		{
			try{
				int readsize = -1;
				ByteBuffer readBuffer = ByteBuffer.allocate(1024);
				
				// Drains the non-blocking channel until read returns 0 (nothing more now) or -1
				// (end of stream).
				while (true) { 
					readBuffer.clear(); 
					readsize = aSocketChannel.read(readBuffer);
					if(readsize > 0)
					{
						byte[] readbytes = readBuffer.array();
						bab.append(readbytes, 0, readsize);
						
						readBuffer.clear(); 
						readBuffer.flip(); 
					}
					else{
						break;
					}
				} 
				
				// Blocks are parsed only once the channel is drained; at end of stream the
				// buffered bytes are dropped.
				if(readsize==0)
				{
					int buffersize = bab.length();
					byte[] readdata = bab.buffer();
					int readdataoffset = 0;
					boolean parsedata = true;
					while(true)
					{
						// Example: 40 bytes buffered, first length field 20, so the first block is
						// 29 bytes and is delivered. The offset becomes 29 and 11 bytes remain. If
						// their length field is 10, the block needs 19 bytes, so the 11 are kept
						// and more are read.
						if(readdataoffset < buffersize && parsedata)
						{
							int remaining = buffersize - readdataoffset;
							// Fewer than 9 bytes cannot even hold the length field, so they are
							// carried over to the next read.
							if(remaining < 5+4)
							{
								byte[] Incompletedata = new byte[remaining];
								System.arraycopy(readdata, readdataoffset, Incompletedata, 0, Incompletedata.length);
								bab.clear();
								bab.append(Incompletedata, 0, Incompletedata.length);
								parsedata = false;
								continue;
							}
							byte[] blocklength = new byte[4];
							System.arraycopy(readdata, readdataoffset+5, blocklength, 0, blocklength.length);
							int blocksize = CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(blocklength));
							// On a negative or oversized length the loop stops, and the rest of
							// the buffer is discarded by the clear below.
							if(blocksize < 0 || blocksize > Integer.MAX_VALUE - 5 - 4)
							{
								EngineLog.redLog(TAG, "blocksize error:"+blocksize);
								break;
							}
							int blockdatasize = blocksize+5+4;
							if(blockdatasize > buffersize - readdataoffset)
							{
								if(blockdatasize >= 5+4)
								{
									EngineLog.yellowLog(TAG,"块数据大小:"+blockdatasize+",数据不完整，继续获取。");
									int IncompleteSize = buffersize - readdataoffset;
									if(IncompleteSize > 0)
									{
										byte[] Incompletedata = new byte[IncompleteSize];
										
										System.arraycopy(readdata, readdataoffset, Incompletedata, 0, Incompletedata.length);
										bab.clear();
										bab.append(Incompletedata, 0, Incompletedata.length);
										parsedata = false;
									}
								}
								else{
									EngineLog.yellowLog(TAG,"块数据错误大小："+blockdatasize);
									EngineLog.redLog(TAG, "blockdatasize error:"+blockdatasize);
									break;
								}
							}
							else{
								EngineLog.yellowLog(TAG,"块数据大小："+blockdatasize);
								byte[] blockdata = new byte[blockdatasize];
								System.arraycopy(readdata, readdataoffset, blockdata, 0, blockdata.length);
								long bt = CommonClass.getCurrentTime();
								ReceiveData(blockdata);
								long et = CommonClass.getCurrentTime();
								
								readdataoffset+=blockdatasize;
							}
						}
						else{
							break;
						}
					}
					if(!parsedata)
					{
						// incomplete block kept in the buffer, read again
						continue;
					}
					ret = true;
				}
				else if(readsize==-1)
				{
					ret = false;
				}
				else{
					ret = true;
				}
				
			}
			catch(IOException ie)
			{
			}
			bab.clear();
      bab = null;
			break;
		}
		return ret;
	}
	
	/**
	 * The connect runs off the caller's thread because Connect can sleep for several seconds;
	 * mIsConnecting is cleared on both success and failure.
	 */
	private void start()
	{
			Thread start = new Thread()
					 {
						  public void run() 
							{
								try
								{
										mIsConnecting = true;
										sleep(100);
										doConnect();
										//finish connect, release
										mIsConnecting = false;
									}
								 catch (Exception e) 
								 {
									mIsConnecting = false;
									EngineLog.redLog(SocketClient.this.TAG + " - start error", e.toString());
								 }
							}
					 };
	   start.setName("start socket thread,"+CommonClass.getCurrentTime());
	   start.start();
	}
	
	/**
	 * When the network is marked unavailable, no attempt is made and nothing is started.
	 */
	private void doConnect()
	{

		if(mIsNetworkAvaliable)
		{
			Connect(mSite, mPort);
		}
	}

	public void setTag(String aTag)
	{
		TAG = aTag;
	}
	
	private void haverepaired()
	{
		if(mSocketEventListener!=null)
		{
			EngineLog.redLog(TAG, "网络已经修复,开始登陆");
			mSocketEventListener.OnSocketAvaliable();
		}
	}
	
	/**
	 * Runs on the caller's thread, so it can block for the connect waits (up to about 10 seconds
	 * on failure).
	 */
	public void reconnect()
	{
    closeSocket();
		doConnect();
	}
	
	/**
	 * Notifies OnSocketPause first, then connects. On success it reports OnSocketAvaliable and
	 * starts the listener thread. On any exception it reports the error, waits 10 seconds and
	 * returns false, leaving the listener unstarted.
	 */
	private boolean Connect(String site, int port)
	{
		if(mSocketEventListener!=null)
		{
			mSocketEventListener.OnSocketPause();
		}
		
		try
		{
			mSelector = Selector.open();
			client = SocketChannel.open();
			isa = new InetSocketAddress(site, port); 
			// The channel is still blocking here, so connect returns only once it is established
			// or throws; the finishConnect loop below then normally ends on its first pass.
			client.connect(isa);
			client.configureBlocking(false); 
			client.register(mSelector, SelectionKey.OP_READ);
			long waittimes = 0;
			while(true)
			{
				if(client.finishConnect())
				{
					break;
				}
				EngineLog.redLog(TAG, "等待非阻塞连接建立....");
		    Thread.sleep(50);
		    // The wait is capped at about 100 rounds of 50 ms (roughly 5 seconds), after which the
		    // code carries on whether or not the connection finished.
		    if(waittimes>=100)
		    {
		    	break;
		    }
		    waittimes++;
			}
			
			Thread.sleep(500);
			
			haverepaired();
			
			startListener();
		}
		catch(Exception e)
		{
			CommonClass.uploadHttpError(site+":"+port, "socket");//socket连接上报错误信息;

		    EngineLog.redLog(TAG + " - Connect error", e.toString());
	
			try{
				Thread.sleep(10000);
			}
			catch(InterruptedException ie){
				EngineLog.redLog(TAG + " - Connect error2", ie.toString());
			}
			
	    	try
	    	{
	    		return false;
	    	}
	    	catch(Exception e2)
	    	{
	    		e = e2;
	    		CommonClass.uploadHttpError(site+":"+port, "socket");//socket连接上报错误信息;
	    	    EngineLog.redLog(TAG + " - Connect error2", e.toString());
	    	}
		}
		
		return true;
	}
	
	/**
	 * Each call starts its own thread, and the synchronized block keeps concurrent messages from
	 * interleaving their bytes on the channel.
	 */
	public void SendSocketMsg(final byte[] aMessage)
	{
        Thread sendThread = new Thread()
        							{
        								public void run()
        								{
        									try
        									{
        			        					synchronized(SocketClient.this)
        			        					{
        			        					sendBuffer.clear();
        			        					sendBuffer = ByteBuffer.wrap(aMessage);
        										// A non-blocking write may send only part of the
        										// buffer, so it is repeated until nothing remains.
        										while(sendBuffer.hasRemaining())
        										{
        											client.write(sendBuffer);
        										}

        										sendBuffer.flip();
        										sendBuffer.clear();
        			        					}
        										
        										mSendMsgTime = CommonClass.getCurrentTime();
        									}
        									catch(Exception e)
        									{
        										e.printStackTrace();
        										Random r = new Random();
        										// With no channel, one of the three base servers
        										// from QWUtil may be stored as the target, to be
        										// used by the next connect; the listener is then
        										// told the socket is paused.
        										if(client ==null)
        										{
        				        					if(r.nextInt(3)==0)
        				        					{
        				        						changedServerConfig(QWUtil.BaseIP1, QWUtil.BasePORT);
        				        					}
        				        					else if(r.nextInt(3)==1)
        				        					{
        				        						changedServerConfig(QWUtil.BaseIP2, QWUtil.BasePORT);
        				        					}
        				        					else if(r.nextInt(3)==2)
        				        					{
        				        						changedServerConfig(QWUtil.BaseIP3, QWUtil.BasePORT);
        				        					}
        										}
        				        				if(mSocketEventListener!=null)
        				        				{
        				        					mSocketEventListener.OnSocketPause();
        				        				}
        											}
        								}
        							};
       sendThread.start();
	}
	
	/**
	 * Starts a read thread only when none exists or the existing one is interrupted, so repeated
	 * successful connects do not stack listeners.
	 */
	private void startListener()
	{
		if(mReadThread==null||mReadThread.isInterrupted())
		{
    		mReadThread = null;
    		mReadThread = new Thread()
    	    							{
    	    								public void run() 
    													{
    	    									// mRunRead is cleared by closeSocket and by the
    	    									// catch below, and the loop checks it on each pass.
    	    									while((!this.isInterrupted())&&SocketClient.this.mRunRead)
    	    									{
    	    										EngineLog.redLog(TAG, "startListener:"+mSendMsgTime);
	    													  	int eventcount = 0;
	    												    	try{
	    												    		if(client.isOpen())
	    												    		{
		    													    	// Blocks until data arrives; closing the selector in
		    													    	// closeSocket wakes this call.
		    													    	eventcount = mSelector.select();
	
		    														if(eventcount>0)
		    														{
		    												    		Set<SelectionKey> selected = mSelector.selectedKeys();
		    												    		Iterator<SelectionKey> it = selected.iterator();
		    												    		while (it.hasNext()) 
		    												    		{
		    												    			SelectionKey key = it.next();
		    												    			// Keys are removed as they are handled so that a
		    												    			// later select reports only new readiness.
		    												    			it.remove();
		    												    			if(key.isValid() && key.isReadable())
		    												    			{
		    																	if(mSocketEventListener!=null)
		    																	{
		    																		mSocketEventListener.OnStreamRecive();
		    																	}
		    																	
		    																	boolean boolread = ReceiveDataBuffer((SocketChannel)key.channel());
		    																	if(mSocketEventListener!=null)
		    																	{
		    																		mSocketEventListener.OnStreamReciveFinish();
		    																	}
		    																	if(boolread)
		    																	{
		    																		key.interestOps(SelectionKey.OP_READ);
		    																		// The short pause lets more data arrive before the
		    																		// next select.
		    																		sleep(200);
		    																	}
		    																	else{
		    																		// A false read (peer closed) is turned into an
		    																		// exception so the catch ends the thread and clears
		    																		// mRunRead.
		    																		throw new Exception();
		    																	}
		    												    			}
		    												    		}
		    												    		mSelector.selectedKeys().clear();
		    														}
	    												    	}
	    												    	else{
	    												    		break;
	    												    	}
	    												    }catch(Exception e)
	    												    {
	    												    	// Clearing mRunRead and mReadThread lets
	    												    	// setNetworkAvaliable reconnect and lets
	    												    	// startListener create a new thread.
	    												    	mRunRead=false;
	    												    	mReadThread = null;
	    												    	if(e instanceof InterruptedException)
	    												    	{
	    												    		EngineLog.redLog(TAG, "thread InterruptedException");
	    												    	}
	    												    	else{
	    												    		break;
	    												    	}
	    												    
	    												    }
	    												}
	    											}
    	    							};
    	mReadThread.setName(TAG+" Listener, "+CommonClass.getCurrentTime());
    	mRunRead = true;
    	mReadThread.start();
		}
	}
	
	/**
	 * Decodes one framed block and passes the result to OnStreamComing. Byte 0 is a type, then
	 * come a 4-byte marker, a 4-byte content length and a compression flag. Blocks of type 0xff
	 * are dropped without any callback. If the marker or the trailing 4-byte footer does not
	 * match, or the length is 4 or less, the listener receives null.
	 */
	private void ReceiveData(byte[] aDataBlock)
	{
		try
		{
			EngineLog.redLog(TAG, "ReceiveData:"+mSendMsgTime);
			if(mSendMsgTime != 0)
			{
				mSendMsgTime = 0;
			}
			int offset = 0;
			
			byte[] ret = null;
			byte datatype = aDataBlock[offset];
			offset++;
			if(datatype!=(byte)0xff)
			{
					byte[] databytelength = new byte[4];
					System.arraycopy(aDataBlock, offset, databytelength, 0, databytelength.length);
					offset+=databytelength.length;
					int header = CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(databytelength));
					if(header == 0xfffefdfc)
					{
							byte[] datalengthbyte = new byte[4];
							System.arraycopy(aDataBlock, offset, datalengthbyte, 0, datalengthbyte.length);
// 						*************数据内容大小,但是不能用这个大小拆分
							offset+=datalengthbyte.length;
							int datalength = CommonClass.bytes2int(CommonClass.LitteEndian_BigEndian(datalengthbyte));
							if(datalength>4)
							{
								byte compressed = aDataBlock[offset];
								offset++;
								// Compressed content skips 4 more bytes, and its last 4 bytes are
								// the footer. The bytes before the footer are decompressed, and
								// the result is prefixed with the type byte.
								if(compressed==0x01)
								{
									offset+=4;
									int contentlength = datalength-1-4;
									byte[] datacontentbyte = new byte[contentlength];
									System.arraycopy(aDataBlock, offset, datacontentbyte, 0, datacontentbyte.length);
									int i = contentlength + 14;
									byte[] compressdata = new byte[contentlength-4];
									System.arraycopy(datacontentbyte, 0, compressdata, 0, compressdata.length);
									long starttime = CommonClass.getCurrentTime();
									byte[] decompressdatacontentbyte = CommonClass.decompress(compressdata);
									long endtime = CommonClass.getCurrentTime();
									EngineLog.redLog(TAG, "解压缩数据用时："+(endtime-starttime)+"ms");
									int decompressdatacontentbytelength = decompressdatacontentbyte.length;
									int footer = PushUtils.getInt(datacontentbyte, datacontentbyte.length-4);
									if(footer == 0xfcfdfeff)
									{
										ret = new byte[decompressdatacontentbytelength + 1];
										ret[0] = datatype; 
										System.arraycopy(decompressdatacontentbyte, 0, ret, 0+1, decompressdatacontentbytelength);
									} 
								}
								else{
									  // Uncompressed content skips 1 more byte and is passed on
									  // without its 4-byte footer and without the type prefix.
									  offset+=1;
										int contentlength = datalength-1-1;
										byte[] datacontentbyte = new byte[contentlength];
										System.arraycopy(aDataBlock, offset, datacontentbyte, 0, datacontentbyte.length);
										int i = contentlength + 11;
										int footer = PushUtils.getInt(datacontentbyte, datacontentbyte.length-4);
										if(footer == 0xfcfdfeff)
										{
											ret = new byte[datacontentbyte.length-4];
											System.arraycopy(datacontentbyte, 0, ret, 0, ret.length);
										}
								}
							}
					}
					if(mSocketEventListener!=null)
					{
						mSocketEventListener.OnStreamComing(ret);
					}
			}
		}
		catch(Exception e)
		{
			EngineLog.redLog(SocketClient.this.TAG + " - ReceiveData error", e.toString());
		}
		
	}
	
	public boolean isSocketRun()
	{
		return mRunRead;
	}
	
	/**
	 * Only a change of state triggers a reconnect or a close. If the state is unchanged but the
	 * listener has stopped, it reconnects anyway, so repeated calls can restart a dropped socket.
	 */
	public void setNetworkAvaliable(boolean aIsNetworkAvaliable)
	{
		if(mIsNetworkAvaliable!=aIsNetworkAvaliable)
		{
			mIsNetworkAvaliable = aIsNetworkAvaliable;
			if(mIsNetworkAvaliable)
			{
				reconnect();
			}
			else{
				closeSocket();
			}
		}
		else if(!mRunRead){
			reconnect();
		}
	}
	
	/**
	 * mRunRead is cleared before the thread is interrupted so that its loop condition fails even
	 * when the interrupt arrives inside select. The selector is closed before the channel.
	 */
	public void closeSocket()
	{
		
		mRunRead = false;

		if(mReadThread!=null && !mReadThread.isInterrupted())
		{
			mReadThread.interrupt();
			mReadThread = null;
		}
		// Close select
		if(mSelector!=null&&mSelector.isOpen())
		{
	    try
	    {
		    mSelector.close();
		 }
		catch(IOException ie)
		{
		    EngineLog.redLog(SocketClient.this.TAG + " - closeSocket error", ie.toString());
		}
	    mSelector = null;
		}
		//Close SocketChannel
	    if(client!=null)
	    {
	    	try
		    {
	    		client.close();
	    		client = null;
		    }
			catch(IOException ie)
			{
			    EngineLog.redLog(SocketClient.this.TAG + " - closeSocket2 error", ie.toString());
			}
	    }
        System.gc();
	}
	
  /**
   * The callbacks are invoked from the connect, send and listener threads, never from the caller's
   * thread.
   */
  public interface SocketEventListener {
  	public void OnSocketAvaliable();
  	public void OnSocketPause();
  	public void OnStreamRecive();
  	public void OnStreamReciveFinish();
  	public void OnStreamComing(byte[] data);
  }
}
