/*
 * Keeps one shared push connection to the chat server: it packs outgoing requests as framed JSON
 * and turns incoming packets into stored sessions, messages, main-list rows and listener calls.
 * The constructor picks the IM and file server addresses, hooks the ack tracker, opens the message
 * and session stores and starts a heartbeat thread. Incoming bytes go through handlePacket, which
 * drops duplicates by package hash, sends receipts and dispatches each data item by its action
 * number to a handler. Requests use fixed negative msgids (-4, -6, -7, -8, -9, -12), so a reply
 * with the same msgid reaches the one callback field its request stored. Upload and download jobs
 * wait in two FIFO lists until processQueues drains them.
 */
package com.vellania.pushmodel;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.vellania.chatmodel.ChatImageHelper;
import com.vellania.chatmodel.ChatMessage2;
import com.vellania.chatmodel.ChatMessageStore;
import com.vellania.chatmodel.ChattingService;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.chatmodel.ChatDialog;
import com.vellania.chatmodel.DownloadTask;
import com.vellania.chatmodel.RecordInfo;
import com.vellania.chatmodel.SessionMessageManager;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaService;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaKeyConfig;
import com.vellania.engine.MainListStore;
import com.vellania.engine.ServerConfig;
import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.account.AccountManager2;
import com.vellania.forum.event.MessageDispatcher;
import com.vellania.friendsmodel.FriendInfo;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.profile.FriendDao;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送服务
 */
public class PushService {

	/**
	 * Singleton set by getInstance(Context) and cleared by stop(), so the next
	 * getInstance(Context) after a stop builds a new service.
	 */
	static PushService instance = null;
	/**
	 * Static, so each constructor call replaces the context every instance uses.
	 */
	static Context context = null;
	/**
	 * Codes for messages sent to the handler; handlePacket posts MSG_SESSION_READY and MSG_REFRESH
	 * after it processes a packet.
	 */
	static int MSG_RETRY = 2;

	static int MSG_CONNECTED = 3;
	static int MSG_SESSION_READY = 4;
	static int MSG_REFRESH = 5;

	/**
	 * Log tag, also used as the prefix of the heartbeat thread's name.
	 */
	String serviceName = Build.BRAND + "-IMService";
	/**
	 * Guards startKeepAlive so that only one heartbeat thread starts until stop() sets this back
	 * to false.
	 */
	boolean running = false;
	SocketClient socketClient = null;
	/**
	 * sendBytes needs connected to be true; sendSessionInfo and sendMessage also need loggedIn,
	 * which becomes true when the action 0 reply arrives.
	 */
	boolean connected = false;
	boolean loggedIn = false;
	
	private PushStopListener serverCallback = null;
	private PushMessageListener sessionListener = null;
	/**
	 * Untyped FIFO lists: pendingMessages holds ChatMessage2 upload jobs and pendingFiles holds
	 * DownloadTask jobs; processQueues takes items from the head of each.
	 */
	private LinkedList pendingMessages = null;
	private LinkedList pendingFiles = null;
	/**
	 * File server address used by processQueues and IM server address; both are set in the
	 * constructor and replaced by switchServerHost.
	 */
	String fileServerIp = null;
	int fileServerPort = 0;
	String imServerIp = null;
	int imServerPort = 0;
	/**
	 * startSync starts a FlushThread only while this is false.
	 */
	boolean syncStarted = false;
	/**
	 * Holds the result of the last 10000 or 10019 item in a packet; handlePacket reads it after
	 * the data loop and resets it once it is acted on.
	 */
	private boolean needRefresh = false;
	/**
	 * Set by the message handlers so that messageStore.refresh runs once per packet instead of
	 * once per item.
	 */
	private boolean needFlush = false;
	/**
	 * Records a send time per msgid in sendBytes; handlePacket removes the msgid when any packet
	 * with that msgid arrives, and timeouts are reported to messageCallback.
	 */
	MessageTimeoutManager ackTracker = null;
	Thread keepAliveThread = null;
	/**
	 * Holds the package hashes of compressed packets that were already handled, so a packet with a
	 * repeated hash is receipted but not processed again.
	 */
	private OfflineQueue receiptCache = null;
	ServerAddressStore settingsStore = null;
	/**
	 * Set when the server sends closetype 1 or 2, just before the service stops itself.
	 */
	boolean serverClosed = false;

	FriendDao profileManager = null;

	/**
	 * Set on ackTracker in the constructor to receive msgid timeouts.
	 */
	TimeoutListener messageCallback = new PushSignalListener(this);

	SocketCallback sendCallback = new SocketEventListener(this);

	/**
	 * Backlog count from the action 0 reply; while it is positive, the first compressed packet
	 * that carries a receipt hash sets it to 0 and reports the connection as stopped.
	 */
	private int queueCount = 0;
	/**
	 * Server time in milliseconds from the latest packet; handlers use it as the message time when
	 * an item has no positive "time".
	 */
	private long serverTime = 0;
	/**
	 * Receives the MSG_ codes above.
	 */
	Handler handler = new MessageHandler(this);
	/**
	 * Index of the next entry in the third address list; switchServerHost wraps it to 0 once it
	 * passes the end.
	 */
	int hostIndex = 0;
	ChatMessageStore messageStore = null;
	private ChattingSessionStorage sessionStore = null;
	/**
	 * Callbacks for single requests: each request method stores one, the matching reply handler
	 * calls it, and the clear methods or clearAllCallbacks release or reset it.
	 */
	PushNotifyListener sessionCallback = null;
	PushTimeoutListener leaveCallback = null;
	PushAckListener addMemberCallback = null;
	PushRetryListener deleteMemberCallback = null;
	PushProgressListener notifyCallback = null;
	PushEventListener renameCallback = null;
	/**
	 * Dialog ids whose session info was requested and not yet answered; requestSessionInfo skips
	 * ids already in the list, and handleDownSession removes an id when its reply arrives.
	 */
	ArrayList pendingSessionIds = new ArrayList();
	
	/**
	 * 初始化PushService
	 * @param serviceContext Context
	 */
	public PushService(Context serviceContext) {
		// Set first because the FriendDao, ServerAddressStore and OfflineQueue lookups below read
		// the static context.
		context = serviceContext;
		profileManager = FriendDao.getInstance(context);
		pendingMessages = new LinkedList();
		pendingFiles = new LinkedList();
		settingsStore = ServerAddressStore.getInstance(serviceContext);
		
		// With ServerConfig.logRequests on, both addresses come from ServerConfig; otherwise the
		// main and backup entries of ServerAddressStore are used.
		if (ServerConfig.logRequests) {
			imServerIp = ServerConfig.serverHost;
			imServerPort = ServerConfig.serverPort;
			fileServerIp = ServerConfig.backupServerHost;
			fileServerPort = ServerConfig.backupServerPort;
		} else {
			fileServerIp = settingsStore.getIp(ServerAddressStore.typeBackup);
			fileServerPort = settingsStore.getPort(ServerAddressStore.typeBackup);
			imServerIp = settingsStore.getIp(ServerAddressStore.typeMain);
			imServerPort = settingsStore.getPort(ServerAddressStore.typeMain);
		}
		// The timeout listener is set before any send, so the tracker reports timeouts for the
		// login packet too.
		ackTracker = MessageTimeoutManager.getInstance();
		ackTracker.setTimeoutListener(messageCallback);
		receiptCache = OfflineQueue.getInstance(context);
		EngineLog.redLog(serviceName, "PushService create.");
		// Runs last because it starts the heartbeat thread, which may need the addresses and
		// tracker set above.
		initManagers();
	}

	/**
	 * 检查服务器返回的错误码，出错时重启连接
	 * @return 出错返回1，否则返回0
	 */
	private int checkErrorCode(int errorCode) {
		// Only the three listed codes count as errors: each one restarts the socket (if there is
		// one) and returns 1, and handlePacket then skips the data and calls clearAllCallbacks.
		// Any other code, such as 100006, returns 0 and is handled by the action branches.
		int returnValue = 0;
		if ((errorCode == 100001)
				|| (errorCode == 100002)
				|| (errorCode == 100003)) {
			EngineLog.redLog(serviceName, "ResponseError:" + errorCode);
			if (socketClient != null) {
				socketClient.restart();
			}
			returnValue = 1;
		}
		return returnValue;
	}

	/**
	 * Returns null until getInstance(Context) has run, and again after stop().
	 */
	public static PushService getInstance() {
		return instance;
	}

	
	/**
	 * 初始化PushService，单例方式
	 * @param serviceContext Service Context
	 * @return PushService实例
	 */
	public static PushService getInstance(Context serviceContext) {
		// Later calls ignore their context argument and return the existing instance.
		if (null == instance) {
			instance = new PushService(serviceContext);
		}
		return instance;
	}

	/**
	 * Joins the "name" of each non-null member with commas and cuts the result to 8 characters
	 * plus "..."; for Ann, Bob and Cy, "Ann,Bob,Cy" has 10 characters and becomes "Ann,Bob,...". A
	 * null, empty or all-null array gives null, and a JSONException partway through returns the
	 * names joined so far without cutting them.
	 */
	private String buildSessionName(JSONArray jsonItems) {
		String dataString = null;
		try {
			if (jsonItems != null) {
				for (int i = 0; i < jsonItems.length(); i++) {
					if (jsonItems.isNull(i)) {
						continue;
					}
					JSONObject jsonItem = jsonItems.getJSONObject(i);
					if (null == dataString) {
						dataString = jsonItem.getString("name");
					} else {
						dataString += "," + jsonItem.getString("name");
					}
				}
				if (dataString != null && dataString.length() > 8) {
					dataString = dataString.substring(0, 8) + "...";
				}
			}
		} catch (JSONException ex) {
			EngineLog.redLog("getDownSessionName error", ex.toString());
		}
		return dataString;
	}

