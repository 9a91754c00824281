/*
 * Shows the friend list from FriendsListStorage and lets the user pick friends. The "viewtype"
 * extra decides how the pick ends: a new chat, a JSON result, an invite sent on a background
 * thread, a friend detail view, or a selection written back to ShareData. onCreate reads the
 * extras, builds an exclusion SQL condition and wires the views and listeners. Search text, the
 * sort dialog and load-state events each re-query through queryHelper and swap the adapter's
 * cursor, and background results arrive in HandleMessage as MSG_ codes. DestroyData must undo what
 * onCreate added: the overlay window, the cursor and the two listener registrations.
 */
package com.vellania.friendsmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.chatmodel.ChatDialog;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineLog;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.pushmodel.PushService;
import com.vellania.sharemodel.ShareData;
import com.vellania.tools.ProgressDialog2;
import com.vellania.ui.FriendsListSideBar;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the OrderByCallback for addFriendsDialog, which calls onWeightSelected or
 * onNameSelected to change the sort order.
 */
public class VellaniaSelectFriendActivity extends VellaniaActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OrderByCallback {
	
	String logTag = "VellaniaSelectFriendActivity";
	/**
	 * Stays -1 only when the intent has no extras at all, because Bundle.getInt returns 0 for a
	 * missing key; with -1, onCreate shows an error tip and exits.
	 */
	int viewType = -1;
	
	private String title = null;
	private ListView listView = null;
	private Cursor cursor = null;
	private EditText searchEdit = null;
	Button clearButton = null;
	PushService sessionSender = null;
	
	private TextView toastText = null;
	private View toastLayout = null;
	private View emptyLayout = null;
	private TextView emptyView = null;
	/**
	 * Used only in codeOne mode and keyed by friend id (rowData[0]) with the name (rowData[1]) as
	 * value; seeded from ShareData and copied back to it on confirm.
	 */
	public HashMap preselectedMembers = new HashMap();
	private String searchKeyword = null;
	
	/**
	 * Zero or below means no bound; isCountValid and the tip built in onCreate both read these two
	 * values as a pair.
	 */
	private int minCount = 0; 
	private int maxCount = 0;
	/**
	 * Friend id to ContactInfo, filled by row taps in every mode except codeOne and codeEight.
	 */
	HashMap selectedMembers = null;
	
	/**
	 * Passed to every queryHelper.query call to hide excluded friends; null means nothing is
	 * hidden.
	 */
	private String filterSql = null;
	/**
	 * Private and never assigned in this class, so it adds 0 to the counts shown in the title.
	 */
	private int extraCount = 0;
	
	String unknownName = null; 
	
	/**
	 * Message codes that HandleMessage switches on; onCreate itself sends MSG_SHOW_PROGRESS while
	 * friends are still loading.
	 */
	int MSG_INVITE_SUCCESS = 1;
	int MSG_INVITE_ERROR = 2;
	int MSG_SHOW_PROGRESS = 3;
	int MSG_PROGRESS_ERROR = 4;
	int MSG_REFRESH_ALL = 5;
	int MSG_PROGRESS_UPDATE = 6;
	int MSG_RELOAD = 7;
	
	OrderByDialog addFriendsDialog = null;
	private ContactCursorAdapter adapter  = null;
	FriendsListStorage queryHelper = null;
	
	/**
	 * SORT_DEFAULT hides the letter side bar and SORT_PINYIN shows it, as applied by
	 * updateSideBar.
	 */
	int listMode = FriendsListStorage.SORT_DEFAULT;
	
	/**
	 * In codeEight, true makes a row tap send the friend to the engine instead of opening the
	 * friend view.
	 */
	private boolean needCallback = false;
	
	SearchListener friendsListener = new FriendSelectActivityCallback(this);
	
	private FriendsListSideBar sideBar;
	private TextView positionPopup;
	private WindowManager windowManager;
	
	ProgressDialog2 progressDialog = null;
	
	/**
	 * Doubles single quotes so the id stays inside the SQL literal, e.g. a'b gives
	 * friendlist_friendouid<>'a''b'. A null or empty id gives null, meaning no filter.
	 */
	private String buildFriendFilter(String fdid) {
		if (fdid != null && fdid.length() > 0) {
			return new StringBuilder("friendlist_friendouid").append("<>'").append(fdid.replace("'", "''")).append("'").toString();
		} else {
			return null;
		}
	}
	
