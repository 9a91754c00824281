/*
 * Shows and edits the settings of one chat session, group or one-to-one, named by the intent
 * extras "sessionid" and "ismultisession". onCreate builds the avatar grid and calls
 * initRoomViews, which picks the visible rows and then loads the session from
 * ChattingSessionStorage through refreshRoomInfo. Server actions go through PushService with
 * callback objects, while screen updates arrive as numbered messages handled in HandleMessage.
 * Every changed setting is written into one shared resultIntent, so the caller receives all flags
 * set during the visit. Room-name edits and member picking run as child activities whose results
 * come back in DoRequestCode.
 */
package com.vellania.chatmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.EngineLog;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.engine.MainListStore;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.pushmodel.PushAckListener;
import com.vellania.pushmodel.PushEventListener2;
import com.vellania.pushmodel.PushListenerRegistry;
import com.vellania.pushmodel.PushRetryListener;
import com.vellania.pushmodel.PushService;
import com.vellania.pushmodel.PushTimeoutListener;
import com.vellania.ui.ChattingRoomAvatarGridView;
import com.vellania.ui.VellaniaDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天资料设置
 * 
 * 1.修改群名称
 * 2.设置消息通知
 * 3.设置是否显示名称与头像
 * 4.查看聊天记录
 * 5.清除聊天记录
 * 6.添加或移除群成员
 * 7.删除并退出群聊
 */