	/**
	 * Each send runs on its own SendTask thread, so the caller returns before the bytes go out;
	 * stateListener may be null.
	 */
	private void sendPacket(long messageId, byte[] messageBuffer,
			PushStateListener stateListener) {
		new SendTask(this, messageBuffer, messageId, stateListener).start();
	}

	/**
	 * Acknowledges a package hash with action 29 under msgid -10; handlePacket never sends a
	 * receipt for an incoming packet whose msgid is -10.
	 */
	private void sendReceipt(String packageHash) {
		try {
			JSONObject packageJSON = new JSONObject();
			packageJSON.put("msgid", -10L);
			packageJSON.put("action", 29);
			packageJSON.put("packagehash", packageHash);
			sendPacket(-10L, PushProtocol.packMessage(PushProtocol.typeRequest, packageJSON.toString().getBytes()), null);
		} catch (Exception ex) {
			EngineLog.redLog("ReceiptPackagehash error", ex.toString());
		}
	}

	/**
	 * Callers pass the message summary as the parameter named to, stored as "message", and the
	 * main-list id returned by saveNewMessage as newMessageCount; if building the JSON fails, the
	 * error is logged and nothing is dispatched.
	 */
	private void notifyNewMessage(String dialogID, String userName, String from, String to,  int newMessageCount) {
		try {
			JSONObject data = new JSONObject();
			data.put("dialogid", dialogID);
			data.put("userkey", userName);
			data.put("sender_name", from);
			data.put("message", to);
			data.put("messagenum", newMessageCount);
			
			
			EngineApiDispatcher.getInstance().dispatchNewChattingInfo(data.toString());
		} catch (JSONException ex) {
			EngineLog.redLog("newMessageCallback error", ex.toString());
		}
	}

	/**
	 * 解析服务器下发的数据包，并按Action分类处理
	 * 
	 * @param packet PushProtocol Packet
	 * @throws JSONException
	 */
	void handlePacket(byte[] packet) throws JSONException {
		// A null packet resets every pending request callback through clearAllCallbacks and
		// nothing else happens.
		if (null == packet) {
			clearAllCallbacks();
		} else if ((packet.length == 1) && (packet[0] == PushProtocol.typeClose)) {
			EngineLog.redLog("HeartBeat", "" + CommonClass.getCurrentTime());
		} else if ((packet[0] != PushProtocol.typeCompressed) && 
				(packet[0] != PushProtocol.typeRequest)) {
			// A leading byte other than compressed or request resets the callbacks in the same way
			// as a null packet.
			clearAllCallbacks();
		} else {
			// The first byte is the packet type and the remaining bytes are the JSON body, so a
			// 5-byte packet yields a 4-byte body.
			byte[] contentBuffer = new byte[packet.length - 1];
			System.arraycopy(packet, 1, contentBuffer, 0, packet.length - 1);
			String inputContent = CommonClass.bytes2String(contentBuffer);
			JSONObject jsonData = new JSONObject(inputContent);
			long messageID = CommonClass.getJSONInt(jsonData, "msgid");
			long closeType = CommonClass.getJSONInt(jsonData, "closetype");
			
			// servertime is in seconds; multiplying by 1000L makes the product a long, so 2000000
			// seconds becomes 2000000000 ms without int overflow.
			serverTime = CommonClass.getJSONInt(jsonData, "servertime") * 1000L;
			EngineLog.redLog(serviceName, "closetype:" + closeType + "===========================================> " + closeType);
			
			// Closetype 1 or 2 stops the whole service before the registry is told: 1 calls
			// notifyDisconnected and 2 calls notifyConnected, and no other field of the packet is
			// processed.
			if ((closeType == 1) 
					|| (closeType == 2)) {
				serverClosed = true;
				stop();
				if (closeType == 1) {
					PushListenerRegistry.getInstance().notifyDisconnected();
				} else {
					PushListenerRegistry.getInstance().notifyConnected();
				}
			} else {
				// Every other packet removes its msgid from the ack tracker before the duplicate
				// and error checks, so its timeout does not fire even if the packet is rejected.
				if (null != ackTracker) {
					ackTracker.removePending(messageID);
				}
				
				int fromQueue = CommonClass.getJSONInt(jsonData, "imm");
				int responseErrorCode = CommonClass.getJSONInt(jsonData, "flag");
				String packagehash = CommonClass.getJsonString(jsonData, "packagehash");

				// An unknown hash, or no cache at all, means the packet is processed; a known hash
				// goes to the branch further down that only sends the receipt again.
				if ((null == receiptCache) || (!receiptCache.exists(packagehash))) {
					// Any of the restart codes skips all data items and resets the callbacks.
					if (0 == checkErrorCode(responseErrorCode)) {
						// The receipt is sent and the hash cached before the data items run, so a
						// later copy with the same hash is only receipted.
						if ((packet[0] == PushProtocol.typeCompressed) && (messageID != -10)
								&& (packagehash != null)) {
							sendReceipt(packagehash);
							if (null != receiptCache) {
								receiptCache.save(packagehash);
							}
						}
						
						//对返回的Action 进行分类处理
						JSONArray responseData = CommonClass.getJSONArray(jsonData, "data");
						// One packet can hold several items, each with its own action, and they
						// all share the packet-level msgid, flag and imm values read above.
						if (responseData != null) {
							for (int i = 0, count = responseData.length(); i < count; i++) {
								if (responseData.isNull(i)) {
									continue;
								}
								JSONObject jsonObj = responseData.getJSONObject(i);
								
								//得到action
								int action = CommonClass.getJSONInt(jsonObj, "action");
								// The action 0 reply answers sendLoginPacket. It stores the login
								// key as the user token, which startSync needs, then records the
								// backlog count, marks the session logged in and starts syncing.
								if (action == 0) {
									// 登录应答
									ServerConfig.userToken = CommonClass.getJsonString(jsonObj, "loginkey");
									queueCount = CommonClass.getJSONInt(jsonObj, "queuecount");
									// A positive backlog count reports a pause, which lasts until
									// the backlog check after the data loop.
									if (queueCount > 0) {
										ConnectionListenerRegistry.getInstance().notifyPaused();
									}
									EngineLog.redLog(serviceName, "登陆完成, queuecount:" 
											+ queueCount);
									loggedIn = true;
									startSync();
								} else if (action == 1) {
									EngineLog.redLog(serviceName, "SendMessage Complete, msgid is:"+ messageID);
									// The packet msgid is used as the local message id, and that
									// message is marked sent at the server time.
									messageStore.updateStatus(messageID, ChatImageHelper.STATUS_SENT, serverTime);
	
								} else if ((action == 13) 
										|| (action == 17)) {
									
									
								} else if (22 == action) {
									// Reply to setNotificationEnable; its handler also drops the
									// notify callback.
									handleNotifySetting(jsonObj);
								} else if ((action == 19) 
										|| (action == 20)) {
									

								} else if (action == 24) {
									// Action 24 replies are told apart by msgid, which each
									// request fixes: -4 createSession, -7 leaveSession, -9
									// deleteSessionMembers, -8 addSessionMembers, -6
									// editSessionName.
									if (messageID == -4) {
										handleSessionChanged(jsonObj);

									} else if (messageID == -7) {
										// Flag 100006 passes checkErrorCode and is handled here:
										// with an item, the dialog's session id goes to onTimeout,
										// and without one onIdle is called. Any other flag goes to
										// the normal leave handler.
										if (responseErrorCode == 100006) {
											if (null != jsonObj){
												String csdialogId = CommonClass
														.getJsonString(jsonObj, "dialogid");
												long sessionId = ChattingSessionStorage
														.getInstance(context).findSessionId(null,
																null, csdialogId);
												if (leaveCallback != null) {
													leaveCallback.onTimeout(sessionId);
												}

											} else if (leaveCallback != null) {
												leaveCallback.onIdle();
											}
										} else {
											handleLeaveSession(jsonObj);
										}
									} else if (messageID == -9) {
										
										// Same pattern for deletion: 100006 calls onSendFailed
										// with the session id, or onRetry when there is no item.
										if (responseErrorCode == 100006) {
											if (null != jsonObj) {
												String csdialogId = CommonClass
														.getJsonString(jsonObj, "dialogid");
												long sessionId = ChattingSessionStorage
														.getInstance(context).findSessionId(null,
																null, csdialogId);
												if (deleteMemberCallback != null) {
													deleteMemberCallback.onSendFailed(sessionId);
												}
											} else if (deleteMemberCallback != null) {
												deleteMemberCallback.onRetry();
											}
										} else {
											handleDeleteMembers(jsonObj);
										}

									} else if (messageID == -8) {
										// Same pattern for adding: 100006 calls onFailed with the
										// session id, or onReady when there is no item.
										if (responseErrorCode == 100006) {
											if (null != jsonObj) {
												String csdialogId = CommonClass
														.getJsonString(jsonObj, "dialogid");
												long sessionId = ChattingSessionStorage
														.getInstance(context).findSessionId(null,
																null, csdialogId);
												if (addMemberCallback != null) {
													addMemberCallback.onFailed(sessionId);
												}
											} else if (addMemberCallback != null) {
												addMemberCallback.onReady();
											}
										} else {
											handleAddMembers(jsonObj);
										}
									} else if (messageID == -6) {
										// An action 24 reply under msgid -6 is only logged; rename
										// results are applied when they come back as action 27.
										Log.e("FRIENDOUSOCKET_MSGID_REQUEST_MODIFY_MULTI_SESSION_NAME",
												"FRIENDOUSOCKET_MSGID_REQUEST_MODIFY_MULTI_SESSION_NAME");
									}
								} else {
									// Actions outside the request-reply group above.
									if (action == 26) {
										handleDownSession(jsonObj);
									} else if (action == 27) {
										
										// For action 27, flag 100006 calls onConnectStart on the
										// rename callback; any other flag applies the new name.
										if (responseErrorCode == 100006) {
											if (renameCallback != null) {
												renameCallback.onConnectStart();
											}
										} else {
											handleSessionNameChanged(jsonObj);
										}
									} else if (action == 10000) {
										// Each 10000 or 10019 item overwrites needRefresh, so only
										// the last such item in a packet decides whether the
										// session-ready message is posted.
										needRefresh = handleNewTextMessage(jsonObj);
									} else if (action == 10019) {
										needRefresh = handleFileMessage(jsonObj);
									} else if (action == 10013) {
										// Passes the item's fdid and status on to the registry's
										// server-address listeners.
										String fdid = CommonClass.getJsonString(jsonObj,
												"fdid");
										int status = CommonClass.getJSONInt(jsonObj, "status");
										PushListenerRegistry.getInstance().notifyServerAddress(fdid, status);
									} else if (action == 10020) {
										handleSystemMessage(jsonObj);
									} else if (action == 10021) {
										// Actions 10021 and 10022 both ask the running
										// VellaniaService, if any, to refresh; 10022 also logs.
										VellaniaService service = VellaniaService.getInstance();
										if (null != service) {
											service.requestRefresh();
										}

									} else if (10022 == action) {
										VellaniaService service = VellaniaService.getInstance();
										if (null != service) {
											EngineLog.redLog(serviceName,"start notify.");
											service.requestRefresh();
										}

									} else if (10025 == action) {
										handleSessionChanged(jsonObj);
									} else if (10027 == action) {
										handleSessionNameChanged(jsonObj);
									} else if (action == 10028) {
										// Despite the local variable names, the labelid value is
										// passed as the nickname argument and the fdid value as
										// fdid.
										if (jsonObj != null) {
											String dialogId = CommonClass.getJsonString(jsonObj,
													"dialogid");
											String userNickName = CommonClass.getJsonString(jsonObj,
													"fdid");
											String userName = CommonClass.getJsonString(jsonObj,
													"labelid");
											requestSessionInfo(dialogId, userName, userNickName);
										}
									} else if (action == 10031) {
										// Action 10031 stores a plain notice with the server's
										// text.
										handleNewMessage(jsonObj);
									} else if (action == 29) {
										EngineLog.redLog(serviceName, "Package Receipt OK.");
									}
								}
							}
						}
						// Ends the backlog pause: the first compressed packet with a receipt hash
						// after a positive count resets the count and reports stopped.
						if ((packet[0] == PushProtocol.typeCompressed) && (messageID != -10) 
								&& (packagehash != null) && (queueCount > 0)) {
							queueCount = 0;
							ConnectionListenerRegistry.getInstance().notifyStopped();
						}
						// The session-ready message is posted only when an item asked for a
						// refresh and the packet's imm value is 0; otherwise needRefresh stays
						// true for a later packet.
						if (needRefresh && (fromQueue == 0)) {
							needRefresh = false;
							handler.sendEmptyMessage(MSG_SESSION_READY);
						}
						// A refresh message is posted for every packet that passes the duplicate
						// and error checks.
						handler.sendEmptyMessage(MSG_REFRESH);
						// One store refresh per packet, no matter how many items set needFlush.
						if (needFlush) {
							needFlush = false;
							messageStore.refresh();
						}
					} else {
						// Reached when checkErrorCode has restarted the socket.
						clearAllCallbacks();
					}
				} else if ((packet[0] == PushProtocol.typeCompressed) && (messageID != -10)
						&& (packagehash != null)) {
					// 重复的数据包，只回执
					sendReceipt(packagehash);
				}
			}
		}
	}

