/*
 * Shows the levels of one college, chosen by the "type" extra, as a grid backed by a database
 * cursor, and keeps a detail panel (name, intro, reward, question count, remaining tries, boss
 * portrait) in step with the selected level. initvalue selects a level at startup, onItemClick
 * selects one on a tap, and refreshLevel selects one after a challenge returns. All three write
 * the same fields (mNum, mPay, mTaskid, mHeadUrl, mTalkBoss, mTalkUser) that later clicks read.
 * Pressing start with tries left opens a two-step boss-then-user dialogue, and a tap on the user
 * line launches AcademyFightChallengeActivity for the chosen level; with no tries left, a tip
 * dialog offers to buy a try with diamonds through an HTTP request whose reply arrives on
 * mHandler.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.CollegeLevelItemAdapter;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.DialogDiamond;
import com.vellania.questionwar.widget.DialogTip;

import java.util.HashMap;

/**
 * 学院关卡
 */
public class CollegeLevelActivity extends MainFrameActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, DialogTip.OnDialogTipClick {

	/** 关卡滚动条Grid **/
	private GridView mCollegeLevelGridView;
	/** 关卡滚动Grid的Adapter **/
	private CollegeLevelItemAdapter mCollegeLevelItemAdapter;
	/** 返回按钮 **/
	private Button mCollegeBack;
	/** 挑战关卡按钮 **/
	private ImageView mCollegeStartGame;
	/** 但前选择关卡名称 **/
	private TextView mCollegeTaskname;
	/** 当前选择关卡介绍 **/
	private TextView mCollegeTaskintro;
	/** 未解锁文字提示 **/
	private TextView mCollegeUnlockText;
	private TextView mCollegeText1;
	private TextView mCollegeText2;
	/** 当前关卡奖励描述 **/
	private TextView mCollegeTextValue1;
	/** 当前关卡题目数量 **/
	private TextView mCollegeTextValue2;
	/** 当前学院标签图片 **/
	private ImageView mCollegeImg;
	/** 剩余次数或未解锁提示 **/
	private TextView mCollegeUnlock;
	/** 对话Boss头像 **/
	private ImageView mBossImageView;
	/** 对话User头像 **/
	private ImageView mUserImageView;

	/** 对话框布局 **/
	private RelativeLayout mTalkLayout;
	/** 对话TextView **/
	private TextView mTalkTextView;
	/** 关卡Id **/
	private String mTaskid = "";
	/** 头像图片地址 **/
	private String mHeadUrl = "";
	/** Boss对话 **/
	private String mTalkBoss = "";
	/** User对话 **/
	private String mTalkUser = "";
	/** 当前选择学院类型 **/
	private String type;
	/** 当前选择关卡 **/
	private int mPosition = 0;
	/** 记录关卡的数据 **/
	private Cursor mCursor;
	/** 选中关卡挑战次数 **/
	private String mNum = "";
	/** 挑战更多次数需要的花费 **/
	private String mPay = "";

	private int count = 0;



