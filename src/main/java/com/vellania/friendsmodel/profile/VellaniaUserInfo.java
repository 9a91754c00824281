/*
 * Shows a user's profile page, either the signed-in user's own or another user's, as one activity
 * built from a cached friend record read through FriendDao. The cached record is drawn first, then
 * background threads reload or enrich it and report back through the numbered MSG_ codes that
 * HandleMessage turns into redraws, dialogs or an exit. Server actions such as blacklisting,
 * deleting a friend, uploading an avatar, activating or removing a contact and unbinding set
 * requestType before the HTTP task starts, and ParseData branches on that field to apply a success
 * response to userInfo, save it and refresh the affected section. Results from child screens
 * (gallery, editor, camera, album, crop, contact add, binding, remark) come back to DoRequestCode
 * keyed by the REQ_CODE_ values. Every render method reads userInfo, so it must be loaded before
 * any of them runs.
 */
package com.vellania.friendsmodel.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.account.AccountInfoStorage;
import com.vellania.cache.CacheManager;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.core.VellaniaShowUserImage;
import com.vellania.core.MoodWord2Image;
import com.vellania.dynamic.RichTextUtil;
import com.vellania.engine.ContactChannelStore;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.SoftwareInfoStore;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.friendsmodel.ActivatePhoneNumber;
import com.vellania.friendsmodel.AddFriendVerifyDialog;
import com.vellania.friendsmodel.FriendDbHelper;
import com.vellania.friendsmodel.SearchEventDispatcher;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.image.NetworkUtil;
import com.vellania.sharemodel.VellaniaShareActivity;
import com.vellania.sharemodel.ShareChangeListener;
import com.vellania.sharemodel.ShareListenerManager;
import com.vellania.sharemodel.ShareType;
import com.vellania.ui.FriendDetailAvatarViewItem;
import com.vellania.ui.VellaniaDialog;
import com.vellania.ui.VellaniaMenuDialog;
import com.vellania.ui.MenuItem;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaUserInfo extends VellaniaActivity {
	/**
	 * Passed to mAsyncImageLoader.setTag in onCreate.
	 */
	String tag = "VellaniaUserInfo";
	/**
	 * Raw payload that handleFriendsData hands to FriendsHelper.parseFriendsData along with
	 * friendDao; it is null until assigned.
	 */
	byte[] fileBytes = null;

	/**
	 * Message codes dispatched in HandleMessage; each value from 1 to 13 is used once, and
	 * MSG_RESET_ACTION below takes 14.
	 */
	int MSG_HANDLE_DATA = 1, MSG_LOAD_ERROR = 2, MSG_SHOW_LOADING = 3,
			MSG_PROFILE_EXTRA = 4, MSG_REFRESH = 5, MSG_FETCH = 6,
			MSG_HIDE_LOADING_ONLY = 7, MSG_ADD_SUCCESS = 8, MSG_ADD_FAIL = 9,
			MSG_NEED_REQUEST = 10, MSG_ALREADY_ADDED = 11,
			MSG_SET_DEFAULT_AVATAR = 12, MSG_HIDE_LOADING = 13;
	/**
	 * Sent 500 ms after openEditInfo opens an editor; its handler clears actionPending.
	 */
	private int MSG_RESET_ACTION = 14;
	/**
	 * Set just before each HTTP request and read by ParseData to decide what a "success" response
	 * means, so it holds one request at a time and the most recent assignment wins.
	 */
	int requestType = 0;
	//黑名单是0
	int REQ_BLACKLIST_ADD = 0;
	//移除黑名单是1
	private int REQ_BLACKLIST_REMOVE = 1;
	//删除好友是2
	int REQ_DELETE_FRIEND = 2;
	/**
	 * Set by uploadAvatar; ParseData then reads the new head id and URLs from the response.
	 */
	private int REQ_UPLOAD_AVATAR = 4;
	//移除联系人
	int REQ_REMOVE_CONTACT = 6;
	//激活手机号
	int REQ_ACTIVATE_PHONE = 7;
	int REQ_REMOVE_BIND = 8;
	
	/**
	 * Request codes for startActivityForResult; they are numbered separately from the REQ_ server
	 * request types, and DoRequestCode matches only on these.
	 */
	private int REQ_CODE_SHOW_IMAGE = 1, REQ_CODE_EDIT_INFO = 2,
			REQ_CODE_WEIBO = 3;
	int REQ_CODE_ADD_CONTACT = 4, REQ_CODE_ADD_NET_CONTACT = 5;
	private int REQ_CODE_ACTIVATE = 6,
			REQ_CODE_PICK_PHOTO = 7, REQ_CODE_CAMERA = 8, REQ_CODE_CROP = 9;
	int REQ_CODE_REMARK = 10;

	/**
	 * Temporary image file from the camera or album; it is deleted before a new photo is taken and
	 * again once a crop result arrives.
	 */
	String photoPath = null;
	/**
	 * Path of the cropped image read by uploadAvatar; the previous crop file is deleted when a new
	 * crop result replaces it.
	 */
	private String cropPath = null;
	/**
	 * Compared with each contact's "labelid" in the REQ_CODE_ACTIVATE result and in the
	 * REQ_ACTIVATE_PHONE and REQ_REMOVE_CONTACT responses, so it must be set before those requests
	 * start.
	 */
	String pendingLabelId = null; // 存放等待处理的label id

	View rootView = null;
	/**
	 * Id of the profile on screen; it comes from the "fdid" extra (never null after onCreate) and
	 * is replaced by userInfo.friendId in updateView.
	 */
	String fdid = null;
	/**
	 * Display name; setNameView truncates it to 8 characters plus "...", and that short form feeds
	 * titles, dialogs and the "%" placeholders.
	 */
	String name = null;
	/**
	 * Final value comes from FriendsListStorage in updateView; add and delete results also set it.
	 */
	boolean isFriend = false;
	boolean isBlacklisted = false;
	/**
	 * True when the "myhomepage" extra says so or when fdid equals the signed-in user's own id.
	 */
	boolean isSelf = false;
	/**
	 * From the "guestmode" extra; a guest gets no bottom bar, no right button and no clickable
	 * share row.
	 */
	boolean isGuest = false;

	FriendDao friendDao = null;
	FriendInfo userInfo = null;
	ProfileAvatarAdapter avatarAdapter = null;
	FriendsListStorage friendsStore = null;
	ContactChannelStore channelStore = null;

	String fromAppKey = null;

	/**
	 * Registered with ShareListenerManager in onCreate only when a profile is loaded, and removed
	 * in DestroyData.
	 */
	ShareChangeListener shareListener = new UserInfoShareCallback(this);

	FriendDetailAvatarViewItem avatarView = null;

	/**
	 * Tap guard for openEditInfo: it stays true for 500 ms after an editor opens, so repeated taps
	 * in that window open only one editor.
	 */
	boolean actionPending = false;

	/**
	 * Cached data is shown at once and related info is fetched. When the record is marked
	 * friendExpired, or nothing is cached, the full data is loaded in the background.
	 */
	private void loadProfile() {
		// The cached record is drawn at once so the page is not blank while any background load
		// runs.
		userInfo = friendDao.getFriend(fdid);
		if (userInfo != null) {
			updateView();
			startFetchProfile(); //用来获取关联信息的
			// A stale cached record is still shown, but a full reload is also started; its data is
			// handled in handleFriendsData.
			if (userInfo.friendExpired == 1) {
				loadFriendDataAsync();
				return;
			}
		} else {
			loadFriendDataAsync();
		}
	}

	/**
	 * Builds two parallel lists, original-size URLs and head ids, from avatarJson "list", skipping
	 * null slots, then opens VellaniaShowUserImage; DoRequestCode applies any deletions or new
	 * default it reports back.
	 */
	void showAvatarGallery(int selectIndex) {
		try {
			JSONObject avatarObj = userInfo.avatarJson;
			// Without an avatar object nothing opens; a missing "list" makes the length call fail.
			if (avatarObj != null) {
				int defaultIndex = CommonClass
						.getJSONInt(avatarObj, "default");
				JSONArray avatarArray = CommonClass.getJSONArray(avatarObj,
						"list");
				ArrayList<String> imageUrlList = new ArrayList<String>();
				ArrayList<String> imageIdList = new ArrayList<String>();
				int avatarLength = avatarArray.length();
				String defaultHeadId = null;
				for (int i = 0; i < avatarLength; i++) {
					if (avatarArray.isNull(i) == false) {
						JSONObject avatarItem = avatarArray.getJSONObject(i);
						imageUrlList.add(CommonClass.getJsonString(avatarItem,
								"orgheadurl"));
						imageIdList.add(CommonClass.getJsonString(avatarItem,
								"headid"));
						// "default" is compared with the raw array index, so it still matches when
						// null slots come earlier. Example: list [A, null, C] with default 2 gives
						// URLs [A, C] and defaultHeadId = C's id.
						if (defaultIndex == i) {
							defaultHeadId = CommonClass.getJsonString(
									avatarItem, "headid");
						}
					}
				}
				Intent it = new Intent(VellaniaUserInfo.this,
						VellaniaShowUserImage.class);
				it.putExtra("selectindex", selectIndex);
				it.putExtra("myhomepage", isSelf);
				it.putExtra("imageurllist", imageUrlList);
				it.putExtra("imageidlist", imageIdList);
				it.putExtra("defaultheadid", defaultHeadId);
				startActivityForResult(it, REQ_CODE_SHOW_IMAGE);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	// params #ll: the layout whose items need to set background id.
	private void applyListBackgrounds(LinearLayout ll) {
		int itemcount = 0;
		View itemview = null;
		if (ll != null) {
			itemcount = ll.getChildCount();
		}
		for (int i = 1; i < itemcount; i++) { // child 0 should be the layout
												// title
			itemview = ll.getChildAt(i);
			if (i == 1) { // the top item
				if (itemcount == 2) { // only one
					itemview
							.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_bg);
				} else {
					itemview
							.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_1_bg);
				}
			} else if (i == itemcount - 1) { // the last one
				itemview
						.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_3_bg);
			} else {
				itemview
						.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_2_bg);
			}
		}
	}

	/**
	 * The "%" in the confirmation text becomes the truncated name; FriendRequestDialogListener
	 * receives fdid and handles the buttons.
	 */
	void confirmDeleteFriend(final String fdid) {
		String text = getString(RR.string.friends_delete_friends_confirm);
		text = text.replace("%", name);
		VellaniaDialog dlg = new VellaniaDialog(VellaniaUserInfo.this);
		dlg.setMessageText(text);
		dlg.setTitleRes(RR.string.engine_confirm);
		dlg.setButtonListener(new FriendRequestDialogListener(this, fdid));
		dlg.show();
	}

	/**
	 * 
	 * @param prop
	 *            属性
	 * @param value
	 *            值
	 */
	final void openEditInfo(String prop, String value) {
		// The guard is set before the delayed reset is queued, so only the first tap in each 500
		// ms window reaches startActivityForResult.
		if (actionPending == false) {
			actionPending = true;
			SendEmptyMessageDelayed(MSG_RESET_ACTION, 500);
			Intent it = new Intent(this, VellaniaEditPersonalInfo.class);
			it.putExtra("edittype", prop);
			it.putExtra("editdata", value);
			startActivityForResult(it, REQ_CODE_EDIT_INFO);
		}
	}

	/**
	 * Shows the loading dialog, then lets FriendsHelper send the request; ProfileMessageListener
	 * is given this activity, and the add messages MSG_ADD_SUCCESS, MSG_ADD_FAIL, MSG_NEED_REQUEST
	 * and MSG_ALREADY_ADDED each hide that dialog in HandleMessage.
	 */
	void addFriend(String fdid, String name, final String phonenumber) {
		ShowLoadingDialog(getString(RR.string.xxxxxx_Loading_Data), false);
		FriendsHelper
				.addFriend(this, fdid, name, phonenumber, new ProfileMessageListener(this));
	}

	/**
	 * Fills the software section from the "applist" array of the extra profile data; it is hidden
	 * on one's own page and when the list is null or empty.
	 */
	private void buildSoftwareList(JSONArray appList) {
		View softwareView = findViewById(RR.id.profile_include_software);
		if (isSelf) {
			softwareView.setVisibility(View.GONE);
		} else {
			softwareView.setVisibility(View.VISIBLE);
			LinearLayout ll = (LinearLayout) findViewById(RR.id.profile_gv_software);
			if (appList != null) {
				int appListLen = appList.length();
				// Old rows are cleared only when there are new ones; an empty list hides the
				// section and leaves the old rows in it.
				if (appListLen > 0) {
					ll.removeAllViews();
				} else {
					softwareView.setVisibility(View.GONE);
				}
				for (int i = 0; i < appListLen; i++) {
					if (appList.isNull(i) == false) {
						try {
							JSONObject appListItem = appList.getJSONObject(i);
							String appKey = CommonClass.getJsonString(
									appListItem, "appkey");
							String appName = CommonClass.getJsonString(
									appListItem, "name");
							String appDesc = CommonClass.getJsonString(
									appListItem, "content");

							View itemview = View.inflate(this,
									RR.layout.profile_software_itemview, null);
							// Same top, middle, bottom and single-item scheme as
							// applyListBackgrounds, but indexed from 0 because this list has no
							// title row.
							if (appListLen == 1) {
								itemview
										.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_bg);
							} else if (i == 0) {
								itemview
										.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_1_bg);
							} else if (i == appListLen - 1) {
								itemview
										.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_3_bg);
							} else {
								itemview
										.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_2_bg);
							}
							ImageView imv = (ImageView) itemview
									.findViewById(RR.id.profile_software_iv);
							TextView nametv = (TextView) itemview
									.findViewById(RR.id.profile_software_name_tv);
							TextView contenttv = (TextView) itemview
									.findViewById(RR.id.profile_software_tips_tv);

							nametv.setText(appName);
							contenttv.setText(appDesc);

							// Rows without an "appkey" get text only, with no icon request, tag or
							// click handler.
							if (appKey != null) {
								String url = SoftwareInfoStore.getInstance(this)
										.getDownloadUrl(appKey, 50);
								// The loader returns a drawable already at hand or null; on null
								// the default icon shows until ImageViewLoadCallback receives the
								// image.
								Drawable drawable = mAsyncImageLoader
										.loadDrawable(this, url,
												new ImageViewLoadCallback(this,
														imv));
								if (drawable != null) {
									imv.setImageDrawable(drawable);
									imv.setBackgroundDrawable(null);
								} else {
									imv.setImageDrawable(null);
									imv
											.setBackgroundResource(RR.drawable.general_default_application_icon);
								}
								// The app key stored as the tag is what
								// VellaniaLaunchClickListener can read from the clicked row.
								itemview.setTag(appKey);
								itemview
										.setOnClickListener(new VellaniaLaunchClickListener(
												this));
							}
							ll.addView(itemview);
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
					}
				}
			} else {
				softwareView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Offers only "delete" when phonenumber is true and "delete" then "activate" otherwise; the
	 * item index, label id and label text go to LabelActionClickListener.
	 */
	void showContactMenu(boolean phonenumber, final String labelid,
			final String label) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] items = new String[] {};
		if (phonenumber) {
			items = new String[] { getString(RR.string.contact_delete) };
		} else {
			items = new String[] { getString(RR.string.contact_delete),
					getString(RR.string.contact_activate) };
		}
		builder.setTitle(RR.string.profile_edit_contact_menu_title);
		builder.setItems(items, new LabelActionClickListener(this, labelid, label));
		builder.show();
	}

	/**
	 * Runs the full load on a new thread each time; its results come back as messages to
	 * HandleMessage.
	 */
	private void loadFriendDataAsync() {
		LoadFriendDataThread thread = new LoadFriendDataThread(this);
		thread.start();
	}

	/**
	 * LabelConfirmListener-style confirmation for blacklisting: FriendActionDialogListener
	 * receives fdid and runs the request on confirm.
	 */
	void confirmMoveBlacklist(final String fdid) {
		VellaniaDialog dlg = new VellaniaDialog(VellaniaUserInfo.this);
		dlg.setMessageRes(RR.string.friends_move_in_blacklist_confirm);
		dlg.setTitleRes(RR.string.engine_confirm);
		dlg.setButtonListener(new FriendActionDialogListener(this, fdid));
		dlg.show();
	}

	/**
	 * The "%" in the text becomes the contact label; LabelConfirmListener gets the label id for
	 * the removal request.
	 */
	final void confirmDeleteContact(String labelid, String label) {
		String text = getString(RR.string.profile_edit_contact_delete_confirm);
		text = text.replace("%", label);
		VellaniaDialog dlg = new VellaniaDialog(VellaniaUserInfo.this);
		dlg.setMessageText(text);
		dlg.setTitleRes(RR.string.engine_confirm);
		dlg.setButtonListener(new LabelConfirmListener(this, labelid));
		dlg.show();
	}

	/**
	 * The left button is relabelled as delete; EditLabelDialogListener receives the binding's
	 * JSON, whose "labelid" and "labeltype" removeBindInfo later reads.
	 */
	void confirmRemoveWeibo(JSONObject jsonObj) {
		VellaniaDialog dlg = new VellaniaDialog(VellaniaUserInfo.this);
		dlg.setMessageRes(RR.string.removemicroblog);
		dlg.setTitleRes(RR.string.profile_edit_contact_menu_title);
		dlg.setLeftButtonText(RR.string.profile_edit_weibo_delete);
		dlg.setButtonListener(new EditLabelDialogListener(this, jsonObj));
		dlg.show();
	}

	/**
	 * Same item choice as showContactMenu (one item when phoneNumber is true, two otherwise), but
	 * clicks go to LabelMenuClickListener.
	 */
	final void showContactMenuOrActivate(boolean phoneNumber, String labelid,
			String label) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] items = new String[] {};
		if (phoneNumber) {
			items = new String[] { getString(RR.string.contact_delete) };
		} else {
			items = new String[] { getString(RR.string.contact_delete),
					getString(RR.string.contact_activate) };
		}
		builder.setTitle(RR.string.profile_edit_contact_menu_title);
		builder.setItems(items, new LabelMenuClickListener(this, labelid, label));
		builder.show();
	}

	/**
	 * Runs on the UI thread from MSG_HANDLE_DATA; a failed parse, or a parse that leaves no record
	 * for fdid, posts MSG_LOAD_ERROR, which shows a tip and closes the page.
	 */
	private void handleFriendsData() {
		if (FriendsHelper.parseFriendsData(this, fileBytes, friendDao)) {
			userInfo = friendDao.getFriend(fdid);
			if (userInfo != null) {
				updateView();
				startFetchProfile();
			} else {
				SendEmptyMessage(MSG_LOAD_ERROR);
			}
		}else{
			SendEmptyMessage(MSG_LOAD_ERROR);
		}
	}

	/**
	 * requestType is set first so ParseData takes the REQ_BLACKLIST_REMOVE branch and clears
	 * ifBlack when the server reports success.
	 */
	void cancelBlacklist(String favorite_fdid) {
		requestType = REQ_BLACKLIST_REMOVE;
		String url = CommonClass.GetReplaceUrl(ServerConfig.cancelBlackListUrl,
				this);
		url += "&friendid=" + favorite_fdid;
		new VellaniaHttpTask(this).executeWithResId(url,
				RR.string.xxxxxx_Loading_Data);
	}

	/**
	 * Uses the "labelid" and "labeltype" of the server's data object: the channel is removed from
	 * ContactChannelStore first, then weiboInfo is rebuilt without matching entries. Example:
	 * weiboInfo [{labelid a}, {labelid b}] and labelid b gives [{labelid a}]. Null slots are
	 * dropped as well.
	 */
	private void removeBindInfo(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			String labelid = CommonClass.getJsonString(jsonObj, "labelid");
			int notifytype = CommonClass.getJSONInt(jsonObj, "labeltype");
			channelStore.deleteByChannelIdAndType(labelid, notifytype);
			boolean changed = false;
			if (userInfo.weiboInfo != null && labelid != null) {
				JSONObject jsonObj2 = null;
				JSONArray jsonArray = new JSONArray();
				int bindLen = userInfo.weiboInfo.length();
				for (int i = 0; i < bindLen; i++) {
					if (!userInfo.weiboInfo.isNull(i)) {
						jsonObj2 = userInfo.weiboInfo.getJSONObject(i);
						if (!labelid.equals(CommonClass.getJsonString(jsonObj2,
								"labelid"))) {
							jsonArray.put(jsonObj2);
						} else {
							changed = true;
						}
					}
				}
				// The record is saved and the section redrawn only when an entry matched;
				// otherwise weiboInfo is left as it was.
				if (changed) {
					userInfo.weiboInfo = null;
					userInfo.weiboInfo = jsonArray;
					friendDao.saveFriend(userInfo);
					setupBindInfo();
				}
			}
		}
	}

	/**
	 * Runs only when avatarJson exists; setData returns how many avatars the adapter holds, and 0
	 * shows the empty view instead of the grid.
	 */
	private void initAvatarGrid() {
		if (userInfo.avatarJson != null) {
			avatarView = (FriendDetailAvatarViewItem) findViewById(RR.id.frienddetail_avatar_itemcontent);
			View emptyview = findViewById(RR.id.profile_tv_avater_empty);
			avatarView.setAdapter(avatarAdapter);
			int count = avatarAdapter.setData(userInfo.avatarJson, isSelf);
			avatarView.notifyChange();
			if (count == 0) {
				avatarView.setEmptyView(emptyview);
			} else {
				findViewById(RR.id.profile_gv_avater).setVisibility(View.VISIBLE);
			}
			avatarView.setOnItemClickListener(new ItemClickHandler(this));
		}
	}

	/**
	 * LoadingDialogListener receives the new head id and handles the confirmation.
	 */
	private void confirmSetDefaultAvatar(final String headId) {
		VellaniaDialog dlg = new VellaniaDialog(VellaniaUserInfo.this);
		dlg.setMessageRes(RR.string.profile_avatar_set_default);
		dlg.setTitleRes(RR.string.engine_confirm);
		dlg.setButtonListener(new LoadingDialogListener(this, headId));
		dlg.show();
	}

	/**
	 * Re-reads the saved record and refreshes the grid; it needs avatarView, which initAvatarGrid
	 * assigns only when avatarJson was non-null.
	 */
	private void reloadUserInfo() {
		userInfo = null;
		userInfo = friendDao.getFriend(fdid);
		avatarAdapter.setData(userInfo.avatarJson, isSelf);
		avatarView.notifyChange();
	}

	/**
	 * Item 0 is the camera and item 1 the album; PhotoSourceClickListener maps the clicked index
	 * to openCamera or openAlbum.
	 */
	final void showPhotoSourceDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {
				getString(RR.string.opencamera),
				getString(RR.string.openalbum) };
		builder.setItems(items, new PhotoSourceClickListener(this));
		builder.show();
	}

	/**
	 * Any earlier temp photo is deleted before a fresh path is taken, so only one camera file is
	 * kept.
	 */
	final void openCamera() {
		if (photoPath != null) {
			CommonClass.DeleteFile(photoPath);
			photoPath = null;
		}
		photoPath = Vellania.getCameraPhotoPath(this);
		Vellania.OpenCamera(this, photoPath, REQ_CODE_CAMERA);
	}

	final void openAlbum() {
		Vellania.OpenAlbum(this, REQ_CODE_PICK_PHOTO);
	}

	/**
	 * Names over 8 characters are cut and marked: "Alexandrina" (11 characters) becomes
	 * "Alexandr...". Shorter names and null pass through unchanged, and the result also replaces
	 * the name field.
	 */
	private void setNameView() {
		String namemax = null;
		if (userInfo.name != null && userInfo.name.length() > 8) {
			namemax = userInfo.name.substring(0, 8);
			namemax += "...";
		} else {
			namemax = userInfo.name;
		}
		name = namemax;
		TextView name_tv = (TextView) findViewById(RR.id.profile_tv_name);
		name_tv.setText(name);
	}

	/**
	 * Own page: editable name, sex, birthday and signature rows, with relation and remark rows
	 * hidden. Other users: a read-only sex and age badge, constellation, signature, and relation
	 * and remark rows.
	 */
	private void setupBindInfoSexBirthday() {
		if (isSelf) {
			findViewById(RR.id.profile_layout_sex_sign).setVisibility(View.GONE);
			findViewById(RR.id.profile_layout_sex_sign_self).setVisibility(View.VISIBLE);
			TextView nameTv = (TextView) findViewById(RR.id.profile_editname_content);
			TextView sexTv = (TextView) findViewById(RR.id.profile_editsex_content);
			TextView birthDayTv = (TextView) findViewById(RR.id.profile_birthday_content);
			nameTv.setText(userInfo.name);
			birthDayTv.setText(userInfo.birthday + " "
					+ CommonClass.GetConstellationFromDate(this, userInfo.birthday));
			TextView signTv = ((TextView) findViewById(RR.id.profile_tv_sign));
			signTv.setText(userInfo.signature);
			findViewById(RR.id.profile_relative_edit_tag).setVisibility(View.VISIBLE);

			// Sex "1" shows the male icon, any other non-empty value the female icon, and null or
			// empty leaves the row without a new icon.
			if (userInfo.sex != null && userInfo.sex.length() > 0) {
				if (userInfo.sex.equals("1")) {
					sexTv
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									RR.drawable.general_sex_icon_man_1,
									0);
				} else {
					sexTv
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									RR.drawable.general_sex_icon_woman_1,
									0);
				}
			}
			findViewById(RR.id.profile_editname_rl)
					.setOnClickListener(new NameEditClickListener(this));
			findViewById(RR.id.profile_editsex_rl)
					.setOnClickListener(new SexEditClickListener(this));
			findViewById(RR.id.profile_editbirthday_rl)
					.setOnClickListener(new AgeEditClickListener(this));
			findViewById(RR.id.profile_relativelaoutsign)
					.setOnClickListener(new SignatureClickListener(this));
			findViewById(RR.id.profile_relationinfo_rl).setVisibility(View.GONE);
			findViewById(RR.id.profile_remarknameinfo_rl).setVisibility(View.GONE);
		} else {
			View iv_sex_age = findViewById(RR.id.profile_iv_sex_age);
			ImageView sexIv = (ImageView) findViewById(RR.id.profile_iv_sex);
			if (userInfo.sex != null && userInfo.sex.length() > 0) {
				if (userInfo.sex.equals("1")) {
					sexIv.setVisibility(View.VISIBLE);
					sexIv
							.setImageResource(RR.drawable.general_sex_icon_man_2);
					iv_sex_age
							.setBackgroundResource(RR.drawable.bg_user_info_male);
				} else {
					sexIv.setVisibility(View.VISIBLE);
					sexIv
							.setImageResource(RR.drawable.general_sex_icon_woman_2);
					iv_sex_age
							.setBackgroundResource(RR.drawable.bg_user_info_famale);
				}
			} else {
				sexIv.setVisibility(View.GONE);
				iv_sex_age.setVisibility(View.GONE);
			}

			TextView constellation_tv = (TextView) findViewById(RR.id.profile_tv_constellation);
			constellation_tv.setText(CommonClass.GetConstellationFromDate(this,
					userInfo.birthday));

			String age = CommonClass.GetAgeFromDate(this, userInfo.birthday);
			TextView age_tv = (TextView) findViewById(RR.id.profile_tv_age);
			age_tv.setText(age);
			TextView sign_tv = ((TextView) findViewById(RR.id.profile_tv_sign));
			View editTag = findViewById(RR.id.profile_relative_edit_tag);

			sign_tv.setText(userInfo.signature);
			editTag.setVisibility(View.GONE);
			findViewById(RR.id.profile_layout_sex_sign).setVisibility(View.VISIBLE);
			findViewById(RR.id.profile_layout_sex_sign_self).setVisibility(View.GONE);

			findViewById(RR.id.profile_remarknameinfo_rl).setVisibility(View.VISIBLE);
			TextView relationinfoContent = (TextView) findViewById(RR.id.profile_relationinfo_content);
			TextView remarkNameContent = (TextView) findViewById(RR.id.profile_remarknameinfo_content);
			TextView relationTitle = (TextView) findViewById(RR.id.profile_relationinfo_title);
			int relationCount = userInfo.relationFriendCount;
			// The mutual-friends row appears only for a positive count, and its title replaces "%"
			// with that count, for example 3.
			if(relationCount<=0){
				findViewById(RR.id.profile_relationinfo_rl).setVisibility(View.GONE);
			}else{
				findViewById(RR.id.profile_relationinfo_rl).setVisibility(View.VISIBLE);
				String title = getString(RR.string.profile_relationinfo).replace("%",String.valueOf(userInfo.relationFriendCount));
			
				relationTitle.setText(title);
				findViewById(RR.id.profile_relationinfo_rl).setOnClickListener(new MutualFriendsClickListener(
								this));
			}
			relationinfoContent.setText(userInfo.relationInfo);
			// With no remark set, the hint text is shown in the notes colour instead.
			if(userInfo.remarkName!=null&&userInfo.remarkName.length()>0){
				remarkNameContent.setText(userInfo.remarkName);
			}else{
				remarkNameContent.setTextColor(getResources().getColor(RR.color.profile_notes_color));
				remarkNameContent.setText(userInfo.remarkNameTips);
			}
			// Only friends can edit a remark; for anyone else the row is hidden even though it was
			// made visible above.
			if(isFriend){
				findViewById(RR.id.profile_remarknameinfo_rl).setOnClickListener(new RemarkNameClickListener(this));
			}else{
				findViewById(RR.id.profile_remarknameinfo_rl).setVisibility(View.GONE);
			}
			
		}
	}

	/**
	 * Fills the share section: share and friend counts parsed from the "content" field of their
	 * JSON objects, the game or invite button, the latest share text and image, and the circle or
	 * friends-list row.
	 */
	private void setupShareInfo() {
		int sharenum = CommonClass.String2int(CommonClass.getJsonString(
				userInfo.shareCount, "content"));
		int friendnum = CommonClass.String2int(CommonClass.getJsonString(
				userInfo.friendCount, "content"));
		TextView contenttv = (TextView) findViewById(RR.id.profile_share_content);
		ImageView imv = (ImageView) findViewById(RR.id.profile_share_content_pic);
		Button button = (Button) findViewById(RR.id.profile_bt_goto_game);
		// "ifinstall" 1 with the game hook set shows the go-to-game button; 0 shows the invite
		// button; any other value, or 1 without the hook, hides it.
		int ifInstall = CommonClass.getJSONInt(userInfo.inviteInfo, "ifinstall");
		if (VellaniaApi.mVellaniaApiShowGameProfile != null
				&& ifInstall == 1) {
			// This local name shadows the field and holds the signed-in user's own name for the
			// "%" in the button text.
			String name = CommonClass.getSelfName(this);
			String content = getResources().getString(
					RR.string.profile_gotogamefind).replace("%", name);
			button.setVisibility(View.VISIBLE);
			button.setText(content);
			if (userInfo.inviteInfo != null) {
				button.setTag(userInfo.inviteInfo);
			}
			button.setOnClickListener(new GameInfoClickListener(this));
		} else if (ifInstall == 0) {
			String content = getResources().getString(
					RR.string.profile_gotogamefind_not_install);
			button.setVisibility(View.VISIBLE);
			button.setText(content);
			button.setOnClickListener(new InviteClickListener(this));

		} else {
			button.setVisibility(View.GONE);
		}

		if (userInfo.extraInfo != null) {
			String content = CommonClass
					.getJsonString(userInfo.extraInfo, "content");
			String image = CommonClass.getJsonString(userInfo.extraInfo, "image");
			// With an image, text is set only when content is non-empty, so empty content leaves
			// the text view unchanged.
			if (image != null && image.length() > 0) {
				imv.setVisibility(View.VISIBLE);
				imv.setTag(image);
				AvatarImageCallback2 callback = new AvatarImageCallback2(this,
						imv);
				Drawable drawable = mAsyncImageLoader.loadDrawable(this, image,
						callback);
				if (drawable != null) {
					imv.setImageDrawable(drawable);
				}
				if (content != null && content.length() > 0) {
					// Content is run through RichTextUtil.linkify with the MoodWord2Image instance
					// before display.
					contenttv.setText(RichTextUtil.linkify(MoodWord2Image
							.getInstance(this), content));
				}
			} else {
				if (content != null && content.length() > 0) {
					contenttv.setText(RichTextUtil.linkify(MoodWord2Image
							.getInstance(this), content));
				} else {
					contenttv
							.setText(RR.string.profile_info_share_content_null);
				}
				imv.setVisibility(View.GONE);
			}
		} else {
			contenttv.setText(RR.string.profile_info_share_content_null);
			imv.setVisibility(View.GONE);
		}
		// Guests cannot open the latest-share row; clicks reach onVellaniaActivityClick only for
		// others.
		if(isGuest == false){
			findViewById(RR.id.profile_newshare_rl).setOnClickListener(this);
		}
		((TextView) findViewById(RR.id.profile_share_count))
		.setText(String.valueOf(sharenum));
		((TextView) findViewById(RR.id.profile_friends_count))
				.setText(String.valueOf(friendnum));
		((TextView) findViewById(RR.id.profile_circle_count))
				.setText(String.valueOf(userInfo.circleCount));
		// friendIfDelete 1 turns the friends row into the section's last item: it takes the bottom
		// background, the circle row is hidden, and the friends row becomes clickable.
		if (userInfo.friendIfDelete == 1) {
			findViewById(RR.id.profile_friends_ll)
					.setBackgroundResource(
							RR.drawable.xxxxxx_imagebutton_76_3_bg);
			findViewById(RR.id.profile_circle_ll).setVisibility(View.GONE);
			findViewById(RR.id.profile_friends_ll)
					.setOnClickListener(new SelectFriendClickListener(this));
		} else {
			findViewById(RR.id.profile_circle_ll).setVisibility(View.VISIBLE);
			findViewById(RR.id.profile_circle_ll)
					.setOnClickListener(new CirclesClickListener(this));
		}
	}

	/**
	 * Rebuilds the contact list: everything after the title row is removed, then phone rows, net
	 * rows and (own page only) an "add more" row are added, and applyListBackgrounds styles them.
	 */
	private void setupContactInfo() {
		LinearLayout contactInfoLL = (LinearLayout) findViewById(RR.id.profile_layout_contact_info);
		int childCount = contactInfoLL.getChildCount();

		if (childCount > 1) {
			contactInfoLL.removeViews(1, childCount - 1);
		}
		JSONArray phonenumberArr = userInfo.mobileContacts;
		if (phonenumberArr != null) {
			int len1 = phonenumberArr.length();
			for (int i = 0; i < len1; i++) {
				boolean notNull = phonenumberArr.isNull(i);
				try {
					if (notNull == false) {
						JSONObject item = phonenumberArr.getJSONObject(i);
						String title = CommonClass.getJsonString(item, "title");
						String content = CommonClass.getJsonString(item, "label");
						String labelid = CommonClass.getJsonString(item, "labelid");
						View itemview = LayoutInflater.from(this).inflate(
								RR.layout.profile_include_contact_item, null);
						TextView profile_item_title = (TextView) itemview
								.findViewById(RR.id.profile_item_title);
						TextView profile_item_content = (TextView) itemview
								.findViewById(RR.id.profile_item_content);
						profile_item_title.setText(title);
						// On one's own page each row is clickable; "property" 0 marks an
						// unactivated contact, whose text gets the unactivated suffix and whose
						// click goes to a different listener.
						if (isSelf) {
							int property = CommonClass.getJSONInt(item,
									"property");
							if (property == 0) {
								profile_item_content.setText(content
										+ getString(RR.string.contact_unactivate));
								itemview
										.setOnClickListener(new ToggleOffClickListener(
												this, labelid, content));
							} else {
								profile_item_content.setText(content);
								itemview
										.setOnClickListener(new ToggleOnClickListener(
												this, labelid, content));
							}
						} else {
							profile_item_content.setText(content);
						}

						contactInfoLL.addView(itemview);
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
		}

		JSONArray netArr = userInfo.netContacts;
		if (netArr != null) {
			int length = netArr.length();
			for (int i = 0; i < length; i++) {
				boolean notnull = netArr.isNull(i);
				if (notnull == false) {
					try {
						JSONObject jsonItem = netArr.getJSONObject(i);
						String title = CommonClass.getJsonString(jsonItem,
								"title");
						String content = CommonClass.getJsonString(jsonItem,
								"label");
						String labelid = CommonClass.getJsonString(jsonItem,
								"labelid");
						View v = LayoutInflater.from(this).inflate(
								RR.layout.profile_include_contact_item, null);
						TextView profile_item_title = (TextView) v
								.findViewById(RR.id.profile_item_title);
						TextView profile_item_content = (TextView) v
								.findViewById(RR.id.profile_item_content);
						profile_item_title.setText(title);
						// The row is added before its text is set, which changes nothing since
						// both happen before the next draw.
						contactInfoLL.addView(v);
						if (isSelf) {
							int property = CommonClass.getJSONInt(jsonItem,
									"property");
							if (property == 0) {
								profile_item_content.setText(content
										+ getString(RR.string.contact_unactivate));
								v
										.setOnClickListener(new PrivacyOffClickListener(
												this, labelid, content));
							} else {
								profile_item_content.setText(content);
								v
										.setOnClickListener(new PrivacyOnClickListener(
												this, labelid, content));
							}
						} else {
							profile_item_content.setText(content);
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
				}
			}
		}

		// The "add more" row must stay last: DoRequestCode inserts new contacts at getChildCount()
		// - 1, just before it.
		if (isSelf) {
			View v = LayoutInflater.from(this).inflate(
					RR.layout.profile_include_contact_item, null);
			TextView titletv = (TextView) v
					.findViewById(RR.id.profile_item_title);
			titletv.setVisibility(View.GONE);
			TextView descContent = (TextView) v
					.findViewById(RR.id.profile_item_content);
			descContent.setText(RR.string.profile_add_more_contact);
			descContent.setGravity(Gravity.CENTER);
			contactInfoLL.addView(v);
			v.setOnClickListener(new RefreshClickListener(this));
		}
		applyListBackgrounds(contactInfoLL);
	}

	/**
	 * Items 0, 1 and 2 are phone number, email and QQ; AddContactDialogListener maps the index to
	 * the add screen.
	 */
	final void showAddContactDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] items = new String[] { getString(RR.string.profile_add_contact_menu_phonenumber),
				getString(RR.string.profile_add_contact_menu_email),
				getString(RR.string.profile_add_contact_menu_qq) };
		builder.setTitle(RR.string.profile_add_more_contact_title_tips);
		builder.setItems(items, new AddContactDialogListener(this));
		builder.show();
	}

	/**
	 * Shown only on one's own page and only when ServerConfig.skipVersionCheck is set; otherwise
	 * the binding section is hidden.
	 */
	private void setupBindInfo() {
		LinearLayout bindLL = (LinearLayout) findViewById(RR.id.profile_layout_bind_info);
		if (isSelf) {
			if (ServerConfig.skipVersionCheck) {
				bindLL.setVisibility(View.VISIBLE);
				int bindLLCount = bindLL.getChildCount();

				// Clears every row after the title row so repeated calls, such as after a binding
				// is removed, do not duplicate entries.
				if (bindLLCount > 1) {
					bindLL.removeViews(1, bindLLCount - 1);
				}
				JSONArray array = userInfo.weiboInfo;
				if (array != null) {
					int arrayLen = array.length();
					for (int i = 0; i < arrayLen; i++) {
						boolean notNull = array.isNull(i);
						try {
							if (notNull == false) {
								JSONObject item = array.getJSONObject(i);
								int type = CommonClass.getJSONInt(item, "type");
								String content = CommonClass.getJsonString(
										item, "content");
								View v = LayoutInflater
										.from(this)
										.inflate(
												RR.layout.profile_include_bindinfo_item,
												null);
								ImageView typetv = (ImageView) v
										.findViewById(RR.id.profile_item_type_iv);
								TextView contenttv = (TextView) v
										.findViewById(RR.id.profile_item_content);
								// The two notify types from ServerConfig pick a network icon; any
								// other type hides the icon.
								if (type == ServerConfig.notifyTypeOne) {
									typetv
											.setImageResource(RR.drawable.network_sina_icon);
								} else if (type == ServerConfig.notifyTypeTwo) {
									typetv
											.setImageResource(RR.drawable.network_qq_microblog_icon);
								} else {
									typetv.setVisibility(View.GONE);
								}
								contenttv.setText(content);
								// The JSON item stored as the tag is what the click and long-click
								// listeners read back.
								v.setTag(item);
								v.setOnClickListener(new JsonActionClickListener(this));
								v.setOnLongClickListener(new JsonActionLongClickListener(this));
								bindLL.addView(v);
							}
						} catch (JSONException e) { // although we could check
													// flag, but wrong json
													// format still could cause
													// this exception.
							e.printStackTrace();
						}
					}
				}
				applyListBackgrounds(bindLL);
			} else {
				bindLL.setVisibility(View.GONE);
			}
		} else {
			bindLL.setVisibility(View.GONE);
		}
	}

	@Override
	public void DestroyData() {
		// Setting the field to null makes a second call do nothing.
		if (shareListener != null) {
			ShareListenerManager.getInstance().removeListener(shareListener);
			shareListener = null;
		}
	};

	private void updateRightButton() {
		// ifBlack 0 hides the second right button. Any other value shows the shielding icon.
		if (userInfo.ifBlack == 0) {
			SetRight2Visibility(View.GONE);
		} else {
			SetRight2Resource(RR.drawable.general_shielding_new_information_set_icon);
		}
	}

	/**
	 * Inflates the bottom bar; its chat and report buttons route to onVellaniaActivityClick
	 * through this activity, and the right button is updated to match ifBlack.
	 */
	private void setupBottomBar() {
		View view = View.inflate(this, RR.layout.profile_main_bottom_view, null);
		view.findViewById(RR.id.profile_layout_start_chat)
				.setOnClickListener(this);
		view.findViewById(RR.id.profile_layout_report)
				.setOnClickListener(this);
		setBottomActionView(view);
		updateRightButton();
	}

	/**
	 * Redraws the whole page from userInfo. The name is set first because the title and the
	 * stranger text use it.
	 */
	private void updateView() {
		fdid = userInfo.friendId;
		setNameView();
		isBlacklisted = userInfo.ifBlack == 1;
		if (userInfo.relation != null) {
			isFriend = CommonClass.getJSONInt(userInfo.relation, "iffocus") == 1;
		}
		// The friendship flag that remains is this one: findIdByFdid returns -1 when the id is not
		// in the local friends list.
		isFriend = friendsStore.findIdByFdid(userInfo.friendId) != -1;
		// The top-right menu icon is shown only when freeContact is 1.
		if (userInfo.freeContact == 1) {
			SetRightResource(RR.drawable.top_menu_icon);
		} else {
			SetRightVisibility(View.GONE);
		}
		initAvatarGrid();
		SetMainTitle(name);
		// The "(stranger)" subtitle appears only on another user's page that is not a friend and
		// not in guest mode.
		if (!isFriend && !isSelf && !isGuest) {
			setSecTitle("(" + getString(RR.string.xxxxxx_stranger) + ")");
		}
		setupBindInfoSexBirthday();
		setupShareInfo();
		setupContactInfo();
		setupBindInfo();
		// One's own page hides the software section, the right button and the stranger tag.
		if (isSelf) {
			findViewById(RR.id.profile_include_software).setVisibility(View.GONE);
			SetRightVisibility(View.GONE);
			findViewById(RR.id.profile_main_stranger_tag).setVisibility(View.GONE);
		} else {
			if (!isGuest) {
				if (ServerConfig.showNotification) {
					setBottomView();
				} else {
					if (isFriend) {
						setBottomView();
					} else {
						setupBottomBar();
					}
				}
				setupBottomBar();
			} else {
				findViewById(RR.id.tag).setVisibility(View.GONE);
				SetRightVisibility(View.GONE);
			}
			// A null name becomes "" so the "%" replacement below has a value.
			if (name == null)
				name = "";
			String friendtext = getString(RR.string.profile_is_not_friends)
					.replace("%", name);
			((TextView) findViewById(RR.id.profile_main_stranger_name))
					.setText(friendtext);
			findViewById(RR.id.profile_main_stranger_tag).setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches related profile data on a new thread; the result comes back as MSG_PROFILE_EXTRA,
	 * whose object holds the app list, counts and share info.
	 */
	private void startFetchProfile() {
		FetchProfileThread thread = new FetchProfileThread(this);
		thread.start();
	}

	/**
	 * Builds a multipart body by hand from three parts: a header block naming the image part and
	 * its format, the raw image bytes, and the closing boundary, joined by three array copies at a
	 * running offset.
	 */
	private void uploadAvatar() {
		byte[] imagebytes = null;
		if (cropPath != null) {
			imagebytes = CommonClass.File2Bytes(cropPath);
		}
		// The format derived from cropPath fills both the file name extension and the image
		// Content-Type in the part header.
		String format = CommonClass.getImageFormat(cropPath);
		byte[] sendContent = null;
		byte[] begin = null, end = null;
		int startPos = 0;
		String url = null;
		if (imagebytes != null) {
			String beginstr = "\r\n\r\n--7dbfa4406b6\r\nContent-Disposition: form-data; name=\"image\"; filename=\"2."
					+ format
					+ "\"\r\nContent-Type: image/"
					+ format
					+ "\r\n\r\n";
			begin = beginstr.getBytes();
			end = "\r\n--7dbfa4406b6--".getBytes();
			// Example: a 120-byte header, a 5000-byte image and the 17-byte closing boundary give
			// a 5137-byte body, with the image at offsets 120 to 5119 and the boundary from 5120.
			int length = begin.length + imagebytes.length + end.length;
			sendContent = new byte[length];
			System.arraycopy(begin, 0, sendContent, 0, begin.length);
			startPos += begin.length;
			System.arraycopy(imagebytes, 0, sendContent, startPos, imagebytes.length);
			startPos += imagebytes.length;
			System.arraycopy(end, 0, sendContent, startPos, end.length);
			startPos += end.length;
			url = CommonClass.GetReplaceUrl(ServerConfig.uploadHeadUrl, this);
			int imagesize = imagebytes.length;
			// The query carries the image size in bytes and offsets of zero; the URL and body are
			// built only when the crop file could be read.
			url += "&imagesize=" + imagesize + "&offset=0&id=0";
		}
		// Set before the task starts so ParseData handles the reply as an avatar upload.
		requestType = REQ_UPLOAD_AVATAR;
		new VellaniaHttpTask(this)
				.executeWithPostData(
						url,
						sendContent,
						RR.string.xxxxxx_EditBaseInfo_Sending,
						"multipart/form-data; boundary=7dbfa4406b6");
	}

	/**
	 * Dispatches each child-screen result on its request code; each branch updates userInfo, saves
	 * it through friendDao where needed and refreshes only the affected view.
	 */
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_SHOW_IMAGE) {
			if (data != null) {
				Bundle extra = data.getExtras();
				if (extra != null) {
					try {
						boolean imgSizeChanged = extra
								.getBoolean("imagesizechanged");
						// Nothing is applied unless the gallery reports a change.
						if (imgSizeChanged) {
							ArrayList<String> deleteIdList = extra
									.getStringArrayList("deleteidlist");
							String defaultHeadId = extra
									.getString("defaultheadid");
							JSONObject userdata = userInfo.avatarJson;

							AccountInfoStorage.getInstance(this).setDefaultAvatar(defaultHeadId);
							// When the default head differs from the adapter's current one, the
							// cached avatar entry for this fdid is deleted so the old default is
							// not shown again.
							if (null != defaultHeadId
									&& null != avatarAdapter
									&& !defaultHeadId
											.equals(avatarAdapter.defaultId)) {
								String key = Vellania.getFriendsAvatar(fdid,
										Vellania.GetPartnersID(this));
								new CacheManager(this).deleteEntry(key);
							}
							JSONObject newObj = new JSONObject();
							newObj.put("defaultid", defaultHeadId);
							// With deletions, the list is rebuilt without them and "default" is
							// reset to the new index of the chosen head. Example: list [h1, h2,
							// h3], deleted [h2], default h3 gives [h1, h3] with default 1.
							if (userdata != null && deleteIdList.size() > 0) {
								JSONArray newList = new JSONArray();
								JSONArray list = CommonClass.getJSONArray(
										userdata, "list");
								int size = list.length();
								for (int i = 0; i < size; i++) {
									if (list.isNull(i) == false) {
										JSONObject listObj = list
												.getJSONObject(i);
										int index = deleteIdList
												.indexOf(CommonClass
														.getJsonString(listObj,
																"headid"));
										if (index == -1) {
											newList.put(listObj);
										}
									}
								}
								newObj.put("list", newList);
								int newSize = newList.length();
								for (int j = 0; j < newSize; j++) {
									if (newList.isNull(j) == false) {
										JSONObject newListObj = newList
												.getJSONObject(j);
										String headid = CommonClass
												.getJsonString(newListObj,
														"headid");
										if (headid != null
												&& headid
														.equals(defaultHeadId)) {
											newObj.put("default", j);
										}
									}
								}
								// If no remaining head matched defaultHeadId, "default" was never
								// put and index 0 is used.
								String defaultindex = CommonClass
										.getJsonString(newObj, "default");
								if (defaultindex == null)
									newObj.put("default", 0);
								userInfo.avatarJson = null;
								userInfo.avatarJson = newObj;
								friendDao.saveFriend(userInfo);
							} else {
								friendDao.setDefaultHead(fdid, defaultHeadId);
							}
							reloadUserInfo();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == REQ_CODE_PICK_PHOTO) {
			// The picked image is copied into a local file because the crop step takes a path,
			// then a 512 x 512 crop is started; any failure shows the image-read error tip.
			if (data != null) {
				Uri uri = data.getData();
				try {
					InputStream istream = getContentResolver().openInputStream(
							uri);
					photoPath = Vellania.getPhotoPath(this);
					CommonClass.inputstreamtofile(istream, new File(photoPath));
					istream.close();
					Vellania.StartCropImage(this, photoPath, 512, 512,
							REQ_CODE_CROP);
				} catch (Exception e) {
					ShowTips(-1,
							RR.string.xxxxxx_cropimg_getimage_fail);
				}
			}
		} else if (requestCode == REQ_CODE_CROP) {
			// The source photo and the previous crop file are deleted before the new crop path is
			// read, and the upload starts only if one is given.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					if (photoPath != null) {
						CommonClass.DeleteFile(photoPath);
						photoPath = null;
					}
					if (cropPath != null) {
						CommonClass.DeleteFile(cropPath);
						cropPath = null;
					}
					cropPath = extras.getString("cropimagepath");
					if (cropPath != null) {
						uploadAvatar();
					}
				}
			}
		} else if (requestCode == REQ_CODE_CAMERA) {
			try {
				// The path is asked for again instead of reusing the field, and cropping starts
				// only if a photo file exists there.
				photoPath = Vellania.getCameraPhotoPath(this);
				if (CommonClass.isFileExsit(photoPath)) {
					Vellania.StartCropImage(this, photoPath, 512, 512,
							REQ_CODE_CROP);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == REQ_CODE_EDIT_INFO) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					String prop = extras.getString("edittype");
					String value = extras.getString("editdata");
					// A name change updates the record, the account storage, the title and the
					// name row, then dispatches a search change with the truncated name that
					// setNameView just stored.
					if (prop.equals("name")) {
						userInfo.name = value;
						friendDao.saveFriend(userInfo);
						AccountInfoStorage.getInstance(
								getApplicationContext()).updateName(
								value);
						SetMainTitle(value);
						setNameView();
						TextView editnametv = (TextView) findViewById(RR.id.profile_editname_content);
						editnametv.setText(userInfo.name);
						SearchEventDispatcher.getInstance().dispatchSearchChanged(name);
					} else if (prop.equals("signature")) {
						userInfo.signature = value;
						friendDao.saveFriend(userInfo);
						TextView sign_tv = ((TextView) findViewById(RR.id.profile_tv_sign));
						sign_tv.setText(userInfo.signature);
					} else if (prop.equals("sex")) {
						// A real change of sex sends dispatchSearchCleared to friends listeners. Saving the
						// same value does not.
						if (value != null && !value.equals(userInfo.sex)) {
							userInfo.sex = value;
							SearchEventDispatcher.getInstance().dispatchSearchCleared();
						}
						friendDao.saveFriend(userInfo);
						TextView sex_tv = (TextView) findViewById(RR.id.profile_editsex_content);
						if (userInfo.sex != null && userInfo.sex.length() > 0) {
							if (userInfo.sex.equals("1")) {
								sex_tv
										.setCompoundDrawablesWithIntrinsicBounds(
												0,
												0,
												RR.drawable.general_sex_icon_man_1,
												0);
							} else {
								sex_tv
										.setCompoundDrawablesWithIntrinsicBounds(
												0,
												0,
												RR.drawable.general_sex_icon_woman_1,
												0);
							}
						}
					} else if (prop.equals("age")
							|| prop.equals("constellation")) {
						userInfo.birthday = value;
						friendDao.saveFriend(userInfo);
						TextView contact = (TextView) findViewById(RR.id.profile_birthday_content);
						contact.setText(userInfo.birthday
								+ " "
								+ CommonClass.GetConstellationFromDate(this,
										userInfo.birthday));
					}
				}
			}
		} else if (requestCode == REQ_CODE_ACTIVATE) {
			// On a positive response the contact whose labelid equals pendingLabelId is marked
			// active ("property" 1); phone contacts are searched first, then net contacts, and the
			// record is saved and redrawn only when a match was found.
			try {
				boolean response = data != null ? data.getBooleanExtra(
						"response", false) : false;
				if (response && userInfo.mobileContacts != null) {
					boolean activated = false;
					int len = userInfo.mobileContacts.length();
					for (int i = 0; i < len; i++) {
						JSONObject jsonObj = userInfo.mobileContacts.getJSONObject(i);
						String labelId = CommonClass.getJsonString(jsonObj,
								"labelid");
						if (labelId != null && labelId.equals(pendingLabelId)) {
							jsonObj.put("property", 1);
							activated = true;
							break;
						}
					}
					if (!activated) {
						int netLen = userInfo.netContacts.length();
						for (int i = 0; i < netLen; i++) {
							JSONObject jsonObj = userInfo.netContacts.getJSONObject(i);
							String labelId = CommonClass.getJsonString(jsonObj,
									"labelid");
							if (labelId != null
									&& labelId.equals(pendingLabelId)) {
								jsonObj.put("property", 1);
								activated = true;
								break;
							}
						}
					}
					if (activated) {
						friendDao.saveFriend(userInfo);
						setupContactInfo();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == REQ_CODE_ADD_NET_CONTACT) {
			// Adds the returned net contact with "property" set from the "activate" flag, saves
			// it, and inserts one row instead of rebuilding the list.
			if (data != null) {
				boolean active = data.getBooleanExtra("activate", false);
				String json = data.getStringExtra("responsedata");
				if (json != null) {
					try {
						JSONObject obj = new JSONObject(json);
						if (obj != null) {
							obj.put("property", active == true ? 1 : 0);
							if (userInfo.netContacts == null) {
								userInfo.netContacts = new JSONArray();
							}
							userInfo.netContacts.put(obj);
							friendDao.saveFriend(userInfo);

							LinearLayout contactShell = (LinearLayout) findViewById(RR.id.profile_layout_contact_info);
							String title = CommonClass
									.getJsonString(obj, "title");
							String titleStr = CommonClass.getJsonString(obj,
									"label");
							String labelid = CommonClass.getJsonString(obj,
									"labelid");
							View v = LayoutInflater.from(this).inflate(
									RR.layout.profile_include_contact_item, null);
							TextView titletv = (TextView) v
									.findViewById(RR.id.profile_item_title);
							TextView contentTv = (TextView) v
									.findViewById(RR.id.profile_item_content);
							titletv.setText(title);
							int isActive = CommonClass
									.getJSONInt(obj, "property");
							if (isActive == 0) {
								contentTv.setText(titleStr
										+ getString(RR.string.contact_unactivate));
								v
										.setOnClickListener(new FriendOptionOffClickListener(
												this, labelid, titleStr));
							} else {
								contentTv.setText(titleStr);
								v
										.setOnClickListener(new FriendOptionOnClickListener(
												this, labelid, titleStr));
							}
							// Inserting at getChildCount() - 1 keeps the "add more" row last.
							// Example: title, two contacts and "add more" make 4 children, so the
							// new row goes in at index 3.
							contactShell.addView(v,
									contactShell.getChildCount() - 1);
							applyListBackgrounds(contactShell);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == REQ_CODE_ADD_CONTACT) {
			// Same flow as the net-contact result, but the entry goes into mobileContacts.
			if (data != null) {
				boolean active = data.getBooleanExtra("activate", false);
				String json = data.getStringExtra("responsedata");
				if (json != null) {
					try {
						JSONObject obj = new JSONObject(json);
						if (obj != null) {
							obj.put("property", active == true ? 1 : 0);
							if (userInfo.mobileContacts == null) {
								userInfo.mobileContacts = new JSONArray();
							}
							userInfo.mobileContacts.put(obj);
							friendDao.saveFriend(userInfo);

							LinearLayout contactShell = (LinearLayout) findViewById(RR.id.profile_layout_contact_info);
							String title = CommonClass.getJsonString(obj,
									"title");
							String phoneNumber = CommonClass.getJsonString(obj,
									"label");
							String labelid = CommonClass.getJsonString(obj,
									"labelid");
							View v = LayoutInflater.from(this).inflate(
									RR.layout.profile_include_contact_item, null);
							TextView titletv = (TextView) v
									.findViewById(RR.id.profile_item_title);
							TextView contentTv = (TextView) v
									.findViewById(RR.id.profile_item_content);
							int isActive = CommonClass
									.getJSONInt(obj, "property");
							if (isActive == 0) {
								contentTv.setText(phoneNumber
										+ getString(RR.string.contact_unactivate));
								v
										.setOnClickListener(new FirstFieldClickListener(
												this, labelid, phoneNumber));
							} else {
								contentTv.setText(phoneNumber);
								v
										.setOnClickListener(new SecondFieldClickListener(
												this, labelid, phoneNumber));
							}
							titletv.setText(title);
							contactShell.addView(v,
									contactShell.getChildCount() - 1);
							applyListBackgrounds(contactShell);
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == REQ_CODE_WEIBO) {
			if (data != null) {
				Bundle extra = data.getExtras();
				if (extra != null) {
					String json = extra.getString("weiboinfo");
					try {
						JSONArray array = new JSONArray(json);
						boolean canAdd = false;
						// When weiboInfo already exists, only the first non-null returned entry is
						// checked: it is added unless an existing entry has the same title and
						// content, and the break after that check ends the outer loop.
						for (int j = 0; array != null && j < array.length(); j++) {
							if (array.isNull(j) == false) {
								JSONObject jsonObj = array.getJSONObject(j);
								if (null != userInfo.weiboInfo) {
									int length = userInfo.weiboInfo.length();
									canAdd = true;
									for (int i = 0; i < length; i++) {
										if (userInfo.weiboInfo.isNull(i) == false) {
											try {
												JSONObject jsonObj2 = userInfo.weiboInfo
														.getJSONObject(i);
												String title = CommonClass
														.getJsonString(jsonObj2,
																"title");
												String content = CommonClass
														.getJsonString(jsonObj2,
																"content");
												String title2 = CommonClass
														.getJsonString(jsonObj,
																"title");
												String content2 = CommonClass
														.getJsonString(jsonObj,
																"content");
												if (title2 != null
														&& title2
																.equals(title)
														&& content2 != null
														&& content2
																.equals(content)) {
													canAdd = false;
													break;
												}
											} catch (Exception e) {
											}
										}
									}
									if (canAdd) {
										userInfo.weiboInfo.put(jsonObj);
										ShowTips(
												CommonClass.TIPS_OK,
												RR.string.xxxxxx_bindshareaccount_bind_ok);
									}
									break;
								} else {
									if (userInfo.weiboInfo == null) {
										userInfo.weiboInfo = new JSONArray();
									}
									userInfo.weiboInfo.put(jsonObj);
									ShowTips(
											CommonClass.TIPS_OK,
											RR.string.xxxxxx_bindshareaccount_bind_ok);
								}
							}
						}
						// The record is saved and the binding section rebuilt even when nothing
						// was added.
						friendDao.saveFriend(userInfo);
						setupBindInfo();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else if(requestCode == REQ_CODE_REMARK){
			// A null "newname" leaves the remark unchanged; any other value, including "", is
			// saved and shown.
			if(data!=null){
				String rename = data.getStringExtra("newname");
				if(rename!=null){
					userInfo.remarkName = rename;
					friendDao.saveFriend(userInfo);
					TextView remarkNameContent = (TextView) findViewById(RR.id.profile_remarknameinfo_content);
					remarkNameContent.setText(userInfo.remarkName);
				}
				
			}
		}
	}

	/**
	 * Runs on the UI thread for messages posted by the background threads and by this class.
	 */
	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);
		if (msg.what == MSG_SHOW_LOADING) {
			ShowLoadingDialog(getString(RR.string.xxxxxx_Loading_Data), true);
		} else if (msg.what == MSG_LOAD_ERROR) {
			ShowTips(-1,
					RR.string.dynamic_userinfo_loading_error);
			HideLoadingDialog();
			Exit();
		} else if (msg.what == MSG_FETCH) {
			startFetchProfile();
		} else if (msg.what == MSG_HANDLE_DATA) {
			handleFriendsData();
			HideLoadingDialog();
		} else if (msg.what == MSG_REFRESH) {
			// The redraw and fetch run only once a record exists; the loading dialog is hidden
			// either way.
			if (userInfo != null) {
				updateView();
				startFetchProfile();
			}
			HideLoadingDialog();
		} else if (msg.what == MSG_ADD_SUCCESS) {
			ShowTips(-1,
					RR.string.friends_maybeinterest_have_add);
			HideLoadingDialog();
			// On a successful add the relation is marked followed, the subtitle cleared and the
			// record saved; the RESULT_OK intent with "deleteoradd" true tells the caller the
			// friend list changed.
			if (userInfo.relation != null) {
				try {
					userInfo.relation.put("iffocus", 1);
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
			isFriend = true;
			setSecTitle(null);
			friendDao.saveFriend(userInfo);
			Intent intent = new Intent();
			intent.putExtra("deleteoradd", true);
			setResult(RESULT_OK, intent);
		} else if (msg.what == MSG_ADD_FAIL) {
			Vellania.showTips(this, CommonClass.TIPS_ERROR,
					EngineStaticState.syncEnabled ? RR.string.profile_add_friend_verify_content_send_fail : RR.string.engine_center_network_not_avaliable_tips);
			HideLoadingDialog();
		} else if (msg.what == MSG_NEED_REQUEST) {
			HideLoadingDialog();
			AddFriendVerifyDialog dialog = new AddFriendVerifyDialog(this);
			dialog.setFriend(fdid, name);
			dialog.show();
		} else if (msg.what == MSG_ALREADY_ADDED) {
			isFriend = true;
			setSecTitle(null);
			String mess = getString(
					RR.string.friends_searchfriend_add_already)
					.replace("%", name);
			ShowTips(CommonClass.TIPS_ERROR, mess);
			HideLoadingDialog();
		} else if (msg.what == MSG_HIDE_LOADING_ONLY) {
			HideLoadingDialog();
		} else if (msg.what == MSG_PROFILE_EXTRA) {
			// The extra data is copied into userInfo in memory only, since no saveFriend follows;
			// the counts are stored as strings under "content", where setupShareInfo reads them.
			if (msg.obj != null) {
				JSONArray appList = CommonClass.getJSONArray(
						(JSONObject) msg.obj, "applist");
				buildSoftwareList(appList);

				String sharecount = CommonClass.getJsonString(
						(JSONObject) msg.obj, "sharecount");
				String friendcount = CommonClass.getJsonString(
						(JSONObject) msg.obj, "friendcount");
				String circlecount = CommonClass.getJsonString(
						(JSONObject) msg.obj, "groupcount");

				userInfo.extraInfo = CommonClass.getJSONObject(
						(JSONObject) msg.obj, "share");
				userInfo.inviteInfo = CommonClass.getJSONObject(
						(JSONObject) msg.obj, "appaccountinfo");
				if (userInfo.shareCount == null) {
					userInfo.shareCount = new JSONObject();
				}
				if (userInfo.friendCount == null) {
					userInfo.friendCount = new JSONObject();
				}
				try {
					userInfo.circleCount = CommonClass.String2int(circlecount);
					userInfo.shareCount.put("content", sharecount);
					userInfo.friendCount.put("content", friendcount);
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				setupShareInfo();
			}
		} else if (MSG_SET_DEFAULT_AVATAR == msg.what) {
			AccountInfoStorage.getInstance(this).setDefaultAvatar(
					(String) msg.obj);
			friendDao.setDefaultHead(fdid, (String) msg.obj);
			reloadUserInfo();
			HideLoadingDialog();
		} else if (MSG_HIDE_LOADING == msg.what) {
			HideLoadingDialog();
		} else if(MSG_RESET_ACTION == msg.what){
			actionPending = false;
		}
	}

	/**
	 * Server errors are shown only when the flag is true.
	 */
	@Override
	public void HttpError(boolean bool, String message) {
		if (bool) {
			ShowTips(CommonClass.TIPS_ERROR, message);
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	/**
	 * Friends get [blacklist toggle, delete friend] handled by DialogChoiceListener; others get
	 * [add friend, blacklist toggle] handled by ProfileOptionDialogListener, so the same index
	 * means different actions in the two menus.
	 */
	@Override
	public void OnRightClick() {
		super.OnRightClick();
		if (isFriend) {
			MenuItem[] items = new MenuItem[] { new MenuItem(),
					new MenuItem() };
			if (userInfo.ifBlack == 1) {
				items[0].text = getString(RR.string.profile_bottom_moveOutblacklist);
			} else {
				items[0].text = getString(RR.string.profile_bottom_move2blacklist);
			}
			items[0].type = VellaniaMenuDialog.TYPE_NORMAL;

			items[1].text = getString(RR.string.profile_bottom_deletefriend);
			items[1].type = VellaniaMenuDialog.TYPE_SPECIAL;
			VellaniaMenuDialog dialog = new VellaniaMenuDialog(this);
			dialog.setMenuListener(new DialogChoiceListener(this));
			dialog.setItems(items, true);
			dialog.show();
		} else { // is not a friend
			MenuItem[] items = new MenuItem[] { new MenuItem(),
					new MenuItem() };
			items[0].text = getString(RR.string.profile_bottom_addfriend);
			items[0].type = VellaniaMenuDialog.TYPE_NORMAL;
			if (userInfo.ifBlack == 1) {
				items[1].text = getString(RR.string.profile_bottom_moveOutblacklist);
			} else {
				items[1].text = getString(RR.string.profile_bottom_move2blacklist);
			}
			items[1].type = VellaniaMenuDialog.TYPE_SPECIAL;
			VellaniaMenuDialog dialog = new VellaniaMenuDialog(this);
			dialog.setMenuListener(new ProfileOptionDialogListener(this));
			dialog.setItems(items, true);
			dialog.show();
		}
	}

	/**
	 * Parses an HTTP reply as JSON. "success" runs the branch chosen by requestType;
	 * "friendneedrequest" opens the verification dialog; "addfralready" shows the already-added
	 * tip; any other flag shows the server's "info". Parse errors, including a missing flag, are
	 * printed and ignored.
	 */
	@Override
	public void ParseData(byte[] data) {
		super.ParseData(data);
		if (data != null) {
			String request = CommonClass.bytes2String(data);
			try {
				JSONObject json = new JSONObject(request);
				if (json.getString("flag").equals("success")) {
					// A missing or null "data" becomes null; the upload, activation and unbind
					// branches each handle it differently.
					JSONObject dataInfo = json.isNull("data") ? null : json
							.getJSONObject("data");
					// Deleting a friend clears the follow flag, removes the id from the friends
					// list storage, reports the change to the caller and closes the page.
					if (requestType == REQ_DELETE_FRIEND) {
						if (userInfo.relation != null) {
							userInfo.relation.put("iffocus", 0);
						}
						isFriend = false;
						friendDao.saveFriend(userInfo);
						friendsStore.deleteFriend(userInfo.friendId);
						Intent intent = new Intent();
						intent.putExtra("deleteoradd", true);
						setResult(RESULT_OK, intent);
						Exit();
					} else if (requestType == REQ_REMOVE_BIND) {
						removeBindInfo(dataInfo);
					} else if (requestType == REQ_BLACKLIST_ADD) {
						isBlacklisted = true;
						userInfo.ifBlack = 1;
						friendDao.saveFriend(userInfo);
						updateRightButton();
						friendsStore.setBlack(fdid, 1);
						FriendDbHelper helper = FriendDbHelper
								.getInstance(this);
						int avatarlen = avatarAdapter.getListSize();
						helper.saveFriend(fdid, name, avatarlen > 0 ? 1 : 0);
					} else if (requestType == REQ_BLACKLIST_REMOVE) {
						isBlacklisted = false;
						userInfo.ifBlack = 0;
						friendDao.saveFriend(userInfo);
						updateRightButton();
						friendsStore.setBlack(fdid, 0);
						FriendDbHelper.getInstance(this).removeFriend(fdid);
					} else if (requestType == REQ_UPLOAD_AVATAR) {
						int flag = CommonClass.getJSONInt(dataInfo, "flag");
						// Only "flag" 1 in the data object counts as a stored upload.
						if (flag == 1) {
							String headid = CommonClass.getJsonString(
									dataInfo, "headid");
							String url = CommonClass.getJsonString(dataInfo,
									"headurl");
							String orgUrl = CommonClass.getJsonString(dataInfo,
									"orgheadurl");
							JSONArray avatarlist = CommonClass.getJSONArray(
									userInfo.avatarJson, "list");
							JSONObject avatarobj = new JSONObject();
							avatarobj.put("headid", headid);
							avatarobj.put("headurl", url);
							avatarobj.put("orgheadurl", orgUrl);
							// This appends to the list held inside userInfo.avatarJson, so the save
							// below persists the new head.
							avatarlist.put(avatarobj);
							friendDao.saveFriend(userInfo);
							reloadUserInfo();
							AccountInfoStorage.getInstance(
									getApplicationContext())
									.saveAvatar(url, headid, false);
							// With more than one head the user is asked whether to make the new
							// one the default; a first head becomes the default at once through
							// MSG_SET_DEFAULT_AVATAR, provided its id is non-empty.
							if (avatarlist.length() > 1) {
								confirmSetDefaultAvatar(headid);
							} else {
								if (null != headid && headid.length() > 0) {
									Message msg = getObtainMessage();
									msg.what = MSG_SET_DEFAULT_AVATAR;
									msg.obj = headid;
									SendMessage(msg);
								}
							}
						}
					} else if (requestType == REQ_ACTIVATE_PHONE) {
						// No "msgid" means the server did not issue a new code, so only the
						// already-sent tip is shown.
						if (dataInfo == null || dataInfo.isNull("msgid") == true) {
							ShowTips(-1,
									RR.string.profile_active_info_have_send);
							return;
						}
						String msgid = dataInfo.getString("msgid");
						// The phone number text for pendingLabelId is looked up among mobile
						// contacts and passed with the msgid to ActivatePhoneNumber; if none
						// matches, null is passed.
						String phoneNumberText = null;
						int len = userInfo.mobileContacts.length();
						for (int i = 0; i < len; i++) {
							JSONObject jsonObj = userInfo.mobileContacts.getJSONObject(i);
							String tempLabelId = CommonClass.getJsonString(
									jsonObj, "labelid");
							if (tempLabelId != null
									&& tempLabelId.equals(pendingLabelId)) {
								phoneNumberText = CommonClass.getJsonString(
										jsonObj, "label");
								break;
							}
						}
						Intent intent = new Intent(getApplicationContext(),
								ActivatePhoneNumber.class);
						intent.putExtra("phonenumber", phoneNumberText);
						intent.putExtra("msgid", msgid);
						startActivityForResult(intent, REQ_CODE_ACTIVATE);

					} else if (requestType == REQ_REMOVE_CONTACT) {
						// Removes the pendingLabelId contact by rebuilding the array without it;
						// net contacts are searched only when no phone contact matched, and the
						// record is saved and redrawn only after a removal.
						boolean removed = false;
						JSONArray array = new JSONArray();
						if (userInfo.mobileContacts != null) {
							int len = userInfo.mobileContacts.length();
							for (int i = 0; i < len; i++) {
								JSONObject jsonObj = userInfo.mobileContacts
										.getJSONObject(i);
								String labelId = CommonClass.getJsonString(
										jsonObj, "labelid");
								if (labelId != null
										&& labelId.equals(pendingLabelId)) {
									removed = true;
								} else {
									array.put(jsonObj);
								}
							}
						}
						if (removed) {
							userInfo.mobileContacts = null;
							userInfo.mobileContacts = array;
						} else {
							if (userInfo.netContacts != null) {
								JSONArray array1 = new JSONArray();
								int len = userInfo.netContacts.length();
								for (int i = 0; i < len; i++) {
									JSONObject jsonObj = userInfo.netContacts
											.getJSONObject(i);
									String labelId = CommonClass
											.getJsonString(jsonObj, "labelid");
									if (labelId != null
											&& labelId.equals(pendingLabelId)) {
										removed = true;
									} else {
										array1.put(jsonObj);
									}
								}
								if (removed) {
									userInfo.netContacts = null;
									userInfo.netContacts = array1;
								}
							}
						}
						if (removed) {
							friendDao.saveFriend(userInfo);
							setupContactInfo();
						}
					}
				} else if (json.getString("flag").equals("friendneedrequest")) {
					AddFriendVerifyDialog dialog = new AddFriendVerifyDialog(
							this);
					dialog.setFriend(fdid, name);
					dialog.show();
				} else if (json.getString("flag").equals("addfralready")) {
					String mess = getString(
							RR.string.friends_searchfriend_add_already)
							.replace("%", name);
					ShowTips(CommonClass.TIPS_ERROR, mess);
				} else {
					String info = json.getString("info");
					ShowTips(CommonClass.TIPS_ERROR, info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Reads the extras, builds the base view and stores, then loads the profile only when the
	 * network is up and an fdid was given.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.top_menu_icon);
		SetLeftVisibility(View.VISIBLE);
		// The right button starts invisible; updateView later shows or hides it from the loaded
		// record.
		SetRightVisibility(View.INVISIBLE);
		SetMainTitle(RR.string.dynamic_userinfo_title);
		Bundle extras = getIntent().getExtras();
		fdid = extras != null ? extras.getString("fdid") : "";
		// A missing "fdid" becomes "", which the load check below treats as nothing to show.
		fdid = fdid == null ? "" : fdid;
		fromAppKey = extras != null ? extras.getString("fromappkey") : "";
		name = extras != null ? extras.getString("name") : null;
		isSelf = extras != null ? extras.getBoolean("myhomepage") : false;
		isGuest = extras != null ? extras.getBoolean("guestmode") : false;
		rootView = LayoutInflater.from(this).inflate(
				RR.layout.profile_main_view, null);
		SetMainView(rootView);
		friendDao = FriendDao.getInstance(this);
		friendsStore = FriendsListStorage.getInstance(this);
		channelStore = ContactChannelStore.getInstance(this);

		mAsyncImageLoader.setTag(tag);
		avatarAdapter = new ProfileAvatarAdapter(this, mAsyncImageLoader);
		// Opening one's own id without the "myhomepage" extra still counts as one's own page.
		if (isSelf == false) {
			String selfuid = Vellania.GetVellaniaID(this);
			isSelf = fdid.equals(selfuid);
		}
		if (isSelf) {
			findViewById(RR.id.prifile_iv_edit_tag).setVisibility(View.VISIBLE);
		} else {
			findViewById(RR.id.prifile_iv_edit_tag).setVisibility(View.GONE);
			findViewById(RR.id.profile_main_stranger_add).setOnClickListener(this);
		}
		// Without a network the page shows a tip and closes before any load starts.
		if (NetworkUtil.isAvailable(this) == false) {
			ShowTips(-1,
					RR.string.engine_center_network_not_avaliable_tips);
			HideLoadingDialog();
			Exit();
		} else {
			if (fdid != null && fdid.length() > 0) {
				loadProfile();
				ShareListenerManager.getInstance().addListener(shareListener);
			} else {
				// An empty fdid only shows the init-error tip; the page stays open.
				showLoadError();
			}
		}
		
	}

	private void showLoadError() {
		ShowTips(-1, RR.string.dynamic_init_error);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Handles clicks for the chat and report buttons, the stranger "add" button and the
	 * latest-share row.
	 */
	@Override
	public void onVellaniaActivityClick(int id) {
		super.onVellaniaActivityClick(id);
		if (id == RR.id.profile_layout_start_chat) {
			// The chat view gets the default avatar URL, or null when none can be found.
			String url = getDefaultAvatarUrl(userInfo.avatarJson);
			Vellania.ShowChatView(this, fdid, name, url, null);
		} else if (id == RR.id.profile_layout_report) {
			// Reports are opened only for other users, through the share screen in REPORT mode
			// with the user's name and fdid.
			if (isSelf == false) {
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("isdynamic", 0);
				param.put("viewtype", ShareType.REPORT);
				param.put("@somebody", name);
				param.put("@somebodyfdid", fdid);
				Intent intent = new Intent(this, VellaniaShareActivity.class);
				intent.putExtra("getHashmap", param);
				startActivity(intent);
			}
		}else if(id == RR.id.profile_main_stranger_add){
			// The add button passes no phone number.
			addFriend(fdid,name,null);
		}else if(id == RR.id.profile_newshare_rl){
			// The share row runs whatever "action" JSON the share-count object carries; without
			// one the tap does nothing.
			JSONObject action = CommonClass.getJSONObject(userInfo.shareCount, "action");
			if(action!=null){
				VellaniaAction.JSONAction(this, action);
			}
		}
	}
	
	/**
	 * Returns the "headurl" of the entry at index "default" in the avatar list, or null when the
	 * object or list is missing or the index is out of range. Example: default 2 with a two-entry
	 * list gives null.
	 */
	private String getDefaultAvatarUrl(JSONObject avatarObj){
		String avatar = null;
		if (avatarObj != null) {
			int selectIndex = CommonClass.getJSONInt(avatarObj,
					"default");
			JSONArray list = CommonClass.getJSONArray(avatarObj,
					"list");
			if (list != null && list.length() > selectIndex
					&& selectIndex >= 0) {
				try {
					avatar = CommonClass.getJsonString(
							list.getJSONObject(selectIndex),
							"headurl");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return avatar;
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

	/**
	 * Cancelling the loading dialog also closes the page.
	 */
	@Override
	public void onLoadingDialogCancel() {
		super.onLoadingDialogCancel();
		Exit();
	}

}
