/*
 * Shows one player's profile, either the signed-in user's own or another player's, for the key
 * passed in the "userkey" intent extra. On every resume it gets that player's name from
 * VellaniaEngine, sends a "userinfo" request with it, and the reply reaches mHandler, which stores
 * the map and calls refresh() to fill the texts and pick which buttons and fight icons show.
 * mHandler is also published through EngineConfig and QWUtil, so other code can post coded
 * messages that update the badge, switch players or change fight state. The chat, challenge, turn,
 * wait and diamond buttons send their own coded requests, and the replies come back to the same
 * handler.
 */
package com.vellania.questionwar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.engine.VellaniaEngine;
import com.vellania.engine.VellaniaEngine.OnFriendInfoCallBack;
import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息界面--用来查看自己的信息和好友的信息
 */
public class PersonalInformation extends MainFrameActivity {
	/**
	 * Key of the profile on screen: read from the intent in onCreate and replaced by message 3003;
	 * drives every lookup, request and the own-profile check.
	 */
	String getUserKey = null;
	/**
	 * Key as returned in the last profile reply; chat, challenge and gift requests address this
	 * one, not getUserKey.
	 */
	String mUserkey = null;
	String mName = null;
	/**
	 * Player state from the reply; null until the first reply, and chat only opens for "0".
	 */
	String mState = null;
	/**
	 * Last profile map, replaced on each profile reply before refresh() reads it.
	 */
	private HashMap<String, String> mUserInformation = null;

	/**
	 * A login or logout in the engine closes this screen, since the profile shown may belong to
	 * the old session.
	 */
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {

		@Override
		public void EngineLogin() {
			PersonalInformation.this.finish();
		}

		@Override
		public void EngineLogout() {
			PersonalInformation.this.finish();
		}

		@Override
		public void FightFinish() {

		}

	};

