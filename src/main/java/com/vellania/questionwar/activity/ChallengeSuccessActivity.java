/*
 * Shows the result of a successful challenge by merging pending per-opponent result maps from
 * QWUtil's shared poll list into mCurrentList, summing their "getintegration" values into the
 * shown total and listing them. The handler is registered with QWUtil in onCreate and again in
 * onResume, so later polls arrive as HANDLER_POLL_CHALLENGE_SUCCESS messages and repeat the same
 * merge and sum. Share saves a snapshot of the root view to a file, and close may open
 * RankNewActivity for the newest rank change before finishing. Engine login and logout events also
 * finish the activity.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.ChallengeSuccessItemAdapter;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.QWUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 挑战成功
 */
public class ChallengeSuccessActivity extends QWBaseActivity implements
		AdapterView.OnItemClickListener {

	private ImageView mShare;

	private ImageView mClose;

	private TextView mIntegral;

	/**
	 * Root of the inflated layout, kept so share() can take a bitmap of the whole screen from its
	 * drawing cache.
	 */
	private View mView = null;

	private ListView mListView;

	private ChallengeSuccessItemAdapter mChallengeSuccessItemAdapter;

	boolean needShowRankActivity = false;

	/**
	 * False while resumed; set true on pause and right after a rank screen is started, so
	 * isRankAnim starts at most one rank screen per call.
	 */
	boolean mIsPause = false;

	private BaseHandler mHandler = new BaseHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case QWUtil.HANDLER_POLL_CHALLENGE_SUCCESS:// 合并新的挑战结果并重新计算积分

				// For each change, entries with the same "tuserkey" are removed and the change is
				// appended, so an opponent's newer result replaces its older one and moves to the
				// end.
				for (int i = 0; i < QWUtil.mPollSuccessChangeList.size(); i++) {
					HashMap<String, String> changeMap = QWUtil.mPollSuccessChangeList
							.get(i);
					for (int j = 0; j < mCurrentList.size(); j++) {
						if (mCurrentList.get(j).get("tuserkey").equals(
								changeMap.get("tuserkey"))) {
							mCurrentList.remove(j);
						}
					}
					mCurrentList.add(changeMap);
				}
				// Cleared after merging so the same changes are not merged again by a later
				// message or by init().
				QWUtil.mPollSuccessChangeList.clear();
				// The total is rebuilt from the whole list instead of being incremented, because
				// replaced entries would otherwise be counted twice: entries worth 10 and 5 give
				// 15, and a new 8 for the second opponent gives 18, not 23.
				integral = 0;
				for (int i = 0; i < mCurrentList.size(); i++) {
					String getintegration = mCurrentList.get(i).get(
							"getintegration");
					// Integer.parseInt throws NumberFormatException if a map has no numeric
					// "getintegration" value.
					integral = integral + Integer.parseInt(getintegration);
				}
				mIntegral.setText(integral + "");
				mChallengeSuccessItemAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		VellaniaEngineObserverImpl.getInstance().addObserver(
				mVellaniaEngineObserver);

		QWUtil.setHandler(mHandler);

		init();
	}

	/**
	 * 分享
	 */
	public void share() {
		// With the drawing cache enabled, getDrawingCache() returns a bitmap of the inflated
		// layout for saving.
		mView.setDrawingCacheEnabled(true);
		ArrayList<String> share_picture_list = new ArrayList<String>();
		share_picture_list.add(QWUtil.saveBitmap2file(mView.getDrawingCache(),
				getFileName()));
		VellaniaEngine.ShowShareView(this, getSay(), share_picture_list);

	}

	public String getFileName() {
		StringBuilder stringBuffer = new StringBuilder();
		// Uses a folder on external storage when it is mounted, and the app's cache directory
		// otherwise.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			stringBuffer.append(Environment.getExternalStorageDirectory())
					.append(File.separator).append("tizhandaodi").append(
							File.separator).append(
							"sharecontent").toString();
		} else {
			stringBuffer.append(this.getCacheDir()).append(File.separator)
					.append("sharecontent");
		}
		return stringBuffer.toString();
	}

	public String getSay() {
		return getString(R.string.sharecontent);
	}

	public void init() {
		// Must run before setContentView, because Android refuses window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mView = getLayoutInflater().inflate(R.layout.challenge_success, null);
		setContentView(mView);

		mShare = (ImageView) findViewById(R.id.challenge_success_share);
		mShare.setOnClickListener(this);

		mClose = (ImageView) findViewById(R.id.challenge_success_close);
		mClose.setOnClickListener(this);

		// The same merge as in the handler, done before the adapter is built so the list starts
		// with the merged entries.
		for (int i = 0; i < QWUtil.mPollSuccessChangeList.size(); i++) {
			HashMap<String, String> changeMap = QWUtil.mPollSuccessChangeList
					.get(i);
			for (int j = 0; j < mCurrentList.size(); j++) {
				if (mCurrentList.get(j).get("tuserkey").equals(
						changeMap.get("tuserkey"))) {
					mCurrentList.remove(j);
				}
			}
			mCurrentList.add(changeMap);
		}
		QWUtil.mPollSuccessChangeList.clear();
		mChallengeSuccessItemAdapter = new ChallengeSuccessItemAdapter(this,
				mCurrentList);

		mListView = (ListView) findViewById(R.id.challenge_success_listview);
		mListView.setAdapter(mChallengeSuccessItemAdapter);
		mListView.setOnItemClickListener(this);

		// integral starts at 0 from its field initializer, so this sum is correct only because
		// init() runs once.
		for (int i = 0; i < mCurrentList.size(); i++) {
			String getintegration = mCurrentList.get(i).get("getintegration");
			integral = integral + Integer.parseInt(getintegration);
		}
		mIntegral = (TextView) findViewById(R.id.challenge_success_integral);
		mIntegral.setText(integral + "");
	}

	private int integral = 0;

	/**
	 * The adapter works on this same list, so the handler changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> mCurrentList = new ArrayList<HashMap<String, String>>();

	/**
	 * 如有排名变化，跳转到排名页面
	 */
	private void isRankAnim() {
		// Only the last queued change of each kind is shown, and the whole list is then cleared.
		if (QWUtil.mIsCountryRankAnim) {// 国家排名

			if (!(QWUtil.mPollCountryChangeList.isEmpty()) && !mIsPause) {
				String data = QWUtil.mPollCountryChangeList
						.get(QWUtil.mPollCountryChangeList.size() - 1);
				String type = "country";
				QWUtil.mPollCountryChangeList.clear();

				showRankNewActivity(data, type);
			}
		}

		if (QWUtil.mIsFriendRankAnim) {// 好友排名

			if (!(QWUtil.mPollFriendChangeList.isEmpty()) && !mIsPause) {
				String data = QWUtil.mPollFriendChangeList
						.get(QWUtil.mPollFriendChangeList.size() - 1);
				String type = "friend";
				QWUtil.mPollFriendChangeList.clear();

				showRankNewActivity(data, type);
			}
		}
	}

	/**
	 * 跳转
	 * 
	 * @param data
	 * @param type
	 */
	private void showRankNewActivity(String data, String type) {
		Intent mIntent = new Intent();
		mIntent.setClass(ChallengeSuccessActivity.this,
				RankNewActivity.class);
		mIntent.putExtra("data", data);
		mIntent.putExtra("type", type);

		startActivity(mIntent);
		// Setting this stops the friend branch of the same isRankAnim call from starting a second
		// screen.
		mIsPause = true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.challenge_success_share:
			if (QWUtil.checkIsLogin(this)) {
				share();
			}
			break;
		case R.id.challenge_success_close:
			// Checked before finish() so a pending rank change opens its screen as this one
			// closes.
			isRankAnim();
			finish();
			break;
		}
	}

	/**
	 * 挑战成功，查看排名变动--点击某一项,进入上一次答题结果
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (QWUtil.checkIsLogin(this)) { // 判断是否已经登陆
			// The clicked row's "resultid" opens that earlier answer result with type "myresult".
			String resultid = ((HashMap<String, String>) parent
					.getItemAtPosition(position)).get("resultid").toString();

			Intent intent = new Intent(this,
					FightChallengeLastTopicActivity.class);
			intent.putExtra("resultid", resultid);
			intent.putExtra("type", "myresult");
			startActivity(intent);
		}
	}

	private VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {

		@Override
		public void FightFinish() {

		}

		@Override
		public void EngineLogout() {// 退出登录，finish Activity
			finish();
		}

		@Override
		public void EngineLogin() {// 登陆
			finish();
		}
	};

	@Override
	protected void onResume() {

		super.onResume();
		mIsPause = false;
		// Registered again on every resume, so this activity is QWUtil's handler whenever it is in
		// the foreground.
		QWUtil.setHandler(mHandler);
	}

	@Override
	protected void onPause() {

		super.onPause();

		mIsPause = true;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Pairs with addObserver in onCreate, so the finished activity stops receiving engine
		// events.
		VellaniaEngineObserverImpl.getInstance().removeObserver(
				mVellaniaEngineObserver);
	}
}
