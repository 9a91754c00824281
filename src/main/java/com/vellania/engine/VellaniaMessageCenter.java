/*
 * Activity that shows the main message list: a ListView driven by a cursor adapter over
 * MainListStore rows, a search bar, a status strip for network and receiving state, and four
 * bottom buttons. onCreate reads the launch extras, registers the listener objects built in the
 * field initializers with several singleton hubs and a connectivity receiver, and then sends
 * msgInit. The msgInit branch of HandleMessage builds the view and, unless ServerConfig.useProxy
 * is set, starts the engine. HandleMessage acts on the integer codes declared as fields.
 * DestroyData undoes each registration and closes the list cursor.
 */
package com.vellania.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellania.cache.CacheManager;
import com.vellania.chatmodel.ChatDialog;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.chatmodel.StrangerMessageListView;
import com.vellania.circlemodel.CircleListener;
import com.vellania.circlemodel.CircleNotificationList;
import com.vellania.circlemodel.CircleNotifier;
import com.vellania.circlemodel.CircleShareInfoView;
import com.vellania.circlemodel.MailCountDao;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaService;
import com.vellania.core.MoodWord2Image;
import com.vellania.dynamic.DynamicListener;
import com.vellania.dynamic.DynamicListenerHub;
import com.vellania.forum.event.MessageDispatcher;
import com.vellania.forum.event.MessageListener;
import com.vellania.forum.plugin.PluginDataList;
import com.vellania.friendsmodel.maybeinterest.MaybeinterestInfoList;
import com.vellania.publicaccount.PublicAccountChatView;
import com.vellania.pushmodel.ConnectionListenerRegistry;
import com.vellania.pushmodel.PushConnectionListener;
import com.vellania.pushmodel.PushEventListener2;
import com.vellania.pushmodel.PushListenerRegistry;
import com.vellania.recommendmodel.VellaniaSoftwareRecommend;
import com.vellania.sharemodel.VellaniaShareActivity;
import com.vellania.ui.VellaniaDialog;
import com.vellania.ui.VellaniaMenuDialog;
import com.vellania.ui.MenuItem;

import org.json.JSONObject;

