/*
 * Runs as an Android service that keeps a push connection, decodes its packets and turns push
 * items into broadcasts and status-bar notifications. onCreate registers the intent receiver and
 * chooses the first host and port, and onStart launches a HeartbeatThread through
 * startPushService. handlePacket stores the session key from login replies and passes push items
 * to dispatchApnsMessage, which rebroadcasts them and may call handleIntent directly. handleIntent
 * builds a notification and queues it on the handler, or records a clear request. Package-visible
 * fields such as running, connection and suppressNotify are reachable from the helper objects
 * built with this service.
 */
package com.vellania.pushmodel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.account.AccountManager2;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.BaseConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidPushNoticicationService extends Service {
    /**
     * Log tag with the device brand in front; also the prefix of the worker thread's name.
     */
    String logTag = Build.BRAND + "-" + "AndroidPushNoticicationService";
    /**
     * Set by startPushService and cleared by stopPushService and closeConnection; it stops a
     * second worker thread from starting.
     */
    boolean running = false;
    /**
     * Cleared to null when closed; every use in this class checks for null first.
     */
    SocketClient connection = null;

    boolean enabled = true;
    Thread workerThread = null;

    /**
     * Data-item action codes: 0 is a login reply carrying loginkey, 10000 is a push item.
     */
    private int loginActionCode = 0;
    private int pushActionCode = 10000;

    ServerAddressStore settings = null;

    String serverHost = null;
    int serverPort = 0;
    /**
     * Set when the server sends a packet with closetype 1 or 2, just before the service stops
     * itself.
     */
    boolean closedByServer = false;

    /**
     * Registered in onCreate for the push and clear-notification actions and unregistered in
     * onDestroy.
     */
    BroadcastReceiver intentReceiver = new ServiceIntentReceiver(this);

    /**
     * Used by dispatchApnsMessage to ask whether another package's copy of this service is
     * running.
     */
    public static String serviceClassName = "com.vellania.pushmodel.AndroidPushNoticicationService";

    SocketCallback callback = new ServiceSocketListener(this);

    /**
     * whatSendMessage tags handler messages carrying the JSON string from sendPackageNotInstall;
     * whatNotify tags messages carrying a Notification with the push type in arg1.
     */
    int whatSendMessage = 1;
    int whatNotify = 2;

    /**
     * Reset to false just before a notification is queued and set to true by any
     * clear-notification intent, so it shows whether a clear arrived after the latest notification
     * was queued.
     */
    boolean suppressNotify = false;

    private Handler handler = new NotificationHandler(this);
    
    /**
     * Next entry that reinitServerHost reads from the third-type address list; it wraps to 0 past
     * the end.
     */
    int serverIndex = 0;

    /**
     * Returns 1 and restarts the connection when flag is one of the three listed values, and 0
     * otherwise; handlePacket reads the data array only on 0.
     */
    private int checkResponseError(int flag) {
        int errFlag = 0;

        if ((flag == 100001) || (flag == 100002) || (flag == 100003)) {
            EngineLog.redLog(logTag, "ResponseError:" + flag);

            errFlag = 1;
            if (connection != null) {
                connection.restart();
            }
        }

        return errFlag;
    }
    
    private void registerIntentReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ServerConfig.apnsBroadcastAction);
        intentFilter.addAction(ServerConfig.apnsClearNotificationAction);
        registerReceiver(intentReceiver, intentFilter);
    }

    /**
     * Removes the notifications with the two fixed ids; called at the start of every handleIntent
     * and in onDestroy.
     */
    private void cancelNotifications() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(19850914);
        nm.cancel(19850915);
    }

    public AndroidPushNoticicationService() {
        super();
    }

    /**
     * 处理推送广播和清除通知的Intent
     * 
     * @throws JSONException
     */
    final void handleIntent(Intent aIntent, boolean broadcastReMsg, String packageName,
            String notificationTitle) throws JSONException {
        // Clearing comes first, so each handled intent removes the fixed-id notifications before
        // anything new is queued.
        cancelNotifications();
        String action = aIntent.getAction();
        if (action != null) {
            if (action.equals(ServerConfig.apnsBroadcastAction)) {
                // The extra must hold a JSON object; malformed content throws JSONException to the
                // caller.
                String apnsContent = aIntent.getStringExtra("apnscontent");
                JSONObject apnsJSON = new JSONObject(apnsContent);
                if (packageName == null) 
                	packageName = CommonClass.getJsonString(apnsJSON, "packagename");

                // 如果是其他应用的Android apns,则不处理
                if (!packageName.equals(this.getPackageName()) && !broadcastReMsg) 
                	return;

                // 否则进行正常处理
                String description = CommonClass.getJsonString(apnsJSON, "alert");
                // A caller-supplied title takes priority, as packageName does; the JSON value is
                // read only when the argument is null.
                if (notificationTitle == null){
                	notificationTitle = CommonClass.getJsonString(apnsJSON, "title");
                }
                int type = CommonClass.getJSONInt(apnsJSON, "type");
                String parameters = CommonClass.getJsonString(apnsJSON, "parameters");
                String appkey = CommonClass.getJsonString(apnsJSON, "appkey");

                // A null launch intent skips the notification and takes the else branch, which
                // reports the appkey through sendPackageNotInstall.
                Intent intent = null;
                if (packageName != null && packageName.length() > 0)
                    intent = CommonClass.GetLauncherIntent(this, packageName);
                else
                    intent = CommonClass.GetLauncherIntent(this, this.getPackageName());

                // Opaque blue LED, 300 ms on and 1000 ms off; FLAG_AUTO_CANCEL removes the
                // notification when tapped.
                Notification notification = new Notification();
                notification.ledARGB = 0xff0000ff;
                notification.ledOffMS = 1000;
                notification.ledOnMS = 300;
                notification.when = CommonClass.getCurrentTime();
                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Types 1 and 2 get an icon and content only while the app is in the
                    // background. Type 3 for another package always gets content with the
                    // parameters extra. Type 3 for this package gets content only in the
                    // background, using the configured icon or the default when getPushIconResId
                    // returns -1, and its parameters always go to the engine's dispatchPush. Other
                    // types get no icon or content.
                    if (type == 1 && CommonClass.isBackground(this)) {
                        notification.icon = RR.drawable.notification_share_icon;
                        notification.setLatestEventInfo(this, notificationTitle, description,
                                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                    else if (type == 2 && CommonClass.isBackground(this)) {
                        notification.icon = RR.drawable.notification_chatting_icon;
                        notification.setLatestEventInfo(this, notificationTitle, description,
                                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                    else if (type == 3) {
                        if (!CommonClass.isSelfPackage(this, packageName)) {
                            notification.icon = RR.drawable.general_tip_vellania_icon;
                            intent.putExtra("parameters", parameters);
                            notification.setLatestEventInfo(this, notificationTitle, description,
                                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        }
                        else {
                            if (CommonClass.isBackground(this)) {
                                int pushIcon = BaseConfigStore.getInstance(getApplicationContext())
                                    .getPushIconResId();
                                notification.icon = pushIcon == -1 ? RR.drawable.general_tip_vellania_icon : pushIcon;
                                intent.putExtra("parameters", parameters);
                                notification.setLatestEventInfo(this, notificationTitle, description,
                                        PendingIntent.getActivity(this, 0, intent,
                                                PendingIntent.FLAG_UPDATE_CURRENT));
                            }                            
                            EngineApiDispatcher.getInstance().dispatchPush(parameters);
                        }
                    }
                    
                    // Queued only when the app is in the background or the target is another
                    // package; NotificationHandler receives it after 500 ms.
                    if (CommonClass.isBackground(this) || !CommonClass.isSelfPackage(this, packageName)) {
                        suppressNotify = false; // 在发送notify之前重设为false
                        Message message = handler.obtainMessage();
                        message.what = whatNotify;
                        message.obj = notification;
                        message.arg1 = type; // 交给handler来处理
                        handler.sendMessageDelayed(message, 500);
                    }

                }
                else {
                	// No launch intent: send an action-8 report with the appkey and the two ids
                	// through the handler.
                	sendPackageNotInstall(appkey, Vellania.GetPartnersID(this), Vellania.GetVellaniaID(this));
                }
            }
            else {
                // For any action other than the push broadcast, a clear action sets
                // suppressNotify. A non-clear action while the app is in the foreground is
                // rebroadcast as a clear action, which this service's receiver then handles.
                if (action.equals(ServerConfig.apnsClearNotificationAction)) {
                    suppressNotify = true; // 只要是清除通知的就设置flag
                }

                // 应用在前台时, 广播清除通知
                if (!CommonClass.isBackground(this) && !action.equals(ServerConfig.apnsClearNotificationAction)) {
                    Intent removeNotification = new Intent(ServerConfig.apnsClearNotificationAction);
                    sendBroadcast(removeNotification);
                }
            }
        }
    }

    /**
     * Builds a request with msgid -11 and action 8 and hands its string to the handler as a
     * whatSendMessage message. A JSON error is logged, and the partly filled object is still sent.
     */
    private void sendPackageNotInstall(String appkey, String partnersID, String fdID) {
        JSONObject object = new JSONObject();
        try {
            object.put("msgid", -11L);
            object.put("action", 8);
            object.put("appkey", appkey);
            object.put("from", partnersID); // 厂商ID
            object.put("fdid", fdID);
        } catch (JSONException e) {
            EngineLog.redLog(logTag + " - sendPackageNotInstall error", e.toString());
        }
        Message message = handler.obtainMessage();
        message.what = whatSendMessage;
        message.obj = object.toString();
        handler.sendMessage(message);
    }

    /**
     * Rebroadcasts the push item as apnscontent, then may handle it here. If
     * CommonClass.isAppExist reports the target package missing, only types 1 and 2 are shown,
     * under this app's package and name. If the package exists but its copy of this service is not
     * running, the item goes through handleIntent with no overrides.
     */
    private void dispatchApnsMessage(JSONObject apnsJSON) {
        String appPackageName = CommonClass.getJsonString(apnsJSON, "packagename");
        Intent apnsIntent = new Intent(ServerConfig.apnsBroadcastAction);
        apnsIntent.putExtra("apnscontent", apnsJSON.toString());

        this.sendBroadcast(apnsIntent);

        if (!CommonClass.isAppExist(this, appPackageName)) {
            int type = CommonClass.getJSONInt(apnsJSON, "type");
            if (type == 1 || type == 2) {
                try {
                    handleIntent(apnsIntent, true, this.getPackageName(),
                            CommonClass.getSoftwareName(this));
                } catch (Exception e1) {
                    EngineLog.redLog(this.logTag + " - apnsBroadcastReceiver error", e1.toString());
                }
            }
        } else {
            // 该应用的推送服务未运行时, 直接在此处理
            boolean isba = CommonClass.isServiceRunning(this, appPackageName, serviceClassName);
            if (!isba) {
                try {
                    handleIntent(apnsIntent, true, null, null);
                } catch (Exception e1) {
                    EngineLog.redLog(this.logTag + " - apnsBroadcastReceiver2 error", e1.toString());
                }
            }
        }
    }

    /**
     * A non-null packet must hold at least one byte, since its first byte is read as the type. A
     * single typeClose byte is a heartbeat and is only logged. For typeCompressed or typeRequest,
     * bytes 1..n-1 are decoded as a JSON object, e.g. a 10-byte packet yields 9 bytes of text.
     */
    void handlePacket(byte[] packet) throws JSONException {
        if (packet != null) {
            // handle heartbeat packet
            if (packet.length == 1 && packet[0] == PushProtocol.typeClose){
                EngineLog.redLog("HeartBeat", CommonClass.getCurrentTime() + "");
                return;
            }
            
            // handle request packet
            if ((packet[0] == PushProtocol.typeCompressed) || (packet[0] == PushProtocol.typeRequest)) {
                byte[] packetData = new byte[packet.length - 1];
                System.arraycopy(packet, 1, packetData, 0, packet.length - 1);
                String packetString = CommonClass.bytes2String(packetData);
                JSONObject packetJSON = new JSONObject(packetString);

                int flag = CommonClass.getJSONInt(packetJSON, "flag");
                int closeType = CommonClass.getJSONInt(packetJSON, "closetype");

                // closetype 1 or 2 marks closedByServer and stops the service; otherwise data is
                // processed only when checkResponseError returns 0.
                if (closeType == 1 || closeType == 2) { // This is a close type
                    closedByServer = true;
                    stopPushService();
                    
                } else if (checkResponseError(flag) == 0) {

                    JSONArray dataArray = CommonClass.getJSONArray(packetJSON, "data");

                    if (dataArray != null) {
                        // 遍历进行处理
                        for (int i = 0, size = dataArray.length(); i < size; i++) {
                            if (!dataArray.isNull(i)) {
                                JSONObject dataItem = dataArray.getJSONObject(i);
                                int action = CommonClass.getJSONInt(dataItem, "action");

                                if (action == loginActionCode) {
                                    // Extract the login key
                                    ServerConfig.sessionKey = CommonClass.getJsonString(dataItem,
                                            "loginkey");
                                    EngineLog.redLog(this.logTag, "登陆完成");
                                }
                                else if (action == pushActionCode) {
                                    // 接收到了APNS数据
                                    dispatchApnsMessage(dataItem);

                                    EngineLog.redLog("PUSH", dataItem.toString());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 登录
     */
    final void sendLogin() {
        // Action 0 here matches loginActionCode, under which handlePacket reads the loginkey from
        // the reply.
        JSONObject requestData = new JSONObject();

        try {
            AccountInfo info = AccountInfoStorage.getInstance(this).loadAccount();
            String username = info.nAccount;
            // Accounts of this type put the country code before the account, e.g. "1" and "555"
            // give "1555".
            if (AccountManager2.MSG_LOGIN_OK == info.accountType) {
                username = new StringBuilder().append(info.countryCode).append(info.nAccount)
                    .toString();
            }

            requestData.put("msgid", -1L);
            requestData.put("action", 0);
            requestData.put("fdid", Vellania.GetVellaniaID(this));
            requestData.put("from", Vellania.GetPartnersID(this));
            requestData.put("phoneversion", CommonClass.fd_phoneversion);
            requestData.put("username", username);
            requestData.put("password", Vellania.GetPassword(this));
            requestData.put("name", Vellania.GetUserNickName(this));
            requestData.put("udid", Vellania.GetImei(this));
        } catch (JSONException e) {
            EngineLog.redLog(logTag + " - Login error", e.toString());
        }

        EngineLog.redLog(logTag, "登陆");
        sendMessage(-1, (PushProtocol.packMessage(PushProtocol.typeRequest, requestData.toString()
            .getBytes())));
    }

    /**
     * Moves to the next address in the third-type JSON list: it reads entry serverIndex and
     * advances the index, wrapping to 0 once it passes the end. Example: with 2 entries and
     * serverIndex 2, it resets to 0, uses entry 0 and leaves 1. It returns early when logRequests
     * is set or no list is stored. An empty list throws inside and is only logged, leaving host
     * and port unchanged.
     */
    final void reinitServerHost() {
        if (ServerConfig.logRequests){
        	return;
        }
        
        String thirdIps = settings.getIp(ServerAddressStore.typeThird);
        if (thirdIps == null){
        	return;
        }
    	
        try {
			JSONArray ips = new JSONArray(thirdIps);
			
	    	if(serverIndex >= ips.length()){
	    		serverIndex = 0;
	    	}
	    	
	    	JSONObject ipObj = ips.getJSONObject(serverIndex);
	    	serverIndex++;
	    	serverHost = CommonClass.getJsonString(ipObj, "apnsserverip");
	    	serverPort = CommonClass.getJSONInt(ipObj, "apnsserverport");
	    	
		} catch (JSONException e) {
			EngineLog.redLog(logTag + " - reinitServerHost error", e.toString());
		}
    
    	
    }
    
    /**
     * Stops the push service
     */
    public void stopPushService() {
        // Asks Android to stop the service, then clears running, interrupts the worker without
        // waiting for it, and closes the connection.
        stopSelf();
        running = false;
        try {
            if ((workerThread != null) && (!workerThread.isInterrupted())) {
                workerThread.interrupt();
                workerThread = null;
            }
        } catch (Exception e) {
            EngineLog.redLog(logTag + " - stopPushService error", e.toString());
        }

        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    /**
     * Returns false when no connection is open or when send throws; the exception is only logged.
     */
    public boolean sendMessage(long fdid, byte[] body) {
        boolean res = false;
        try {
            if (connection != null) {
                res = connection.send(body);
            }
        } catch (Exception e) {
            EngineLog.redLog(logTag + " - SendMessage error", e.toString());
        }
        return res;
    }

    /**
     * Starts at most one HeartbeatThread while running is false, so repeated start requests add no
     * threads; the thread name is the log tag plus the start time.
     */
    public void startPushService() {
        if (!running) {
            running = true;
            workerThread = new HeartbeatThread(this);
            workerThread.setName(new StringBuilder(logTag).append(",")
                .append(CommonClass.getCurrentTime()).toString());
            workerThread.start();
        }
    }

    /**
     * Called from onDestroy; unlike stopPushService it also drops the handler and does not call
     * stopSelf.
     */
    public void closeConnection() {
        try {
            handler = null;
            if (connection != null) {
                connection.close();
                connection = null;
            }

            running = false;

            if ((workerThread != null) && (!workerThread.isInterrupted())) {
                workerThread.interrupt();
                workerThread = null;
            }
        } catch (Exception e) {
            EngineLog.redLog(logTag + " - Close error", e.toString());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start requests.
        return null;
    }

    /**
     * With logRequests set, the fixed fallback host and port are used; otherwise the stored
     * second-type address is used until reinitServerHost switches to the third-type list.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerIntentReceiver();
        settings = ServerAddressStore.getInstance(this);
        if (ServerConfig.logRequests) {
            serverHost = ServerConfig.fallbackServerHost;
            serverPort = ServerConfig.fallbackServerPort;
        }
        else {
        	// 初始化为第二个地址
            serverHost = settings.getIp(ServerAddressStore.typeSecond);
            serverPort = settings.getPort(ServerAddressStore.typeSecond);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering matches the registration in onCreate; closeConnection then stops the
        // connection and the worker.
        cancelNotifications();
        unregisterReceiver(intentReceiver);
        closeConnection();
        super.onDestroy();
    }

    /**
     * Each start request calls startPushService, which does nothing while running is already true.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        EngineLog.redLog(logTag, "onStart FpnsService");
        startPushService();
    }
}
