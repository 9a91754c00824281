/*
 * Shows the defeat screen for a college task and lets the player revive, leave, or reveal the
 * correct answer. The failure text and head photo come from the local level table, keyed by the
 * task id in the intent's "Bundle" extra. The same extra carries the answer and fight id. Reviving
 * is confirmed through a DialogTip and ends with result -1, while leaving ends with result 0.
 * Revealing the answer is free from grade 17 up; below that it needs more than 10 diamonds and
 * sends a taskreadanswer request with message code 1042 to mHandler. The engine observer is added
 * in onCreate and removed in onDestroy, and it finishes the screen on login or logout.
 */
package com.vellania.questionwar.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.IMessageDialogListener;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Sound;
import com.vellania.questionwar.util.Util;
import com.vellania.questionwar.widget.DialogDiamond;
import com.vellania.questionwar.widget.DialogTip;

public class CollegeLoseActivity extends QWBaseActivity implements
		DialogTip.OnDialogTipClick {
	private Sound mSound = null;
	private TextView mLinkView ; 
	private ImageView mHeadphoto;
	private TextView mText;
	private ImageView mChanllenge;
	private ImageView mBack;
	private ImageView mClose;
	private TextView mAnswer;
	private TextView mAnswerText;
	private String mTaskId = null;
	private String answer = "";
	private String fightid = "";
	/**
	 * Registered with QWUtil in onCreate and passed to every answer request; it adds nothing to
	 * BaseHandler's handling.
	 */
	private BaseHandler mHandler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
		}
	};

	/**
	 * Closes this screen whenever the engine reports a login or logout; fight completion is
	 * ignored.
	 */
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {

		// 登陆成功了
		public void EngineLogin() {
			CollegeLoseActivity.this.finish();// 就是销毁自己
		}

		public void EngineLogout() {
			CollegeLoseActivity.this.finish();// 就是销毁自己
		}

		public void FightFinish() {

		}
	};

	private DialogDiamond mDialogDiamond = null;
	private DialogTip mDialogTip = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		QWUtil.setHandler(mHandler);

		VellaniaEngineObserverImpl.getInstance().addObserver(
				mVellaniaEngineObserver);

		// The launching intent must carry a "Bundle" extra, otherwise aBundle is null and the next
		// line throws.
		Bundle aBundle = getIntent().getBundleExtra("Bundle");
		this.answer = aBundle.getString("answer");
		this.fightid = aBundle.getString("fightid");
		// init must run before initValue because initValue writes into the views that init looks
		// up.
		init();
		initValue();
		
		

		mSound = Sound.getInstanceSound(CollegeLoseActivity.this);
		mSound.play(7);
	}

	public void init() {
		setContentView(R.layout.college_lose);
		mHeadphoto = (ImageView) findViewById(R.id.college_lose_headphoto);
		mText = (TextView) findViewById(R.id.college_lose_text);
		mChanllenge = (ImageView) findViewById(R.id.college_lose_chanllenge);
		mChanllenge.setOnClickListener(this);
		mBack = (ImageView) findViewById(R.id.college_lose_back);
		mBack.setOnClickListener(this);
		mClose = (ImageView) findViewById(R.id.college_lose_close);
		mClose.setOnClickListener(this);
		mAnswer = (TextView) findViewById(R.id.college_lose_answer);
		// Underlined yellow text makes the answer button look like a link.
		mAnswer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mAnswer.setTextColor(getResources().getColor(R.color.yellow));
		mAnswer.setOnClickListener(this);
		// mUserGrade must be a numeric string or parseInt throws; grade 19 gets the plain label,
		// grade 18 or lower the label that shows the 10-diamond price.
		if(Integer.parseInt(QWUtil.mUserGrade) > 18){
			mAnswer.setText("查看答案");
		}else{
			mAnswer.setText("查看答案（10钻石）");
		}
		mAnswerText = (TextView) findViewById(R.id.college_lose_answertext);
		mLinkView = (TextView) findViewById(R.id.college_lose_view);

	}

	public void initValue() {

		Bundle bundle = this.getIntent().getBundleExtra("Bundle");
		mTaskId = bundle.getString("taskid");

		// The where clause is built by concatenation, so task id "5" queries "id = 5"; only the
		// first row is read, and with no row the text and photo keep their layout defaults.
		Cursor aCursor = DaoHelper.getInstance().getCollegeLevelCursor(this,
				"id = " + mTaskId, null);
		if (aCursor.moveToNext()) {
			String failure = aCursor.getString(aCursor
					.getColumnIndex("failure"));
			String HeadUrl = aCursor.getString(aCursor
					.getColumnIndex("head"));

			mText.setText(failure);

			QWUtil.setImageByUrl(this, mHeadphoto, HeadUrl);

		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		final int whitch = v.getId();

		switch (whitch) {
		case R.id.college_lose_chanllenge:

			// Revival needs strictly more diamonds than the rebirth cost: with 20 diamonds and a
			// cost of 20 the DialogDiamond purchase dialog opens instead.
			if (Integer.parseInt(QWUtil.mUserMsonry) > Integer
					.parseInt(QWUtil.mCollegeRebirth)) {
				// A dialog is created when none exists or the old one is still showing; otherwise
				// the hidden one is reused.
				if (mDialogTip == null || mDialogTip.isShowing()) {
					mDialogTip = new DialogTip(this);
					mDialogTip.setOnDialogTipClick(this);
				}

				mDialogTip.setTip("你当前拥有" + QWUtil.mUserMsonry
						+ "颗钻石，是否花费" + QWUtil.mCollegeRebirth + "颗钻石进行复活继续答题");
				mDialogTip.show();

			} else {
				if (mDialogDiamond == null || mDialogDiamond.isShowing()) {
					mDialogDiamond = new DialogDiamond(this);
				}
				mDialogDiamond.show();
			}

			break;

		// Back and close fall through to the same exit.
		case R.id.college_lose_back:

		case R.id.college_lose_close:

			QWUtil.mCollegeGuide = false;
			// Result 0 (RESULT_CANCELED) tells the caller the player did not revive;
			// OnConfirmClick returns -1 (RESULT_OK) instead.
			setResult(0);
			finish();
			break;
			
		case R.id.college_lose_answer:
			// Nothing is revealed or charged while offline; an info dialog is shown instead.
			if(Util.isNetworkConnected(this)){
				
				final SharedPreferences aSharedPreferences = getSharedPreferences("isfirst", MODE_PRIVATE);
				final SharedPreferences.Editor mEditor = aSharedPreferences.edit();
				// The flag defaults to true, so the first paid reveal shows an explanatory confirm
				// dialog; confirming stores false and later taps skip it.
				boolean isTip = aSharedPreferences.getBoolean("collegeanswer", true);
				
				// 高等级用户直接查看答案，不扣钻石
				if(Integer.parseInt(QWUtil.mUserGrade) >= 17){
					mAnswer.setVisibility(View.GONE);
					mAnswerText.setText("答案：" + answer);
					mAnswerText.setVisibility(View.VISIBLE);
					mLinkView.setVisibility(View.VISIBLE);
					
					break;
				}
				if(isTip){
					
					MessageDialog messageDialog = new MessageDialog(this);
					messageDialog.ShowConfirm(1, "温馨提示", getResources().getString(R.string.college_answer ),
						new IMessageDialogListener() {
							
							@Override
							public void onDialogClickOk(int whichDialogType) {
								// The flag is cleared before the balance check, so the tip never
								// returns even if the player then lacks diamonds.
								mEditor.putBoolean("collegeanswer" , false);
								mEditor.commit();
								
								// More than 10 diamonds are required: with exactly 10 the purchase
								// dialog opens.
								if(Integer.parseInt(QWUtil.mUserMsonry) > 10){
									mAnswerText.setText("答案：" + answer);
									mAnswerText.setVisibility(View.VISIBLE);
									mLinkView.setVisibility(View.VISIBLE);
									mAnswer.setVisibility(View.GONE);
									// The request URL is the taskreadanswer action for the current
									// user key plus this fight's id, and the reply reaches
									// mHandler with code 1042.
									String url = QWUtil
											.getURL("taskreadanswer",QWUtil.mUserKey)
											.append("&fight_id=" + fightid)
											.toString();
									if ("socket".equals("http")) {
										NetThread aNetThread = new NetThread(
												CollegeLoseActivity.this, 1042, url, mHandler);
										aNetThread.start();
									} else if ("socket".equals("socket")) {
										NewHttp.getInstance(CollegeLoseActivity.this)
												.SendMessage(CollegeLoseActivity.this,
														1042, url, mHandler);
									}
								}else{
									if (mDialogDiamond == null || mDialogDiamond.isShowing()) {
										mDialogDiamond = new DialogDiamond(CollegeLoseActivity.this);
									}
									mDialogDiamond.show();
								}
								
							}
							@Override
							public void onDialogClickCancel(int whichDialogType) {
							}
							@Override
							public void onDialogClickClose(int whichDialogType) {
							}
						});
				}else{
					// Same reveal-and-report path as the confirm dialog's OK handler, taken once
					// the tip has already been acknowledged.
					if(Integer.parseInt(QWUtil.mUserMsonry) > 10){
						mAnswer.setVisibility(View.GONE);
						mAnswerText.setText("答案：" + answer);
						mAnswerText.setVisibility(View.VISIBLE);
						mLinkView.setVisibility(View.VISIBLE);
						String url = QWUtil
								.getURL("taskreadanswer",QWUtil.mUserKey)
								.append("&fight_id=" + fightid)
								.toString();
						if ("socket".equals("http")) {
							NetThread aNetThread = new NetThread(
									CollegeLoseActivity.this, 1042, url, mHandler);
							aNetThread.start();
						} else if ("socket".equals("socket")) {
							NewHttp.getInstance(CollegeLoseActivity.this)
									.SendMessage(CollegeLoseActivity.this,
											1042, url, mHandler);
						}
					}else {
						if (mDialogDiamond == null || mDialogDiamond.isShowing()) {
							mDialogDiamond = new DialogDiamond(CollegeLoseActivity.this);
						}
						mDialogDiamond.show();
					}
				}
			}else{
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void OnConfirmClick(DialogTip aDialog) {
		// The balance is checked again here, using the same rule as onClick, before returning -1
		// to the caller.
		aDialog.dismiss();

		if (Integer.parseInt(QWUtil.mUserMsonry) > Integer
				.parseInt(QWUtil.mCollegeRebirth)) {
			QWUtil.mCollegeGuide = false;
			setResult(-1);
			finish();
		} else {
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

	/**
	 * Back finishes without calling setResult, so the caller gets the default result, and
	 * mCollegeGuide is left unchanged; false is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the addObserver call in onCreate so the observer registry no longer holds
		// this activity.
		VellaniaEngineObserverImpl.getInstance().removeObserver(
				mVellaniaEngineObserver);
	}
}