public class VellaniaMessageCenter extends VellaniaActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	String logTag = "VellaniaMessageCenter";

	private ListView listView = null;
	private View contentView = null;
	View toastView = null;
	private long lastToastTime = 0;

	EditText searchBar = null;
	Cursor cursor = null;

	MoodWord2Image moodWord2Image = null;
	Button clearButton = null;

	/**
	 * Message codes 1 to 18 that HandleMessage compares against msg.what in one if-else chain, so
	 * each value must stay distinct.
	 */
	int msgDataRefreshed = 1;
	int msgShowError = 2;
	private int msgInit = 3;
	int msgDelayedLoad = 4;
	int msgHideLoading = 5;
	int msgExit = 6;
	int msgGotoLogin = 7;
	int msgNetworkUnavailable = 8;
	int msgNetworkAvailable = 9;
	int msgReceiving = 10;
	int msgHideToast = 11;
	int msgReloadCursor = 12;
	int msgClearCursor = 13;
	private int msgUpdateVersion = 14;
	int msgRefreshImage = 15;
	int msgShareGroup = 16;
	int msgUpdateIcon = 17;
	int msgNotifyChanged = 18;

	MainListStore messageStore = null;
	DynamicListenerHub dynamicManager = null;
	CircleNotifier circleManager = null;
	PushListenerRegistry pushManager = null;
	MessageDispatcher forumManager = null;
	String fromAppName = null;
	String fromAppPackage = null;

	/**
	 * Set when msgNotifyChanged arrives while the activity is paused. onResume then calls
	 * notifyDataSetChanged and clears the flag.
	 */
	boolean pendingRefresh = false;

	/**
	 * Created in onCreate; DestroyData stops its cleaning and nulls it. It is a different object
	 * from the mAsyncImageLoader used for avatar reloads and the view tag.
	 */
	CacheManager asyncImageLoader = null;

	/**
	 * Each listener is bound to this activity when the activity is constructed, added to its hub
	 * in onCreate and removed in DestroyData.
	 */
	MessageListener forumListener = new MessageCenterForumListener(this);
	PushEventListener2 pushListener = new MessageCenterPushListener(this);
	CircleListener circleListener = new CircleEventListener(this);
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);
	DynamicListener dynamicListener = new DynamicListenerAdapter(this);
	PushConnectionListener pushStateListener = new PushListenerAdapter(this);

	MainListListener messageListener = new MainListNotifier(this);

	TextWatcher searchWatcher = new SearchTextWatcher(this);

	private VellaniaEngineApiInterface engineApiListener = new EngineApiCallback(
			this);
	/**
	 * Starts with no cursor; initView and msgReloadCursor supply the query results through
	 * changeCursor, and CursorAdapter.changeCursor closes the cursor it replaces.
	 */
	CursorAdapter messageAdapter = new MessageCenterCursorAdapter(this, this,
			null, true);

	/**
	 * Copies the total mail count into the count of the "group_share" list row; runs for
	 * msgShareGroup.
	 */
	private void saveGroupShareCount() {
		int count = MailCountDao.getInstance(this).getTotalMailCount();
		MainListStore.getInstance(this).setCountByMainListId(this, "group_share", count);
	}
	
	
	private void showInitFailDialog(int resId) {
		VellaniaDialog dialog = new VellaniaDialog(VellaniaMessageCenter.this);
		dialog.setMessageRes(RR.string.appinitfail);
		dialog.setTitleRes(RR.string.engine_confirm);
		dialog.setButtonListener(new ExitOrRestartDialogListener(this));
		dialog.show();
	}

	/**
	 * The update URL and resId go to the button listener, which decides what happens when the user
	 * confirms.
	 */
	private void showNewVersionDialog(int resId, String updateUrl) {
		VellaniaDialog dialog = new VellaniaDialog(VellaniaMessageCenter.this);
		dialog.setMessageRes(RR.string.setting_find_new_version);
		dialog.setTitleRes(RR.string.setting_find_new_version_title);
		dialog.setButtonListener(new WebViewDialogListener(this, updateUrl,
				resId));
		dialog.show();
	}

	/**
	 * Does nothing if no chat session has this id. Otherwise it drops the cached avatar entry so
	 * the next load fetches it again.
	 */
	private void updateMultiChatAvatar(long id) {
		ChatDialog session = ChattingSessionStorage.getInstance(this)
				.getSession(id);
		if (session != null) {
			String avatar = Vellania.getMutiChatAvatar(this, session.dialogId);
			asyncImageLoader.deleteEntry(avatar);
			// peekInstance can return null, and then only the cache entry is removed.
			MainListStore store = MainListStore.peekInstance();
			if (store != null) {
				store.notifyItemChanged(avatar);
			}
		}
	}
	
	/**
	 * Opens its own cursor for the row and closes it before returning. The result is null when the
	 * row is missing or its objectdata column is null.
	 */
	private String getObjectData(long id) {
		String result = null;
		Cursor cursor = this.messageStore.getCursorById(id);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int idx = cursor.getColumnIndex("objectdata");
				if (!cursor.isNull(idx)) {
					result = cursor.getString(idx);
				}
			}
			cursor.close();
		}
		return result;
	}
	

	/**
	 * Closes the keyboard attached to the search bar's window. Any exception is caught, including
	 * the one thrown when searchBar is already null after DestroyData.
	 */
	private void hideSoftInput() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						searchBar.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same lookup as getObjectData, but for the mainlistid column; onItemClick calls both for the
	 * clicked row.
	 */
	private String getMainListId(long id) {
		String result = null;
		Cursor cursor = this.messageStore.getCursorById(id);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int idx = cursor.getColumnIndex("mainlistid");
				if (!cursor.isNull(idx)) {
					result = cursor.getString(idx);
				}
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Runs from the msgInit branch, after onCreate has set messageStore, which the query below
	 * needs.
	 */
	private void initView() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 顶部条数据
		SetMainTitle(CommonClass.getSoftwareName(this));
		// In proxy mode the left title button gets an image; when another app launched this
		// screen, it also gets a "back" label with that app's name.
		if (ServerConfig.useProxy) {
			SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		}
		if (fromAppName != null) {
			this.SetLeftText(this.getString(RR.string.back) + fromAppName);
		}
		SetRightResource(RR.drawable.top_menu_icon);

		LayoutInflater inflater = LayoutInflater.from(this);
		this.contentView = inflater.inflate(
				RR.layout.engine_messagecenter_view, null);

		toastView = contentView.findViewById(RR.id.main_toast_show_ll);
		searchBar = (EditText) contentView
				.findViewById(RR.id.search_bar_et);
		listView = (ListView) contentView
				.findViewById(RR.id.LV_VellaniaCallMainList);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setAdapter(messageAdapter);
		listView.setCacheColorHint(0);
		listView.setOnScrollListener(this);

		toastView.setVisibility(View.GONE);

		clearButton = (Button) contentView
				.findViewById(RR.id.search_clear_bt);
		searchBar.setOnEditorActionListener(this);
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		searchBar.addTextChangedListener(searchWatcher);

		mAsyncImageLoader.setTag(logTag);

		moodWord2Image = MoodWord2Image.getInstance(this);

		// Loads the same list query that msgReloadCursor reloads.
		cursor = messageStore.queryByTitle(null);
		messageAdapter.changeCursor(cursor);
		SetTopVisiable(View.VISIBLE);
		SetMainView(contentView);		
		bindBottomButtons();

		SendEmptyMessageDelayed(msgDelayedLoad, 500);
	}

	/**
	 * Uses the activity's findViewById, so it must run after SetMainView has attached contentView.
	 * It runs again on every msgDataRefreshed, replacing the listeners each time.
	 */
	private void bindBottomButtons() {
		Button circleBtn = (Button) findViewById(RR.id.main_bottom_left_ib);
		Button friendsBtn = (Button) findViewById(RR.id.main_bottom_middle_ib);
		Button findfriendsBtn = (Button) findViewById(RR.id.main_bottom_right_ib);
		Button settingBtn = (Button) findViewById(RR.id.main_bottom_right2_ib);

		settingBtn.setOnClickListener(new FindFriendsClickListener(this));
		
		circleBtn.setOnClickListener(new CircleClickListener(this));
		friendsBtn.setOnClickListener(new SelectFriendClickListener(this));
		findfriendsBtn.setOnClickListener(new SettingClickListener(this));
	}

	/**
	 * id is the row's session id taken from its view tag; DeleteConfirmDialogListener carries out
	 * the deletion.
	 */
	private void showDeleteDialog(final long id) {
		VellaniaDialog dialog = new VellaniaDialog(VellaniaMessageCenter.this);

		dialog.setMessageRes(RR.string.friendoucalldelmessage);
		dialog.setTitleRes(RR.string.engine_confirm);
		dialog.setButtonListener(new DeleteConfirmDialogListener(this, id));
		dialog.show();
	}

	/**
	 * Undoes everything onCreate registered. The hub fields and listener fields are nulled after
	 * removal, so a second call skips those blocks.
	 */
	@Override
	public void DestroyData() {
		super.DestroyData();

		if (asyncImageLoader != null) {
			asyncImageLoader.stopCleaning();
			asyncImageLoader = null;
		}

		if (pushManager != null && pushListener != null) {
			pushManager.removeListener(pushListener);
			pushManager = null;
			pushListener = null;
		}

		if (circleManager != null && circleListener != null) {
			circleManager.removeListener(circleListener);
			circleManager = null;
			circleListener = null;
		}

		if (this.messageStore != null) {
			this.messageStore.removeListener(this.messageListener);
			this.messageStore = null;
		}

		// Removal uses the same listener objects that onCreate added.
		EngineApiDispatcher.getInstance().removeListener(engineApiListener);

		ConnectionListenerRegistry.getInstance().removeListener(
				pushStateListener);

		if (this.cursor != null && !this.cursor.isClosed()) {
			this.cursor.close();
			this.cursor = null;
		}

		HideLoadingDialog();

		listView = null;
		contentView = null;
		searchBar = null;
		cursor = null;
		clearButton = null;

		// The cleanup below runs only when not in proxy mode, the same condition under which
		// msgInit started the engine.
		if (moodWord2Image != null && !ServerConfig.useProxy) {
			moodWord2Image.Clear();
			moodWord2Image = null;
		}

		if (dynamicManager != null) {
			dynamicManager.removeListener(dynamicListener);
		}

		if (forumManager != null) {
			forumManager.removeListener(forumListener);
			forumManager = null;
		}

		if (!ServerConfig.useProxy) {
			Vellania.StopEngineService(this);
		}

		// unregisterReceiver throws for a receiver that is not registered; nulling the field right
		// after makes a repeated call skip it.
		if (connectivityReceiver != null) {
			this.unregisterReceiver(connectivityReceiver);
		}
		connectivityReceiver = null;

		System.gc();

	}

	/**
	 * Lets the superclass handle the message first. msg.obj must be a Long session id for
	 * msgUpdateIcon and a String URL for msgRefreshImage and msgUpdateVersion; any other type
	 * throws ClassCastException.
	 */
	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);

		if (msg.what == msgDataRefreshed) {
			HideLoadingDialog();

			if (messageAdapter != null) {
				bindBottomButtons();
				messageAdapter.notifyDataSetChanged();
			}
		} else if (msg.what == msgUpdateIcon) {
			long id = (Long) msg.obj;
			updateMultiChatAvatar(id);
		} else if (msg.what == msgShareGroup) {
			saveGroupShareCount();
		} else if (msg.what == msgUpdateVersion) {
			showNewVersionDialog(msg.arg1, (String) msg.obj);
		} else if (msg.what == msgReloadCursor) {
			// Replaces the list cursor with fresh query results; the adapter closes the old
			// cursor.
			if (messageStore != null && messageAdapter != null) {
				cursor = messageStore.queryByTitle(null);
				messageAdapter.changeCursor(cursor);
			}
		} else if (msg.what == msgRefreshImage) {
			String url = (String) msg.obj;
			// Deletes the cached copy of the image before reloading it, so the load fetches a new
			// one; AvatarLoadedCallback receives the result.
			if (url != null && mAsyncImageLoader != null) {
				mAsyncImageLoader.deleteCache(this, url);
				mAsyncImageLoader.loadDrawable(this, url,
						new AvatarLoadedCallback(this));
			}
		} else if (msg.what == msgNotifyChanged) {
			// While the activity is paused, the redraw waits for onResume.
			if (this.mIsOnPause) {
				this.pendingRefresh = true;
			} else if (messageAdapter != null) {
				messageAdapter.notifyDataSetChanged();
			}
		} else if (msg.what == msgClearCursor) {
			// Detaches the list from its data. In proxy mode the activity also exits.
			if (messageAdapter != null) {
				messageAdapter.changeCursor(null);
				messageAdapter.notifyDataSetChanged();
			}
			if (ServerConfig.useProxy) {
				this.Exit();
			}
		} else if (msg.what == msgHideLoading) {
			HideLoadingDialog();
		} else if (msg.what == msgExit) {
			Exit();
		} else if (msg.what == msgInit) {
			// code for application initialise
			initView();
			// Because this runs from msgInit, the view and the engine start are handled through
			// the message rather than inside onCreate.
			if (!ServerConfig.useProxy) {
				Vellania.StartVellaniaEngine(this);
			}
		} else if (msg.what == this.msgShowError) {
			HideLoadingDialog();
			showInitFailDialog(msg.arg1);
		} else if (msg.what == this.msgDelayedLoad) {

		} else if (msg.what == this.msgGotoLogin) {
			if (!ServerConfig.useProxy) {
				Vellania.gotoLogin(this);
			}
		} else if (msg.what == msgNetworkUnavailable) {
			// Shows the status strip with the warning icon and no spinner.
			if (toastView != null) {
				toastView.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) toastView
						.findViewById(RR.id.main_toast_show_iv);
				TextView tv = (TextView) toastView
						.findViewById(RR.id.main_toast_show_tv);
				ProgressBar pb = (ProgressBar) toastView
						.findViewById(RR.id.main_toast_show_pb);

				iv.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				tv.setText(RR.string.fc_network_not_avaliable);
			}
			// Turns off the shared sync flag; msgNetworkAvailable turns it back on and hides the
			// strip.
			EngineStaticState.syncEnabled = false;
			ShowTips(CommonClass.TIPS_ERROR,
					RR.string.engine_center_network_not_avaliable_tips);
		} else if (msg.what == msgNetworkAvailable) {
			EngineStaticState.syncEnabled = true;

			if (toastView != null) {
				toastView.setVisibility(View.GONE);

			}
		} else if (msg.what == msgReceiving) {
			if (toastView != null) {
				// Records when the strip was shown, so msgHideToast can measure how long it has
				// been visible.
				lastToastTime = CommonClass.getCurrentTime();
				toastView.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) toastView
						.findViewById(RR.id.main_toast_show_iv);
				TextView tv = (TextView) toastView
						.findViewById(RR.id.main_toast_show_tv);
				ProgressBar pb = (ProgressBar) toastView
						.findViewById(RR.id.main_toast_show_pb);

				iv.setVisibility(View.GONE);
				pb.setVisibility(View.VISIBLE);
				tv.setText(RR.string.engine_center_network_reciveing);
			}
		} else if (msg.what == msgHideToast) {
			if (toastView != null) {
				long time = CommonClass.getCurrentTime();
				// Example: shown at 1000 ms and hidden at 2500 ms gives 1500 elapsed, so
				// HideViewRunnable is posted 500 ms later. At 3200 ms, 2200 have elapsed and the
				// strip hides at once.
				if (time - lastToastTime > 2000) {
					toastView.setVisibility(View.GONE);
				} else {
					// keep the toast visible for at least two seconds
					toastView.postDelayed(new HideViewRunnable(this), 2000
							- (time - lastToastTime));
				}
			}
		}
	}

	/**
	 * In proxy mode this always exits. Otherwise it exits only when another app launched this
	 * screen, and it relaunches that app by package first.
	 */
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		hideSoftInput();
		if (ServerConfig.useProxy) {
			this.Exit();
		} else {
			if (fromAppName != null) {
				CommonClass.launchApp(this, fromAppPackage, null);
				this.Exit();
			}
		}
	}

	@Override
	public void OnRight2Click() {
		super.OnRight2Click();
		hideSoftInput();
		this.startActivity(new Intent(this, VellaniaShareActivity.class));
	}

	/**
	 * Builds a two-item menu of normal entries; ShareChooserListener handles the choice.
	 */
	@Override
	public void OnRightClick() {
		super.OnRightClick();
		hideSoftInput();
		MenuItem[] items = { new MenuItem(), new MenuItem() };
		items[0].text = getString(RR.string.xxxxxx_share_type_topic);
		items[1].text = getString(RR.string.share_2_message_title);

		items[0].type = VellaniaMenuDialog.TYPE_NORMAL;
		items[1].type = VellaniaMenuDialog.TYPE_NORMAL;

		VellaniaMenuDialog dialog = new VellaniaMenuDialog(this);
		dialog.setMenuListener(new ShareChooserListener(this));
		dialog.setItems(items, true);
		dialog.show();
	}

	

	/**
	 * asyncImageLoader is created first because DestroyData stops it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asyncImageLoader = new CacheManager(this);

		Bundle b = this.getIntent().getExtras();

		String exUserKey = null;
		String exAppKey = null;
		int actionType = -1;

		// When the intent has no extras, ServerConfig.useProxy keeps its earlier static value. It
		// is reset to false only when extras exist without "isengine".
		if (b != null) {
			if (b.containsKey("isengine")) {
				ServerConfig.useProxy = b.getBoolean("isengine");
			} else {
				ServerConfig.useProxy = false;
			}

			if (b.containsKey("fromappname")) {
				fromAppName = b.getString("fromappname");
			} else {
				fromAppName = null;
			}
			if (b.containsKey("fromapppackage")) {
				fromAppPackage = b.getString("fromapppackage");
			} else {
				fromAppPackage = null;
			}

			if (b.containsKey("userkey")) {
				exUserKey = b.getString("userkey");
			}

			if (b.containsKey("fromappkey")) {
				exAppKey = b.getString("fromappkey");
			}

			if (b.containsKey("type")) {
				actionType = b.getInt("type");
			}
		}

		SetTopVisiable(View.GONE);

		EngineApiDispatcher.getInstance().addListener(engineApiListener);
		ConnectionListenerRegistry.getInstance().addListener(pushStateListener);

		messageStore = MainListStore.getInstance(this);
		messageStore.addListener(messageListener);

		dynamicManager = DynamicListenerHub.getInstance();
		dynamicManager.addListener(dynamicListener);

		forumManager = MessageDispatcher.getInstance();
		forumManager.addListener(forumListener);

		// The view is built later, by the msgInit branch of HandleMessage.
		SendEmptyMessage(msgInit);

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(connectivityReceiver, mFilter);

		circleManager = CircleNotifier.getInstance();
		circleManager.addListener(circleListener);
		pushManager = PushListenerRegistry.getInstance();
		pushManager.addListener(pushListener);

		// Opens a screen directly only when both "type" and "userkey" were supplied: type 1 opens
		// friend info and type 2 opens chat. Any other type is ignored.
		if (actionType != -1 && exUserKey != null) {
			if (actionType == 1) {
				Vellania.ShowFriendInfoView(this, exUserKey, exAppKey);
			} else if (actionType == 2) {
				Vellania.ShowChattingView(this, exUserKey, null, exAppKey);
			}
		}
	}

	/**
	 * The row view's tag must be a Long session id, because it is unboxed directly. Rows with null
	 * objectdata do nothing except hide the keyboard.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		long sessionId = (Long) v.getTag();
		String objectData = getObjectData(sessionId);
		if (objectData != null) {
			try {
				String mainListId = this.getMainListId(sessionId);
				// The plain values "public_account" and "plugins" are not JSON. Each opens its
				// screen with the row's mainlistid, resets the row's unread count to zero and
				// dispatches a new-message notice.
				if (objectData.equals("public_account")) {
					Intent intent = new Intent(this, PublicAccountChatView.class);
					intent.putExtra("attributionfdid", mainListId);
					this.startActivity(intent);
					messageStore.setCountById(this, sessionId, 0);
					EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this);
				} else if (objectData.equals("plugins")) {
					Intent intent = new Intent(this, PluginDataList.class);
					intent.putExtra("pid", mainListId);
					this.startActivity(intent);
					messageStore.setCountById(this, sessionId, 0);
					EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this);
				} else {
					// Every other value is parsed as JSON. Its "id" picks a screen, and its
					// "action" object is run whenever the id is missing or not one of the names
					// below.
					JSONObject json = new JSONObject(objectData);
					JSONObject action = CommonClass.getJSONObject(json, "action");
					
					String id2 = CommonClass.getJsonString(json, "id");
					// The branches for group_share, friends_share, aboutme, strangemessage and
					// softwarerecommend leave the row's count as it is; the other branches reset
					// it and dispatch.
					if (id2 != null) {
						if (id2.equals("group_share")) {
							startActivity(new Intent(this, CircleShareInfoView.class));
						} else if (id2.equals("friends_share")) {
							String url = CommonClass.GetReplaceUrl(
									ServerConfig.newsListByGroupUrl, this);
							Vellania.showDynamic(this,
									getString(RR.string.share_friends_share),
									url, id2);
						} else if (id2.equals("aboutme")) {
							String url = CommonClass.GetReplaceUrl(
									ServerConfig.aboutMeListUrl, this);
							Vellania.showDynamic(this,
									getString(RR.string.share_aboutme_share),
									url, id2);
						} else if (id2.equals("strangemessage")) {
							startActivity(new Intent(this, StrangerMessageListView.class));
						} else if (id2.equals("softwarerecommend")) {
							startActivity(new Intent(this, VellaniaSoftwareRecommend.class));
						} else if (id2.equals("people_mayknow")) {
							startActivity(new Intent(this, MaybeinterestInfoList.class));
							messageStore.setCountById(this, sessionId, 0);
							EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this);
						} else if (id2.equals("group")) {
							startActivity(new Intent(this, CircleNotificationList.class));
							messageStore.setCountById(this, sessionId, 0);
							EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this);
						} else {
							VellaniaAction.JSONAction(this, action);
							messageStore.setCountById(this, sessionId, 0);
							EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this);
						}
					} else {
						VellaniaAction.JSONAction(this, action);
						messageStore.setCountById(this, sessionId, 0);
						EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this);						
					}				
				}                                        
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even when the JSON parse failed, because the exception is caught above.
		hideSoftInput();
	}

	/**
	 * Returning true consumes the long press, so onItemClick does not also fire for it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		this.showDeleteDialog((Long) v.getTag());
		hideSoftInput();

		return true;
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		// Example: with "abc" in the search bar, the first back press clears it and stays on the
		// screen. The next press exits, relaunching the calling app first if one was recorded.
		if (this.searchBar != null) {
			String text = this.searchBar.getText().toString();
			if (text.length() > 0) {
				searchBar.setText("");
			} else {
				if (fromAppName != null) {
					CommonClass.launchApp(this, fromAppPackage, null);
					this.Exit();
				} else {
					this.Exit();
				}
			}
		} else {
			if (fromAppName != null) {
				CommonClass.launchApp(this, fromAppPackage, null);
				this.Exit();
			} else {
				this.Exit();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EngineLog.redLog("MainCall", "onResume");

		int messageRemind = ConfigStore.getInstance(this).getMessageRemind();

		// A remind setting of 1 or -1 hides the second right button; any other value shows its
		// icon.
		if (messageRemind == 1 || messageRemind == -1) {
			SetRight2Visibility(View.GONE);
		} else {
			SetRight2Resource(RR.drawable.general_shielding_new_information_set_icon);
		}

		// Carries out a list refresh that msgNotifyChanged deferred while the activity was paused.
		if (this.pendingRefresh) {
			this.messageAdapter.notifyDataSetChanged();
			this.pendingRefresh = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Hides the keyboard as soon as the user starts dragging the list.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			hideSoftInput();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		VellaniaService s = VellaniaService.getInstance();
		// getInstance can return null, and then no refresh is requested.
		if(s != null) {
			EngineLog.redLog("onStart", "VellaniaNotify");
			s.requestRefresh();
		}
	}
}
