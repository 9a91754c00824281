/*
 * Drives the friends-center screen on top of FriendsCenterBase and picks one of two layouts from
 * ConfigStore.isNeedLogin(). When that is true the loggedIn flag is set and a single
 * GuestFindFriendsView fills the content area. Otherwise the header shows the stored name,
 * signature and avatar, and the friend list, message, find-friend and invite views are each built
 * the first time their tab is asked for. The base class calls back through FriendsCenterCallback
 * for tab switches, menu actions and count changes. Every switch goes through showTab, which
 * replaces the content frame only when currentTab changes and then lets refreshCurrentTab set the
 * bottom bars. onCreate, onLoginStateChanged and onResume share the loggedIn flag with the base,
 * and each layout frees the views of the other state.
 */
package com.vellania.friendsmodel.friendscenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.common.RR;
import com.vellania.engine.VellaniaEngine;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.api.VellaniaApiDoNotify;
import com.vellania.image.NetworkUtil;
import com.vellania.sharemodel.ShareDraftStorage;
import com.vellania.ui.VellaniaDialog;
import com.vellania.ui.VellaniaMenuDialog;
import com.vellania.ui.MenuItem;
import com.vellania.view.A_VellaniaPlaying;
import com.vellania.view.MessageCenterView;
import com.vellania.view.FindFriendPanel;
import com.vellania.view.GuestFindFriendsView;
import com.vellania.view.InviteFinishView;
import com.vellania.view.SelectFriendView;
import com.vellania.view.IndexCallback;