	/**
	 * Handler given to QWUtil and NewHttp. Code 1000 only hides the loading dialog. Code 1043 also
	 * opens the talk layout at the boss line, the same state the start button produces, so a
	 * bought try leads straight into the dialogue.
	 */
	private BaseHandler mHandler = new BaseHandler(this) {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			case 1000:
				dissLoadingDialog();
				break;
			case 1043:// 显示Boss对话
				dissLoadingDialog();
				mTalkLayout.setVisibility(View.VISIBLE);
				QWUtil.setImageByUrl(CollegeLevelActivity.this, mUserImageView,
						QWUtil.mUserKey);
				QWUtil.setImageByUrl(CollegeLevelActivity.this, mBossImageView,
						mHeadUrl);
				mBossImageView.setVisibility(View.VISIBLE);
				mUserImageView.setVisibility(View.GONE);
				mTalkTextView.setText(mTalkBoss);
				mTalkTextView.setVisibility(View.VISIBLE);
				break;
			case 1101:
				@SuppressWarnings("unchecked")
				HashMap<String, Object> one = (HashMap<String, Object>) msg.obj;

				break;
			case 1102:
				@SuppressWarnings("unchecked")
				HashMap<String, Object> oneFrdou1 = (HashMap<String, Object>) msg.obj;

				break;

			}
		}
	};

	/**
	 * Registered in onCreate and removed in onDestroy; a login or logout closes this screen, while
	 * FightFinish does nothing.
	 */
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {
		@Override
		public void EngineLogin() {
			finish();
		}

		@Override
		public void EngineLogout() {
			finish();
		}

		@Override
		public void FightFinish() {
		}
	};


	private DialogDiamond mDialogDiamond = null;

	private DialogTip mDialogTip = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VellaniaEngineObserverImpl.getInstance().addObserver(
				mVellaniaEngineObserver);
		QWUtil.setHandler(mHandler);
		// The starting intent must carry extras with a "type" string: missing extras throw
		// NullPointerException here, and a null type fails in initvalue's equals calls. init must
		// run before initvalue, because initvalue writes to the views that init looks up.
		type = this.getIntent().getExtras().getString("type");
		init();
		initvalue();
	}

	public void init() {

		setTitleRelativeLayoutVisible(View.GONE);
		setBackRelativeLayoutVisible(View.GONE);

		View mRootView = LayoutInflater.from(this).inflate(
				R.layout.college_level_layout, null);
		addMainContend(mRootView);

		mCollegeLevelGridView = (GridView) mRootView
				.findViewById(R.id.college_level_gridview);
		// A transparent selector hides the grid's own press highlight; the chosen level is marked
		// instead through the adapter's setSelectIndex.
		mCollegeLevelGridView.setSelector(getResources().getDrawable(
				R.color.transparent));
		mCollegeTaskname = (TextView) mRootView
				.findViewById(R.id.college_level_taskname);
		mCollegeTaskintro = (TextView) mRootView
				.findViewById(R.id.college_level_taskintro);
		mCollegeUnlockText = (TextView) mRootView
				.findViewById(R.id.college_level_unlock_text);
		mCollegeUnlockText.setVisibility(View.GONE);
		mCollegeStartGame = (ImageView) mRootView
				.findViewById(R.id.college_level_start_game);
		mCollegeStartGame.setOnClickListener(this);
		mCollegeStartGame.setOnTouchListener(this);
		mCollegeText1 = (TextView) mRootView
				.findViewById(R.id.college_level_text1);
		mCollegeText2 = (TextView) mRootView
				.findViewById(R.id.college_level_text2);
		mCollegeTextValue1 = (TextView) mRootView
				.findViewById(R.id.college_level_text1_value);
		mCollegeTextValue2 = (TextView) mRootView
				.findViewById(R.id.college_level_text2_value);
		mCollegeImg = (ImageView) mRootView
				.findViewById(R.id.college_level_img);
		mCollegeBack = (Button) mRootView.findViewById(R.id.college_level_back);
		mCollegeBack.setOnClickListener(this);
		mCollegeUnlock = (TextView) mRootView
				.findViewById(R.id.college_level_unlock);

		mTalkLayout = (RelativeLayout) findViewById(R.id.college_level_talk_layout);
		mTalkLayout.setOnClickListener(this);
		mTalkLayout.setVisibility(View.GONE);
		mBossImageView = (ImageView) findViewById(R.id.college_level_talk_boss_img);
		mBossImageView.setVisibility(View.GONE);

		mUserImageView = (ImageView) findViewById(R.id.college_level_talk_user_img);
		mUserImageView.setVisibility(View.GONE);
		mTalkTextView = (TextView) findViewById(R.id.college_level_talk_text);
		mTalkTextView.setVisibility(View.GONE);
	}

	private void initvalue() {
		// Types "1" to "5" pick the college badge and any other value leaves the layout's default
		// image; once a level is selected, the badge view is overwritten with that level's head
		// image.
		if (type.equals("1")) {
			mCollegeImg.setImageResource(R.drawable.tz_college_button_nursery_school);
		} else if (type.equals("2")) {
			mCollegeImg.setImageResource(R.drawable.tz_college_button_primary_school);
		} else if (type.equals("3")) {
			mCollegeImg.setImageResource(R.drawable.tz_college_button_middle_school);
		} else if (type.equals("4")) {
			mCollegeImg.setImageResource(R.drawable.tz_college_button_university);
		} else if (type.equals("5")) {
			mCollegeImg.setImageResource(R.drawable.tz_college_button_research_institute);
		}

		// The cursor holds only this college's rows and is shared with the adapter;
		// onActivityResult requeries it so the grid reflects new progress.
		mCursor = DaoHelper.getInstance().getCollegeLevelCursor(
				CollegeLevelActivity.this, "type = ?", new String[] { type });

		mCollegeLevelItemAdapter = new CollegeLevelItemAdapter(
				CollegeLevelActivity.this, mCursor, true);

		mCollegeLevelGridView.setAdapter(mCollegeLevelItemAdapter);
		mCollegeLevelGridView.setOnItemClickListener(this);

		// 选中最后一个已解锁的关卡
		while (mCursor.moveToNext()) {
			// Every row is visited, and each row with a non-empty column 17 (the value kept as
			// mNum) overwrites the selection, so the last such row wins: with rows 0 to 2 filled
			// and row 3 empty, position 2 ends up selected. If no row qualifies, mPosition stays 0
			// and the panel keeps its layout defaults.
			if (mCursor.getString(17) != null && !mCursor.getString(17).equals("")) {

				mPosition = mCursor.getPosition();
				mCollegeLevelItemAdapter.setSelectIndex(mCursor.getPosition());
				mCollegeLevelGridView.setSelection(mCursor.getPosition());
				mCollegeTaskname.setText(mCursor.getString(6));
				mCollegeTaskintro.setText(mCursor.getString(9));
				mCollegeTextValue1.setText(mCursor.getString(14));
				mCollegeTextValue2.setText(mCursor.getString(5));
				mNum = mCursor.getString(17);
				mPay = mCursor.getString(16);
				mHeadUrl = mCursor.getString(8);
				mTalkBoss = mCursor.getString(10);
				mTalkUser = mCursor.getString(11);
				QWUtil.setImageByUrl(this, mCollegeImg, mHeadUrl);
				mTaskid = mCursor.getString(1);

				// A count above zero shows the start button and zero hides it, and the label shows
				// the count, so "2" gives 本周剩余2次. A value that is not an integer makes parseInt
				// throw NumberFormatException.
				if (mNum != null && !mNum.equals("")) {
					int n = Integer.parseInt(mNum);
					if (n > 0) {
						mCollegeStartGame.setVisibility(View.VISIBLE);
					} else {
						mCollegeStartGame.setVisibility(View.GONE);
					}
					mCollegeUnlock.setText("本周剩余" + n + "次");
					mCollegeUnlockText.setVisibility(View.GONE);
					mCollegeTaskintro.setVisibility(View.VISIBLE);
					mCollegeText2.setVisibility(View.VISIBLE);
					mCollegeTextValue2.setVisibility(View.VISIBLE);

				} else {
					mCollegeStartGame.setVisibility(View.GONE);
					mCollegeUnlock.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void refreshLevel(int aPositon) {
		// Builds a fresh row view through the adapter and reads the HashMap the adapter sets as
		// its tag, so no on-screen grid child is needed for the position. Each key read must be
		// present, because toString on a missing value throws NullPointerException.
		View view = mCollegeLevelItemAdapter.getView(aPositon, null, null);

		@SuppressWarnings("unchecked")
		HashMap<String, Object> one = (HashMap<String, Object>) view.getTag();
		mNum = one.get("num").toString();
		mPay = one.get("v1_open_pay").toString();
		mTaskid = one.get("id").toString();
		mHeadUrl = one.get("head").toString();
		mTalkBoss = one.get("boss").toString();
		mTalkUser = one.get("user").toString();
		QWUtil.setImageByUrl(this, mCollegeImg, mHeadUrl);
		mCollegeTaskname.setText(one.get("taskname").toString());
		mCollegeTaskintro.setText(one.get("taskintro").toString());
		mCollegeTextValue1.setText(one.get("v1_prize_desc").toString());
		mCollegeTextValue2.setText(one.get("topic_num").toString());

		// Unlike initvalue, hidden elements here become INVISIBLE and keep their space. An empty
		// count also hides the intro and question-count line and shows the locked hint.
		if (!mNum.equals("")) {
			int n = Integer.parseInt(mNum);
			if (n > 0) {
				mCollegeStartGame.setVisibility(View.VISIBLE);
			} else {
				mCollegeStartGame.setVisibility(View.INVISIBLE);
			}
			mCollegeUnlock.setText("本周剩余" + n + "次");
			mCollegeUnlockText.setVisibility(View.GONE);
			mCollegeTaskintro.setVisibility(View.VISIBLE);
			mCollegeText2.setVisibility(View.VISIBLE);
			mCollegeTextValue2.setVisibility(View.VISIBLE);
		} else {
			mCollegeStartGame.setVisibility(View.INVISIBLE);
			mCollegeUnlock.setVisibility(View.VISIBLE);
			mCollegeUnlockText.setVisibility(View.VISIBLE);
			mCollegeTaskintro.setVisibility(View.GONE);
			mCollegeText2.setVisibility(View.GONE);
			mCollegeTextValue2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// mPosition is recorded so that onActivityResult knows which level to reselect or advance
		// from. The tapped row's tag map supplies the same keys that refreshLevel reads.
		mPosition = position;
		ImageView itemImg = (ImageView) view
				.findViewById(R.id.college_level_item_img);
		@SuppressWarnings("unchecked")
		HashMap<String, Object> one = (HashMap<String, Object>) view.getTag();
		mNum = one.get("num").toString();
		mPay = one.get("v1_open_pay").toString();
		mTaskid = one.get("id").toString();
		mHeadUrl = one.get("head").toString();
		mTalkBoss = one.get("boss").toString();
		mTalkUser = one.get("user").toString();
		QWUtil.setImageByUrl(this, mCollegeImg, mHeadUrl);
		mCollegeLevelItemAdapter.setSelectIndex(position);

		mCollegeTaskname.setText(one.get("taskname").toString());
		mCollegeTaskintro.setText(one.get("taskintro").toString());
		mCollegeTextValue1.setText(one.get("v1_prize_desc").toString());
		mCollegeTextValue2.setText(one.get("topic_num").toString());

		if (!mNum.equals("")) {
			int n = Integer.parseInt(mNum);
			if (n > 0) {
				mCollegeStartGame.setVisibility(View.VISIBLE);
			} else {
				mCollegeStartGame.setVisibility(View.INVISIBLE);
			}
			mCollegeUnlock.setText("本周剩余" + n + "次");
			mCollegeUnlockText.setVisibility(View.GONE);
			mCollegeTaskintro.setVisibility(View.VISIBLE);
			mCollegeText2.setVisibility(View.VISIBLE);
			mCollegeTextValue2.setVisibility(View.VISIBLE);
		} else {
			// A locked level shows 未解锁 and hides the intro; the question-count label and value
			// become INVISIBLE here, rather than GONE as in refreshLevel.
			mCollegeUnlock.setText("未解锁");
			mCollegeStartGame.setVisibility(View.INVISIBLE);
			mCollegeUnlockText.setVisibility(View.VISIBLE);
			mCollegeTaskintro.setVisibility(View.GONE);
			mCollegeText2.setVisibility(View.INVISIBLE);
			mCollegeTextValue2.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.college_level_start_game:

			// An empty count marks a locked level, and the click then does nothing.
			if (!mNum.equals("")) {
				int n = Integer.parseInt(mNum);
				if (n > 0) {
					mTalkLayout.setVisibility(View.VISIBLE);
					QWUtil.setImageByUrl(CollegeLevelActivity.this,
							mUserImageView, QWUtil.mUserKey);
					QWUtil.setImageByUrl(CollegeLevelActivity.this,
							mBossImageView, mHeadUrl);
					mBossImageView.setVisibility(View.VISIBLE);
					mUserImageView.setVisibility(View.GONE);
					mTalkTextView.setText(mTalkBoss);
					mTalkTextView.setVisibility(View.VISIBLE);
				} else {
					// A new DialogTip is built when none exists or the current one is still
					// showing; otherwise the dismissed one is reused and only its text is
					// replaced. The tip quotes the user's diamond balance and the price in mPay.
					if (mDialogTip == null || mDialogTip.isShowing()) {
						mDialogTip = new DialogTip(this);
						mDialogTip.setOnDialogTipClick(this);
					}
					mDialogTip.setTip("你当前拥有"+QWUtil.mUserMsonry+"颗钻石，是" +
							"否花费"+mPay+"颗钻石购买1次答题次数");
					mDialogTip.show();
				}
			}
			break;
		case R.id.college_level_back:
			finish();
			break;
		case R.id.college_level_talk_layout:
			// 先显示Boss对话，再显示User对话，之后进入挑战
			if (mBossImageView.isShown()) {
				mBossImageView.setVisibility(View.INVISIBLE);
				mUserImageView.setVisibility(View.VISIBLE);
				mTalkTextView.setText(mTalkUser);
			} else if (mUserImageView.isShown()) {
				mTalkLayout.setVisibility(View.GONE);
				// The round counter is a static field on the challenge activity and is reset to 1
				// before each launch. The return lands in onActivityResult, which does not check
				// the request code 999.
				AcademyFightChallengeActivity.mRound =1;
				Intent aIntent = new Intent(this,
						AcademyFightChallengeActivity.class);
				aIntent.putExtra("type", mTaskid);
				startActivityForResult(aIntent, 999);
			}
			break;

		}
	}

	@Override
	public void OnConfirmClick(DialogTip aDialog) {
		aDialog.dismiss();
		// The purchase goes ahead only when the balance is strictly greater than the price: with
		// 10 diamonds and a price of 10, the diamond dialog opens instead. Both strings must parse
		// as integers.
		if (Integer.parseInt(QWUtil.mUserMsonry) > Integer.parseInt(mPay)) {
			showLoadingDialog();
			// The request names the current level by mTaskid and marks it as a purchase with
			// isbuy=1.
			StringBuilder asbBuffer = QWUtil.getURL("taskget", QWUtil.mUserKey);
			asbBuffer.append("&taskid=" + mTaskid
					+ "&isbuy=1");
			String aURL = asbBuffer.toString();
			// The reply comes back to mHandler as 1043, which opens the boss dialogue.
			NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_COLLEGE_BUY, aURL, mHandler);
		}else {
			// Uses the same create-or-reuse rule as the tip dialog.
			if (mDialogDiamond == null || mDialogDiamond.isShowing()) {
				mDialogDiamond = new DialogDiamond(this);
			}
			mDialogDiamond.show();
		}
	}

	@Override
	public void OnCancelClick(DialogTip aDialog) {
		aDialog.dismiss();
	}

	@Override
	public void OnBackKeyClick(DialogTip aDialog) {
		aDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every returned result, whatever the request or result code. The cursor is
		// requeried first so that refreshLevel reads the updated rows through the adapter.
		mCursor.requery();
		mCollegeLevelItemAdapter.notifyDataSetChanged();

		// 关卡通过后选中下一关，已是最后一关则保持当前关
		if (QWUtil.mCollegeRefresh) {
			// With five levels and mPosition 4, tempPositon is 5, which equals the count, so level
			// 4 stays selected; from position 2 the selection moves to 3 and mPosition follows.
			int tempPositon = mPosition + 1;
			if (tempPositon == mCollegeLevelItemAdapter.getCount()) {
				mCollegeLevelItemAdapter.setSelectIndex(mPosition);
				refreshLevel(mPosition);
			} else {
				mCollegeLevelItemAdapter.setSelectIndex(tempPositon);
				refreshLevel(tempPositon);
				mPosition = tempPositon;
			}
		} else {
			mCollegeLevelItemAdapter.setSelectIndex(mPosition);
			refreshLevel(mPosition);
		}

		// When the guide flag is set, the boss dialogue reopens at once for the newly selected
		// level, using the mHeadUrl and mTalkBoss that refreshLevel just stored.
		if (QWUtil.mCollegeGuide) {
			mTalkLayout.setVisibility(View.VISIBLE);
			QWUtil.setImageByUrl(CollegeLevelActivity.this, mUserImageView,
					QWUtil.mUserKey);
			QWUtil.setImageByUrl(CollegeLevelActivity.this, mBossImageView,
					mHeadUrl);
			mBossImageView.setVisibility(View.VISIBLE);
			mUserImageView.setVisibility(View.GONE);
			mTalkTextView.setText(mTalkBoss);
			mTalkTextView.setVisibility(View.VISIBLE);
		}
		// Result code 1 is passed to whichever activity started this screen once it finishes.
		setResult(1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; false is returned for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated on every resume, not only in onCreate, so that QWUtil holds this activity's
		// handler whenever the screen is in front.
		QWUtil.setHandler(mHandler);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so a destroyed screen no longer receives login
		// and logout callbacks.
		VellaniaEngineObserverImpl.getInstance().removeObserver(
				mVellaniaEngineObserver);
		super.onDestroy();
	}

}