	/**
	 * Sends only while connected and a socket exists, and returns the socket's result; whatever
	 * send returns, the msgid is then registered with the current time. Exceptions are logged and
	 * give false.
	 */
	private boolean sendBytes(long messageID, byte[] data) {
		boolean success = false;
		try {
			if (connected && (null != socketClient)) {
				success = socketClient.send(data);
				if (null != ackTracker) {
					ackTracker.addPending(messageID, CommonClass.getCurrentTime());
				}
			}
		}
		catch (Exception ex) {
			EngineLog.redLog("SendMessage error", ex.toString());
		}
		return success;
	}

	/**
	 * Handles action 10031. The session is found by fdid and dialog id only, ignoring labelid. If
	 * none exists, a bare session is saved: with a dialog id it asks the server for details, and
	 * without one it takes the name from the friend list or the sender's name plus the friend's
	 * avatar.
	 */
	private void handleNewMessage(JSONObject jsonObj) {
		if (jsonObj != null) {
			String dialogId = CommonClass.getJsonString(jsonObj, "dialogid");
			String fdid = CommonClass.getJsonString(jsonObj, "fdid");
			String nickname = CommonClass.getJsonString(jsonObj, "labelid");
			String textContent = CommonClass.getJsonString(jsonObj, "text");
			String senderName = CommonClass.getJsonString(jsonObj, "name");
			int seconds = CommonClass.getJSONInt(jsonObj, "time");
			String mid = CommonClass.getJsonString(jsonObj, "mid");
			long sessionId = sessionStore.findSessionId(fdid, null, dialogId);
			if (sessionId == -1) {
				ChatDialog simpleInfo = new ChatDialog();
				simpleInfo.dialogId = dialogId;
				simpleInfo.fdid = fdid;
				simpleInfo.selected = false;
				if ((dialogId != null) && (dialogId.length() > 0)) {
					requestSessionInfo(dialogId, nickname, fdid);
				} else {
					FriendInfo profileInfo = FriendsListStorage.getInstance(context).getFriend(fdid);
					if (null != profileInfo) {
						simpleInfo.name = profileInfo.name;
					} else {
						simpleInfo.name = senderName;
					}
					simpleInfo.avatarUrl = Vellania.getFriendsAvatar(fdid, Vellania.GetPartnersID(context));
				}
				sessionId = sessionStore.saveSession(simpleInfo);
			} else if ((!sessionStore.isCircleInfoLoaded(sessionId))
					&& (dialogId != null) && (dialogId.length() > 0)) {
				requestSessionInfo(dialogId, null, fdid);
			}
			// A positive "time" is in seconds, so 60 becomes 60000 ms; otherwise the packet's
			// server time is used.
			long milliseconds = 0;
			if (seconds > 0) {
				milliseconds = 1000 * (long) seconds;
			} else {
				milliseconds = serverTime;
			}
			// Checked before the insert, so the time flag compares against the previous message in
			// the session.
			boolean showTime = messageStore.isSendTimeout(sessionId, -1, milliseconds);
			// The main-list row gets the text with hidden 0, and then the message is stored as
			// sent.
			saveNewMessage(sessionId, textContent, 0, milliseconds, null, null);
			messageStore.insertMessage(sessionId, null, ChatImageHelper.TYPE_EMOTION,
					ChatImageHelper.STATUS_SENT, (showTime) ? 1 : 0, milliseconds, textContent,
					null, null, mid, null, null);
			needFlush = true;
		}
	}

