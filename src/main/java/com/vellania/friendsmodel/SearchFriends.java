/*
 * Screen for finding users and sending them friend requests. onCreate reads the search type from
 * the intent extras and shows only that type's input row. The commit button builds a query from
 * the visible input and starts a background thread. Results and add outcomes come back as messages
 * to HandleMessage, which updates the list, shows tips and hides the loading dialog. onItemReady
 * sends a friend request for a chosen item and keeps it as selectedFriend.
 */
package com.vellania.friendsmodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.vellania.account.SelectCountryCode;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;
import com.vellania.ui.NoScrollListView;

import java.util.ArrayList;

/**
 * 查找并添加好友类
 */

public class SearchFriends extends VellaniaActivity implements AdapterView.OnItemClickListener, SearchResultListener {

	private String TAG = "SearchFriends";

	View contentView = null;

	/**
	 * 查找方式，为Search_From_Phone、Search_From_Email、Search_From_QQ或Search_From_Anything
	 */
	int searchType = CommonClass.Search_From_Phone;
	/**
	 * onCreate looks up only the input for the current search type; the others stay null, which
	 * hideKeyboards checks.
	 */
	EditText phoneInput = null;
	EditText emailInput = null;
	EditText qqInput = null;
	EditText anythingInput = null; 

	/**
	 * 查找到的结果提示view
	 */
	View resultHint = null;
	/**
	 * 国别码
	 */
	Button countryCodeButton = null;
	/**
	 * 查找到的结果的适配器
	 */
	SearchResultAdapter resultAdapter = null;
	NoScrollListView resultList = null;

	/**
	 * The country code is prefixed to phone queries. Both values start from string resources and
	 * are replaced by the picker's result.
	 */
	private String countryCode = null;
	private String countryName = null;

	/**
	 * Request code for the country picker, matched in DoRequestCode.
	 */
	private int REQUEST_COUNTRY_CODE = 1;

	/**
	 * Message ids 1 to 6 dispatched in HandleMessage.
	 */
	int MSG_SEARCH_DONE = 1;
	int MSG_SEARCH_FAIL = 2;
	int MSG_ADD_SUCCESS = 3;
	int MSG_ADD_FAIL = 4;
	int MSG_SHOW_FRIEND_DIALOG = 5;
	int MSG_ALREADY_FRIEND = 6;

	/**
	 * Set in onItemReady. The show-dialog and already-friend messages read its id and name, so it
	 * is expected to be set before those are handled.
	 */
	private FriendSearchItem selectedFriend = null; 

	/**
	 * 查找到的结果
	 */
	ArrayList searchResults = new ArrayList(); 

	@Override
	public void DestroyData() {
		super.DestroyData();

		// Empties and releases the result list when the activity's data is destroyed.
		if(searchResults != null) {
			searchResults.clear();
			searchResults = null;
		}

	}