	/**
	 * Starts a SendInviteThread that holds this activity, so the invite runs off the UI thread
	 * while the loading dialog from OnRightClick is shown.
	 */
	private void loadFriendsInBackground(String inviteKey, String ref) {
		Thread inviteThread = new SendInviteThread(this, ref);
		inviteThread.start();
	}
	
	/**
	 * Example: min 2 and max 5 reject 1 and accept 3; min 3 and max 3 accept only 3; with both
	 * bounds at zero any count from 1 up passes. Every branch needs at least one member.
	 */
	private boolean isCountValid(int count) {
		if (minCount <= 0 && maxCount <= 0) {
			return count > 0 ? true : false;
		} else {
			if (minCount > 0 && maxCount <= 0) {
				return count >= minCount ? true : false;
			} else if (minCount <= 0 && maxCount > 0) {
				// In this branch minCount is zero or below, so any count above zero passes; taps
				// past maxCount are ignored in onItemClick.
				return count > 0 ? true : false;
			} else {
				if (minCount == maxCount) {
					return count == minCount ? true : false;
				} else {
					return count >= minCount && count <= maxCount ? true : false; 
				}
			}
		}
	}
	
	/**
	 * Turns a JSON array of objects with an "fdid" field into one condition. For example,
	 * [{"fdid":"a"},{"fdid":"b"}] becomes (friendlist_friendouid<>'a' and
	 * friendlist_friendouid<>'b'). Null entries and missing or empty fdids are skipped, and the
	 * result is null when none remain.
	 */
	private String buildFilterSql(String unshowMembers) {
		String filterSql = null;
		if (unshowMembers != null) {			
			try {
				JSONArray members = new JSONArray(unshowMembers);
				JSONObject member = null;
				String showName = null;
				String condition = null;
				int length = members.length();
				for (int i = 0; i < length; ++i) {
					if (!members.isNull(i)) {
						member = members.getJSONObject(i);
						showName = member.isNull("fdid") ? null : member.getString("fdid");
						if (showName != null && showName.length() > 0) {
							condition = new StringBuilder("friendlist_friendouid").append("<>'").append(showName.replace("'", "''")).append("'").toString();
							if (filterSql == null) {
								filterSql = new StringBuilder("(").append(condition).toString();
							} else {
								filterSql = new StringBuilder(filterSql).append(" and ").append(condition).toString();
							}
						}
					}
				}
			} catch (JSONException exp) {
				EngineLog.redLog(new StringBuilder(logTag).append(" - ").append("getFliterSql error").toString(), exp.toString());
			}
			// The closing parenthesis is added only when an opening one was written.
			if (filterSql != null) {
				filterSql = new StringBuilder(filterSql).append(")").toString();
			}
		}
		
		return filterSql;
	}
	