	/**
	 * Handles action 10019 and returns the value handlePacket keeps in needRefresh. That value is
	 * false for filetype 1, for the sender's own files and for non-friends without a main-list
	 * row; it is true when the insert returns -1 or when a friend's or listed stranger's file from
	 * someone else updates the main list.
	 */
	private boolean handleFileMessage(JSONObject jsonObj) {
		boolean success = false;
		if (jsonObj != null) {
			String cdialogId = CommonClass.getJsonString(jsonObj,
					"cdialogid");
			String cfdid = CommonClass.getJsonString(jsonObj, "cfdid");
			String cname = CommonClass.getJsonString(jsonObj, "cname");
			String myId = Vellania.GetVellaniaID(context);
			boolean mine = myId != null && myId.equals(cfdid);
			String dialogId = CommonClass.getJsonString(jsonObj,
					"dialogid");
			String fdid = CommonClass.getJsonString(jsonObj, "fdid");
			String nickname = CommonClass.getJsonString(jsonObj, "labelid");
			String from = CommonClass.getJsonString(jsonObj, "name");
			int type = CommonClass.getJSONInt(jsonObj, "filetype");
			int filesize = CommonClass.getJSONInt(jsonObj, "filesize");
			int recordTime = CommonClass.getJSONInt(jsonObj, "timeline");
			// Defaults used for any filetype other than 1, 2 or 3. Type 2 becomes TYPE_IMAGE for
			// one's own files and MSG_SEND_FAIL for others; type 3 becomes TYPE_VOICE or
			// MSG_DOWNLOAD, with the voice tip followed by the seconds and a quote mark, so 7
			// seconds appends 7'.
			int messageType = ChatImageHelper.MSG_SEND_FAIL;
			String description = context.getString(RR.string.chatting_content_image_tips);
			if (type == 1) {
				return success;
			} else if (type == 2) {
				messageType = mine ? ChatImageHelper.TYPE_IMAGE : ChatImageHelper.MSG_SEND_FAIL;
				description = context.getString(RR.string.chatting_content_image_tips);
			} else if (type == 3) {
				messageType = mine ? ChatImageHelper.TYPE_VOICE : ChatImageHelper.MSG_DOWNLOAD;
				description = context.getString(RR.string.chatting_content_voice_tips)
						+ recordTime + "'";
			}
			int fid = CommonClass.getJSONInt(jsonObj, "fileid");
			String filename = CommonClass.getJsonString(jsonObj, "filename");
			String filehash = CommonClass.getJsonString(jsonObj, "filehash");
			// Adds the hash and arrival time to the name, so two files called a.jpg with hash h
			// are saved as a.jpg.h.<time>.down and do not overwrite each other.
			String localFilename = filename + "." + filehash + "."
					+ CommonClass.getCurrentTime() + ".down";
			String url = CommonClass.getJsonString(jsonObj, "fileurl");
			int seconds = CommonClass.getJSONInt(jsonObj, "time");
			String smallfilehash = CommonClass.getJsonString(jsonObj, "smallfilehash");
			int smallfilesize = CommonClass.getJSONInt(jsonObj, "smallfilesize");
			String mid = CommonClass.getJsonString(jsonObj, "mid");
			int isread = CommonClass.getJSONInt(jsonObj, "isread");
			int isfriend = CommonClass.getJSONInt(jsonObj, "isfriend");
			String username = CommonClass.getJsonString(jsonObj, "from");
			// Unlike handleNewMessage, this lookup also uses labelid.
			long sessionId = sessionStore.findSessionId(fdid, nickname, dialogId);
			if (sessionId == -1) {
				ChatDialog simpleInfo = new ChatDialog();
				simpleInfo.dialogId = dialogId;
				simpleInfo.fdid = fdid;
				simpleInfo.selected = false;
				if ((dialogId != null) && (dialogId.length() > 0)) {
					requestSessionInfo(dialogId, nickname, fdid);
				} else {
					FriendInfo profileInfo = FriendsListStorage.getInstance(context).getFriend(fdid);
					if (null != profileInfo) {
						// Name fallback order: the friend-list name, then the "name" field for
						// one's own file, then cname.
						simpleInfo.name = profileInfo.name;
					} else if (mine) {
						simpleInfo.name = from;
					} else {
						simpleInfo.name = cname;
					}
					simpleInfo.avatarUrl = Vellania.getFriendsAvatar(fdid, Vellania.GetPartnersID(context));
				}
				sessionId = sessionStore.saveSession(simpleInfo);
			} else if ((!sessionStore.isCircleInfoLoaded(sessionId))
					&& (dialogId != null) && (dialogId.length() > 0)) {
				requestSessionInfo(dialogId, nickname, fdid);
			}
			long milliseconds = 0;
			if (seconds > 0) {
				milliseconds = 1000 * (long) seconds;
			} else {
				milliseconds = serverTime;
			}
			boolean showTime = messageStore.isSendTimeout(sessionId, -1, milliseconds);
			String moreData = null;
			// Image kinds store the file URL as extra data; voice kinds store the duration in
			// seconds as a string.
			if ((messageType == ChatImageHelper.MSG_SEND_FAIL)
					|| (messageType == ChatImageHelper.TYPE_IMAGE)) {
				moreData = url;
			} else if ((messageType == ChatImageHelper.MSG_DOWNLOAD)
					|| (messageType == ChatImageHelper.TYPE_VOICE)) {
				moreData = String.valueOf(recordTime);
			}
			// Stored with STATUS_FAILED until processQueues finishes the download. The raw item
			// JSON is kept with the message; saveFileMessage reads the same field names when it
			// queues a download again.
			long messageId = messageStore.insertMessage(sessionId, cfdid, messageType,
					ChatImageHelper.STATUS_FAILED, (showTime) ? 1 : 0, milliseconds,
					null, moreData, jsonObj.toString(), mid, cname, username);
			if (messageId != -1) {
				needFlush = true;
				ChatDialog smallInfo = new ChatDialog();
				// The download context uses cdialogid and cfdid, not the dialogid and fdid used
				// for the session lookup.
				smallInfo.dialogId = cdialogId;
				smallInfo.fdid = cfdid;
				DownloadTask downloadInfo = new DownloadTask();
				downloadInfo.messageId = messageId;
				downloadInfo.userId = Vellania.GetVellaniaID(context);
				downloadInfo.appKey = VellaniaKeyConfig.getInstance().getAppKey(context);
				downloadInfo.session = smallInfo;
				downloadInfo.fileId = fid;
				downloadInfo.fileName = localFilename;
				downloadInfo.fileHash = filehash;
				downloadInfo.fileType = type;
				downloadInfo.fileSize = filesize;
				// Thumbnail hash: the given smallfilehash, or for images with none, the full file
				// hash.
				if ((smallfilehash != null) && (smallfilehash.length() > 0)) {
					downloadInfo.smallFileHash = smallfilehash;
				} else if (type == 2) {
					downloadInfo.smallFileHash = filehash;
				}
				downloadInfo.smallFileSize = smallfilesize;
				pendingFiles.add(downloadInfo);
				boolean unread = (isread == 0) && (!mine);
				String portrait = Vellania.getFriendsAvatar(cfdid, Vellania.GetPartnersID(context));
				int id = 0;
				// For friends, a group row (non-empty dialog id) gets the text prefixed with
				// "cname:", and a one-to-one row gets the sender's avatar as a fallback icon.
				if (isfriend == 1) {
					if (dialogId != null && dialogId.length() > 0) {
						id = saveNewMessage(sessionId, cname + ":"
								+ description, unread ? 1 : 0,
								milliseconds, null, null);
						success = true;
					} else {
						id = saveNewMessage(sessionId, description,
								unread ? 1 : 0, milliseconds,
								null, portrait);
						success = true;
					}
				} else {
					// For non-friends the main list is updated only if a row for the session
					// already exists; otherwise the summary goes to SessionMessageManager with a
					// count of 1 and id stays 0.
					if (MainListStore.getInstance(context).existsByMainListId(context,
									String.valueOf(sessionId))) {
						if (dialogId != null && dialogId.length() > 0) {
							
							id = saveNewMessage(sessionId, cname + ":"
									+ description, unread ? 1 : 0,
									milliseconds, null, null);
							success = true;
						} else {
							id = saveNewMessage(sessionId, description,
									unread ? 1 : 0, milliseconds,
									null, null);
							success = true;
						}
					} else {
						
						ChatDialog session = sessionStore
								.getSession(sessionId);
						SessionMessageManager.getInstance(context).saveSession(
								sessionId, session.name, description,
								session.fdid, 1, milliseconds);
					}
				}
				// Notifications are sent only for other people's files; one's own files force the
				// result to false.
				if (!mine) {
					String some = null;
					if (type == 2) {
						some = context
								.getString(RR.string.chatting_content_image_tips);
					} else if (type == 3) {
						some = context
								.getString(RR.string.chatting_content_voice_tips)
								+ recordTime + "'";
					}
					notifyNewMessage(dialogId, fdid, cname, some, id);
				} else {
					success = false;
				}
				// Starts the flush thread so the queued download can run.
				startSync();
			} else {
				// A -1 from the insert queues no download but still returns true.
				success = true;
			}
		}
		return success;
	}

	/**
	 * Handles action 10020 with the same lookup and session creation as the text handler, then
	 * stores the text as a TYPE_FILE message marked sent.
	 */
	private void handleSystemMessage(JSONObject jsonObj) {
		if (jsonObj != null) {
			String dialogId = CommonClass.getJsonString(jsonObj,
					"dialogid");
			String fdid = CommonClass.getJsonString(jsonObj, "fdid");
			String nickname = CommonClass.getJsonString(jsonObj, "labelid");
			String from = CommonClass.getJsonString(jsonObj, "name");
			String text = CommonClass.getJsonString(jsonObj, "text");
			int seconds = CommonClass.getJSONInt(jsonObj, "time");
			String mid = CommonClass.getJsonString(jsonObj, "mid");
			long sessionId = sessionStore.findSessionId(fdid, nickname, dialogId);
			if (sessionId == -1) {
				ChatDialog simpleInfo = new ChatDialog();
				simpleInfo.dialogId = dialogId;
				simpleInfo.fdid = fdid;
				simpleInfo.selected = false;
				if ((dialogId != null) && (dialogId.length() > 0)) {
					requestSessionInfo(dialogId, nickname, fdid);
				} else {
					FriendInfo profileInfo = FriendsListStorage.getInstance(context)
							.getFriend(fdid);
					if (null != profileInfo) {
						simpleInfo.name = profileInfo.name;
					} else {
						simpleInfo.name = from;
					}
					simpleInfo.avatarUrl = Vellania.getFriendsAvatar(fdid, Vellania.GetPartnersID(context));
				}
				sessionId = sessionStore.saveSession(simpleInfo);
			} else if ((!sessionStore.isCircleInfoLoaded(sessionId))
					&& (dialogId != null) && (dialogId.length() > 0)) {
				requestSessionInfo(dialogId, nickname, fdid);
			}
			long milliseconds = 0;
			if (seconds > 0) {
				milliseconds = 1000 * (long) seconds;
			} else {
				milliseconds = serverTime;
			}
			boolean showTime = messageStore.isSendTimeout(sessionId, -1, milliseconds);
			saveNewMessage(sessionId, text, 0, milliseconds, null, null);
			messageStore.insertMessage(sessionId, null, ChatImageHelper.TYPE_FILE,
					ChatImageHelper.STATUS_SENT, (showTime) ? 1 : 0, milliseconds,
					text, null, null, mid, null, null);
			needFlush = true;
		}
	}
	