	@Override
	public void DoRequestCode(int requestCode, int retCode, Intent data) {
		super.DoRequestCode(requestCode, retCode, data);
		// The selectedcode extra is split on spaces: element 0 becomes the code and element 1 the
		// name, so a two-word name keeps only its first word. Other request codes or a null data
		// intent are ignored.
		if(REQUEST_COUNTRY_CODE == requestCode && data != null) {
			String rets[] = data.getStringExtra("selectedcode").split(" ");
			countryCode = rets[0];
			countryName = rets[1];
			countryCodeButton.setText(countryCode + " " + countryName);
		}
	}

	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);
		// Every branch ends by hiding the loading dialog shown when the search or add request
		// began.
		if(msg.what == MSG_SEARCH_DONE) {
			showSearchResults();
			HideLoadingDialog();
		}
		else if(msg.what == MSG_SEARCH_FAIL) {
			// The tip tells a failed search apart from no network, based on whether sync is
			// enabled.
			if(EngineStaticState.syncEnabled) {
				ShowTips(-1, RR.string.friends_searchfriend_fail);
			} else {
				ShowTips(CommonClass.TIPS_ERROR, RR.string.engine_center_network_not_avaliable_tips);
			}
			HideLoadingDialog();
		}
		else if(msg.what == MSG_SHOW_FRIEND_DIALOG) {
			// If no friend is selected, only the loading dialog is hidden.
			if(selectedFriend != null) {
				// 验证添加好友
				AddFriendVerifyDialog addFriendVD = new AddFriendVerifyDialog(SearchFriends.this);
				addFriendVD.setFriend(selectedFriend.friendId, selectedFriend.name);
				addFriendVD.show();
			}
			HideLoadingDialog();
		}
		else if(msg.what == MSG_ALREADY_FRIEND) {
			String fmt = getString(RR.string.friends_searchfriend_add_already);
			// Every % in the resource text is replaced by the friend's name, so a template like "%
			// is already added" becomes that sentence with the name in place.
			String tips = fmt.replace("%", selectedFriend.name);
			ShowTips(CommonClass.TIPS_ERROR, tips);
			HideLoadingDialog();
		}
		else if(msg.what == MSG_ADD_SUCCESS) {
			ShowTips(-1, RR.string.friends_searchfriend_add_success);
			HideLoadingDialog();
		}
		else if(msg.what == MSG_ADD_FAIL) {
			Vellania.showTips(this, CommonClass.TIPS_ERROR,
					EngineStaticState.syncEnabled ? RR.string.friends_searchfriend_add_fail
					: RR.string.engine_center_network_not_avaliable_tips);
			HideLoadingDialog();
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		// 隐藏键盘
		hideKeyboards();
		Exit();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
	}

	@Override
	public void onItemReady(FriendSearchItem itemInfo) {
		// Null items are ignored. Otherwise the item is remembered before the request so later
		// messages can name it.
		if(itemInfo != null) {
			selectedFriend = itemInfo;
			// 验证添加好友
			addFriend(selectedFriend.friendId, selectedFriend.name, null);
		}
	}

	private void hideKeyboards() {
		if(phoneInput != null) {
			HideKeyBoard(phoneInput);
		}
		if(emailInput != null) {
			HideKeyBoard(emailInput);
		}
		if(qqInput != null) {
			HideKeyBoard(qqInput);
		}
		if(anythingInput != null) {
			HideKeyBoard(anythingInput);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == RR.id.friends_search_commit_bt) {
			// Reads and trims the text of the input that belongs to the current search type.
			String content = null;
			if (searchType == CommonClass.Search_From_Phone) {
				content = phoneInput.getText().toString().trim();
			} else if (searchType == CommonClass.Search_From_Email) {
				content = emailInput.getText().toString().trim();
			} else if (searchType == CommonClass.Search_From_QQ) {
				content = qqInput.getText().toString().trim();
			} else if (searchType == CommonClass.Search_From_Anything) {
				content = anythingInput.getText().toString().trim();
			}
			if (content.length() > 0) {
				if(searchType == CommonClass.Search_From_Phone) {
					// The country code is joined to the number with no separator; for example,
					// code 44 and input 12345 give 4412345.
					content = countryCode + content;
					// 尝试查找用户
					searchFriends(searchType, content, 0, 0);
				}
				else if (searchType == CommonClass.Search_From_Email) {
					// 检查E-mail地址的有效性
					if (CommonClass.isEmail(content)) {
						// 尝试查找用户
						searchFriends(searchType, content, 0, 0);
					} else {
						ShowTips(-1,
								RR.string.account_register_input_email_error);
					}
				}
				else if (searchType == CommonClass.Search_From_Anything) {
					// 尝试查找用户
					searchByAnything(content);
				}
				else {
					// QQ searches go through searchFriends with the trimmed text unchanged.
					searchFriends(searchType, content, 0, 0);
				}
			} else {
				ShowTips(-1,
						RR.string.friends_searchfriend_content_not_null);
			}
		}
		else if(v.getId() == RR.id.friends_search_countrycode_bt)
		{
			openCountryCodePicker();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		countryCode = getString(RR.string.account_register_default_countrycode);
		countryName = getString(RR.string.account_register_default_countryname);

		contentView = LayoutInflater.from(this).inflate(
				RR.layout.friends_search, null);

		SetMainView(contentView);

		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);

		mAsyncImageLoader.setTag(TAG);

		Bundle searchBundle = this.getIntent().getExtras();
		// Missing or empty extras select the anything search. Otherwise the int extra type is
		// used, and it reads as 0 if that key is absent.
		searchType = searchBundle != null && !searchBundle.isEmpty() ? searchBundle.getInt("type")
				: CommonClass.Search_From_Anything;

		View phnSearch = findViewById(RR.id.friends_search_phonenumber_ll);
		View emailSearch = findViewById(RR.id.friends_search_email_ll);
		View anythingSearch = findViewById(RR.id.friends_search_anything_ll);
		View qqSearch = findViewById(RR.id.friends_search_qq_ll);
		View commitBtn = findViewById(RR.id.friends_search_commit_bt);
		resultHint = findViewById(RR.id.friends_search_result_tv);
		resultList = (NoScrollListView)findViewById(RR.id.friends_search_result_lv);
		countryCodeButton = (Button)findViewById(RR.id.friends_search_countrycode_bt);

		// The adapter shares this activity's image loader and reports item actions back to this
		// activity.
		resultAdapter = new SearchResultAdapter(mAsyncImageLoader);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);
		resultList.setSelector(RR.color.transparent); // 点击后背景使用简单的透明色
		resultList.setDividerHeight(0);
		resultAdapter.setClickListener(this);

		// Each branch shows only its own input row, looks up only that EditText and registers this
		// activity for its editor actions; only the phone branch wires the country code button.
		if (searchType == CommonClass.Search_From_Phone) {
			SetMainTitle(RR.string.friends_find_add_search);
			countryCodeButton.setOnClickListener(this);
			phnSearch.setVisibility(View.VISIBLE);
			emailSearch.setVisibility(View.GONE);
			qqSearch.setVisibility(View.GONE);
			anythingSearch.setVisibility(View.GONE);
			phoneInput = (EditText) findViewById(RR.id.friends_search_phonenumber_et);
			countryCodeButton.setText(countryCode + " " + countryName);
			phoneInput.setOnEditorActionListener(this);
		} else if (searchType == CommonClass.Search_From_Email) {
			SetMainTitle(RR.string.friends_add_email_friends);
			emailInput = (EditText) findViewById(RR.id.friends_search_email_et);
			phnSearch.setVisibility(View.GONE);
			emailSearch.setVisibility(View.VISIBLE);
			qqSearch.setVisibility(View.GONE);
			anythingSearch.setVisibility(View.GONE);
			emailInput.setOnEditorActionListener(this);
		} else if(searchType == CommonClass.Search_From_QQ) {
			SetMainTitle(RR.string.friends_add_qq_friends);
			qqInput = (EditText)findViewById(RR.id.friends_search_qq_et);
			phnSearch.setVisibility(View.GONE);
			emailSearch.setVisibility(View.GONE);
			qqSearch.setVisibility(View.VISIBLE);
			anythingSearch.setVisibility(View.GONE);
			qqInput.setOnEditorActionListener(this);
		}
		else if(searchType == CommonClass.Search_From_Anything) {
			SetMainTitle(RR.string.friends_find_add_search);
			anythingInput = (EditText)findViewById(RR.id.friends_search_anything_et);
			phnSearch.setVisibility(View.GONE);
			emailSearch.setVisibility(View.GONE);
			qqSearch.setVisibility(View.GONE);
			anythingSearch.setVisibility(View.VISIBLE);
			anythingInput.setOnEditorActionListener(this);
		}

		commitBtn.setOnClickListener(this);

		// Without push allowed, the country code button is hidden, though phone queries still
		// prepend countryCode.
		if(!ServerConfig.allowPush) {
			countryCodeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开国别码选择器
	 */
	private void openCountryCodePicker() {
		Intent countryIntent = new Intent(this,
				SelectCountryCode.class);
		startActivityForResult(countryIntent, REQUEST_COUNTRY_CODE);
	}

	/**
	 * 显示查找到的好友列表
	 */
	private void showSearchResults() {
		// A non-empty result list shows the hint and the list; an empty one hides both and shows a
		// no-results tip.
		if (searchResults.size() > 0) {
			resultHint.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.VISIBLE);
			resultAdapter.setItems(searchResults);

		} else {
			resultHint.setVisibility(View.GONE);
			resultList.setVisibility(View.GONE);
			ShowTips(-1,
					RR.string.friends_searchfriend_fail_no_friends);
		}
	}

	private void searchFriends(int type, String label, int pageId, int resultCount) {
		// Searches run only while sync is enabled; otherwise a no-network tip is shown and no
		// loading dialog appears.
		if(EngineStaticState.syncEnabled) {
			ShowLoadingDialog(
					getString(RR.string.friends_searchfriend_loading),
					true);
			// Parameters are appended to the replaced base URL: the URL-encoded label, then type,
			// pageid and page. onClick always passes 0 for both paging values.
			String url = CommonClass.GetReplaceUrl(ServerConfig.searchFriendUrl, this)
					+ "&label="
					+ CommonClass.URLEncoder(label) + "&type=" + type + "&pageid="
					+ pageId + "&page=" + resultCount;
			// 创建查找线程
			new SearchFriendsLoadThread(this, url).start();
		}
		else {
			ShowTips(CommonClass.TIPS_ERROR, RR.string.engine_center_network_not_avaliable_tips);
		}
	}

	private void searchByAnything(String label) {
		if(EngineStaticState.syncEnabled) {
			ShowLoadingDialog(
					getString(RR.string.friends_searchfriend_loading),
					true);
			// The anything search sends only the encoded label, to a different URL, and runs
			// SearchFriendsThread instead of SearchFriendsLoadThread.
			String url = CommonClass.GetReplaceUrl(ServerConfig.searchUserUrl, this)
					+ "&label="
					+ CommonClass.URLEncoder(label);
			// 创建查找线程
			new SearchFriendsThread(this, url).start(); 
		}
		else {
			ShowTips(CommonClass.TIPS_ERROR, RR.string.engine_center_network_not_avaliable_tips);
		}
	}

	private void addFriend(String friendId, String remark, String signature) {
		// Unlike the searches, adding does not check sync first; the outcome arrives through
		// SearchFriendsCallback.
		ShowLoadingDialog(
				getString(RR.string.friends_searchfriend_add_loading),
				true);
		FriendsHelper.addFriend(this, friendId, remark, signature, new SearchFriendsCallback(this));
	}

	@Override
	public void onItemClick(final AdapterView parent, View view, final int position, long id) {
		try {
			// The row's tag holds its search item. A result that is the current user opens their
			// own home page view, and any other result opens the friend info view. Any exception,
			// such as a row without an item tag, is swallowed.
			final FriendSearchItem searchItem = (FriendSearchItem) view.getTag();
			if (searchItem.friendId.equals(Vellania.GetVellaniaID(SearchFriends.this))) {
				Intent it = new Intent(SearchFriends.this, VellaniaUserInfo.class);
				it.putExtra("myhomepage", true);
				it.putExtra("fdid", searchItem.friendId);
				startActivity(it);
			} else {
				Vellania.ShowFriendInfoView(SearchFriends.this, searchItem.friendId,
						null);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

}
