/*
 * A single shared socket client for requests. SendMessage appends an increasing actionid to each
 * request string, packs it, records an InternetObject under that id, and writes the packet to the
 * SocketClient. Replies reach mSocketEventListener, are inflated by decompress, parsed as JSON,
 * matched to the stored request by "actionid", and passed to ParseUtil with that request's send
 * id, string and handler. start() runs a background thread that creates and revives the socket and
 * sends a one-byte heartbeat. On an empty or unparsable reply, or when the socket pauses, one
 * pending request is removed and an error dialog for it is posted through mHandler.
 */
package com.vellania.questionwar.socket;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.questionwar.util.ParseUtil;
import com.vellania.questionwar.util.PushUtils;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHttp 
{
	public static String SERVICERAPNSNAME = "com.vellania.pushmodel.AndroidPushNoticicationService";
	/**
	 * Created on the first getInstance call; later calls ignore their context argument and return
	 * the same object.
	 */
	static NewHttp mInstance=null;
	private String TAG = Build.BRAND + "-" + "AndroidPushNoticicationService";
	private boolean mIsRunListener = false;
	private SocketClient mSocket=null;
	private boolean mSocketAvailable = true;
	private Thread mHeartBeatThread = null;
	/**
	 * The counter is static and starts at 0, so ids keep increasing across calls and are never
	 * reused.
	 */
	static int nextActionId=0;
	String serverhost=QWUtil.BaseIP1;
	int serverport=QWUtil.BasePORT;
	boolean STOP=false;
	Context mContext=null;
	/**
	 * Maps each actionid to its pending request. An entry is removed when its reply is matched, or
	 * when it is picked to fail.
	 */
	Hashtable<Integer, InternetObject> hashtable=new Hashtable<Integer, InternetObject>();
	
	public NewHttp(Context aContext)
	{
		this.mContext=aContext;
	}
	public static NewHttp getInstance(Context aContext)
	{
		if(mInstance==null)
		{
			mInstance=new NewHttp(aContext);
		}
		return mInstance;
	}
	public void SendMessage(Context aContext,int aSendid,String aUrl,Handler aHandler)
	{
		try
		{
			// Without a socket, either before the thread creates one or after Close, the request
			// is dropped with no error and no id is used up.
			if(mSocket!=null)
			{
				// Example: on the first call, aUrl "a=b" is sent as "a=b&actionid=0".
				String s=aUrl+"&actionid="+nextActionId;
				byte[] sendByte=PushUtils.PacketData(PushUtils.PACKAGETYPE_NORMAL, s.getBytes());
				InternetObject internetObject=new InternetObject(aContext, aSendid, s, aHandler);
				// The entry is recorded before sending, so a fast reply can always find it.
				hashtable.put(nextActionId, internetObject);
				nextActionId++;
				mSocket.SendSocketMsg(sendByte);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private SocketClient.SocketEventListener mSocketEventListener = new SocketClient.SocketEventListener()
	{

		@Override
		public void OnStreamComing(byte[] aStreamData)
		{

			parseResponseData(aStreamData);
		}

		@Override
		public void OnStreamRecive() 
		{

		}

		@Override
		public void OnStreamReciveFinish() 
		{

		}

		@Override
		public void OnSocketPause()
		{
			mSocketAvailable = false;
			InternetObject tIO=null;
			// Only the first key the iterator yields is failed; the loop breaks right after
			// removing it, so the iterator is not advanced over the changed table. That key is not
			// necessarily the oldest request.
			Iterator it = hashtable.keySet().iterator(); // 遍历。    
			while (it.hasNext())
			{    
				 int tActionid=(Integer) it.next();          //actionid    
				 tIO=hashtable.get(tActionid);
				 hashtable.remove(tActionid);
				 break;    
			}
			if(tIO!=null)
			{
				Message message=Message.obtain();
				message.what=2;
				message.obj=tIO;
				// The failure is posted to mHandler so that the dialog is shown on the thread
				// whose looper mHandler was built on, not on the socket thread.
				NewHttp.this.mHandler.sendMessage(message);
			}
		}

		@Override
		public void OnSocketAvaliable() 
		{
			try
			{
				mSocketAvailable = true;
			}
			catch(Exception e)
			{
				EngineLog.redLog(TAG + " - OnSocketAvaliable error", e.toString());
			}
		}
	};
	private Handler mHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			
			if(msg.what==1)
			{
				if(msg.obj!=null&&msg.obj instanceof JSONObject)
				{
					try
					{
						((JSONObject)msg.obj).getInt("actionid");
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
			}
			else if(msg.what==2)
			{
				// The dialog is shown with the failed request's own context and object, not with
				// mContext.
				InternetObject tIO=(InternetObject) msg.obj;
				QWUtil.showSocketErrorDialog(tIO.mContext,tIO);
			}
		}
		
		
	};
	public void stopPushService()
	{
		mIsRunListener = false;
		try
		{
			// The interrupt breaks the thread out of sleep with an InterruptedException, which its
			// catch turns into the end of the loop.
			if(mHeartBeatThread != null && !mHeartBeatThread.isInterrupted())
			{
				mHeartBeatThread.interrupt();
				mHeartBeatThread = null;
			}
		}
		catch(Exception e)
		{
			EngineLog.redLog(TAG + " - " + "stopPushService error", e.toString());
		}
		if(mSocket != null) 
		{
			mSocket.closeSocket();
			mSocket = null;
		}
	}
	private void parseResponseData(byte[] response)
	{
		if(response != null)
		{
			// A one-byte reply is taken as the echo of the one-byte heartbeat that start sends,
			// and it is only logged.
			if(response.length == 1)
			{
				EngineLog.redLog("HeartBeat", "" + CommonClass.getCurrentTime());
			}
			else
			{
				try 
				{
					byte[] data=decompress(response);
					String strresponse=CommonClass.bytes2String(data);
					if(strresponse != null&&!strresponse.equals(""))
					{
						JSONObject jsonobj = new JSONObject(strresponse);
						// A missing "actionid" throws, and an id with no table entry leaves
						// tInternetObject null so the next call throws. Both cases land in the
						// catch below, which fails one pending request.
						int actionid=jsonobj.getInt("actionid");
						InternetObject tInternetObject=hashtable.get(actionid);
						hashtable.remove(actionid);
						ParseUtil.getInstance().parseJSon(strresponse, tInternetObject.mSendid, tInternetObject.mUrl, mContext, tInternetObject.mHandler);
					}
					else
					{
						InternetObject tIO=null;
						Iterator it = hashtable.keySet().iterator(); // 遍历。    
						while (it.hasNext())
						{    
							 int tActionid=(Integer) it.next();          //actionid    
							 tIO=hashtable.get(tActionid);
							 hashtable.remove(tActionid);
							 break;    
						}
						if(tIO!=null)
						{
							Message message=Message.obtain();
							message.what=2;
							message.obj=tIO;
							NewHttp.this.mHandler.sendMessage(message);
						}
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					InternetObject tIO=null;
					Iterator it = hashtable.keySet().iterator(); // 遍历。    
					while (it.hasNext())
					{    
						 int tActionid=(Integer) it.next();          //actionid    
						 tIO=hashtable.get(tActionid);
						 hashtable.remove(tActionid);
						 break;    
					}
					if(tIO!=null)
					{
						Message message=Message.obtain();
						message.what=2;
						message.obj=tIO;
						NewHttp.this.mHandler.sendMessage(message);
					}
				}
			}
		}
	}

	public void start()
	{
		if(!mIsRunListener)
		{
			mIsRunListener = true;
			mHeartBeatThread = new Thread()
			{
				public void run() 
				{
					super.run();
					// Each healthy pass sleeps 20 s and sends the heartbeat only once sleepcount
					// passes 5. Trace: passes 1 to 6 raise it to 6 and the sixth pass sends, so a
					// heartbeat goes out about every 120 s.
					int sleepcount=0;
					while(mIsRunListener)
					{
						// The first branch runs only while the network is up and the socket has
						// not reported a pause. The else branch waits in 10 s steps until
						// OnSocketAvaliable sets mSocketAvailable back to true.
						if(Util.isNetworkConnected(mContext)&& mSocketAvailable)
						{
							try 
							{
								if(mSocket == null)
								{
									// A pass that creates the socket does not sleep, so the next
									// pass checks its state at once.
									mSocket = new SocketClient(serverhost, serverport, mSocketEventListener);
									mSocket.setTag(TAG);
								}
								else
								{
									if(!mSocket.isSocketRun())
									{
										if(!mSocket.iSConnecting())
										{
											mSocket.setNetworkAvaliable(true);
											EngineLog.redLog(TAG,"current socket not avaliable. sleep 10'");
										}
										sleep(10000);
									}
									else
									{
										sleepcount++;
										sleep(20000);
										if (sleepcount > 5) 
										{
											byte[] hearbit=new byte[1];
											mSocket.SendSocketMsg(hearbit);
											sleepcount=0;
										}
									}

								}
							}
							catch(Exception e) 
							{
								// Only an interrupt ends the loop; any other error asks the
								// existing socket to reconnect and the loop goes on.
								if(e instanceof InterruptedException)
								{
									mIsRunListener = false;
									mHeartBeatThread = null;
									EngineLog.redLog(TAG + " " + this, "thread InterruptedException");
								}
								else
								{
									if(mSocket != null)
									{
										mSocket.reconnect();
									}
								}
							}
						}
						else
						{
							try
							{
								if(Util.isNetworkConnected(mContext))
								{
									if(mSocket == null) 
									{
										mSocket = new SocketClient(serverhost, serverport, mSocketEventListener);
										mSocket.setTag(TAG);
									}
									else
									{
										if(!mSocket.iSConnecting())
										{
											mSocket.setNetworkAvaliable(true);
										}
										sleep(10000);
									}
								}
								else
								{
									// With no network, the socket is told so and the thread polls
									// every 10 s.
									if(mSocket != null)
									{
										mSocket.setNetworkAvaliable(false);
									}
									sleep(10000);
								}
							}
							catch(Exception e) 
							{
								EngineLog.redLog(TAG + " - " + "mHeartBeastThread error", e.toString());
							}
						}

						// STOP is checked once per pass. When it is set, stopPushService clears
						// mIsRunListener, so the loop ends after this pass.
						if (STOP) 
						{
							stopPushService();
						}
					}
				}
			};
			mHeartBeatThread.setName(TAG + "," + CommonClass.getCurrentTime());
			mHeartBeatThread.start();
		}
	}
	public void Close()
	{
		try
		{
			// Pending handler messages are dropped first; the handler itself stays usable.
			mHandler.removeCallbacksAndMessages(null);
			if(mSocket!=null)
			{
				mSocket.closeSocket();
				mSocket = null;
			}
			mIsRunListener = false;
			if(mHeartBeatThread!=null&&!mHeartBeatThread.isInterrupted())
			{
				mHeartBeatThread.interrupt();
				mHeartBeatThread = null;
			}
		}
		catch(Exception e)
		{
			EngineLog.redLog(TAG + " - " + "Close error", e.toString());
		}
	}
	public void stop(){
		// Close has already cleared the socket and the thread, so the checks that follow find them
		// null and do nothing more.
		Close();
		mIsRunListener = false;
		if(mHeartBeatThread != null) {
			mHeartBeatThread.interrupt();
			mHeartBeatThread = null;
		}

		if(mSocket != null) {
			mSocket.closeSocket();
		}
	}
	/**
	 * Inflates zlib-compressed data with a 1 KB working buffer and returns null if the data is
	 * malformed or truncated.
	 */
	public static byte[] decompress(byte[] data) {
		byte[] output = null;  

		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(data);

		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			// Truncated input leaves finished() false while inflate returns 0, so that case is
			// treated as a failure.
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new DataFormatException("incomplete data");
				}
				o.write(buf, 0, i);
			}
			output = o.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		try {
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// end frees the Inflater's native resources, but only on the success path; the early
		// returns skip it.
		decompresser.end();
		return output;
	}
}