	/**
	 * Handles action 10000 and returns the value handlePacket keeps in needRefresh. That value is
	 * true only for a friend's message from someone else that is not yet read.
	 */
	private boolean handleNewTextMessage(JSONObject jsonObj) {
		boolean success = false;
		if (jsonObj != null) {
			String cfdid = CommonClass.getJsonString(jsonObj, "cfdid");
			String cname = CommonClass.getJsonString(jsonObj, "cname");
			String myId = Vellania.GetVellaniaID(context);
			boolean mine = myId != null && myId.equals(cfdid);
			String content = CommonClass.getJsonString(jsonObj, "content");
			String from = CommonClass.getJsonString(jsonObj, "name");
			String dialogId = CommonClass.getJsonString(jsonObj,
					"dialogid");
			String fdid = CommonClass.getJsonString(jsonObj, "fdid");
			String nickname = CommonClass.getJsonString(jsonObj, "labelid");
			String mid = CommonClass.getJsonString(jsonObj, "mid");
			int seconds = CommonClass.getJSONInt(jsonObj, "time");
			int messageType = CommonClass.getJSONInt(jsonObj, "type");
			int isread = CommonClass.getJSONInt(jsonObj, "isread");
			String username = CommonClass.getJsonString(jsonObj, "from");
			int isfriend = CommonClass.getJSONInt(jsonObj, "isfriend");
			// Seconds are converted before the session lookup, e.g. 90 becomes 90000 ms; without a
			// positive time the server time is used.
			long milliseconds = 0;
			if (seconds > 0) {
				milliseconds = (long) seconds * 1000;
			} else {
				milliseconds = serverTime;
			}
			long sessionId = sessionStore.findSessionId(fdid, nickname, dialogId);
			if (sessionId == -1) {
				ChatDialog simpleInfo = new ChatDialog();
				simpleInfo.dialogId = dialogId;
				simpleInfo.fdid = fdid;
				simpleInfo.selected = false;
				if ((dialogId != null) && (dialogId.length() > 0)) {
					requestSessionInfo(dialogId, nickname, fdid);
				} else {
					FriendInfo profileInfo = FriendsListStorage.getInstance(context).getFriend(fdid);
					if (null != profileInfo) {
						simpleInfo.name = profileInfo.name;
					} else if (mine) {
						simpleInfo.name = from;
					} else {
						simpleInfo.name = cname;
					}
					simpleInfo.avatarUrl = Vellania.getFriendsAvatar(fdid, Vellania.GetPartnersID(context));
				}
				sessionId = sessionStore.saveSession(simpleInfo);
			} else if ((!sessionStore.isCircleInfoLoaded(sessionId))
					&& (dialogId != null) && (dialogId.length() > 0)) {
				requestSessionInfo(dialogId, nickname, fdid);
			}
			boolean showTime = messageStore.isSendTimeout(sessionId, -1, milliseconds);
			String textMessage = null;
			// Type 0 content is itself JSON whose "text" field is shown; type 1 is plain text;
			// type 4 is replaced by the recommendation tip; any other type leaves textMessage
			// null.
			if (messageType == 0) {
				try {
					JSONObject json = new JSONObject(content);
					textMessage = CommonClass.getJsonString(json, "text");
				} catch (JSONException ex) {
					EngineLog.redLog("ParseNewMessageComing error", ex.toString());
				}
			} else if (messageType == 1) {
				textMessage = content;
			} else if (messageType == 4) {
				textMessage = context.getString(RR.string.chatting_content_recommend_tips);
			}
			String summaryMessage = textMessage;
			boolean unread = (isread == 0) && (!mine);
			String portrait = Vellania.getFriendsAvatar(cfdid, Vellania.GetPartnersID(context));
			int id = 0;
			// Friends update the main list as in the file handler, with a "cname:" prefix for
			// groups.
			if (isfriend == 1) {
				if (dialogId != null && dialogId.length() > 0) {
					id = saveNewMessage(sessionId, cname + ":" + summaryMessage,
							unread ? 1 : 0, milliseconds,
							null, null);
					success = true;
				} else {
					id = saveNewMessage(sessionId, summaryMessage, unread ? 1
							: 0, milliseconds, null, portrait);
					success = true;
				}
			} else {
				// For non-friends, an existing row is updated, with the stranger label when cname
				// is null, and the result is false; without a row, the summary goes to
				// SessionMessageManager.
				if (MainListStore.getInstance(context).existsByMainListId(context,
								String.valueOf(sessionId))) {
					if (dialogId != null && dialogId.length() > 0) {
						
						id = saveNewMessage(sessionId, ((cname != null) ? cname : context.getString(RR.string.xxxxxx_stranger)) + ":" + summaryMessage, unread ? 1 : 0, milliseconds, null, null);
						success = false;
					} else {
						id = saveNewMessage(sessionId, summaryMessage,
								unread ? 1 : 0, milliseconds, null, null);
						success = false;
					}
				} else {
					
					ChatDialog session = sessionStore.getSession(sessionId);
					SessionMessageManager.getInstance(context).saveSession(
							sessionId, session.name, summaryMessage,
							session.fdid, 1, milliseconds);
				}
			}
			// Unlike the file handler, every text message is announced, including one's own.
			notifyNewMessage(dialogId, fdid, cname, summaryMessage, id);
			// One's own messages return false and are stored as TYPE_CARD for type 4 or TYPE_TEXT
			// otherwise.
			if (mine) {
				success = false;
				if (messageType == 4) {
					messageStore.insertMessage(sessionId, cfdid,
							ChatImageHelper.TYPE_CARD,
							ChatImageHelper.STATUS_SENT, (showTime) ? 1 : 0,
							milliseconds, content, null, jsonObj.toString(),
							mid, cname, username);
				} else {
					messageStore.insertMessage(sessionId, cfdid,
							ChatImageHelper.TYPE_TEXT,
							ChatImageHelper.STATUS_SENT, (showTime) ? 1 : 0,
							milliseconds, textMessage, null, jsonObj.toString(),
							mid, cname, username);
				}
			} else {
				// A message from someone else that is already read clears the result; the stored
				// kind is MSG_REFRESH_ALL for type 4 and MSG_SEND_OK otherwise.
				if (isread == 1) {
					success = false;
				}
				if (messageType == 4) {
					messageStore.insertMessage(sessionId, cfdid,
							ChatImageHelper.MSG_REFRESH_ALL, ChatImageHelper.STATUS_SENT,
							(showTime) ? 1 : 0, milliseconds, content, null,
							jsonObj.toString(), mid, cname, username);
				} else {
					messageStore.insertMessage(sessionId, cfdid,
							ChatImageHelper.MSG_SEND_OK, ChatImageHelper.STATUS_SENT,
							(showTime) ? 1 : 0, milliseconds, textMessage, null,
							jsonObj.toString(), mid, cname, username);
				}
			}
			needFlush = true;
		}
		return success;
	}

	/**
	 * 多人会话添加成员的应答
	 */
	private void handleAddMembers(JSONObject jsonObj) {
		// The add is applied only when the reply's status is 1; then the members are added, the
		// callback is acked and the registry is told. Any other status changes nothing, and a null
		// item calls onReady.
		if (jsonObj != null) {
			String dialogId = CommonClass.getJsonString(jsonObj, "dialogid");
			String fdid = CommonClass.getJsonString(jsonObj, "fdid");
			String labelId = CommonClass.getJsonString(jsonObj, "labelid");
			long sessionId = ChattingSessionStorage.getInstance(context)
					.findSessionId(fdid, labelId, dialogId);
			int status = CommonClass.getJSONInt(jsonObj, "status");
			JSONArray items = CommonClass.getJSONArray(jsonObj, "members");
			if (status == 1) {
				sessionStore.addMembers(sessionId, items);
				if (addMemberCallback != null) {
					addMemberCallback.onAcked(sessionId);
				}
				PushListenerRegistry.getInstance().notifyMessageAck(sessionId);
			}
		} else if (addMemberCallback != null) {
			addMemberCallback.onReady();
		}
	}

	/**
	 * 多人会话删除成员的应答
	 */
	private void handleDeleteMembers(JSONObject jsonObj) {
		// The removal is applied only when the status is 2; a null item calls onRetry.
		if (jsonObj != null) {
			String dialogId = CommonClass.getJsonString(jsonObj, "dialogid");
			String fdid = CommonClass.getJsonString(jsonObj, "fdid");
			String labelId = CommonClass.getJsonString(jsonObj, "labelid");
			long sessionId = ChattingSessionStorage.getInstance(context)
					.findSessionId(fdid, labelId, dialogId);
			int status = CommonClass.getJSONInt(jsonObj, "status");
			JSONArray items = CommonClass.getJSONArray(jsonObj, "members");
			if (status == 2) {
				sessionStore.removeMembers(sessionId, items);
				if (deleteMemberCallback != null) {
					deleteMemberCallback.onSent(sessionId);
				}
				PushListenerRegistry.getInstance().notifyMessageAck(sessionId);
			}
		} else if (deleteMemberCallback != null) {
			deleteMemberCallback.onRetry();
		}
	}