public class FriendsCenterActivity extends FriendsCenterBase implements
		FriendsCenterCallback {
	SelectFriendView friendListView = null;
	MessageCenterView messageListView = null;
	InviteFinishView inviteView = null;
	FindFriendPanel findFriendView = null;
	GuestFindFriendsView offlineView = null;

	/**
	 * Content indices stored in currentTab, with emptyTab marking the guest view; they are
	 * numbered apart from the base class's tabFriendList to tabFindFriend (1 to 4), which only
	 * drive button selection and the title bar.
	 */
	public final int friendsTab = 0;
	public final int messageTab = 1;
	public final int findTab = 2;
	public final int inviteTab = 3;
	public final int emptyTab = 4;
	/**
	 * -1 matches no index, so the first showTab call always swaps its view in.
	 */
	public int currentTab = -1;

	IndexCallback tabListener = new TabSwitchListener(this);

	/**
	 * Starts true, so the first onResume after onCreate also runs the left-tab branch; onPause
	 * sets it again.
	 */
	boolean resumePending = true;

	/**
	 * Offers to send stored share drafts; no dialog appears when ShareDraftStorage reports none,
	 * and DraftsDialogListener handles the button pressed.
	 */
	private static void promptSendDrafts(Context context) {
		if (ShareDraftStorage.getInstance(context).hasDrafts()) {
			VellaniaDialog dialog = new VellaniaDialog(context);
			dialog.setTitleRes(RR.string.engine_confirm);
			dialog.setMessageRes(RR.string.share_drafts_need_send);
			dialog.setButtonListener(new DraftsDialogListener(context));
			dialog.show();
		}
	}

	/**
	 * Guest layout used while loggedIn is true: hides the header and bottom bars, clears the
	 * backgrounds and shows GuestFindFriendsView as emptyTab. The content swap runs before
	 * release(), so the friend, message and find-friend views are already detached from
	 * FL_AllViewMain when they are freed.
	 */
	private void showLoggedInLayout() {
		findViewById(RR.id.fc_base_top_view).setVisibility(View.GONE);
		findViewById(RR.id.FL_AllViewMain).setBackgroundDrawable(null);

		findViewById(RR.id.ll_allviewmain_bottom).setVisibility(
				View.GONE);
		((ImageView) findViewById(RR.id.ll_allviewmain_bg))
				.setImageDrawable(null);

		if (offlineView == null)
			offlineView = new GuestFindFriendsView(this, imageLoader);
		findViewById(RR.id.ll_allviewmain_bottom_action)
				.setVisibility(View.GONE);

		showTab(offlineView, emptyTab);
		// loggedIn is true on both paths that reach here, so the left list button is made
		// invisible.
		showLeftTab(loggedIn);
		release();
	}

	private void showLoggedOutLayout() {
		// refreshUserInfo only works while loggedIn is false, so callers clear the flag before
		// calling this method.
		refreshUserInfo();
		findViewById(RR.id.ll_right_view).setBackgroundColor(
				this.getResources().getColor(RR.color.transparent));
		findViewById(RR.id.fc_base_top_view).setVisibility(
				View.VISIBLE);
		findViewById(RR.id.ll_allviewmain_bottom).setVisibility(
				View.GONE);
		((ImageView) findViewById(RR.id.ll_allviewmain_bg))
				.setImageResource(RR.drawable.homepage_general_bottom_bg1);

		// The first creation also wires the bottom action button and marks the friend-list button
		// selected; later calls reuse the view and skip both steps.
		if (friendListView == null) {
			friendListView = new SelectFriendView(this, imageLoader);
			findViewById(RR.id.ll_allviewmain_bottom_action)
					.setOnClickListener(this);
			selectTab(tabFriendList);
		}

		showTab(friendListView, friendsTab);
		// The guest view is no longer on screen, so its memory is freed and it is rebuilt on the
		// next switch to the guest layout.
		if (offlineView != null) {
			offlineView.releaseMemory();
			offlineView = null;
		}
		showLeftTab(loggedIn);
	}

	/**
	 * Fills the header from stored account data and does nothing while loggedIn is true. A null or
	 * empty default avatar URL shows the bundled head icon instead of starting a network load.
	 */
	private void refreshUserInfo() {
		if (!loggedIn) {
			AccountInfoStorage storage = AccountInfoStorage.getInstance(this);
			AccountInfo info = storage.loadAccount();
			String avatarUrl = AccountInfoStorage.getInstance(this)
					.getDefaultAvatarUrl();
			if (info != null) {
				this.setName(info.name);
				this.setSign(info.signature);
			}
			if (avatarUrl != null && avatarUrl.length() > 0) {
				loadAvatar(avatarUrl);
			} else {
				((ImageView) findViewById(RR.id.fc_avatar_iv))
						.setImageResource(RR.drawable.general_default_head_icon);
			}
		}
	}

	/**
	 * Friends tab: the bottom strip is hidden and the action button is shown only when
	 * ServerConfig.allowCache is true. Message and find-friend tabs: the strip is shown and the
	 * button hidden. inviteTab, emptyTab and -1 leave both as they are, and so does a tab whose
	 * view is still null.
	 */
	public void refreshCurrentTab() {
		switch (currentTab) {
		case friendsTab:
			if (friendListView != null) {
				friendListView.clearLoading();
				findViewById(RR.id.ll_allviewmain_bottom_action)
						.setVisibility(
								ServerConfig.allowCache ? View.VISIBLE : View.GONE);
				findViewById(RR.id.ll_allviewmain_bottom).setVisibility(
						View.GONE);
			}
			break;
		case messageTab:
			if (messageListView != null) {
				messageListView.clearLoading();
				findViewById(RR.id.ll_allviewmain_bottom_action)
						.setVisibility(View.GONE);
				findViewById(RR.id.ll_allviewmain_bottom).setVisibility(
						View.VISIBLE);
			}
			break;
		case findTab:
			if (findFriendView != null) {
				findFriendView.clearLoading();
				findViewById(RR.id.ll_allviewmain_bottom_action)
						.setVisibility(View.GONE);
				findViewById(RR.id.ll_allviewmain_bottom).setVisibility(
						View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onOrientationChanged(int orientation) {
		super.onOrientationChanged(orientation);

		if (offlineView != null) {
			offlineView.onOrientationChanged(orientation);
		}
	}

	/**
	 * A request for the tab already shown is ignored, so calling showFriendListTab twice does not
	 * add the same view again; otherwise showContentView clears the frame and adds the new view.
	 */
	public void showTab(View tab, int tabIndex) {
		if (currentTab != tabIndex) {
			currentTab = tabIndex;
			this.showContentView(tab);
			refreshCurrentTab();
		}
	}

	@Override
	protected void refreshViews() {
		super.refreshViews();
		if (friendListView != null) {
			friendListView.clearLoading();
		}
		if (findFriendView != null) {
			findFriendView.clearLoading();
		}
		if (messageListView != null) {
			messageListView.clearLoading();
		}
	}

	/**
	 * Any positive count shows the same new-icon image rather than a number; zero or a negative
	 * count hides it.
	 */
	public void setPlayingBadge(int count) {
		ImageView countView = (ImageView) findViewById(RR.id.jx_addressbook_friendplaying_count);
		if (count > 0) {
			countView.setVisibility(View.VISIBLE);
			countView.setImageResource(RR.drawable.friend_new_icon);
		} else {
			countView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onShow() {
		super.onShow();
		if (friendListView != null) {
			friendListView.clearLoading();
		}
		if (findFriendView != null) {
			findFriendView.clearLoading();
		}
		if (messageListView != null) {
			messageListView.clearLoading();
		}
	}

	@Override
	public void onFriendCountChanged(int count) {
	}

	/**
	 * Acts only when isNeedLogin disagrees with the loggedIn flag, so repeated calls with no
	 * change do nothing. In the second branch the flag is cleared before showLoggedOutLayout
	 * because refreshUserInfo there checks it.
	 */
	@Override
	protected void onLoginStateChanged() {
		super.onLoginStateChanged();
		if (ConfigStore.getInstance(this).isNeedLogin()) {
			if (!loggedIn) {
				loggedIn = true;
				this.clearAvatar();
				hideTabs();
				showLoggedInLayout();
			}
		} else {
			if (loggedIn) {
				this.clearAvatar();
				loggedIn = false;
				showLoggedOutLayout();
			}
		}
	}

	/**
	 * Reached from the base refreshCounts; no badge is set until the friend list view exists.
	 */
	@Override
	public void onPlayingCountChanged(int count) {
		if (friendListView != null) {
			setPlayingBadge(count);
		}
	}

	/**
	 * Frees the friend and message views and drops the find-friend reference, then runs the base
	 * release; showLoggedInLayout and the base onDestroy both call this.
	 */
	@Override
	public void release() {
		if (friendListView != null) {
			friendListView.releaseMemory();
			friendListView = null;
		}
		if (messageListView != null) {
			messageListView.releaseMemory();
			messageListView = null;
		}
		if (findFriendView != null) {
			findFriendView = null;
		}
		super.release();
	}

	@Override
	public void showFriendListTab() {
		if (friendListView == null) {
			friendListView = new SelectFriendView(this, imageLoader);
		}
		showTab(friendListView, friendsTab);
	}

	@Override
	public void showMessageTab() {
		if (messageListView == null) {
			messageListView = new MessageCenterView(this, imageLoader);
		}
		showTab(messageListView, messageTab);
	}

	@Override
	public void showInviteTab() {
		// Built once, with both invite flags set to true in its bundle; later calls reuse it.
		if (inviteView == null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("invite", true);
			bundle.putBoolean("invitebyengine", true);
			inviteView = new InviteFinishView(this, imageLoader, bundle);
		}
		showTab(inviteView, inviteTab);
	}

	@Override
	public void showFindFriendTab() {
		if (findFriendView == null) {
			findFriendView = new FindFriendPanel(this, imageLoader);
		}
		showTab(findFriendView, findTab);
	}

	@Override
	public void openSettings() {
		VellaniaEngine.ShowSettingView(this);
	}

	@Override
	public void openPersonalInfo() {
		VellaniaEngine.ShowPersonalInfoView(this);
	}

	@Override
	public void handleBack() {
		super.handleBack();
		closeWindow();
	}

	/**
	 * Offers two normal-type entries whose text comes from string resources; ShareDialogListener
	 * receives the chosen one.
	 */
	@Override
	public void showShareMenu() {
		MenuItem[] items = new MenuItem[2];
		items[0] = new MenuItem();
		items[1] = new MenuItem();
		items[0].text = getString(RR.string.xxxxxx_share_type_topic);
		items[1].text = getString(RR.string.share_2_message_title);
		items[0].type = VellaniaMenuDialog.TYPE_NORMAL;
		items[1].type = VellaniaMenuDialog.TYPE_NORMAL;
		VellaniaMenuDialog dialog = new VellaniaMenuDialog(
				FriendsCenterActivity.this);
		dialog.setMenuListener(new ShareDialogListener(FriendsCenterActivity.this));
		dialog.setItems(items, true);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The base onClick has already posted msgClick with the view id; the bottom action button
		// is handled here as well, opening A_VellaniaPlaying and clearing the badge only when a
		// network is available.
		super.onClick(v);
		if (v.getId() == RR.id.ll_allviewmain_bottom_action) {
			if (NetworkUtil.isNetworkAvailable(FriendsCenterActivity.this)) {
				this.setPlayingBadge(0);
				Intent intent = null;
				intent = new Intent(FriendsCenterActivity.this,
						A_VellaniaPlaying.class);
				this.startActivity(intent);
			} else {
				showToastRes(-1,
						RR.string.engine_center_network_not_avaliable_tips);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate builds the views and runs refreshCounts before setCallback is reached, so
		// that first count pass finds callback null and leaves the playing badge alone.
		super.onCreate(savedInstanceState);
		this.setCallback(this);
		if (ConfigStore.getInstance(this).isNeedLogin()) {
			loggedIn = true;
			hideLeftTab();
			showLoggedInLayout();
		} else {
			loggedIn = false;
			showLeftTab(loggedIn);
			showLoggedOutLayout();
			// The static flag is set before prompting, so the drafts dialog shows only on a create
			// that finds ServerConfig.autoLogin false.
			if (!ServerConfig.autoLogin) {
				ServerConfig.autoLogin = true;
				FriendsCenterActivity.promptSendDrafts(this);
			}

		}
		VellaniaApiDoNotify.vellaNiaWindowDidAppearNotification();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen hides the left tab panel unless loggedIn is true; onResume slides it
		// back in.
		resumePending = true;

		if (!loggedIn) {
			this.hideTabs();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The left tab is shown again only once per pause, while user info and the bottom bars
		// below are refreshed on every resume.
		if (resumePending) {
			resumePending = false;
			if (!loggedIn) {
				showLeftTab(loggedIn);
			}
		}
		refreshUserInfo();
		refreshCurrentTab();
	}
}