	/**
	 * Offers two actions for a long-pressed row; ContactDialogListener receives only the friend
	 * id.
	 */
	private void showItemMenu(String friendId, String name) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		String[] contactActions = new String[] { getString(RR.string.friends_item_menu_chat),
				getString(RR.string.friends_item_menu_show) };
		dialog.setItems(contactActions, new ContactDialogListener(this, friendId));
		dialog.show();
	}
	
	/**
	 * A listMode other than these two leaves both the side bar and fast scroll as they were.
	 */
	private void updateSideBar() {
		if (listMode == FriendsListStorage.SORT_DEFAULT) {
			sideBar.setVisibility(View.GONE);
			listView.setFastScrollEnabled(true);
		} else if (listMode == FriendsListStorage.SORT_PINYIN) {
			sideBar.setVisibility(View.VISIBLE);
			listView.setFastScrollEnabled(false);
		}
	}

	/**
	 * Detaches the adapter before closing the cursor so the list no longer reads from it, then
	 * clears each ContactInfo and the selection map.
	 */
	private void releaseResources() {
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		if (adapter != null) {
			adapter.changeCursor(null);
			adapter = null;
		} 
		if (cursor != null) {
			if (!cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		if (selectedMembers != null) {
			Iterator iter = selectedMembers.keySet().iterator();
			ContactInfo contact = null;
			while(iter.hasNext()) {
				contact = (ContactInfo)selectedMembers.get(iter.next());
				contact.friendId = null;
				contact.showName = null;
				contact = null;
			}
			selectedMembers.clear();
			selectedMembers = null;
		}
		searchEdit = null;
		clearButton = null;
	}
	
	private void openAddFriends() {
		Intent intent = new Intent(this, AddFriends.class);
		startActivity(intent);
	}
	
	/**
	 * Returns the selection as a JSON string under "newmembers" with its size under "count". The
	 * right button only becomes visible when isCountValid passes, which needs at least one member,
	 * so the array has entries here.
	 */
	private void finishWithMembers() {
		JSONArray newSessionMembers = buildSelectedArray();
		Intent result = new Intent();
		result.putExtra("newmembers", newSessionMembers.toString());
		result.putExtra("count", newSessionMembers.length());
		setResult(Activity.RESULT_OK, result);
		
		Exit();
	}
	
	/**
	 * Joins the show names with commas in HashMap iteration order, e.g. "Ann,Bob"; returns null
	 * when nothing is selected.
	 */
	private String joinSelectedNames() {
		String newSessionName = null;
		if (selectedMembers != null) {
			Iterator iter = selectedMembers.keySet().iterator();
			ContactInfo contact = null;
			String sessionName = null;
			while (iter.hasNext()) {
				contact = (ContactInfo) selectedMembers.get(iter.next());
				sessionName = contact.showName;
				if (newSessionName == null) {
					newSessionName = sessionName;
				} else {
					newSessionName = new StringBuilder(newSessionName).append(",").append(sessionName).toString();
				}
			}
		}
		return newSessionName;
	}
	
	/**
	 * Each entry is {"fdid", "name"}. Returns null when nothing is selected, and an entry whose
	 * put fails is logged and left out.
	 */
	private JSONArray buildSelectedArray() {
		JSONArray newSessionMembers = null;
		if (selectedMembers != null && selectedMembers.size() > 0) {
			newSessionMembers = new JSONArray();
			
			Iterator iter = selectedMembers.keySet().iterator();
			JSONObject member = null;
			ContactInfo contact = null;
			
			while (iter.hasNext()) {
				contact = (ContactInfo) selectedMembers.get(iter.next());
				try {
					member = new JSONObject();
					member.put("fdid", contact.friendId);
					member.put("name", contact.showName);
					newSessionMembers.put(member);
				} catch (JSONException exc) {
					EngineLog.redLog(new StringBuilder(logTag).append(" - ").append("getNewSessionMembers error").toString(),
							exc.toString());
				}
			}
		}
		return newSessionMembers;
	}
	
	/**
	 * One member gives a local session saved through ChattingSessionStorage. More than one is
	 * created remotely by PushService, and the outcome goes to ChatCreateListener while a loading
	 * dialog shows.
	 */
	private void createChat() {
		String newSessionName = joinSelectedNames();
		JSONArray newSessionMembers = buildSelectedArray();
		
		int newMembersLength = newSessionMembers.length(); 
		
		if (newMembersLength == 1) {
			Iterator iter = selectedMembers.keySet().iterator();
			if (iter.hasNext()) {
				ContactInfo contact = (ContactInfo) selectedMembers.get(iter.next());
				
				ChatDialog chatDialog = new ChatDialog();
				chatDialog.fdid = contact.friendId;
				chatDialog.name = newSessionName;
				chatDialog.avatarUrl = Vellania.getFriendsAvatar(contact.friendId, Vellania.GetPartnersID(this));
				
				ChattingSessionStorage session = ChattingSessionStorage.getInstance(this);
				long sessionId = session.saveSession(chatDialog);
				
				// codeFive hands the new session id back to the caller instead of opening the chat
				// view.
				if (viewType == FriendsHelper.codeFive) {
					Intent result = new Intent();
					result.putExtra("newsessionid", sessionId);
					setResult(Activity.RESULT_OK, result);
				} else {
					// Records an entry for the new session through PushService before the chat
					// view opens on it.
					sessionSender.saveNewMessage(sessionId, null, 0, CommonClass.getCurrentTime(), null, null);
					Vellania.ShowChatView(this, sessionId, -1, null);
				}
				
				HideLoadingDialog();
				
				Exit();
			} else {
				// The error text depends on EngineStaticState.syncEnabled.
				if (EngineStaticState.syncEnabled) {
					ShowTips(CommonClass.TIPS_ERROR, RR.string.fmt_create_chatroom_err);
				} else {
					ShowTips(CommonClass.TIPS_ERROR, RR.string.engine_center_network_not_avaliable_tips);
				}
			}
		} else if (newMembersLength > 1) {
			ShowLoadingDialog(getString(RR.string.launchchatting_creating_chatroom), false);
			
			sessionSender.createSession(newSessionMembers, new ChatCreateListener(this));
		}
	}
	
	/**
	 * Uses searchEdit's window token. Any exception, including searchEdit being null after
	 * releaseResources, is caught and logged.
	 */
	private void hideKeyboard() {
		try {
			InputMethodManager inputMethodManger = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManger.isActive()) {
				inputMethodManger.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			EngineLog.redLog(new StringBuilder(logTag).append(" - ").append("HideKeyBoard error").toString(), e.toString());
		}
	}
	
	/**
	 * Runs only once a cursor exists. Empty search text becomes null so the query runs without a
	 * keyword, and the keyword is escaped with sqliteEscape before it reaches SQL.
	 */
	final void refreshSearch() {
		if (cursor != null) {
			searchKeyword = searchEdit.getText().toString();
			if (searchKeyword.length() == 0) {
				searchKeyword = null;
			}
			cursor = queryHelper.query(CommonClass.sqliteEscape(searchKeyword), filterSql, listMode ,false);
			adapter.changeCursor(cursor);
		}
	}

	@Override
	public void DestroyData() {
		//移除先浮动字母窗口
	    if (windowManager != null) {
	    	if (positionPopup != null) {
	    		windowManager.removeView(positionPopup);
	    		positionPopup = null;
	    	}
	    }
		releaseResources();
		// Unregisters the two listeners added at the end of onCreate, after the list state is
		// released.
		LoadStateManager.getInstance().removeListener(dataListener);
		SearchEventDispatcher.getInstance().removeListener(friendsListener);
		super.DestroyData();
	}

	@Override
	public void HandleMessage(Message msg) {
		if (msg.what == MSG_SHOW_PROGRESS) {
			// The progress dialog is created lazily and reused by the later progress, error and
			// refresh messages.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog2(this);
			}
			progressDialog.show();
			progressDialog.updateProgress(-1);
		} else if (msg.what == MSG_PROGRESS_ERROR) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			ShowTips(-1, RR.string.friends_loading_error);
		} else if (msg.what == MSG_REFRESH_ALL) {
			if (adapter != null) {
				// Reloads with no keyword and sort argument -1, then resets listMode and the side
				// bar to the default order.
				cursor = queryHelper.query(null, filterSql, -1, false);
				listMode = FriendsListStorage.SORT_DEFAULT;
				updateSideBar();
				adapter.changeCursor(cursor);
			}
			if (progressDialog != null) {
				progressDialog.cancel();
			}
		} else if (msg.what == MSG_PROGRESS_UPDATE) {
			// The sender must put an Integer in msg.obj, or the unboxing cast throws.
			int count = (Integer)msg.obj;
			if (progressDialog != null) {
				progressDialog.updateProgress(count);
			}
		} else if (msg.what == MSG_INVITE_SUCCESS) {
			ShowTips(-1, RR.string.import_invite_ok_tips);
			
			// Builds callback user info for each selected member and passes the array to the
			// engine. A failure is only logged, and the dialog is still hidden and the activity
			// exited.
			try {
				JSONObject friendInfoJs = null;
				JSONArray friendIdArray = new JSONArray();
				Iterator iter = selectedMembers.keySet().iterator();
				ContactInfo contact = null;
				
				String friendIconUrl = null;
				while (iter.hasNext()) {
					contact = (ContactInfo)selectedMembers.get(iter.next());
					String partnersId = Vellania.GetPartnersID(this);
					friendIconUrl = Vellania.getFriendsAvatar(contact.friendId, partnersId);
					friendInfoJs = Vellania.getCallbackUserInfo(contact.friendId, contact.showName, 
							contact.catalogLetter, contact.sortKey, friendIconUrl);
					friendIdArray.put(friendInfoJs);
				}
				
				EngineApiDispatcher apiDispatcher = EngineApiDispatcher.getInstance();
				apiDispatcher.dispatchInviteHaveSend(friendIdArray.toString());
			} catch (Exception e) {
				EngineLog.redLog(new StringBuilder(logTag).append(" - ").append("HANDLE_INVITE_SUCCESS error").toString(), e.toString());
			}
			
			HideLoadingDialog();
			
			Exit();
		} else if (msg.what == MSG_INVITE_ERROR) {
			ShowTips(-1, RR.string.import_invite_error_tips);
			HideLoadingDialog();
		} else if (msg.what == MSG_RELOAD) {
			refreshList();
		}
	}
	
	/**
	 * In codeSix the engine is told the invite was cancelled before the activity exits.
	 */
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		if (viewType == FriendsHelper.codeSix) {
			EngineApiDispatcher apiDispatcher = EngineApiDispatcher.getInstance();
			apiDispatcher.dispatchInviteCancel();
		}
		Exit();
		hideKeyboard();
	}
	
	/**
	 * Toggles the sort dialog.
	 */
	@Override
	public void OnRight2Click() {
		super.OnRight2Click();
		if (addFriendsDialog != null) {
			if (addFriendsDialog.isShowing()) {
				addFriendsDialog.cancel();
			} else {
				addFriendsDialog.show();
			}
		}
	}

	/**
	 * Confirm action, chosen by viewType.
	 */
	@Override
	public void OnRightClick() {
		super.OnRightClick();
		hideKeyboard();
		
		if (viewType == FriendsHelper.codeTwo || viewType == FriendsHelper.codeFive) {
			createChat();
		} else if (viewType == FriendsHelper.codeThree || viewType == FriendsHelper.codeFour || viewType == FriendsHelper.codeSeven) {
			finishWithMembers();
		} else if (viewType == FriendsHelper.codeSix) {
			String invitkeKey = null;
			String invitRef = null;
			// Without sharedInviteInfo both values stay null and are passed on as null.
			if (EngineStaticState.sharedInviteInfo != null) {
				invitkeKey = EngineStaticState.sharedInviteInfo.getString();
				invitRef = EngineStaticState.sharedInviteInfo.getAppId(this);
			}
			ShowLoadingDialog(getString(RR.string.import_invite_doing), true);
			loadFriendsInBackground(invitkeKey, invitRef);
		} else if (viewType == FriendsHelper.codeEight) {
			openAddFriends();
		} else if (viewType == FriendsHelper.codeOne) {
			// Replaces the shared friend map with the current selection, so names that were
			// deselected here are removed from it.
			if (preselectedMembers.size() > 0) {
				// Replaces the shared friend map with the current selection, but only when
				// something is selected.
				ShareData.getInstance().friends.clear();
				ShareData.getInstance().friends.putAll(preselectedMembers);
			}
			Exit();
		}
	}
	
	/**
	 * Keeps the current keyword, filter and sort mode. MSG_RELOAD and onRestart call it so the
	 * list reflects changes made while the activity was stopped.
	 */
	public void refreshList() {
		if (adapter != null) {
			cursor = FriendsListStorage.getInstance(this).query(CommonClass.sqliteEscape(searchKeyword), filterSql, listMode ,false);
			adapter.changeCursor(cursor);
		}
	}
	
	/**
	 * Re-queries in default order with the current keyword and filter; the choice is not saved to
	 * ConfigStore here.
	 */
	@Override
	public void onWeightSelected() {
		cursor = queryHelper.query(CommonClass.sqliteEscape(searchKeyword), filterSql, FriendsListStorage.SORT_DEFAULT ,false);
		listMode = FriendsListStorage.SORT_DEFAULT;
		updateSideBar();
		adapter.changeCursor(cursor);
	}
	
	/**
	 * Same as onWeightSelected but in pinyin order, which shows the letter side bar.
	 */
	@Override
	public void onNameSelected() {
		cursor = queryHelper.query(CommonClass.sqliteEscape(searchKeyword), filterSql, FriendsListStorage.SORT_PINYIN ,false);
		listMode = FriendsListStorage.SORT_PINYIN;
		updateSideBar();
		adapter.changeCursor(cursor);
	}
	
	@Override
	public void onClick(View v) {
		// Clearing the text fires searchWatcher like any other edit.
		if (v.getId() == RR.id.search_clear_bt) {
			searchEdit.setText(null);
		} else if (v.getId() == RR.id.select_friends_empty_bt) {
			Intent intent = new Intent(this, FindFriends.class);
			startActivity(intent);
		} else if (v.getId() == RR.id.search_bar_et) {
			CommonClass.SoftKeyBoardIsShow();
		} else {
			super.onClick(v);
		}
	}
	
	/**
	 * The order matters here: extras are read first, then the filter and title, then the views,
	 * and the list is queried only once the adapter is attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		unknownName = getString(RR.string.xxxxxx_unknow_name);
		
		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetRightResource(RR.drawable.write_share_confirm_button);

		this.SetLeftVisibility(View.VISIBLE);
		this.SetRightVisibility(View.INVISIBLE);

		queryHelper = FriendsListStorage.getInstance(this);
		
		addFriendsDialog = new OrderByDialog(this, RR.style.addfriendsdialog);
		addFriendsDialog.setCallback(this);

		sessionSender = PushService.getInstance(this);
		
		View mainView = View.inflate(this, RR.layout.friends_selectfriend, null);
		
		Intent intent = this.getIntent(); 
		Bundle extra = intent.getExtras();
		
		// The null-extras guards on the following lines fall back to 0, false or null.
		viewType = extra != null ? extra.getInt("viewtype") : -1;
		selectedMembers = new HashMap();
		
		if (viewType != -1) {
			String unshowMembers = extra != null ? extra.getString("unshowmembers") : null;
			String unshowUserFdid = extra != null ? extra.getString("unshowuserfdid") : null;
			String titleStr = extra != null ? extra.getString("invitetitle") : null;
			minCount = extra != null ? extra.getInt("mincount") : 0;
			maxCount = extra != null ? extra.getInt("maxcount") : 0;
			needCallback = extra != null ? extra.getBoolean("needcallback") : false;
			
			// unshowmembers takes priority over unshowuserfdid; only one of the two filters is
			// applied.
			filterSql = unshowMembers != null ? buildFilterSql(unshowMembers) : buildFriendFilter(unshowUserFdid);
			
			int titleId = RR.string.address_title_select_contact;
			if (viewType == FriendsHelper.codeThree) {
				titleId = RR.string.room_add_member;
			} else if (viewType == FriendsHelper.codeFour) {
				titleId = RR.string.circle_show_members;
			} else if (viewType == FriendsHelper.codeSeven) {
				titleId = RR.string.circle_show_members;
			} else if (viewType == FriendsHelper.codeSix) {
				titleId = RR.string.engine_invite_title;
			} else if (viewType == FriendsHelper.codeEight) {
				titleId = RR.string.xxxxxx_Mefriend;
				// Without a callback the right button shows a plus image, and OnRightClick opens
				// AddFriends.
				if (!needCallback) {
					SetRightResource(RR.drawable.general_plus);
				}
			} else if (viewType == FriendsHelper.codeOne) {
				titleId = RR.string.address_title_select_contact;
				preselectedMembers.clear();
				// Seeds the selection from ShareData so friends chosen earlier start out selected.
				preselectedMembers.putAll(ShareData.getInstance().friends);
			}
			
			// An "invitetitle" extra overrides the title chosen by viewType.
			title = titleStr != null ? titleStr : getResources().getString(titleId);
			
			mAsyncImageLoader.setTag(logTag);
			
			if (mainView != null) {
				this.SetMainView(mainView);
				
				toastLayout = findViewById(RR.id.select_friends_toast_show_ll);
				toastText = (TextView) findViewById(RR.id.select_friends_toast_show_tv);
				emptyView = (TextView)findViewById(RR.id.listview_emptyview);
				emptyLayout = findViewById(RR.id.select_friends_empty_ll);
				findViewById(RR.id.select_friends_empty_bt).setOnClickListener(this);
				emptyLayout.setVisibility(View.GONE);
				
				// The tip's "%" is replaced by the bound, e.g. min 2 and max 5 give "2-5", and min
				// 3 and max 3 give "3".
				if (minCount > 0 || maxCount > 0) {
					if (minCount > 0 && maxCount <= 0) {
						toastLayout.setVisibility(View.VISIBLE);
						
						String str = getString(RR.string.friends_selected_min_count_tips).replace("%",
								String.valueOf(minCount));
						toastText.setText(str);
					} else if (minCount <= 0 && maxCount > 0) {
						toastLayout.setVisibility(View.VISIBLE);
						
						String str = getString(RR.string.friends_selected_max_count_tips).replace("%",
								String.valueOf(maxCount));
						toastText.setText(str);
					} else {
						String countStr = null;
						if (minCount == maxCount) {
							countStr = String.valueOf(minCount);
						} else {
							countStr = new StringBuilder(String.valueOf(minCount)).append("-").append(String.valueOf(maxCount)).toString(); 
						}
						toastLayout.setVisibility(View.VISIBLE);
						
						String str = getString(RR.string.friends_selected_count_tips).replace("%",
								countStr);
						toastText.setText(str);
					}
				} else {
					toastLayout.setVisibility(View.GONE);
				}
				
				listView = (ListView) findViewById(RR.id.LV_SelectFriend);
				searchEdit = (EditText)findViewById(RR.id.search_bar_et);
				clearButton = (Button)findViewById(RR.id.search_clear_bt);
				
				// The adapter starts with a null cursor; the real one arrives later through
				// changeCursor.
				adapter = new ContactCursorAdapter(this, this, cursor, true);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
				listView.setOnItemLongClickListener(this);
				clearButton.setOnClickListener(this);
				listView.setCacheColorHint(0);
				listView.setSelector(RR.drawable.mm_listitem);
				listView.setFastScrollEnabled(true);
				listView.setEmptyView(emptyView);
				
				searchEdit.setOnEditorActionListener(this);
				searchEdit.addTextChangedListener(searchWatcher);
				searchEdit.setOnClickListener(this);
				
				sideBar = (FriendsListSideBar) findViewById(RR.id.select_friends_sideBar);
			    sideBar.setListView(listView);
			    
			    // The letter popup is added to the window as a non-touchable, non-focusable
			    // overlay that the side bar updates. DestroyData removes it, or the window would
			    // leak.
			    positionPopup = (TextView) LayoutInflater.from(this)
			    .inflate(RR.layout.friends_list_position_frdsdk, null);
			    positionPopup.setVisibility(View.INVISIBLE);
			    windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
		    			WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
		    			WindowManager.LayoutParams.TYPE_APPLICATION,
		    			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
		    			PixelFormat.TRANSLUCENT);
			    windowManager.addView(positionPopup, lp);
			    sideBar.setTextView(positionPopup);
				
				// With LoadStateManager state 1 only the progress dialog is shown; otherwise the
				// list is queried now in the saved sort order.
				if (LoadStateManager.getInstance().getState() == 1) {
					SendEmptyMessage(MSG_SHOW_PROGRESS);
				} else {
					ConfigStore config = ConfigStore.getInstance(this);
					listMode = config.getFriendsOrderBy();
					cursor = queryHelper.query(null, filterSql, listMode ,false);
					updateSideBar();
					adapter.changeCursor(cursor);
				}
				
				LoadStateManager.getInstance().addListener(dataListener);
			}
			
			// codeEight has no selection, so its title carries no count.
			if (viewType == FriendsHelper.codeEight) {
				SetMainTitle(title);
			} else {
				SetMainTitle(new StringBuilder(title).append("(").append(extraCount).append(")").toString());
			}
			
			
			SearchEventDispatcher.getInstance().addListener(friendsListener);
		} else {
			ShowTips(-1, RR.string.friends_select_type_error);
			
			this.Exit();
		}
	}
	
	/**
	 * Each row view's tag is a String array holding the friend id at [0] and the name at [1].
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (viewType == FriendsHelper.codeOne) {
			String[] rowData = (String[])view.getTag();
			if (preselectedMembers.containsKey(rowData[0])) {
				preselectedMembers.remove(rowData[0]);
			} else {
				preselectedMembers.put(rowData[0], rowData[1]);
			}
			
			// In codeOne the title count and right button follow the selection size, and the
			// button hides again when it drops to zero.
			int selectedCount = preselectedMembers != null ? preselectedMembers.size() : 0;
			
			if (selectedCount > 0) {
				SetMainTitle(new StringBuilder(title).append("(").append(selectedCount).append(")").toString());
				SetRightVisibility(View.VISIBLE);
			} else {
				SetMainTitle(title);
				SetRightVisibility(View.INVISIBLE);
			}
			
			adapter.notifyDataSetChanged();
		} else if (viewType == FriendsHelper.codeEight) {
			String[] rowData = (String[])view.getTag();
			if (needCallback) {
				try {
					JSONObject friendInfoJS = new JSONObject();
					
					String partnersId = Vellania.GetPartnersID(this);
					String friendIconUrl = Vellania.getFriendsAvatar(rowData[0], partnersId);
					
					friendInfoJS.put("userkey", rowData[0]);
					friendInfoJS.put("name", rowData[1]);
					friendInfoJS.put("headimageurl", friendIconUrl);
					
					EngineApiDispatcher apiDispatcher = EngineApiDispatcher.getInstance();
					apiDispatcher.dispatchNearbyUserSelected(friendInfoJS.toString());
				} catch (JSONException exp) {
					EngineLog.redLog(new StringBuilder(logTag).append(" - ").append("SELECTFRIENDS_FOR_FRIENDLIST error").toString(), exp.toString());
				}
			} else {
				// Opening the friend view also clears that friend's new flag in storage.
				if (rowData[0] != null) {
					Vellania.ShowFriendInfoView(this, rowData[0], null);
					queryHelper.clearNewFlag(rowData[0]);
				}
			}
		} else {
			String[] rowData = (String[])view.getTag();
			String userId = rowData[0];
			// A tap toggles the member. A removed ContactInfo has its fields cleared.
			if (selectedMembers.containsKey(userId)) {
				ContactInfo contact = (ContactInfo)selectedMembers.get(userId);
				selectedMembers.remove(userId);
				contact.friendId = null;
				contact.showName = null;
				contact = null;
			} else {
				int currentSelectedCount = selectedMembers.size();
				// Example: with maxCount 3 and three selected, tapping a fourth row returns here,
				// leaving the title and button as they were.
				if (maxCount > 0 && currentSelectedCount >= maxCount) {
					return ;
				}
				ContactInfo info = new ContactInfo(this);
				info.friendId = rowData[0];
				info.showName = rowData[1];
				selectedMembers.put(rowData[0], info);
			}
			
			int selectedCount = selectedMembers.size();
			
			// codeSeven leaves extraCount out of the title count.
			if (viewType == FriendsHelper.codeSeven) {
				SetMainTitle(new StringBuilder(title).append("(").append(selectedCount).append(")").toString());
			} else {
				SetMainTitle(new StringBuilder(title).append("(").append(selectedCount + extraCount).append(")").toString());
			}
			
			// The confirm button appears only while the selection size meets the min/max rules.
			SetRightVisibility(this.isCountValid(selectedCount) ? View.VISIBLE : View.INVISIBLE);
			
			adapter.notifyDataSetInvalidated();
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView arg0, View view, int position, long id) {
		String[] rowData = (String[])view.getTag();
		showItemMenu(rowData[0], rowData[1]);
		// Returns true, so the long press is consumed and no click follows it.
		return true;
	}
	
	/**
	 * The first back press clears a non-empty search; the next one exits.
	 */
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		if (searchEdit != null && searchEdit.getText().toString().length() > 0) {
			searchEdit.setText(null);
		} else {
			Exit();
		}
	}

	/**
	 * Cancelling the loading dialog ends the screen with a cancel tip.
	 */
	@Override
	public void onLoadingDialogCancel() {
		super.onLoadingDialogCancel();
		ShowTips(-1, RR.string.friends_loading_cancel);
		Exit();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		refreshList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Built at field initialization with this activity; registered in onCreate and removed in
	 * DestroyData.
	 */
	LoadStateListener dataListener = new FriendSelectActivityListener(this);
	
	/**
	 * Attached to searchEdit in onCreate.
	 */
	TextWatcher searchWatcher = new SearchTextWatcher(this);
	
}