	/**
	 * 退出多人会话的应答，成功时清除本地会话数据
	 */
	private void handleLeaveSession(JSONObject jsonObj) {
		// Status 0 means the leave succeeded: the main-list row, the session and all of its
		// messages are deleted, in that order, before the callback gets the id.
		if (jsonObj != null) {
			String dialogId = CommonClass.getJsonString(jsonObj, "dialogid");
			String fdid = CommonClass.getJsonString(jsonObj, "fdid");
			String labelId = CommonClass.getJsonString(jsonObj, "labelid");
			long sessionId = ChattingSessionStorage.getInstance(context)
					.findSessionId(fdid, labelId, dialogId);
			if (CommonClass.getJSONInt(jsonObj, "status") == 0) {
				MainListStore.getInstance(context).deleteByMainListId(context,
						String.valueOf(sessionId));
				ChattingSessionStorage.getInstance(context).deleteSession(sessionId);
				ChatMessageStore.getInstance(context).deleteSessionMessages(sessionId);
				if (leaveCallback != null) {
					leaveCallback.onResponse(sessionId);
				}
			}
		} else if (leaveCallback != null) {
			leaveCallback.onIdle();
		}
	}

	/**
	 * 会话消息提醒设置的应答
	 */
	private void handleNotifySetting(JSONObject jsonObj) {
		// Reports the dialog's session id and ifpush value, or calls onTick when there is no item.
		// In both cases the callback is then dropped, so each setNotificationEnable call gets at
		// most one answer.
		if (jsonObj != null) {
			String dialogId = CommonClass.getJsonString(jsonObj, "dialogid");
			int ifpush = CommonClass.getJSONInt(jsonObj, "ifpush");
			long sessionId = ChattingSessionStorage.getInstance(context)
					.findSessionId(null, null, dialogId);
			if (notifyCallback != null) {
				notifyCallback.onProgress(sessionId, ifpush);
			}
		} else if (notifyCallback != null) {
			notifyCallback.onTick();
		}
		clearNotifyCallback();
	}

	/**
	 * 会话信息改变（创建会话或成员变化）
	 */
	private void handleSessionChanged(JSONObject jsonObj) {
		// A dialog that is not known yet is saved with its member list and its details are
		// requested, and the status is not applied to it. For a known dialog, status 1 adds
		// members, 0 kicks them and 2 removes them, and the registry is told before the store
		// changes.
		if (jsonObj != null) {
			String csdialogId = CommonClass.getJsonString(jsonObj, "dialogid");
			String csName = CommonClass.getJsonString(jsonObj, "name");
			int status = CommonClass.getJSONInt(jsonObj, "status");
			JSONArray csItems = CommonClass.getJSONArray(jsonObj, "members");
			long sessionId = sessionStore.findSessionId(null, null, csdialogId);
			EngineLog.redLog(serviceName, "sessioninfo changed:" + sessionId);
			if (sessionId == -1) {
				ChatDialog simpleInfo = new ChatDialog();
				simpleInfo.dialogId = csdialogId;
				simpleInfo.items = csItems;
				simpleInfo.selected = false;
				if ((csdialogId != null) && (csdialogId.length() > 0)) {
					requestSessionInfo(csdialogId, null, null);
				}
				sessionId = sessionStore.saveSession(simpleInfo);
			} else {
				if ((!sessionStore.isCircleInfoLoaded(sessionId))
						&& (csdialogId != null) && (csdialogId.length() > 0)) {
					requestSessionInfo(csdialogId, null, null);
				}
				if (status == 1) {
					PushListenerRegistry.getInstance().notifyMessageAck(sessionId);
					sessionStore.addMembers(sessionId, csItems);
				} else if (status == 0) {
					PushListenerRegistry.getInstance().notifyMessageAck(sessionId);
					sessionStore.kickMembers(sessionId, csItems);
				} else if (status == 2) {
					PushListenerRegistry.getInstance().notifyMessageAck(sessionId);
					sessionStore.removeMembers(sessionId, csItems);
				}
			}
			// The create callback gets the session id, new or found, and the name; a null item
			// calls onStarted.
			if (sessionCallback != null) {
				sessionCallback.onNotify(sessionId, csName);
			}
		} else if (sessionCallback != null) {
			sessionCallback.onStarted();
		}
	}

	/**
	 * Handles the action 26 reply to requestSessionInfo. The dialog id leaves the pending list, so
	 * a later request is sent again.
	 */
	private void handleDownSession(JSONObject jsonObj) {
		if (jsonObj != null) {
			EngineLog.yellowLog(serviceName,"下行会话信息");
			String csdialogId = CommonClass.getJsonString(jsonObj, "dialogid");
			String csfdid = CommonClass
					.getJsonString(jsonObj, "fdid");
			if (pendingSessionIds != null
					&& pendingSessionIds.contains(csdialogId)) {
				pendingSessionIds.remove(csdialogId);
			}
			String labelId = CommonClass.getJsonString(jsonObj,
					"cfdid");
			String csName = CommonClass.getJsonString(jsonObj,
					"subject");
			JSONArray csItems = CommonClass.getJSONArray(jsonObj,
					"members");
			// The main-list title uses the subject, or joined member names when the subject is
			// empty, while the session itself stores the raw subject.
			String displayName = (csName != null && csName.length() > 0) ? csName
					: buildSessionName(csItems);
			ChatDialog simpleInfo = new ChatDialog();
			simpleInfo.dialogId = csdialogId;
			simpleInfo.fdid = csfdid;
			simpleInfo.name = csName;
			simpleInfo.nickname = labelId;
			simpleInfo.avatarUrl = Vellania.getMutiChatAvatar(context,
					csdialogId);
			simpleInfo.items = csItems;
			simpleInfo.selected = true;
			// Saved with selected set to true, unlike the bare sessions the message handlers
			// create.
			long sessionId = sessionStore.saveSession(simpleInfo);
			// Only an existing main-list row is retitled; time -1 and null content are passed to
			// saveNewMessage.
			if (MainListStore.getInstance(context).existsByMainListId(context,
					String.valueOf(sessionId))) {
				saveNewMessage(sessionId, null, 0, -1, displayName,
						simpleInfo.avatarUrl);
			}
			// The listener sees a removal and then an update for the same session, in that order.
			if (sessionListener != null) {
				sessionListener.onMessageRemoved(sessionId);
				sessionListener.onMessageUpdated(sessionId, csName);
			}
		}
	}

	/**
	 * Calls the reset method of every callback that is set (onStarted, onStop, onIdle, onReady,
	 * onRetry, onTick) without clearing the fields; it is used for null, unknown-type and error
	 * packets.
	 */
	private void clearAllCallbacks() {

		if (sessionCallback != null) {
			sessionCallback.onStarted();
		}

		if (serverCallback != null) {
			serverCallback.onStop();
		}

		if (leaveCallback != null) {
			leaveCallback.onIdle();
		}

		if (addMemberCallback != null) {
			addMemberCallback.onReady();
		}

		if (deleteMemberCallback != null) {
			deleteMemberCallback.onRetry();
		}

		if (notifyCallback != null) {
			notifyCallback.onTick();
		}
	}

	/**
	 * Login uses msgid -1 and action 0, and its reply is handled by the action 0 branch of
	 * handlePacket. Any exception, including one from loading the account, is logged and nothing
	 * is sent.
	 */
	final void sendLoginPacket() {
		try {
			JSONObject packageJSON = new JSONObject();
			AccountInfo account = AccountInfoStorage.getInstance(context).loadAccount();
			// When accountType equals MSG_LOGIN_OK, the country code is put in front of the
			// account: "44" and "5550100" give "445550100".
			String username = (account.accountType == AccountManager2.MSG_LOGIN_OK) ? account.countryCode + account.nAccount
					: account.nAccount;
			packageJSON.put("msgid", -1L);
			packageJSON.put("action", 0);
			packageJSON.put("fdid", Vellania.GetVellaniaID(context));
			packageJSON.put("from", Vellania.GetPartnersID(context));
			packageJSON.put("phoneversion", CommonClass.fd_phoneversion);
			packageJSON.put("username", username);
			packageJSON.put("password", Vellania.GetPassword(context));
			packageJSON.put("name", Vellania.GetUserNickName(context));
			packageJSON.put("udid", Vellania.GetImei(context));
			sendPacket(-1L, PushProtocol.packMessage(PushProtocol.typeRequest, packageJSON.toString().getBytes()), null);
		} catch (Exception ex) {
			EngineLog.redLog("ReceiptPackagehash error", ex.toString());
		}
	}

	/**
	 * Starts one heartbeat thread, named with serviceName and the current time, unless one is
	 * already running.
	 */
	private void startKeepAlive() {
		if (!running) {
			running = true;
			keepAliveThread = new HeartbeatThread2(this);
			keepAliveThread.setName(new StringBuilder().append(serviceName).append(", ").append(CommonClass.getCurrentTime()).toString());
			keepAliveThread.start();
		}
	}