public class ChattingInfoSetting extends VellaniaActivity implements
	View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	/**
	 * Used both as the log tag and as the image loader's tag.
	 */
	private String logTag = ChattingInfoSetting.class.getSimpleName();
	
	private View rootView = null;
	private ChattingRoomAvatarGridView avatarGridView = null;
	
	private TextView roomNameView = null; //群名称
	private CheckBox notificationCheckBox = null; //通知设置
	private CheckBox enableNameCheckBox = null; //是否显示名称
	private CheckBox enableFromIconCheckBox = null; //是否显示头像
	private ContactListAdapter avatarAdapter = null;

	/**
	 * Set from the "sessionid" extra; it stays -1 only when the intent has no extras at all,
	 * because Bundle.getLong returns 0 for a missing key.
	 */
	long sessionId = -1;
	
	boolean isMultiSession = false;
	
	/**
	 * Loaded by refreshRoomInfo; click handlers and messages change its type, readOnly,
	 * showInList, visible and name in place, so it must be loaded before any of them run.
	 */
	private ChatDialog roomInfo = null;
	
	PushService pushManager = null;
		
	// activity request code
	private int requestEditName = 1;
	/**
	 * Request codes passed to startActivityForResult and matched in DoRequestCode; they must stay
	 * distinct.
	 */
	private int requestSelectMembers = 2;
	
	/**
	 * What-codes for HandleMessage; each value from 1 to 14 is used once, so the if-chain there
	 * can tell them apart.
	 */
	int MSG_SHOW_TIPS = 1;
	int MSG_REFRESH_INFO = 2;
	int MSG_ADD_MEMBER_FAILED = 3;
	int MSG_DELETE_SUCCESS = 4;
	int MSG_INIT_VIEWS = 5;
	int MSG_NOTIFICATION_CHANGED = 6;
	int MSG_FINISH = 7;
	
	/**
	 * Kick notices: each one clears roomInfo.visible and shows a one-button dialog with its own
	 * text.
	 */
	private int MSG_KICKED_ADD = 8;
	private int MSG_KICKED_DEL = 9;
	private int MSG_KICKED_MODIFY_NAME = 10;
	private int MSG_KICKED_VIEW_HISTORY = 11;
	
	int MSG_HIDE_PROGRESS = 12;
	int MSG_HIDE_PROGRESS_ALT = 13;
	int MSG_ROOM_NAME_CHANGED = 14;

	ChattingSessionStorage chatManager = null;

	PushTimeoutListener roomEventListener = new RoomDelCallback(this);
	
	/**
	 * Shared by setResultLong and setResultBoolean, so extras pile up and one RESULT_OK reply
	 * carries every setting changed on this screen.
	 */
	Intent resultIntent = new Intent();

	//邀请新群成员回调
	PushAckListener memberAddCallback = new AddMemberCallback(this);
	//移除群成员回调
	PushRetryListener memberRemoveCallback = new DelMemberCallback(this);

	//群聊事件回调
	PushEventListener2 pushEventListener = new ChatSettingEventListener(this);
	
	/**
	 * Reloads the session from storage and writes its fields into the checkboxes and the avatar
	 * grid; if the session is gone it shows an error and closes. It writes into views found in
	 * initRoomViews, so it must not run before them.
	 */
	private void refreshRoomInfo() {
		
		roomInfo = chatManager.getSession(sessionId);
		
		if (roomInfo != null) {
			
			if (isMultiSession) {
				//群组信息
				
				roomNameView.setText(roomInfo.name);
				
				// Type 1 means notifications are off, so the box is checked for any other type:
				// type 0 gives a checked box, type 1 an unchecked one.
				notificationCheckBox.setChecked( (roomInfo.type == 1) ? false : true);
				
				enableNameCheckBox.setChecked(roomInfo.readOnly);
				
				enableFromIconCheckBox.setChecked(roomInfo.showInList);
												
				// A group shows every member from items, while a one-to-one session adds a single
				// avatar built from the peer's own fields.
				avatarAdapter.setContacts(roomInfo.items);	
			} else {//好友信息
				
				enableFromIconCheckBox.setChecked(roomInfo.showInList);
				avatarAdapter.addContact(roomInfo.avatarUrl, roomInfo.fdid, roomInfo.name);
			}
			
		} else {
			ShowTips(CommonClass.TIPS_ERROR, RR.string.room_getinfo_error);
			Exit();
		}
	}
	
	//设置群消息通知
	private void setNotificationState(int state) {
		// Only sends the new state to the server; the checkbox and local storage change later,
		// when a MSG_NOTIFICATION_CHANGED message arrives.
		pushManager.setNotificationEnable(sessionId, state, new PushEnableCallback(ChattingInfoSetting.this) );
	}
	
	// 已被踢出群聊时提示无法查看聊天记录
	private void onKickedOutOfRoom(long sessionId) {
		// Posted as a message so the dialog is built in HandleMessage; notices for any other
		// session id are ignored.
		if (sessionId == this.sessionId) {
			this.SendEmptyMessage(MSG_KICKED_VIEW_HISTORY);
		}
	}
	
	/**
	 * Reads the fields sessionId and isMultiSession, not its parameters. Group sessions show and
	 * wire every group row; one-to-one sessions hide all but the avatar toggle.
	 */
	private void initRoomViews(long sessionId, boolean isMultiSession) {
		// -1 comes from onCreate when the intent carried no extras.
		if (this.sessionId != -1) {
			
			if(ChattingInfoSetting.this.isMultiSession){
				rootView.findViewById(RR.id.edit_roomname_ll).setVisibility(View.VISIBLE);								
				rootView.findViewById(RR.id.message_notification_ll).setVisibility(View.VISIBLE);
				rootView.findViewById(RR.id.exit_chattingroom_bt).setVisibility(View.VISIBLE);
				rootView.findViewById(RR.id.message_enable_name).setVisibility(View.VISIBLE);
				rootView.findViewById(RR.id.message_enable_from_icon).setVisibility(View.VISIBLE);

				rootView.findViewById(RR.id.message_enable_from_icon).setOnClickListener(this);
				rootView.findViewById(RR.id.edit_roomname_ll).setOnClickListener(this);
				rootView.findViewById(RR.id.exit_chattingroom_bt).setOnClickListener(this);
				rootView.findViewById(RR.id.message_enable_name).setOnClickListener(this);
				// With a proxy the notification row is hidden and gets no click listener, so its
				// toggle cannot be reached.
				if (ServerConfig.useProxy) {
					rootView.findViewById(RR.id.message_notification_ll).setVisibility(View.GONE);
				} else {
					rootView.findViewById(RR.id.message_notification_ll).setOnClickListener(this);
				}
			}
			else{	
				rootView.findViewById(RR.id.message_enable_name).setVisibility(View.GONE);
				rootView.findViewById(RR.id.edit_roomname_ll).setVisibility(View.GONE);
				rootView.findViewById(RR.id.message_notification_ll).setVisibility(View.GONE);
				rootView.findViewById(RR.id.exit_chattingroom_bt).setVisibility(View.GONE);
				rootView.findViewById(RR.id.message_enable_from_icon).setVisibility(View.VISIBLE);
				
				rootView.findViewById(RR.id.message_enable_from_icon).setOnClickListener(this);
				
			}
			
			// The history row is always hidden; history opens from chatting_show_recorder_bt
			// instead.
			rootView.findViewById(RR.id.show_history_ll).setVisibility(View.GONE);
			rootView.findViewById(RR.id.message_clear_ll).setVisibility(View.VISIBLE);
			rootView.findViewById(RR.id.message_clear_ll).setOnClickListener(this);
			
			rootView.findViewById(RR.id.chatting_show_recorder_bt).setOnClickListener(this);
			
			// These lookups must come before refreshRoomInfo, which writes into these views.
			roomNameView = (TextView)rootView.findViewById(RR.id.room_name_iv);
			notificationCheckBox = (CheckBox)rootView.findViewById(RR.id.msg_notification_cb);
			enableNameCheckBox = (CheckBox)rootView.findViewById(RR.id.msg_enable_name_cb);
			enableFromIconCheckBox = (CheckBox)rootView.findViewById(RR.id.msg_enable_from_icon_cb);
			
			refreshRoomInfo();
			
		} else {// error:房间不存在
			ShowTips(-1, RR.string.room_getinfo_error);
			Exit();
		}
	}
	
	/**
	 * Each call re-sends setResult, so the reply stays RESULT_OK with the latest set of extras.
	 */
	final void setResultLong(String key, long value){
		resultIntent.putExtra(key, value);
		setResult(Activity.RESULT_OK, resultIntent);
	}
	
	private void setResultBoolean(String key, boolean value){
		resultIntent.putExtra(key, value);
		setResult(Activity.RESULT_OK, resultIntent);		
	}
	
	/**
	 * contacts holds member JSON objects taken from roomInfo.items; the outcome is delivered to
	 * memberRemoveCallback.
	 */
	private void removeMembers(JSONArray contacts){
		pushManager.deleteSessionMembers(sessionId, contacts, memberRemoveCallback);
	}
	
	private void showClearHistoryDialog(){
		VellaniaDialog dialog = new VellaniaDialog(this);
		dialog.setTitleRes(RR.string.engine_confirm);
		dialog.setMessageRes(RR.string.chatting_setting_clear_history_comfirm);
		dialog.setButtonListener(new LeaveRoomDialogListener(this));
		dialog.show();
	}
	
	// 已被踢出群聊时提示无法添加成员
	final void onKickAddNotice(long sessionId) {
		if (sessionId == this.sessionId) {
			this.SendEmptyMessage(MSG_KICKED_ADD);
		}
	}
	
	//显示删除并退出群聊的确认框
	private void showExitRoomDialog(){
		VellaniaDialog dialog = new VellaniaDialog(this);
		dialog.setMessageRes(RR.string.del_room_mem_comfirm);
		dialog.setTitleRes(RR.string.engine_confirm);
		dialog.setButtonListener(new UploadDataDialogListener(this));
		dialog.show();
	}
	
	// 已被踢出群聊时提示无法移除成员
	final void onKickDelNotice(long sessionId) {
		if (sessionId == this.sessionId) {
			this.SendEmptyMessage(MSG_KICKED_DEL);
		}
	}
	
	//修改群名称通知
	final void showModifyNameNotice() {
		this.SendEmptyMessage(MSG_KICKED_MODIFY_NAME);
	}
	
	//房间已删除
	final void onRoomDeleted(long sessionId) {
		
		// The delete flag is put into the result before the session is removed from storage and
		// the main list, and Exit comes last, so the caller receives the flag with the finished
		// screen.
		if (sessionId == this.sessionId) {
			this.HideLoadingDialog();
			//退出聊天
			setResultBoolean("delete", true);
			SendEmptyMessage(MSG_DELETE_SUCCESS);
			chatManager.deleteSession(this.sessionId);
			MainListStore.getInstance(ChattingInfoSetting.this).deleteByMainListId(this, String.valueOf(sessionId));
			Exit();
		}
	}
	
	/**
	 * Called from onDestroy: clears the push callbacks, drops view references and unregisters the
	 * event listener; the null check keeps the unregister to a single time.
	 */
	private void releaseResources(){
		
		pushManager.clearAddCallback();
		pushManager.clearDeleteCallback();
		pushManager.clearLeaveCallback();
		pushManager.clearRenameCallback();
		
		this.avatarAdapter = null;
		this.rootView = null;
		this.avatarGridView = null;
		this.roomNameView = null;
		this.notificationCheckBox = null;
				
		if (this.pushEventListener != null) {
			PushListenerRegistry.getInstance().removeListener(pushEventListener);
			this.pushEventListener = null;
		}
	}
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		
		// ChattingRoomNameEdit returns data only when the trimmed name changed, so null data means
		// there is nothing to send.
		if (requestCode == requestEditName) {
			if (data != null) {
				// 修改房间显示名称
				String name = data.getStringExtra("name");
				
				this.ShowLoadingDialog(getString(RR.string.xxxxxx_upload_data), false);
				
				this.pushManager.editSessionName(sessionId, name,
									new EditNameCallback(this) );
			}
			
		} else if (requestCode == requestSelectMembers) {
			// 添加新的联系人
			if (data != null) {
				String newMembers = data.getStringExtra("newmembers");
				// A missing or empty list counts as a failed add; the tip says the network is
				// unavailable when sync is disabled, otherwise that the add failed.
				if (newMembers == null || newMembers.length() <= 0) {
					
					Message msg = new Message();
					msg.what = MSG_ADD_MEMBER_FAILED; 
					msg.arg1 = EngineStaticState.syncEnabled ? 
							RR.string.room_add_member_fail : 
								RR.string.engine_center_network_not_avaliable_tips;
					SendMessage(msg);
					
				} else {
					// Groups invite the chosen contacts directly.
					if (isMultiSession) {

						try {
							JSONArray contacts = new JSONArray(newMembers);
							
							EngineLog.redLog(logTag, "new members:" + newMembers);
							
							this.ShowLoadingDialog(getString(RR.string.xxxxxx_upload_data), false);
							this.pushManager.addSessionMembers(sessionId, contacts, memberAddCallback);
						} catch (JSONException e) {
							// A parse failure reports the same tip choice as the empty-list case.
							this.HideLoadingDialog();
							this.ShowTips(CommonClass.TIPS_ERROR, 
									EngineStaticState.syncEnabled ? 
											RR.string.room_add_member_fail : 
												RR.string.engine_center_network_not_avaliable_tips);
							e.printStackTrace();
						}

					} else {
						try {
							
							//将单聊 和 群聊 整合在一起为群聊，所以在这里 需要创建个群 然后邀请 自己好友和对方
							
							this.ShowLoadingDialog(getString(RR.string.launchchatting_creating_chatroom), false);
							JSONArray contacts = new JSONArray(newMembers);
							JSONObject original = new JSONObject();
							original.put("dialogid", roomInfo.dialogId);
							original.put("fdid", roomInfo.fdid);
							original.put("name", roomInfo.name);
							// The current peer goes after the chosen contacts, so picking two
							// friends sends three entries to createSession.
							contacts.put(original);
							this.pushManager.createSession(contacts, new CreateRoomCallback(this));	
							
						} catch (JSONException e) {
							
							Message msg = new Message();
							msg.what = MSG_ADD_MEMBER_FAILED; 
							msg.arg1 = EngineStaticState.syncEnabled ? 
									RR.string.room_add_member_fail : 
										RR.string.engine_center_network_not_avaliable_tips;
							SendMessage(msg);
							e.printStackTrace();
						}
					}
				}
			}
		}
		
	}

	/**
	 * Dispatches on msg.what; codes not listed fall through to the base class. The name, kick and
	 * notification branches write into roomInfo, so they rely on it being loaded.
	 */
	@Override
	public void HandleMessage(Message msg) {
		if (msg.what == MSG_SHOW_TIPS) {
			this.ShowTips(-1, msg.arg1);
		
		} else if (msg.what == MSG_REFRESH_INFO) {
			this.refreshRoomInfo();
		
		} else if (msg.what == MSG_FINISH) {
			// Refreshes once more before closing.
			this.refreshRoomInfo();
			this.Exit();
			
		} else if (msg.what == MSG_HIDE_PROGRESS) {
			this.HideLoadingDialog();
			
		} else if (msg.what == MSG_HIDE_PROGRESS_ALT) {
			this.HideLoadingDialog();
			
		} else if (msg.what == MSG_ROOM_NAME_CHANGED) {
			
			// msg.obj carries the new name as a String; the cached session and the label are
			// updated without reloading storage.
			this.roomInfo.name = (String)msg.obj;
			this.roomNameView.setText(this.roomInfo.name);
			this.HideLoadingDialog();
			
		} else if (msg.what == MSG_KICKED_ADD) {
			
			// Clearing visible makes later taps on edit name, add, delete and group history take
			// the notice path instead of acting.
			if (roomInfo.visible) {
				roomInfo.visible = false;
			}
			this.HideLoadingDialog();
			VellaniaDialog dialog = new VellaniaDialog(this);
			dialog.setMessageRes(RR.string.chatting_kickout_add);
			dialog.setTitleRes(RR.string.engine_confirm);
			// Hiding the right button leaves a one-button notice.
			dialog.setRightButtonVisibility(View.GONE);
			dialog.show();
			
		} else if (msg.what == MSG_KICKED_DEL) {
			
			if (roomInfo.visible) {
				roomInfo.visible = false;
			}
			this.HideLoadingDialog();
			VellaniaDialog dialog = new VellaniaDialog(this);
			dialog.setMessageRes(RR.string.chatting_kickout_del);
			dialog.setTitleRes(RR.string.engine_confirm);
			dialog.setRightButtonVisibility(View.GONE);
			dialog.show();
			
		} else if (msg.what == MSG_KICKED_MODIFY_NAME) {
			if (roomInfo.visible) {
				roomInfo.visible = false;
			}
			this.HideLoadingDialog();
			VellaniaDialog dialog = new VellaniaDialog(this);
			dialog.setMessageRes(RR.string.chatting_kickout_modify_name);
			dialog.setTitleRes(RR.string.engine_confirm);
			dialog.setRightButtonVisibility(View.GONE);
			dialog.show();
			
		} else if (msg.what == MSG_KICKED_VIEW_HISTORY) {
			if (roomInfo.visible) {
				roomInfo.visible = false;
			}
			this.HideLoadingDialog();
			VellaniaDialog dialog = new VellaniaDialog(this);
			dialog.setMessageRes(RR.string.chatting_kickout_view_chattinghistory);
			dialog.setTitleRes(RR.string.engine_confirm);
			dialog.setRightButtonVisibility(View.GONE);
			dialog.show();
			
		} else if (msg.what == MSG_NOTIFICATION_CHANGED) {
			
			// arg1 is the new type and obj a boxed Long session id; the checkbox, local storage,
			// the result flag and the main list are all brought in line with it.
			int state = msg.arg1;
			long sessionId = (Long)msg.obj;
			this.roomInfo.type = state;
			this.notificationCheckBox.setChecked( (roomInfo.type == 1) ? false : true);
			this.chatManager.updateNotify(sessionId, roomInfo.type);
			this.setResultBoolean("notification_setting_changed", true);
			MainListStore.peekInstance().setNotification(sessionId, state);
				
		} else if (msg.what == MSG_ADD_MEMBER_FAILED) {
			
			this.ShowTips(-1, msg.arg1);
			this.HideLoadingDialog();
			
		} else if (msg.what == MSG_DELETE_SUCCESS) {
			
			this.HideLoadingDialog();
			
		} else if (msg.what == MSG_INIT_VIEWS) {
			this.initRoomViews(sessionId, isMultiSession);
			Exit();
		} else {
			super.HandleMessage(msg);
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
	}
	
	/**
	 * The session fields and managers are set before any view work, the adapter is attached before
	 * initRoomViews fills it, and the event listener added here is removed in releaseResources.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Bundle bundle = this.getIntent().getExtras();
		this.sessionId = bundle != null ? bundle.getLong("sessionid") : -1;//这里获取session    "sessionid" long
		this.isMultiSession = bundle != null ? bundle.getBoolean("ismultisession") : false;//"ismultisession"  boolean
		this.pushManager = PushService.getInstance(this.getApplicationContext()); 
		this.chatManager = ChattingSessionStorage.getInstance(this);
		
		this.SetMainTitle(RR.string.contact_info_room_title);  //资料
		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		
		this.SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetRightVisibility(View.INVISIBLE);
		
		this.rootView = LayoutInflater.from(this).inflate(RR.layout.chatting_info_setting, null);
				
		this.mAsyncImageLoader.setTag(logTag);
		
		this.avatarAdapter = new ContactListAdapter(this, mAsyncImageLoader);
		this.avatarGridView = (ChattingRoomAvatarGridView)this.rootView.findViewById(RR.id.avatarlist_gv);
		this.avatarGridView.setAdapter(avatarAdapter);
		this.avatarGridView.setOnItemLongClickListener(this);
		this.avatarGridView.setOnItemClickListener(this);
		this.avatarGridView.setOnTouchListener(this);
				
		this.rootView.findViewById(RR.id.roominfo_bg).setOnClickListener(this);
		
		PushListenerRegistry.getInstance().addListener(pushEventListener);
		
		this.SetMainView(rootView);
				
		this.initRoomViews(sessionId, isMultiSession);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//释放所有资源
		releaseResources();
		
	}
	
	/**
	 * Handles taps on the rows wired in initRoomViews and on the background.
	 */
	@Override
	public void onVellaniaActivityClick(int vid) {
		super.onVellaniaActivityClick(vid);
		
		if (vid == RR.id.edit_roomname_ll) {
			// edit room name
			if (roomInfo.visible) {
				
				final Intent editIntent = new Intent(this, ChattingRoomNameEdit.class);
				editIntent.putExtra("name", roomInfo.name);
				
				this.startActivityForResult(editIntent, requestEditName);
				
			} else {
				// 已经被提出群聊
				showModifyNameNotice();
			}
			
		} else if (vid == RR.id.show_history_ll) {
			// 该项没有点击操作

		} else if (vid == RR.id.message_notification_ll) {
			
			// Toggles between 1 (off) and 0 (on), and any other value becomes 1: type 0 becomes 1,
			// type 2 also becomes 1.
			roomInfo.type = (roomInfo.type != 1) ? 1 : 0;
			
			this.setNotificationState(roomInfo.type);
			
		} else if(vid == RR.id.message_enable_name){
			// Saved through chatManager at once and flagged in the result, without going through
			// PushService as the notification toggle does.
			roomInfo.readOnly = !roomInfo.readOnly ? true : false;
			this.enableNameCheckBox.setChecked(roomInfo.readOnly);
			this.chatManager.updateShowName(sessionId, roomInfo.readOnly);
			setResultBoolean("name_setting_changed", true);
			
		}else if(vid == RR.id.message_enable_from_icon){
			roomInfo.showInList = !roomInfo.showInList ? true : false;
			this.enableFromIconCheckBox.setChecked(roomInfo.showInList);
			this.chatManager.updateShowFromIcon(sessionId, roomInfo.showInList);
			setResultBoolean("icon_show_setting_changed", true);
			
		}else if(vid == RR.id.message_clear_ll){
			this.showClearHistoryDialog();
		}else if(vid == RR.id.exit_chattingroom_bt){
			showExitRoomDialog();
			
		}else if (vid == RR.id.roominfo_bg) {
			// Tapping the background leaves delete mode.
			if (this.avatarAdapter.isShowDelete()) {
				this.avatarAdapter.setShowDelete(false);
				this.avatarAdapter.notifyDataSetInvalidated();
			}
		}else if (vid == RR.id.chatting_show_recorder_bt) {
			String url;
			// Group history requires membership and puts dialogId in the URL; one-to-one history
			// uses the peer fdid and has no membership check.
			if(isMultiSession){
				if (roomInfo.visible) {
					url = CommonClass.GetReplaceUrl(ServerConfig.chatGroupHistoryUrl, this)+roomInfo.dialogId;
					Intent historyIntent = new Intent(ChattingInfoSetting.this, VellaniaWebViewPage.class);
					historyIntent.putExtra("TITLE", getString(RR.string.chatting_show_recorder));
					historyIntent.putExtra("URL", url);
					historyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					ChattingInfoSetting.this.startActivity(historyIntent);
				} else {
					onKickedOutOfRoom(sessionId);
				}
			}else{
				url = CommonClass.GetReplaceUrl(ServerConfig.chatPersonHistoryUrl, this)+roomInfo.fdid;				
				Intent historyIntent = new Intent(ChattingInfoSetting.this, VellaniaWebViewPage.class);
				historyIntent.putExtra("TITLE", getString(RR.string.chatting_show_recorder));
				historyIntent.putExtra("URL", url);
				historyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ChattingInfoSetting.this.startActivity(historyIntent);
			}

		}
	}

	//群成员选择
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The last visible cell is the add entry, and only while ServerConfig.enableStats is set.
		// Example: with four cells showing, position 3 opens the friend picker, while positions 0
		// to 2 open or delete members.
		if (position == parent.getChildCount()-1 && ServerConfig.enableStats) {
			
			if (roomInfo.visible) {
				
				Intent selectFriendsIntent = new Intent(ChattingInfoSetting.this, VellaniaSelectFriendActivity.class);
				selectFriendsIntent.putExtra("viewtype", FriendsHelper.codeThree);
				
				if (isMultiSession) {
					// group session
					if (roomInfo.items != null) {
						// Current members, or the peer, are passed so the picker can leave them
						// out.
						selectFriendsIntent.putExtra("unshowmembers", roomInfo.items.toString());
					}
				} else {
					// single chat session
					selectFriendsIntent.putExtra("unshowuserfdid", roomInfo.fdid);
				}
				
				startActivityForResult(selectFriendsIntent, requestSelectMembers);
				
			} else {
				this.onKickAddNotice(sessionId);
			}
			
			
		} else {
			
			// In delete mode a tap removes that member: the matching entry is found in
			// roomInfo.items by fdid and sent alone, and the loop stops at the first match.
			if (avatarAdapter.isShowDelete()) {
				
				if (this.roomInfo.visible) {
					
					ContactItem clickItem = (ContactItem)avatarAdapter.getItem(position);
					if (clickItem != null && roomInfo.items != null) {
						this.ShowLoadingDialog(getString(RR.string.xxxxxx_upload_data), false);
						try {
							for (int i = 0; i < roomInfo.items.length(); i++) {
								if (!roomInfo.items.isNull(i)) {
									JSONObject info = roomInfo.items.getJSONObject(i);
									String friendId = info.getString("fdid");
									if (friendId.equals(clickItem.friendId)) {
										JSONArray contacts = new JSONArray();
										contacts.put(info);
										this.removeMembers(contacts);
										break;
									}
								}
							}
							
						} catch (JSONException e) {
							this.HideLoadingDialog();
							avatarAdapter.setShowDelete(false);
							this.ShowTips(CommonClass.TIPS_ERROR, 
									EngineStaticState.syncEnabled ? 
											RR.string.room_del_member_fail : 
												RR.string.engine_center_network_not_avaliable_tips);
							e.printStackTrace();
						}
					} else {// 用户信息找不到, 或者群成员数据为空
						avatarAdapter.setShowDelete(false);
						ShowTips(CommonClass.TIPS_ERROR, 
								EngineStaticState.syncEnabled ? 
										RR.string.room_del_member_fail : 
											RR.string.engine_center_network_not_avaliable_tips);
					}
					
				} else {
					// 已经被提出群聊
					onKickDelNotice(sessionId);
				}
				
				
			} else {
				// Outside delete mode a tap opens the member's profile.
				final ContactItem clickItem = (ContactItem)avatarAdapter.getItem(position);
				if (clickItem != null) {
					Vellania.ShowFriendInfoView(this, clickItem.friendId, null);
				} else {
					ShowTips(CommonClass.TIPS_ERROR, RR.string.room_getinfo_error);
				}
			}
		}
		
	}

	/**
	 * A long press on any cell but the last enters delete mode; returning true consumes the press
	 * so it is not also delivered as a click.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		if (position != parent.getChildCount()-1 && !avatarAdapter.isShowDelete()) {
			avatarAdapter.setShowDelete(true);
			avatarAdapter.notifyDataSetInvalidated();
		}
		return true;
	}

	@Override
	public void onKeyBack() {
		// Back first leaves delete mode; only a second press closes the screen.
		if (avatarAdapter.isShowDelete()) {
			avatarAdapter.setShowDelete(false);
			avatarAdapter.notifyDataSetInvalidated();
		} else {
			super.onKeyBack();
			Exit();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Leaves delete mode when a press lands right of and below the top-left corner of the last
		// visible cell. Example: last cell at (600, 900) and a press at (650, 950) turns delete
		// mode off; a press at (500, 950) does not.
		if (avatarAdapter.isShowDelete() && event.getAction() == MotionEvent.ACTION_DOWN) {
			int count = this.avatarGridView.getChildCount();
			if (count > 0) {
				View lastView = this.avatarGridView.getChildAt(count-1);
				int[] xy = new int[2];
				lastView.getLocationOnScreen(xy);
				int x = (int)event.getRawX();
				int y = (int)event.getRawY();
				if (x > xy[0] && y > xy[1]) {
					avatarAdapter.setShowDelete(false);
					avatarAdapter.notifyDataSetInvalidated();
				}
			}
		}
		//false:不拦截该事件,继续向后传递;true:拦截该事件,不再继续向后传递
		return false;
	}
	
}
