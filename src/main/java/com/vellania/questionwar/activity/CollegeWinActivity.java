/*
 * Shows the victory screen for a college task. The task name and prize description are read from
 * the local level table, keyed by the task id in the intent's "Bundle" extra. The player's current
 * diamond count comes from QWUtil. Creation also calls QWUtil.toPoll and plays the win sound. Back
 * or close clears mCollegeGuide and returns result 0. The engine observer finishes the screen on
 * login or logout and is removed in onDestroy.
 */
package com.vellania.questionwar.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Sound;

public class CollegeWinActivity extends QWBaseActivity {

	private Sound mSound = null;

	private TextView mChenghao;
	private TextView mMyDiamond;
	private TextView mAcquisition;
	private ImageView mBack;
	private ImageView mClose;

	private String mTaskId = null;

	/**
	 * It reads msg.what but takes no action beyond BaseHandler's handling.
	 */
	private BaseHandler mHandler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			int iWhat = msg.what;
		}
	};

	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {

		public void EngineLogin() {

			CollegeWinActivity.this.finish();// 就是销毁自己
		}

		public void EngineLogout() {

			CollegeWinActivity.this.finish();// 就是销毁自己
		}

		public void FightFinish() {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The handler is set again in onResume, so it is the one QWUtil holds whenever this screen
		// returns to the foreground.
		QWUtil.setHandler(mHandler);

		VellaniaEngineObserverImpl.getInstance().addObserver(
				mVellaniaEngineObserver);

		init();
		initvalue();
		QWUtil.toPoll();

		mSound = Sound.getInstanceSound(CollegeWinActivity.this);
		mSound.play(Sound.Win);
	}

	public void init() {
		setContentView(R.layout.college_win);
		mChenghao = (TextView) findViewById(R.id.college_win_designation);
		mMyDiamond = (TextView) findViewById(R.id.college_win_mydiamond);
		mAcquisition = (TextView) findViewById(R.id.college_win_acquisition);
		mBack = (ImageView) findViewById(R.id.college_win_back);
		mBack.setOnClickListener(this);
		mClose = (ImageView) findViewById(R.id.college_win_close);
		mClose.setOnClickListener(this);
	}

	private void initvalue() {
		Bundle bundle = this.getIntent().getBundleExtra("Bundle");
		mTaskId = bundle.getString("taskid");
		// Same lookup as the defeat screen; with no matching row, the title and prize views keep
		// their layout defaults.
		Cursor aCursor = DaoHelper.getInstance().getCollegeLevelCursor(this,
				"id = " + mTaskId, null);
		if (aCursor.moveToNext()) {

			String taskname = aCursor.getString(aCursor
					.getColumnIndex("taskname"));
			String diamond = aCursor.getString(aCursor
					.getColumnIndex("v1_prize_desc"));

			mChenghao.setText(taskname);
			mAcquisition.setText(diamond);
		}
		// Set whether or not a row was found, showing the balance QWUtil holds at creation time.
		mMyDiamond.setText(String.valueOf(QWUtil.mUserMsonry));

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		// Back falls through to close, so both clear the guide flag and return 0.
		case R.id.college_win_back:

		case R.id.college_win_close:

			QWUtil.mCollegeGuide = false;
			setResult(0);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		QWUtil.setHandler(mHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the observer added in onCreate, so login and logout events no longer reach a
		// destroyed screen.
		VellaniaEngineObserverImpl.getInstance().removeObserver(
				mVellaniaEngineObserver);
	}

}