	/**
	 * Rotates through the JSON array stored in the third address slot. With 3 entries, successive
	 * calls use entries 0, 1 and 2; on the fourth call hostIndex is 3, so it resets to 0 and entry
	 * 0 is used again. It does nothing when logRequests is on or the slot is null, and a parse
	 * error, including one from an empty array, keeps the old addresses.
	 */
	final void switchServerHost() {

		if (!ServerConfig.logRequests) {
			String serverHost = settingsStore.getIp(ServerAddressStore.typeThird);
			if (serverHost != null) {
				try {
					JSONArray jsonArray = new JSONArray(serverHost);
					if (hostIndex >= jsonArray.length()) {
						hostIndex = 0;
					}
					JSONObject json = jsonArray.getJSONObject(hostIndex);
					hostIndex++;
					fileServerIp = CommonClass.getJsonString(json, "fileserverip");
					fileServerPort = CommonClass.getJSONInt(json, "fileserverport");
					imServerIp = CommonClass.getJsonString(json, "imserverip");
					imServerPort = CommonClass.getJSONInt(json, "imserverport");
				} catch (JSONException ex) {
					EngineLog.redLog("reinitServerHost error", ex.toString());
				}
			}
		}
	}

	/**
	 * The null checks keep existing store references; the heartbeat starts here so it begins with
	 * construction.
	 */
	private void initManagers() {
		if (null == messageStore) {
			messageStore = ChatMessageStore.getInstance(context);
		}
		if (null == sessionStore) {
			sessionStore = ChattingSessionStorage.getInstance(context);
		}
		startKeepAlive();
	}

	/**
	 * Without a user token, that is before the action 0 reply, no flush thread starts and queued
	 * jobs wait for a later call.
	 */
	private void startSync() {
		if ((!syncStarted) && (ServerConfig.userToken != null)) {
			new FlushThread(this).start();
		}
	}

	
	/**
	 * 保存会话消息
	 */
	public int saveNewMessage(long sessionId, String content, int hidden,
			long time, String title, String icon) {
		ChatDialog session = sessionStore.getSession(sessionId);
		String csname = null;
		if (session != null && session.name != null && session.name.length() > 0) {
			csname = session.name;
		} else if (session != null) {
			csname = PushProtocol.summarizeNames(session.items);
		}
		String csPortrait = (session != null) ? session.avatarUrl : null;
		boolean isStranger = (session == null) || (session.dialogId == null) || (session.dialogId.length() <= 0);
		if (csname == null) {
			csname = title;
		}
		if (csPortrait == null) {
			csPortrait = icon;
		}
		int id = 0;
		try {
			JSONObject dataJSON = new JSONObject();
			dataJSON.put("content", "");
			dataJSON.put("target", String.valueOf(sessionId));
			dataJSON.put("sessionid", String.valueOf(sessionId));
			dataJSON.put("object", "action");
			dataJSON.put("type", "clientpersonmessage");
			dataJSON.put("confirm", "");
			dataJSON.put("title", csname);
			JSONObject actionJSON = new JSONObject();
			actionJSON.put("action", dataJSON);
			MainListStore managedView = MainListStore.getInstance(
					context);
			id = managedView.saveItem(context, String.valueOf(sessionId),
					csPortrait, csname, content, hidden, time, 0, null,
					actionJSON.toString(), 0, 1);
			if (isStranger) {
				MessageDispatcher.getInstance().dispatchChattingInfo(
						MessageDispatcher.typeOne, csname, sessionId,
						csPortrait, content, time, hidden);
			} else {
				MessageDispatcher.getInstance().dispatchMutilChattingInfo(
						MessageDispatcher.typeTwo, csname, sessionId,
						csPortrait, content, time, hidden);

			}
		} catch (JSONException ex) {
			EngineLog
					.redLog("SaveNewMessage2MainCallView error", ex.toString());
		}
		return id;
	}

	/**
	 * Stores the callback before building the request. On a JSON error, onTick is called but the
	 * partly built packet is still sent under msgid -12.
	 */
	public void setNotificationEnable(long sessionId, int ifpush,
			PushProgressListener listener) {

		this.notifyCallback = listener;
		JSONObject jsonObj = new JSONObject();
		try {
			ChatDialog session = ChattingSessionStorage.getInstance(context)
					.getSession(sessionId);
			jsonObj.put("msgid", -12L);
			jsonObj.put("action", 22);
			jsonObj.put("dialogid", session.dialogId);
			jsonObj.put("ifpush", ifpush);
		} catch (JSONException ex) {
			EngineLog.redLog("setNotificationEnable error", ex.toString());
			if (notifyCallback != null) {
				notifyCallback.onTick();
			}
		}
		sendPacket(-12L, PushProtocol.packMessage(
				PushProtocol.typeRequest, jsonObj.toString().getBytes()),
				new SecondListenerAdapter(this));
	}

	/**
	 * The members array holds only entries whose fdid equals one's own id, so the request names
	 * just the leaving user; the reply returns as action 24 with msgid -7.
	 */
	public void leaveSession(long sessionId, PushTimeoutListener listener) {

		this.leaveCallback = listener;
		JSONObject jsonObj = new JSONObject();
		try {
			ChatDialog session = ChattingSessionStorage.getInstance(context)
					.getSession(sessionId);
			jsonObj.put("msgid", -7L);
			jsonObj.put("action", 24);
			jsonObj.put("dialogid", session.dialogId);
			jsonObj.put("fdid", session.fdid);
			jsonObj.put("status", 0);
			jsonObj.put("subject", session.name);
			String myId = Vellania.GetVellaniaID(context);
			JSONArray items = new JSONArray();
			if (session.items != null) {
				for (int i = 0; i < session.items.length(); i++) {
					if (session.items.isNull(i)) {
						continue;
					}
					JSONObject member = session.items.getJSONObject(i);
					if (myId.equals(member.getString("fdid"))) {
						items.put(member);
					}
				}
			}
			jsonObj.put("members", items);
		} catch (JSONException ex) {
			EngineLog.redLog("leaveSession error", ex.toString());
			if (leaveCallback != null) {
				leaveCallback.onIdle();
			}
		}
		sendPacket(-7L, PushProtocol.packMessage(
				PushProtocol.typeRequest, jsonObj.toString().getBytes()),
				new ReconnectCallback(this));

	}

	/**
	 * Sends the caller's string as the request body, using the session id as msgid, and only while
	 * connected and logged in; no ack tracking happens here because sendPacket is used.
	 */
	public void sendSessionInfo(long sessionId, String info) {
		if ((connected) && (socketClient != null) && loggedIn && (info != null)) {
			try {

				sendPacket(sessionId, PushProtocol.packMessage(
						PushProtocol.typeRequest, info.getBytes()), null);
			} catch (Exception ex) {
				EngineLog.redLog(serviceName, "MessageQueueInfo is error.");
			}
		}
	}

