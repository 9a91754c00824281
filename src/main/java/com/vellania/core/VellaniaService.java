/*
 * Runs as a background service that keeps a static reference to itself, starts a heartbeat timer
 * and a broadcast receiver when created, and reports the app's version code each time it is
 * started. Other code reaches it through getInstance and posts work onto its handler with
 * requestRefresh and sendNotice. It also offers helpers that post a form field over HTTP, start
 * background request threads and decide whether an upgrade prompt should be shown. onDestroy
 * undoes what onCreate set up: the timer, the task, the worker thread and the receiver.
 */
package com.vellania.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineDialog;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngineApiInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class VellaniaService extends Service {
    private static VellaniaService instance = null;
    private static VellaniaEngineApiInterface engineApi = null;

    Toast toast = null;
    boolean started = false;
    /**
     * Heartbeat period in milliseconds (10 seconds), used by onCreate when it schedules timerTask.
     */
    int pollPeriod = 10*1000;
    Timer timer = new Timer();
    TimerTask timerTask = new HeartbeatTask(this);
    BroadcastReceiver receiver = new FloatingBroadcastReceiver(this);
    Handler handler = new ServiceMessageHandler(this);
    Thread thread = null;
    
    /**
     * 以表单方式 POST 数据，成功时显示服务端返回的提示
     */
    int uploadData(String str,String url){
    	int r=-1;
		BasicHttpParams params=new BasicHttpParams();
		// Allows up to 100 s to connect and up to 200 s of waiting between socket reads.
		HttpConnectionParams.setConnectionTimeout(params,100*1000);
		HttpConnectionParams.setSoTimeout(params,200*1000);
		HttpClient client=new DefaultHttpClient(params);
		
		String endline="\r\n--7dbfa4406b6--";
		
		try{
			HttpResponse response = null;
			if(str!=null){
				HttpPost post=new HttpPost(url);
				
				// The body is built by hand as one multipart part named "my": a head with the
				// opening boundary and disposition, then a CRLF and the value, then the closing
				// boundary. All three share the boundary declared in this header.
				post.setHeader("Content-Type", "multipart/form-data; boundary=7dbfa4406b6");
				byte[] head="\r\n\r\n--7dbfa4406b6\r\nContent-Disposition: form-data; name=\"my\"\r\n".getBytes();
				byte[] dataValue = ("\r\n"+str).getBytes();
				byte[] endData=endline.getBytes();
				
				// The three pieces are copied back to back, so if the head were 10 bytes, the
				// value 12 and the trailer 16, data would hold 38 bytes and pos would end at 38.
				byte[] data = new byte[head.length + dataValue.length + endData.length];
				int pos = 0;
				System.arraycopy(head, 0, data, pos, head.length);
				pos+=head.length;
				
				System.arraycopy(dataValue, 0, data, pos, dataValue.length);
				pos+=dataValue.length;
				System.arraycopy(endData, 0, data, pos, endData.length);
				pos+=endData.length;
				
				post.setEntity(new ByteArrayEntity(data));
				response = client.execute(post);
			}
			
			// Nothing is read unless a request was sent and the server answered 200, and a null
			// str skips the request entirely.
			if(response!=null&&response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				int contentLength = (int) response.getEntity().getContentLength();
				// Only a positive declared length is read, so a reply with unknown length (-1) or
				// an empty body is ignored.
				if(contentLength>0){
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int remaining = contentLength;
					InputStream is=response.getEntity().getContent();
					// Each read takes at most 4096 bytes and the loop stops early at end of
					// stream, so a 10000-byte body arrives as 4096, 4096 and 1808.
					while( remaining > 0) {
						int n = is.read(buffer, 0, Math.min(buffer.length, remaining));
						if (n == -1) {
							break;
						}
						bos.write(buffer, 0, n);
						remaining -= n;
					}
					is.close();
					byte[] result = bos.toByteArray();
				
					// CommonClass decides from the response whether to decompress, before the
					// bytes are decoded to text and parsed as JSON.
					if (CommonClass.iSResponseNeedDecompress(response)) {
						result = CommonClass.decompress(result);
					}

					JSONObject obj=new JSONObject(CommonClass.bytes2String(result));
					if((obj.getString("flag")).equals("success")){
						String info = CommonClass.getJsonString(obj, "response");
						
						if (info != null) {
							Vellania.showTips(this, CommonClass.TIPS_OK, info);
						}
						r=-1;
					}else{
						r = -1;
					}
				}
			}
		}catch(Exception ex){
			// Any network, I/O or JSON error is printed, and the method falls through to return r.
			ex.printStackTrace();
		}
		
		return r;
	}
    
    // 获得单一服务实例
    public static VellaniaService getInstance() {
    	return instance;    	
    }

	/**
	 * 开始接收引擎信息
	 */
	public static void startNotifyThread(Context context,boolean insteadUserIDs)
	{
		NotifyPollThread t = new NotifyPollThread(context,insteadUserIDs);
		t.setName("Vellania Notify Service By IM");
		t.start();	
	}
	
	void doBackgroundHttp(String url) {
		Thread t = new BackgroundRequestThread(this, url);
		t.setName ("Do Background Http Thread");
		t.start();
	}
	
	void handleUpgradeInfo(JSONObject noticeInfo) {
		boolean showDialog = false;
		
		String upgradeUrl = CommonClass.getJsonString(noticeInfo, "upgradeurl");
		int upgradeInfo = CommonClass.getJSONInt(noticeInfo, "upgrade");
		String upgradeText = CommonClass.getJsonString(noticeInfo, "txt");
		
		// Upgrade code 2 prompts at most once per 24 hours: with no stored remind time (0) it
		// prompts, and it prompts again 25 hours after the stored time but not 23 hours after.
		if ( upgradeInfo == 2) { // 非强制更新，每天只提示一次
			long last = Vellania.getRemindTime(this);
			long now = CommonClass.getCurrentTime();
			
			if ( last == 0 || (now - last > 24*60*60*1000L) ) { // 24h 后重新提示一次 
				showDialog = true;
			}
		} else if (upgradeInfo == 3) {	// 显示提示框
			showDialog = true;
		}
		// 调用回调函数
		boolean isCallback = EngineApiDispatcher.getInstance().dispatchNewVersion(upgradeInfo, upgradeUrl, upgradeText);
		
		if ( isCallback == false && noticeInfo != null && showDialog ) {
			Vellania.showEngineDialog(this, EngineDialog.TYPE_UPGRADE, noticeInfo.toString());
		}				
	}
	
	private void reportVersionCode() {
		
		String ourVersionCode = Vellania.getVersionCode(this);		
		if ( ourVersionCode != null && ourVersionCode.length() > 0 ) {
			Thread t = new UpgradeCheckThread(this, ourVersionCode);
			t.start();
		}
	}
	
	public void sendNotice(int cType) {
		Message m =	handler.obtainMessage();
		// Posts message 1012 with the type boxed as an Integer, and the handler decides what to do
		// with it.
		m.what = 1012;
		m.obj = cType;
		handler.sendMessage(m);
	}
	
	public void clearCommentaryInfo () {
		if (  engineApi != null ) {
			engineApi.notifyClearCommentaryInfo();
		}
	}
	
	// 请求刷新数据
	public void requestRefresh() {
		handler.sendEmptyMessage(1010);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 服务创建
	 */
	@Override
	public void onCreate() {

		super.onCreate();
		// Set first so that getInstance returns this service while it runs.
		instance = this;
		
		// 定时任务
		timer.schedule(timerTask, 0, pollPeriod);

		// 注册广播消息
		IntentFilter filter = new IntentFilter();
		filter.addAction(CommonClass.InfoGotoServiceTag(this));
		// 信息发送状态播送
		filter.addAction(CommonClass.SENT_SMS_ACTION);
		filter.addAction(CommonClass.DELIVERED_SMS_ACTION);
		this.registerReceiver(receiver, filter);

	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		
		try {
			// Interrupts the worker thread if one was stored and is not already interrupted, and
			// any failure is only printed.
			if ( this.thread != null &&  !this.thread.isInterrupted() ) {
				thread.interrupt();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}		

		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Runs on every start request, so each start spawns an UpgradeCheckThread whenever a
		// non-empty version code is available.
		reportVersionCode();
	}
}