	/**
	 * One handler serves all replies; msg.what is the request code passed to NetThread/NewHttp
	 * (111 profile, 1050 challenge, 1053/1054 fight lookups, 1068 gift, 1069 its refusal) or a push code set by
	 * other screens through EngineConfig and QWUtil.
	 */
	private BaseHandler mHandler = new BaseHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (what == QWUtil.HANDLER_GETFRIENDINFORMATION) {
				// refresh() runs before the loading dialog is dismissed, so the dialog stays up
				// while views are filled.
				mUserInformation = (HashMap<String, String>) msg.obj;
				refresh();
				dissLoadingDialog();
			} else if (what == QWUtil.HANDLER_SEND_DIAMOND) {
				String obj = (String) msg.obj;
				Toast.makeText(PersonalInformation.this, "钻石赠送成功。", 1000)
						.show();
				// The send button stays disabled after success; only the refusal branch below
				// enables it again.
				mSendImageView
						.setImageResource(R.drawable.tz_personal_information_button_send_press);
				QWUtil.toPoll();
			} else if (what == QWUtil.HANDLER_SEND_DIAMOND_FALSE) {
				Toast.makeText(PersonalInformation.this, "亲，钻石不够了！", 1000)
						.show();
				// Undoes the setEnabled(false) done when the gift request was sent, so the user
				// can retry.
				mSendImageView.setEnabled(true);
			} else if (what == QWUtil.HANDLER_NETTHREAD_ERROR) {
				dissLoadingDialog();
			} else if (what == 3001) {
				QWUtil.setImageByUrl(PersonalInformation.this, mPhotoImageView,
						mUserkey);
				QWUtil.setNameByUserkeyFromEngine(mUserkey, mNameTextView);
			} else if (what == QWUtil.HANDLER_CHALLENGE_SEND) {
				dissLoadingDialog();
				String ismyturn = (String) msg.obj;
				// Clearing the tag lets the fight button send a new challenge later.
				mFightImageView.setTag(null);
				// Same mapping refresh() uses while in a fight: "0" waiting for the opponent, "1"
				// the user's turn, any other value the match-in-progress icon.
				if (ismyturn.equals("0")) {
					mMyturnImageView.setVisibility(View.GONE);
					mFightImageView.setVisibility(View.GONE);
					mWaitImageView.setVisibility(View.VISIBLE);
					mShowImageView.setVisibility(View.GONE);
				} else if (ismyturn.equals("1")) {
					mMyturnImageView.setVisibility(View.VISIBLE);
					mFightImageView.setVisibility(View.GONE);
					mWaitImageView.setVisibility(View.GONE);
					mShowImageView.setVisibility(View.GONE);
				} else {
					mMyturnImageView.setVisibility(View.GONE);
					mFightImageView.setVisibility(View.GONE);
					mWaitImageView.setVisibility(View.GONE);
					mShowImageView.setVisibility(View.VISIBLE);
				}
			} else if (what == 3002) {// 查看私信
				// Badge shows the unread count only when above zero, e.g. 3 shows "3" and 0 hides
				// it.
				int messagecount = VellaniaEngine.getMessageCountByUserKey(
						PersonalInformation.this, getUserKey);
				if (messagecount > 0) {
					mInfoNumTextView.setText(new StringBuilder(String
							.valueOf(messagecount)).toString());
					mInfoNumTextView.setVisibility(View.VISIBLE);
				} else {
					mInfoNumTextView.setVisibility(View.GONE);
				}
			} else if (what == 3003) {
				// Switches the screen to another player: photo and name update at once from the
				// engine, then a new profile request refills the rest.
				getUserKey = msg.obj.toString();
				QWUtil.setImageByUrl(PersonalInformation.this, mPhotoImageView,
						getUserKey);
				QWUtil.setNameByUserkeyFromEngine(getUserKey, mNameTextView);
				// 重新去获取新的用户信息
				showLoadingDialog();
				getUserNameToStartNet(getUserKey);
			} else if (what == QWUtil.HANDLER_CHALLENGE_WAIT) {
				// 等待对方回答时，打开查看对战信息页面
				HashMap<String, String> aMap = DaoHelper
						.getInstance().getTargetSingleCursor(
								PersonalInformation.this, "tuserkey = ?",
								new String[] { getUserKey });
				// A null row means no stored target record for this player, so an error dialog
				// appears instead of the look screen.
				if (aMap != null) {
					Intent fightIntent = new Intent(PersonalInformation.this,
							FightChallengeLookActivity.class);
					fightIntent.putExtra("map", aMap);
					fightIntent.putExtra("whitchIntent", "look");// 跳至查看信息页面
					startActivity(fightIntent);
				} else {
					new MessageDialog(PersonalInformation.this).ShowInfo(
							"温馨提示", "对战信息错误");
				}
			} else if (what == QWUtil.HANDLER_CHALLENGE_MYTURN) {
				// 轮到自己回答时，进入对战页面
				HashMap<String, String> aMap = DaoHelper
						.getInstance().getFightSingleCursor(
								PersonalInformation.this, "tuserkey = ?",
								new String[] { getUserKey });
				// Needs a stored fight row keyed by tuserkey; without one only the error dialog
				// shows.
				if (aMap != null) {
					Intent fightIntent = new Intent(PersonalInformation.this,
							FightChallengeActivity.class);
					fightIntent.putExtra("map", aMap);
					startActivity(fightIntent);
				} else {
					new MessageDialog(PersonalInformation.this).ShowInfo(
							"温馨提示", "对战信息错误");
				}
			} else if (what == QWUtil.HANDLER_POLL_CHALLENGE_WASRIGHT) {
				Toast.makeText(PersonalInformation.this, "对方答对了，轮到你了噢",
						Toast.LENGTH_LONG).show();
				// A pushed result flips the icons directly, without a new profile request.
				mMyturnImageView.setVisibility(View.VISIBLE);
				mFightImageView.setVisibility(View.GONE);
				mWaitImageView.setVisibility(View.GONE);
				mShowImageView.setVisibility(View.GONE);
			} else if (what == QWUtil.HANDLER_POLL_CHALLENGE_SUCCESS) {
				Toast.makeText(PersonalInformation.this, "你赢了，继续挑战TA吧",
						Toast.LENGTH_LONG).show();
				mMyturnImageView.setVisibility(View.GONE);
				// After a win the fight button returns so the user can challenge again.
				mFightImageView.setVisibility(View.VISIBLE);
				mWaitImageView.setVisibility(View.GONE);
				mShowImageView.setVisibility(View.GONE);
			}

		}

	};

	private View mRootView = null;
	private ImageView mPhotoImageView = null;// 头像
	private ImageView mFightImageView = null;// 挑战按钮
	private ImageView mShowImageView = null;// 有比赛的图标
	private ImageView mMyturnImageView = null;// 轮到你回答的图标
	private ImageView mWaitImageView = null;// 等待回答的图标
	private ImageView mSaytootherImageView = null;// 聊天按钮
	private ImageView mSendImageView = null;// 赠送按钮
	private ImageView mBackImageView = null;// 返回按钮
	private ImageView mInfoMoreImageView = null;// 查看好友资料按钮
	private ImageView mInfoUpdateImageView = null;// 修改资料按钮
	private TextView mInfoUseridTextView = null;// 用户ID
	/**
	 * Unread message badge for getUserKey; hidden when the count is zero.
	 */
	private TextView mInfoNumTextView = null;
	private TextView mNameTextView = null;// 昵称
	private TextView mChenhaoTextView = null;// 称号
	private TextView mIntegralTextView = null;// 积分
	private TextView mWinningTextView = null;// 胜率
	private TextView mExploitsTextView = null;// 战绩
	private TextView mHistoryintegralTextView = null;// 本周最高积分

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is published before init() so other code can reach this screen from the
		// start; finish() clears it.
		EngineConfig.PersonalInformation = mHandler;
		Intent intent = getIntent();
		// Must be read before init(), which uses it for the unread count.
		getUserKey = intent
				.getStringExtra("userkey");
		init();
		QWUtil.setHandler(mHandler);
		VellaniaEngineObserverImpl.getInstance().addObserver(
				mVellaniaEngineObserver);
		// This screen hides the shared back layout and uses its own back image instead.
		setBackRelativeLayoutVisible(View.GONE);
	}

	public void init() {
		setTitle(R.drawable.tz_title_personalinf);
		setBgImageViewVisible(View.GONE);
		// The inflated layout goes into the frame's content area; most views below are found
		// inside it.
		View mRootView = LayoutInflater.from(this).inflate(
				R.layout.personal_info_layout, null);
		addMainContend(mRootView);
		mInfoUseridTextView = (TextView) mRootView
				.findViewById(R.id.personal_info_userid);
		mPhotoImageView = (ImageView) mRootView
				.findViewById(R.id.personal_info_photo);
		// Tapping the photo opens the engine's friend info view for getUserKey, only when signed
		// in.
		mPhotoImageView.setOnTouchListener(this);
		mPhotoImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound(PersonalInformation.this); // 添加点击按钮声音
				if (QWUtil.checkIsLogin(PersonalInformation.this)) {
					VellaniaEngine.ShowFriendInfoView(v.getContext(),
							getUserKey);
				}
			}
		});
		mInfoNumTextView = (TextView) mRootView
				.findViewById(R.id.personal_info_num);
		mInfoNumTextView.setVisibility(View.GONE);
		// Initial badge state; onResume and message 3002 repeat the same rule.
		int messagecount = VellaniaEngine.getMessageCountByUserKey(this,
				getUserKey);
		if (messagecount > 0) {
			mInfoNumTextView.setText(new StringBuilder(String
					.valueOf(messagecount)).toString());
			mInfoNumTextView.setVisibility(View.VISIBLE);
		} else {
			mInfoNumTextView.setVisibility(View.GONE);
		}
		mFightImageView = (ImageView) mRootView
				.findViewById(R.id.personal_info_fight);
		mFightImageView.setOnTouchListener(this);
		mShowImageView = (ImageView) mRootView
				.findViewById(R.id.personal_info_fight_show);
		mMyturnImageView = (ImageView) mRootView
				.findViewById(R.id.personal_info_myturn);
		// Turn and wait icons start hidden until refresh() or a handler message decides fight
		// state.
		mMyturnImageView.setVisibility(View.GONE);
		mMyturnImageView.setOnClickListener(this);
		mMyturnImageView.setOnTouchListener(this);
		mWaitImageView = (ImageView) mRootView
				.findViewById(R.id.personal_info_wait);
		mWaitImageView.setVisibility(View.GONE);
		mWaitImageView.setOnClickListener(this);
		mWaitImageView.setOnTouchListener(this);
		mSendImageView = (ImageView) mRootView
				.findViewById(R.id.personal_info_send);
		mSendImageView.setOnTouchListener(this);
		mSendImageView.setOnClickListener(this);
		mNameTextView = (TextView) mRootView
				.findViewById(R.id.personal_info_name);
		mChenhaoTextView = (TextView) mRootView
				.findViewById(R.id.personal_info_chenhao);
		mIntegralTextView = (TextView) mRootView
				.findViewById(R.id.personal_info_integral);
		mWinningTextView = (TextView) mRootView
				.findViewById(R.id.personal_info_winning);
		mExploitsTextView = (TextView) mRootView
				.findViewById(R.id.personal_info_exploits);
		mHistoryintegralTextView = (TextView) mRootView
				.findViewById(R.id.personal_info_historyintegral);
		mSaytootherImageView = (ImageView) mRootView
				.findViewById(R.id.personal_info_saytoother);
		mSaytootherImageView.setOnClickListener(this);
		mSaytootherImageView.setOnTouchListener(this);
		// Back, more and update images are looked up through the activity rather than the inflated
		// view.
		mBackImageView = (ImageView) findViewById(R.id.personal_info_back);
		mBackImageView.setOnClickListener(this);

		mInfoMoreImageView = (ImageView) findViewById(R.id.personal_info_more);
		mInfoMoreImageView.setOnTouchListener(this);
		mInfoMoreImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound(PersonalInformation.this); // 添加点击按钮声音
				if (QWUtil.checkIsLogin(PersonalInformation.this)) {
					VellaniaEngine.ShowFriendInfoView(v.getContext(),
							getUserKey);
				}
			}
		});
		// Opens the engine's own profile editor; refresh() shows this button only on the user's
		// own profile.
		mInfoUpdateImageView = (ImageView) findViewById(R.id.personal_info_update);
		mInfoUpdateImageView.setOnTouchListener(this);
		mInfoUpdateImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound(PersonalInformation.this); // 添加点击按钮声音
				if (QWUtil.checkIsLogin(PersonalInformation.this)) {
					VellaniaEngine.ShowPersonalInfoView(v.getContext());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removes the observer added in onCreate so the engine no longer calls a destroyed screen.
		VellaniaEngineObserverImpl.getInstance().removeObserver(
				mVellaniaEngineObserver);
		super.onDestroy();
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is consumed here; other keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The frame's own click handling runs first for every view.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.personal_info_saytoother) {
			// Nothing happens before the profile has loaded, since mState is still null then.
			if (!QWUtil.checkIsLogin(this) || mState == null
					|| mState.equals("")) {
				return;
			}
			// State "0" opens a chat with mUserkey; other states show a dialog that the player is
			// a visitor who cannot chat.
			if (mState.equals("0")) {
				VellaniaEngine.SendMessage(PersonalInformation.this, mUserkey,
						"");
			} else {
				new MessageDialog(PersonalInformation.this).ShowInfo("温馨提示",
						"对方只是匆匆游客，无法与您畅聊");
			}
		} else if (id == R.id.personal_info_myturn) {
			// With a stored fight row the fight opens at once; otherwise a challenge request is
			// sent and its reply, under code HANDLER_CHALLENGE_MYTURN, runs the handler branch
			// that looks up the row again.
			HashMap<String, String> aMap = DaoHelper
					.getInstance().getFightSingleCursor(this, "tuserkey = ?",
							new String[] { getUserKey });
			if (aMap != null) {
				Intent fightIntent = new Intent(this,
						FightChallengeActivity.class);
				fightIntent.putExtra("map", aMap);
				startActivity(fightIntent);
			} else {
				showLoadingDialog();
				JSONArray jsonArray = new JSONArray();
				JSONObject object = new JSONObject();
				try {
					object.put("name", mName);
					object.put("userkey", mUserkey);
					jsonArray.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String url = QWUtil.getURL("challenge",
						QWUtil.mUserKey).toString();
				// invitelist is the URL-encoded JSON array holding one object with this player's
				// name and userkey.
				url += "&invitelist=" + QWUtil.URLEncoder(jsonArray.toString());
				if ("socket".equals("http")) {
					NetThread netThread = new NetThread(this,
							QWUtil.HANDLER_CHALLENGE_MYTURN, url, mHandler);
					netThread.start();
				} else if ("socket".equals("socket")) {
					// Sends through NewHttp with the handler, so the reply arrives in
					// handleMessage under the code passed.
					NewHttp.getInstance(this).SendMessage(this,
							QWUtil.HANDLER_CHALLENGE_MYTURN, url, mHandler);
				}
			}
		} else if (id == R.id.personal_info_wait) {
			// Same pattern as the turn button, but reads the target table and opens the look-only
			// screen.
			HashMap<String, String> aMap = DaoHelper
					.getInstance().getTargetSingleCursor(this, "tuserkey = ?",
							new String[] { getUserKey });
			if (aMap != null) {
				Intent fightIntent = new Intent(this,
						FightChallengeLookActivity.class);
				fightIntent.putExtra("map", aMap);
				fightIntent.putExtra("whitchIntent", "look");// 跳至查看信息页面
				startActivity(fightIntent);
			} else {
				// No loading dialog is shown for this request, unlike the turn button.
				JSONArray jsonArray = new JSONArray();
				JSONObject object = new JSONObject();
				try {
					object.put("name", mName);
					object.put("userkey", mUserkey);
					jsonArray.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String url = QWUtil.getURL("challenge",
						QWUtil.mUserKey).toString();
				url += "&invitelist=" + QWUtil.URLEncoder(jsonArray.toString());
				if ("socket".equals("http")) {
					NetThread netThread = new NetThread(this,
							QWUtil.HANDLER_CHALLENGE_WAIT, url, mHandler);
					netThread.start();
				} else if ("socket".equals("socket")) {
					NewHttp.getInstance(this).SendMessage(this,
							QWUtil.HANDLER_CHALLENGE_WAIT, url, mHandler);
				}
			}
		} else if (id == R.id.personal_info_back) {
			finish();
		} else if (id == R.id.personal_info_send) {
			// The confirmation names the player by the text currently shown, which may be the
			// engine name or the reply's username.
			new AlertDialog.Builder(PersonalInformation.this)
					.setCancelable(true)
					.setTitle("温馨提示")
					.setMessage(
							"赠送的钻石将从您的帐号中扣除，确认赠送100颗钻石给"
									+ mNameTextView.getText() + "吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								// QWUtil.mUserMsonry must hold an integer string, or parseInt
								// throws; e.g. 99 shows the "not enough" dialog, while 100 or more
								// sends the gift request.
								@Override
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									// 钻石不少于100颗时才赠送
									if (Integer
											.parseInt(QWUtil.mUserMsonry) >= 100) {
										JSONArray jsonArray = new JSONArray();
										JSONObject object = new JSONObject();
										try {
											object.put("name", mName);
											object.put("userkey", mUserkey);
											jsonArray.put(object);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// The gift URL carries the player's name URL-encoded and
										// the raw viewuserkey.
										String url = QWUtil.getURL(
												"senddiamond",
												QWUtil.mUserKey).toString();
										url += "&name="
												+ QWUtil.URLEncoder(mName);
										url += "&viewuserkey=" + mUserkey;
										if ("socket".equals("http")) {
											NetThread netThread = new NetThread(
													PersonalInformation.this,
													QWUtil.HANDLER_SEND_DIAMOND,
													url, mHandler);
											netThread.start();
										} else if ("socket".equals("socket")) {
											NewHttp
													.getInstance(
															PersonalInformation.this)
													.SendMessage(
															PersonalInformation.this,
															QWUtil.HANDLER_SEND_DIAMOND,
															url, mHandler);
										}
										// Disabled right after sending so a second tap cannot send
										// a second gift before the reply.
										mSendImageView.setEnabled(false);
									} else {
										// Local check only; the server's own refusal arrives
										// separately as HANDLER_SEND_DIAMOND_FALSE.
										new AlertDialog.Builder(
												PersonalInformation.this)
												.setCancelable(true)
												.setTitle("温馨提示")
												.setMessage("您的钻石不够。")
												.setPositiveButton(
														"确定",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int whichButton) {

															}
														}).show();
									}

								}
							}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		}
	}

	@Override
	public void finish() {
		// Drops the handler reference published in onCreate so later posts through EngineConfig no
		// longer target this screen.
		EngineConfig.PersonalInformation = null;
		super.finish();
	}

	public void goNet(String userkey, String username) {
		// The name is URL-encoded and the viewed key is appended as is; the current user's key
		// goes in through getURL.
		String url = QWUtil.getURL("userinfo", QWUtil.mUserKey)
				.append("&viewuserkey=").append(userkey)
				.append("&name=").append(QWUtil.URLEncoder(username))
				.toString();

		if ("socket".equals("http")) {
			NetThread netThread = new NetThread(
					this, QWUtil.HANDLER_GETFRIENDINFORMATION, url, mHandler);
			netThread.start();
		} else if ("socket".equals("socket")) {
			// The reply is dispatched under HANDLER_GETFRIENDINFORMATION, which stores the map and
			// calls refresh().
			NewHttp.getInstance(this).SendMessage(this,
					QWUtil.HANDLER_GETFRIENDINFORMATION, url, mHandler);
		}
	}

	public void getUserNameToStartNet(final String userkey) {
		// If the engine returns the friend info at once, the request goes out below; the callback
		// covers info that arrives later. Both paths take the name from the JSON and call goNet.
		String aInfo = VellaniaEngine.GetFriendInfoAsync(this, userkey,
				new OnFriendInfoCallBack() {

					@Override
					public void OnFriendInfoBack(String friendInfo) {
						String aName = QWUtil.getNameFromJsonObject(friendInfo);
						goNet(userkey, aName);
					}
				});
		// A null return means the info is not ready yet and only the callback will start the
		// request.
		if (aInfo != null) {
			String aName = QWUtil.getNameFromJsonObject(aInfo);
			goNet(userkey, aName);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The profile is requested on every resume, so returning from a fight or chat shows fresh
		// data; the dialog closes on the reply or on a network error.
		showLoadingDialog();
		getUserNameToStartNet(getUserKey);
		// Registering again on each resume keeps this handler the one QWUtil posts to while the
		// screen is in front.
		QWUtil.setHandler(mHandler);// 监听所有消息发送
		QWUtil.setImageByUrl(this, mPhotoImageView, getUserKey);
		QWUtil.setNameByUserkeyFromEngine(getUserKey, mNameTextView);
		int messagecount = VellaniaEngine.getMessageCountByUserKey(this,
				getUserKey);
		if (messagecount > 0) {
			mInfoNumTextView.setText(new StringBuilder(String
					.valueOf(messagecount)).toString());
			mInfoNumTextView.setVisibility(View.VISIBLE);
		} else {
			mInfoNumTextView.setVisibility(View.GONE);
		}
	};

	/**
	 * Precondition: mUserInformation holds the profile map from the 111 reply, and getUserKey is
	 * non-null. Fields read through equals() (isallowedsend, isinfight, ismyturn, userkey) must be
	 * present or this throws.
	 */
	public void refresh() {
		// 判断此界面的设置按钮是否显示
		if (getUserKey.equals(QWUtil.mUserKey)) {
			// Own profile: only the edit button shows; chat, gift and fight become INVISIBLE,
			// which keeps their space in the layout.
			mInfoUpdateImageView.setVisibility(View.VISIBLE);
			mInfoMoreImageView.setVisibility(View.GONE);
			mSaytootherImageView.setVisibility(View.INVISIBLE);
			mSendImageView.setVisibility(View.INVISIBLE);
			mFightImageView.setVisibility(View.INVISIBLE);
		} else {
			mInfoUpdateImageView.setVisibility(View.GONE);
			mInfoMoreImageView.setVisibility(View.VISIBLE);
			mSaytootherImageView.setVisibility(View.VISIBLE);
			mSendImageView.setVisibility(View.VISIBLE);
			mFightImageView.setVisibility(View.VISIBLE);
		}
		// These two values are stored for later clicks: chat, challenge and gift requests all
		// address them.
		mUserkey = mUserInformation.get("userkey");
		mName = mUserInformation.get("username");
		String userid = mUserInformation.get("id");
		String mMsonry = mUserInformation.get("msonry");
		String mWinUsers = mUserInformation.get("win");
		String mLoseUsers = mUserInformation.get("lose");
		String title = mUserInformation.get("title");
		String mGrade = mUserInformation.get("grade");
		String mIsallowedsend = mUserInformation.get("isallowedsend");
		String mMyintegral = mUserInformation.get("integral");
		String mHistoryintegral = mUserInformation.get("weekmaxscore");
		String mIsinfight = mUserInformation.get("isinfight");
		String mIsmyturn = mUserInformation.get("ismyturn");
		// mState controls the chat button; see onClick.
		mState = mUserInformation.get("state");
		mInfoUseridTextView.setText(new StringBuilder("ID:").append(userid)
				.toString());
		// Any value other than "1" shows the pressed image and makes the button unclickable.
		if (mIsallowedsend.equals("1")) {
			mSendImageView.setImageResource(R.drawable.tz_personal_information_button_send);
		} else {
			mSendImageView
					.setImageResource(R.drawable.tz_personal_information_button_send_press);
			mSendImageView.setClickable(false);
		}
		QWUtil.setImageByUrl(this, mPhotoImageView, mUserkey);
		QWUtil.setNameByUserkeyFromEngine(mUserkey, mNameTextView);
		// Falls back to the reply's username when the engine has no name for this key yet.
		if (mNameTextView.getText() == null
				|| "".equals(mNameTextView.getText().toString())) {
			mNameTextView.setText(mUserInformation.get("username"));
		}
		mChenhaoTextView.setText(title);
		mIntegralTextView.setText(mMyintegral);
		Double mWin = Double.parseDouble(mUserInformation.get("win")
				.toString());
		Double mLose = Double.parseDouble(mUserInformation.get("lose")
				.toString());
		// Win rate in percent; e.g. win 2, lose 1 gives 66.666… which rounds half-up to 66.67
		// below. With no games, 0/0 is NaN, which fails the > 0 test and becomes 0.0.
		Double mWinning = (mWin * 1 / (mWin + mLose)) * 100;
		if (mWinning > 0) {
			BigDecimal b = new BigDecimal(mWinning);
			mWinning = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		} else
			mWinning = 0.0;
		mWinningTextView.setText(new StringBuilder().append(mWinning)
				.append("%").toString());
		// Shows only the win count followed by 胜; losses are not shown.
		mExploitsTextView.setText(new StringBuilder(String.valueOf(mWinUsers))
				.append("胜").toString());
		mHistoryintegralTextView.setText(mHistoryintegral);
		// The challenge listener is attached only when the reply's key is not the signed-in user's
		// own.
		if (!mUserkey.equals(QWUtil.mUserKey)) {
			mFightImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!QWUtil.checkIsLogin(PersonalInformation.this)) {
						return;
					}
					// The tag marks that a challenge was already sent from this button, so
					// repeated taps send only one request; its reply (1050) clears it.
					if (v.getTag() == null) {
						if (QWUtil.checkIsLogin(PersonalInformation.this)) {
							// Tag is set before the request goes out, so a tap arriving before the
							// reply is ignored.
							mFightImageView.setTag("ok");
							JSONArray jsonArray = new JSONArray();
							JSONObject object = new JSONObject();
							try {
								object.put("name", mName);
								object.put("userkey", mUserkey);
								jsonArray.put(object);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String url = QWUtil.getURL(
									"challenge", QWUtil.mUserKey)
									.toString();
							// Same one-entry invitelist as the turn and wait buttons; the reply
							// code HANDLER_CHALLENGE_SEND sets the icons and clears the tag.
							url += "&invitelist="
									+ QWUtil.URLEncoder(jsonArray.toString());
							if ("socket".equals("http")) {
								NetThread netThread = new NetThread(
										PersonalInformation.this,
										QWUtil.HANDLER_CHALLENGE_SEND,
										url, mHandler);
								netThread.start();
							} else if ("socket".equals("socket")) {
								NewHttp
										.getInstance(PersonalInformation.this)
										.SendMessage(
												PersonalInformation.this,
												QWUtil.HANDLER_CHALLENGE_SEND,
												url, mHandler);
							}
						}
					}
				}
			});
		}
		// isinfight "1" lets ismyturn pick one of three icons; "0" offers the fight button to
		// other players; any other value leaves the turn and wait icons as they were.
		if (mIsinfight.equals("1")) {
			if (mIsmyturn.equals("0")) {
				mMyturnImageView.setVisibility(View.GONE);
				mFightImageView.setVisibility(View.GONE);
				mWaitImageView.setVisibility(View.VISIBLE);
				mShowImageView.setVisibility(View.GONE);
			} else if (mIsmyturn.equals("1")) {
				mMyturnImageView.setVisibility(View.VISIBLE);
				mFightImageView.setVisibility(View.GONE);
				mWaitImageView.setVisibility(View.GONE);
				mShowImageView.setVisibility(View.GONE);
			} else {
				mMyturnImageView.setVisibility(View.GONE);
				mFightImageView.setVisibility(View.GONE);
				mWaitImageView.setVisibility(View.GONE);
				mShowImageView.setVisibility(View.VISIBLE);
			}
		} else if (mIsinfight.equals("0")) {
			// On the user's own profile the fight button stays INVISIBLE as set above.
			if (!getUserKey.equals(QWUtil.mUserKey)) {
				mMyturnImageView.setVisibility(View.GONE);
				mFightImageView.setVisibility(View.VISIBLE);
				mWaitImageView.setVisibility(View.GONE);
				mShowImageView.setVisibility(View.GONE);
			}
		} else {
			// Unknown isinfight value: hides only the match icon and shows fight to other players.
			if (!getUserKey.equals(QWUtil.mUserKey)) {
				mFightImageView.setVisibility(View.VISIBLE);
			}
			mShowImageView.setVisibility(View.GONE);
		}

	}

}