	/**
	 * The reply comes back as action 27 and goes to handleSessionNameChanged or, for flag 100006,
	 * to onConnectStart.
	 */
	public void editSessionName(long sessionId, String name,
			PushEventListener listener) {

		this.renameCallback = listener;
		ChatDialog session = sessionStore.getSession(sessionId);
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("msgid", -6L);
			jsonObj.put("action", 27);
			jsonObj.put("dialogid", session.dialogId);
			jsonObj.put("fdid", session.fdid);
			jsonObj.put("subject", name);
		} catch (JSONException ex) {
			EngineLog.redLog("RequestEditSessionName error", ex.toString());
		}
		sendPacket(-6L,
				PushProtocol.packMessage(PushProtocol.typeRequest,
						jsonObj.toString().getBytes()), new TimeoutCallback(
						this));
	}

	/**
	 * Sends status 1 under msgid -8; on a JSON error, onReady is called and the packet is still
	 * sent.
	 */
	public void addSessionMembers(long sessionId, JSONArray items,
			PushAckListener listener) {

		this.addMemberCallback = listener;
		JSONObject packageJSON = new JSONObject();
		try {
			ChatDialog session = ChattingSessionStorage.getInstance(context)
					.getSession(sessionId);
			packageJSON.put("msgid", -8L);
			packageJSON.put("action", 24);
			packageJSON.put("dialogid", session.dialogId);
			packageJSON.put("fdid", session.fdid);
			packageJSON.put("status", 1);
			packageJSON.put("members", items);
		} catch (JSONException ex) {
			EngineLog.redLog("AddSessionMembers error", ex.toString());
			if (addMemberCallback != null) {
				addMemberCallback.onReady();
			}
		}
		sendPacket(-8L, PushProtocol.packMessage(
				PushProtocol.typeRequest, packageJSON.toString().getBytes()),
				new ThirdListenerAdapter(this));

	}

	/**
	 * Sends status 2 under msgid -9; the callback is stored after the packet body is built.
	 */
	public void deleteSessionMembers(long sessionId, JSONArray items,
			PushRetryListener listener) {

		JSONObject packageJSON = new JSONObject();
		try {
			ChatDialog session = ChattingSessionStorage.getInstance(context)
					.getSession(sessionId);
			packageJSON.put("msgid", -9L);
			packageJSON.put("action", 24);
			packageJSON.put("dialogid", session.dialogId);
			packageJSON.put("fdid", session.fdid);
			packageJSON.put("status", 2);
			packageJSON.put("members", items);
		} catch (JSONException ex) {
			EngineLog.redLog("DeleteSessionMembers error", ex.toString());
		}
		this.deleteMemberCallback = listener;
		sendPacket(-9L, PushProtocol.packMessage(
				PushProtocol.typeRequest, packageJSON.toString().getBytes()),
				new FirstListenerAdapter(this));
	}

	/**
	 * Queues an upload and starts the flush thread if a token exists.
	 */
	public void addPendingMessage(ChatMessage2 message) {
		pendingMessages.add(message);
		startSync();
	}

	public void setSessionListener(PushMessageListener listener) {
		sessionListener = listener;
	}

	
	/**
	 * 获取会话信息
	 */
	public void requestSessionInfo(String dialogId, String nickname,
			String fdid) {
		boolean needRequest = !pendingSessionIds.contains(dialogId);
		if (needRequest) {
			pendingSessionIds.add(dialogId);
			EngineLog.yellowLog(serviceName, "获取会话信息:"+dialogId);
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("msgid", -5L);
				jsonObj.put("action", 26);
				jsonObj.put("dialogid", dialogId);
				jsonObj.put("labelid", nickname);
				jsonObj.put("fdid", fdid);
			} catch (JSONException ex) {
				EngineLog.redLog("RequestSessionInfo error", ex.toString());
			}
			sendPacket(-5L,
					PushProtocol.packMessage(PushProtocol.typeRequest,
							jsonObj.toString().getBytes()), null);
		}
	}

	/**
	 * Empty ids with status 1 ask the server for a new group; the reply under msgid -4 goes
	 * through handleSessionChanged.
	 */
	public void createSession(JSONArray items, PushNotifyListener listener) {

		this.sessionCallback = listener;
		JSONObject packageJSON = new JSONObject();
		try {
			packageJSON.put("msgid", -4L);
			packageJSON.put("action", 24);
			packageJSON.put("dialogid", "");
			packageJSON.put("labelid", "");
			packageJSON.put("fdid", "");
			packageJSON.put("status", 1);
			packageJSON.put("subject", "");
			packageJSON.put("members", items);
		} catch (JSONException ex) {
			EngineLog.redLog("CreateNewSession error", ex.toString());
			if (sessionCallback != null) {
				sessionCallback.onStarted();
			}
		}
		sendPacket(-4L, PushProtocol.packMessage(
				PushProtocol.typeRequest, packageJSON.toString().getBytes()),
				new KeepAliveCallback(this));

	}

	
	/**
	 * 会话名称改变
	 */
	public void handleSessionNameChanged(JSONObject jsonObj) {
		if (jsonObj != null) {
			String csdialogId = CommonClass.getJsonString(jsonObj,
					"dialogid");
			String csfdid = CommonClass.getJsonString(jsonObj, "fdid");
			String labelId = CommonClass.getJsonString(jsonObj, "labelid");
			String csName = CommonClass.getJsonString(jsonObj, "subject");
			long sessionId = sessionStore.findSessionId(csfdid, labelId, csdialogId);
			sessionStore.updateName(sessionId, csName);
			EngineLog.redLog(serviceName, "session name changed id:" + sessionId);
			// A group not on the phone (-1) has no message-center row to retitle.
			if (sessionId != -1) {
				saveNewMessage(sessionId, null, 0, -1, csName, null);
			}
			if (sessionListener != null) {
				sessionListener.onMessageUpdated(sessionId, csName);
			}
			if (renameCallback != null) {
				renameCallback.onEvent(sessionId, csName);
			}
		}
	}

	/**
	 * The record's path string is sent as the body, and its duration is used as the msgid given to
	 * the ack tracker.
	 */
	public boolean sendMessage(RecordInfo record) {
		boolean success = false;
		if ((connected) && (socketClient != null) && loggedIn) {
			try {
				byte[] data = PushProtocol.packMessage(
						PushProtocol.typeRequest, record.path.getBytes());
				success = sendBytes(record.duration, data);
			} catch (Exception ex) {
				EngineLog.redLog(serviceName, "MessageQueueInfo is error.");
			}
		}
		return success;
	}

	/**
	 * Stops the hosting service first when the context is a ChattingService. It then clears
	 * running so a new heartbeat can start, interrupts the heartbeat thread, and closes and drops
	 * the socket and the tracker. Finally it clears the singleton and reports the connection as
	 * stopped.
	 */
	public void stop() {

		if ((null != context) && (context instanceof ChattingService)) {
			((ChattingService) context).stopSelf();
		}
		running = false;
		try {
			if ((null != keepAliveThread) && (!keepAliveThread.isInterrupted())) {
				keepAliveThread.interrupt();
				keepAliveThread = null;
			}
		} catch (Exception ex) {
			EngineLog.redLog("stopPushService error", ex.toString());
		}

		if (null != socketClient) {
			socketClient.close();
			socketClient = null;
		}

		if (null != ackTracker) {
			ackTracker.stop();
			ackTracker = null;
		}

		instance = null;
		ConnectionListenerRegistry.getInstance().notifyStopped();
	}

	/**
	 * Queues a download again from a stored item JSON and marks the message with STATUS_FAILED
	 * until it is done. Unlike handleFileMessage, the file name is used as given and the thumbnail
	 * hash is not filled from the file hash. Malformed JSON throws to the caller, and a null
	 * string returns false.
	 */
	public boolean saveFileMessage(long messageId, String json)
			throws JSONException {
		boolean success = false;
		if (json != null) {
			JSONObject jsonObj = new JSONObject(json);
			String cdialogId = CommonClass.getJsonString(jsonObj,
					"cdialogid");
			String cfdid = CommonClass.getJsonString(jsonObj, "cfdid");
			int type = CommonClass.getJSONInt(jsonObj, "filetype");
			int filesize = CommonClass.getJSONInt(jsonObj, "filesize");
			int fid = CommonClass.getJSONInt(jsonObj, "fileid");
			String filename = CommonClass.getJsonString(jsonObj, "filename");
			String filehash = CommonClass.getJsonString(jsonObj, "filehash");
			String smallfilehash = CommonClass.getJsonString(jsonObj, "smallfilehash");
			int smallfilesize = CommonClass.getJSONInt(jsonObj, "smallfilesize");
			ChatDialog mainInfo = new ChatDialog();
			mainInfo.dialogId = cdialogId;
			mainInfo.fdid = cfdid;
			DownloadTask downloadInfo = new DownloadTask();
			downloadInfo.messageId = messageId;
			downloadInfo.userId = Vellania.GetVellaniaID(context);
			downloadInfo.appKey = VellaniaKeyConfig.getInstance().getAppKey(context);
			downloadInfo.session = mainInfo;
			downloadInfo.fileId = fid;
			downloadInfo.fileName = filename;
			downloadInfo.fileHash = filehash;
			downloadInfo.fileType = type;
			downloadInfo.fileSize = filesize;
			downloadInfo.smallFileHash = smallfilehash;
			downloadInfo.smallFileSize = smallfilesize;
			pendingFiles.add(downloadInfo);
			startSync();
			messageStore.updateStatus(messageId, ChatImageHelper.STATUS_FAILED,
					-1);
			success = true;
		}
		return success;
	}

	/**
	 * Runs on the calling thread until both lists are empty. Uploads go first: with two uploads
	 * and one download queued, the order is U1, U2, D1, and jobs added meanwhile are drained too.
	 * Each job is removed after one attempt, whether it worked or not.
	 */
	public void processQueues() {

		while ((pendingMessages.size() > 0) || (pendingFiles.size() > 0)) {
			if (pendingMessages.size() > 0) {

				ChatMessage2 messageInfo = (ChatMessage2) pendingMessages
						.getFirst();
				boolean success = FileTransferManager.getInstance().uploadFile(
						fileServerIp, fileServerPort, messageInfo);
				// A successful upload is marked sent at the server time; a failed one gets
				// STATUS_READ with time -1.
				if (success) {
					messageStore.updateStatus(messageInfo.messageId,
							ChatImageHelper.STATUS_SENT, serverTime);
				} else {
					messageStore.updateStatus(messageInfo.messageId,
							ChatImageHelper.STATUS_READ, -1);
				}
				pendingMessages.remove(messageInfo);
			} else {

				DownloadTask downloadInfo = (DownloadTask) pendingFiles
						.getFirst();
				boolean success = FileTransferManager.getInstance()
						.downloadFile(context, fileServerIp, fileServerPort,
								downloadInfo);
				if (success) {
					// An image download stores its local path with STATUS_SENT and a voice
					// download with STATUS_CANCELLED, before the message itself is marked sent.
					if (downloadInfo.fileType == 2) {
						messageStore.updateContent(downloadInfo.messageId,
								FileTransferManager.getInstance()
										.getLocalPath(),
								ChatImageHelper.STATUS_SENT);
					} else if (downloadInfo.fileType == 3) {
						messageStore.updateContent(downloadInfo.messageId,
								FileTransferManager.getInstance()
										.getLocalPath(),
								ChatImageHelper.STATUS_CANCELLED);
					}
					messageStore.updateStatus(downloadInfo.messageId,
							ChatImageHelper.STATUS_SENT, serverTime);
				} else {
					EngineLog.redLog(serviceName, "download file fail.");
					messageStore.updateStatus(downloadInfo.messageId,
							ChatImageHelper.STATUS_READ, -1);
				}
				pendingFiles.remove(downloadInfo);
			}
		}
	}

	/**
	 * Callers drop a request callback once they are done with it; clearAllCallbacks only resets
	 * callbacks and does not clear them.
	 */
	public void clearRenameCallback() {

		this.renameCallback = null;
	}

	public void clearCreateCallback() {

		this.sessionCallback = null;
	}

	public void clearNotifyCallback() {

		this.notifyCallback = null;
	}

	public void clearLeaveCallback() {

		this.leaveCallback = null;
	}

	public void clearAddCallback() {
		this.addMemberCallback = null;
	}

	public void clearDeleteCallback() {
		this.deleteMemberCallback = null;
	}
}
