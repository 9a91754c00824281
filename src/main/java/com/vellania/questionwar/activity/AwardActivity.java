/*
 * Runs a card-flip lottery screen. Setup reads the lottery state either from static fields on
 * QWUtil or, when QWUtil.mAwardRefresh is set, from a "lotteryview" request whose reply comes back
 * to mHandler as message 1080. The start button spends one draw count (or offers to buy one) and
 * starts the card animation. Each card tap sends a "lottery" request tagged with mUsedNum; reply
 * 1081 opens the matching card and shows a full-screen result overlay. Tapping that overlay offers
 * another paid flip, priced from mPayList, until QWUtil.mAwardTotalTurnNum flips are used.
 * mUsedNum, the two parsed card lists and the QWUtil statics are shared by the click handlers and
 * mHandler.
 */
package com.vellania.questionwar.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.CardItemAdapter;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.CardUtil;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Sound;
import com.vellania.questionwar.widget.DialogDiamond;
import com.vellania.questionwar.widget.DialogTip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click, touch and grid item listener for its views, and receives the
 * buy-confirmation callbacks of DialogTip.
 */
public class AwardActivity extends MainFrameActivity implements DialogTip.OnDialogTipClick {
	/**
	 * 用来标识开始随机卡片
	 */
	public static final int HANDLER_ANIM_END = 100;
	
	/**
	 * 显示放弃领取页面
	 */
	public static final int HANDLER_ANIM_GIVEUP = 101;

	/**
	 * 游戏内播放的音乐
	 */
	private int bgm;
	
	/**
	 * Grid position of the most recently tapped card. It is set in onItemClick and read only when
	 * the 1081 reply arrives, so the card is opened at the position tapped before the request.
	 */
	private int mPosition;

	/**
	 * 展示翻开卡片的闪烁动画
	 */
	private AnimationDrawable mShowCardLightAnimationDrawable;

	/**
	 * 声音池
	 */
	private SoundPool mSoundPool;

	/**
	 * 显卡音效
	 */
	private int showCard;

	/**
	 * All network replies and animation notices come through this handler on the UI thread. Each
	 * reply's what value is the request code passed to NewHttp or NetThread: 1080 for lotteryview,
	 * 1081 for lottery and 1083 for lottery_buy.
	 */
	private BaseHandler mHandler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Until this message arrives, no item listener is set on the grid, so card taps are
			// ignored during the shuffle animation.
			case HANDLER_ANIM_END:
				mCardGridView.setOnItemClickListener(AwardActivity.this);
				mView.setVisibility(View.GONE);
				break;
			case HANDLER_ANIM_GIVEUP:
				// Tapping this layout (award_end_layout in onClick) requests lotteryview again,
				// which rebuilds the board.
				mEndLayout.setVisibility(View.VISIBLE);
				break;
			case 1000:
				dissLoadingDialog();
				break;
			case 1080: // 引导界面用户卡片数据
				// msg.obj must be a map with the keys read by refresh and parseAwardInfo:
				// effLottery, level, lotteryNum, nextLevelNum, cardList and lotteryPay.
				refresh((HashMap<String, String>) msg.obj);
				break;
			case 1081: // 翻卡片
				// Counted before the lookup. After the first flip mUsedNum goes from 1 to 2, so
				// the next request sends draw_times=2 and showTip reads the price at mPayList
				// index 1.
				mUsedNum++;
				dissLoadingDialog();
				// msg.obj holds the id of the card drawn. It is looked up in mCardCopyList, which
				// is parsed separately from the same JSON, so it is a different list object from
				// the one held by the adapter.
				String id = msg.obj.toString();
				for (int i = 0; i < mCardCopyList.size(); i++) {
					HashMap<String, String> hashMap = mCardCopyList.get(i);
					if (id.equals(hashMap.get("id"))) {
						// If no card has this id, nothing is opened and no overlay is shown, but
						// the flip is still counted.
						mCardItemAdapter.openCard(hashMap,mPosition, msg.obj.toString());
						showCard(hashMap);
						break;
					}
				}
				break;
			case 1082: // 领取奖励失败提示
				// The tapped card's holder already has mIsUsed set in onItemClick, and nothing
				// resets it here, so that cell cannot send a second request.
				dissLoadingDialog();
				MessageDialog tMessageDialog_error =  new MessageDialog(mContext);
				tMessageDialog_error.ShowInfo("温馨提示", getResources().getString(R.string.award_tip));
				break;
			case 1083:
				dissLoadingDialog();
				// Reply to lottery_buy. The steps below repeat the award_start branch of onClick.
				// They only run when the local count QWUtil.mUserLottery is still positive.
				QWUtil.mAwardRefresh = true;
				if (Integer.parseInt(QWUtil.mUserLottery) > 0) {
					QWUtil.mUserLottery = String.valueOf(Integer.parseInt(QWUtil.mUserLottery) - 1);
					mNum.setText("可抽奖次数：" + QWUtil.mUserLottery);

					// Progress rises by one per draw. For example, progress 4 with
					// mAwardNextlevelnum "10" becomes 5, and the label reads "5/10".
					int temp = mLevelBar.getProgress() + 1;
					mLevelText.setText(new StringBuilder(String.valueOf(temp)).append("/").append(QWUtil.mAwardNextlevelnum).toString());
					mLevelBar.setProgress(temp);

					// 将已经使用的抽奖次数置为1
					mUsedNum = 1;

					mView.setVisibility(View.VISIBLE);
					mStart.setVisibility(View.GONE);
					mCardItemAdapter.startCardAnim();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Registered in onCreate and removed in onDestroy. A login or logout closes this screen
	 * through finish(), which also clears EngineConfig.PersonalInformation.
	 */
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {
		public void FightFinish() {}
		
		@Override
		public void EngineLogout() {
			AwardActivity.this.finish();
		}
		
		@Override
		public void EngineLogin() {
			AwardActivity.this.finish();
		}
	};

	/**
	 * 上下文
	 */
	private Context mContext = null;

	/**
	 * 应用首选项
	 */
	private SharedPreferences mSharedPreferences = null;

	/**
	 * 首选项编辑器
	 */
	private SharedPreferences.Editor mEditor = null;

	/**
	 * 声音
	 */
	private Sound mSound = null;

	/**
	 * 主布局
	 */
	private View mRootView = null;

	/**
	 * 帮助布局
	 */
	private View mHelpView = null;

	/**
	 * 抽奖结束对话框布局
	 */
	private View mExtraView = null;

	/**
	 * 卡片布局
	 */
	private View mCardView = null;

	/**
	 * 翻开卡片显示框
	 */
	private View mCardShowView = null;

	/**
	 * 充值对话框
	 */
	private DialogDiamond mDialogDiamond = null;
	
	/**
	 * 提醒对话框
	 */
	private DialogTip mDialogTip = null;

	/**
	 * 显示翻开卡片的布局
	 */
	private View mCardShow = null;

	/**
	 * 卡片区域布局
	 */
	private RelativeLayout mCardLayout = null;

	/**
	 * 抽奖结束布局
	 */
	private RelativeLayout mEndLayout = null;

	/**
	 * 帮助按钮
	 */
	private ImageView mHelp = null;

	/**
	 * 抽奖按钮
	 */
	private ImageView mStart = null;

	/**
	 * 返回按钮
	 */
	private ImageView mReturn = null;

	/**
	 * 结束页面中的帮助按钮
	 */
	private ImageView mEndHelp = null;

	/**
	 * 结束页面中的返回按钮
	 */
	private ImageView mEndReturn = null;

	/**
	 * 抽奖次数
	 */
	private TextView mNum = null;

	/**
	 * 等级
	 */
	private TextView mLevel = null;

	/**
	 * 等级经验显示
	 */
	private TextView mLevelText = null;

	/**
	 * 等级经验值
	 */
	private ProgressBar mLevelBar = null;
	/**
	 * 头部遮盖view
	 */
	private View mView = null;

	private int num = 0;

	/**
	 * 下面几个是用于帮助引导用户操作的按钮
	 */
	private ImageView mConfirm = null;
	private TextView mHelpText = null;

	/**
	 * 抽奖结束放弃按钮
	 */
	private ImageView mExtraGiveUp = null;

	/**
	 * 抽奖结束继续按钮
	 */
	private ImageView mExtraStart = null;

	/**
	 * 抽奖结束确定按钮
	 */
	private ImageView mExtraConfirm = null;

	/**
	 * 抽奖结束文本提醒
	 */
	private TextView mExtraTip = null;

	/**
	 * 卡片栏
	 */
	private GridView mCardGridView = null;

	/**
	 * 卡片填充适配器
	 */
	private CardItemAdapter mCardItemAdapter = null;

	/**
	 * 卡片列表
	 */
	private List<HashMap<String, String>> mCardList = null;

	/**
	 * 卡片列表副本
	 */
	private List<HashMap<String, String>> mCardCopyList = new ArrayList<HashMap<String, String>>();

	/**
	 * 翻卡需要花费的钻石列表
	 */
	private List<String> mPayList = null;

	/**
	 * 已经使用掉的翻卡次数
	 */
	private int mUsedNum = 1;

	/**
	 * Order matters: the handler must be registered with QWUtil before init runs, because
	 * initvalue may send a request whose reply is delivered to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		mSound = Sound.getInstanceSound(this);

		// Allows up to 10 simultaneous streams. The sample is loaded once here, and its id is kept
		// in showCard for playShowCard.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		showCard = mSoundPool.load(this, R.raw.showcard, 1);

		QWUtil.setHandler(mHandler);

		VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);

		init();
	}

	/**
	 * The root, help and extra layouts are stacked as main content, and the card layout is nested
	 * inside the root's card area. Help and extra start hidden. All views must be looked up before
	 * initvalue, which writes to them.
	 */
	public void init() {
		setTitleRelativeLayoutVisible(View.GONE);
		setBackRelativeLayoutVisible(View.GONE);
		setBgImageViewVisible(View.GONE);

		mRootView = LayoutInflater.from(this).inflate(R.layout.award_layout, null);
		mHelpView = LayoutInflater.from(this).inflate(R.layout.award_help_layout, null);
		mExtraView = LayoutInflater.from(this).inflate(R.layout.award_extra_layout, null);
		mCardView = LayoutInflater.from(this).inflate(R.layout.award_card_layout, null);

		addMainContend(mRootView);
		addMainContend(mHelpView);
		addMainContend(mExtraView);

		mHelpView.setVisibility(View.GONE);
		mExtraView.setVisibility(View.GONE);

		// 添加卡片布局
		mCardLayout = (RelativeLayout) mRootView.findViewById(R.id.award_crad_layout);
		mCardLayout.addView(mCardView);

		// 结束布局
		mEndLayout = (RelativeLayout) mRootView.findViewById(R.id.award_end_layout);
		mEndLayout.setVisibility(View.GONE);
		mEndLayout.setOnClickListener(this);
		mEndHelp = (ImageView) mRootView.findViewById(R.id.award_end_help);
		mEndHelp.setOnClickListener(this);
		mEndReturn = (ImageView) mRootView.findViewById(R.id.award_end_return);
		mEndReturn.setOnClickListener(this);

		// 添加上面的布局
		mNum = (TextView) mRootView.findViewById(R.id.award_num);
		mLevel = (TextView) mRootView.findViewById(R.id.award_level);
		mLevelText = (TextView) mRootView.findViewById(R.id.award_level_text);
		mLevelBar = (ProgressBar) mRootView.findViewById(R.id.award_level_progressbar);

		mHelp = (ImageView) mRootView.findViewById(R.id.award_help);
		mHelp.setOnClickListener(this);
		mHelp.setOnTouchListener(this);

		mReturn = (ImageView) mRootView.findViewById(R.id.award_return);
		mReturn.setOnClickListener(this);
		mReturn.setOnTouchListener(this);

		mStart = (ImageView) mRootView.findViewById(R.id.award_start);
		mStart.setOnClickListener(this);
		mStart.setOnTouchListener(this);
		
		mView = mRootView.findViewById(R.id.award_view);
		mView.setVisibility(View.GONE);

		// 帮助布局按钮
		mConfirm = (ImageView) mHelpView.findViewById(R.id.award_confirm);
		mConfirm.setOnClickListener(this);
		mConfirm.setOnTouchListener(this);
		
		mHelpText = (TextView) mHelpView.findViewById(R.id.award_help_text);

		// 抽奖结束布局提醒文字
		mExtraTip = (TextView) mExtraView.findViewById(R.id.award_extra_tip);
		// 抽奖结束布局放弃按钮
		mExtraGiveUp = (ImageView) mExtraView.findViewById(R.id.award_extra_giveup);
		mExtraGiveUp.setOnClickListener(this);
		// 抽奖结束布局继续按钮
		mExtraStart = (ImageView) mExtraView.findViewById(R.id.award_extra_start);
		mExtraStart.setOnClickListener(this);
		// 抽奖结束布局确定抽奖按钮
		mExtraConfirm = (ImageView) mExtraView.findViewById(R.id.award_extra_confirm);
		mExtraConfirm.setOnClickListener(this);

		// 卡片栏
		mCardGridView = (GridView) mCardView.findViewById(R.id.award_card_gridview);
		// A transparent selector and cache colour hint keep the grid from drawing a highlight or a
		// coloured background when it is tapped or scrolled.
		mCardGridView.setSelector(getResources().getDrawable(R.color.transparent));
		mCardGridView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		
		initvalue();
	}

	/**
	 * Fills the screen from one of two sources. If mAwardRefresh is set, it sends a lotteryview
	 * request and refresh fills the screen later. Otherwise it reads the cached QWUtil fields at
	 * once.
	 */
	private void initvalue() {
		// Reads the help text saved under key lottery_help in the "isfirst" preferences; if the
		// key is absent, an empty string is shown.
		String help = mContext.getSharedPreferences("isfirst", 0).getString("lottery_help", "");
		mHelpText.setText(help);

		// 判断是否由数据刷新
		if (QWUtil.mAwardRefresh) 
		{
			showLoadingDialog();
			// The reply arrives as message 1080, and the loading dialog is closed at the end of
			// refresh.
			String tUrl = QWUtil.getURL("lotteryview", QWUtil.mUserKey).toString();
			if ("socket".equals("http")) {
				new NetThread(this, 1080, tUrl, mHandler).start();
			}else if("socket".equals("socket")) {
				NewHttp.getInstance(this).SendMessage(this, 1080, tUrl, mHandler);
			}
		} else {
			// The cached strings are parsed with Integer.parseInt, so a null or non-numeric
			// mAwardNextlevelnum or mAwardLotterynum throws NumberFormatException here.
			mNum.setText("可抽奖次数：" + QWUtil.mUserLottery);
			mLevel.setText("LV" + QWUtil.mAwardLevel);
			String leveltext = new StringBuilder(String.valueOf(QWUtil.mAwardLotterynum)).append("/").append(QWUtil.mAwardNextlevelnum).toString();
			mLevelText.setText(leveltext);
			mLevelBar.setMax(Integer.parseInt(QWUtil.mAwardNextlevelnum));
			mLevelBar.setProgress(Integer.parseInt(QWUtil.mAwardLotterynum));
			mCardList = parseCardList(QWUtil.mAwardList);
			// Parsing twice gives two independent lists. One feeds the adapter, and the other is
			// used only for id lookups in the 1081 reply.
			mCardCopyList = parseCardList(QWUtil.mAwardList);
			mPayList = parsePayList(QWUtil.mAwardLotteryPay);
			mCardItemAdapter = new CardItemAdapter(this, mCardList, mHandler);
			mCardGridView.setAdapter(mCardItemAdapter);
			mStart.setVisibility(View.VISIBLE);
		}

		// The preferences and the editor are created lazily. The second check covers the case of
		// preferences without an editor.
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		// award_frist defaults to true. It is committed as false right away, so the help view
		// opens by itself only on the first visit.
		boolean isfrist = mSharedPreferences.getBoolean("award_frist", true);
		if (isfrist) {
			mHelpView.setVisibility(View.VISIBLE);
			mHelp.setVisibility(View.INVISIBLE);

			mEditor.putBoolean("award_frist", false);
			mEditor.commit();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		String tUrl = "";

		switch (v.getId()) {
		// Closes the result overlay. It removes the main content at index getMainContend() - 1,
		// which is the overlay added by showCard. showTip must run before the extra view is shown
		// so that its text and buttons match the number of flips used.
		case R.id.award_card_show_view:
			mCardShow.setVisibility(View.GONE);
			awardStop();
			removeMainContend(getMainContend() - 1);
			showTip();
			mExtraView.setVisibility(View.VISIBLE);
			break;
		case R.id.award_extra_start: // 继续抽奖
			// 判断钻石数目是否足够翻卡
			if (Integer.parseInt(QWUtil.mUserMsonry) >= Integer.parseInt(mPayList.get(mUsedNum - 1))) {
				mExtraView.setVisibility(View.GONE);
			} // 如果钻石不足则返回提醒充值界面
			else {
				// A new DialogDiamond is built when none exists or when the current one is
				// showing; otherwise the existing one is shown again.
				if (mDialogDiamond == null || mDialogDiamond.isShowing()) {
					mDialogDiamond = new DialogDiamond(mContext);
				}
				mDialogDiamond.show();
			}
			break;
		case R.id.award_extra_confirm: // 结束后回到主界面
			mCardGridView.setOnItemClickListener(null);
			mExtraView.setVisibility(View.GONE);
			// Confirm and give-up do the same thing: they disable card taps and start the reveal
			// animation over mCardList from index 0.
			mCardItemAdapter.startGiveAnim(0,mCardList);
			break;

		case R.id.award_extra_giveup: // 放弃抽奖，并且将剩下的卡片全部显示出来
			mCardGridView.setOnItemClickListener(null);
			mExtraView.setVisibility(View.GONE);
			mCardItemAdapter.startGiveAnim(0,mCardList);
			break;
		case R.id.award_confirm: //初次打开该界面的说明
			mHelpView.setVisibility(View.GONE);
			mHelp.setVisibility(View.VISIBLE);
			break;
		case R.id.award_return:
			finish();
			break;
		case R.id.award_start: // 开始抽奖
			// Setting mAwardRefresh makes the next visit fetch fresh data instead of trusting the
			// decremented cached fields.
			QWUtil.mAwardRefresh = true;
			if (Integer.parseInt(QWUtil.mUserLottery) > 0) {
				QWUtil.mUserLottery = String.valueOf(Integer.parseInt(QWUtil.mUserLottery) - 1);
				mNum.setText("可抽奖次数：" + QWUtil.mUserLottery);
				
				int temp = mLevelBar.getProgress() + 1;
				mLevelText.setText(new StringBuilder(String.valueOf(temp)).append("/").append(QWUtil.mAwardNextlevelnum).toString());
				mLevelBar.setProgress(temp);

				// 将已经使用的抽奖次数置为1
				mUsedNum = 1;

				mView.setVisibility(View.VISIBLE);
				mStart.setVisibility(View.GONE);
				mCardItemAdapter.startCardAnim();
			} // 如果奖券不足则弹出钻石充值框
			else {
				// With no draws left, the player is offered a purchase if they hold at least
				// mAwardLotteryPrice. The dialog cannot be cancelled by touch, and confirming it
				// leads to OnConfirmClick.
				if (Integer.parseInt(QWUtil.mUserMsonry) >= Integer.parseInt(QWUtil.mAwardLotteryPrice)) {
					mDialogTip = new DialogTip(mContext);
					mDialogTip.setOnDialogTipClick(this);
					mDialogTip.setTip("你当前拥有"+QWUtil.mUserMsonry+"颗钻石，是否花费"+QWUtil.mAwardLotteryPrice+"颗钻石购买1次抽奖次数。注：抽奖次数可以通过每日任务等途径获得");
					mDialogTip.setCancelable(false);
					mDialogTip.show();
				} else {
					if (mDialogDiamond == null || mDialogDiamond.isShowing()) {
						mDialogDiamond = new DialogDiamond(mContext);
						// The tip text is set only when a new dialog is built here; a
						// DialogDiamond left over from another branch is shown as it was created.
						mDialogDiamond.setTipText("您的钻石少于300，请充值获得钻石。注：抽奖次数可以通过每日任务等途径获得");
					}
					mDialogDiamond.show();
				}
			}
			break;
		case R.id.award_help:
			mHelpView.setVisibility(View.VISIBLE);
			mHelp.setVisibility(View.INVISIBLE);
			break;
		case R.id.award_end_layout:
			mEndLayout.setVisibility(View.GONE);
			showLoadingDialog();
			// Reloads the board. Reply 1080 builds a new adapter and shows the start button again.
			tUrl = QWUtil.getURL("lotteryview", QWUtil.mUserKey).toString();
			if ("socket".equals("http")) {
				new NetThread(this, 1080, tUrl, mHandler).start();
			}else if("socket".equals("socket")) {
				NewHttp.getInstance(this).SendMessage(this, 1080, tUrl, mHandler);
			}
			break;
		case R.id.award_end_return:
			finish();
			break;
		case R.id.award_end_help:
			mHelpView.setVisibility(View.VISIBLE);
			mHelp.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * The CardHolder tag is marked used before the request is sent, so repeated taps on the same
	 * card while the request is running send nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		super.onItemClick(adapterView, view, position, id);
		
		mPosition = position;
		
		CardItemAdapter.CardHolder card = (CardItemAdapter.CardHolder)view.getTag();
		
		if (!card.mIsUsed) {
			String url = "";
			card.mIsUsed = true;
			
			showLoadingDialog();
			// draw_times carries the number of this flip within the round: 1 for the first, then
			// 2, and so on as the 1081 handler increments mUsedNum.
			url =QWUtil.getURL("lottery", QWUtil.mUserKey).append("&draw_times=" + mUsedNum).toString();
			
			if ("socket".equals("http")) {
				new NetThread(mContext, 1081, url, mHandler).start();
			}else if("socket".equals("socket")) {
				NewHttp.getInstance(this).SendMessage(mContext, 1081, url, mHandler);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// Back always closes the screen, even when a dialog layer or the result overlay is
		// visible.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		playBGM();
		// Registering again on every resume, not only in onCreate, points QWUtil back at this
		// handler whenever the screen returns to the foreground.
		QWUtil.setHandler(mHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mSound != null && mSound.isPlay()) {
			mSound.stop();
		}
	}

	@Override
	public void finish() {
		// Every exit path goes through here: the back key, both return buttons and the engine
		// observer.
		EngineConfig.PersonalInformation = null;
		super.finish();
	}

	@Override
	protected void onDestroy()
	{
		VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
		super.onDestroy();
	}
	
	/**
	 * The diamond count is checked again on confirm. Buying sends lottery_buy with num=1, and
	 * reply 1083 then starts the round.
	 */
	@Override
	public void OnConfirmClick(DialogTip aDialog) {
		aDialog.dismiss();
		if(Integer.parseInt(QWUtil.mUserMsonry) >= Integer.parseInt(QWUtil.mAwardLotteryPrice))
		{
			String tUrl = "";
			showLoadingDialog();
			tUrl = QWUtil.getURL("lottery_buy", QWUtil.mUserKey).append("&num=1").toString();
			
			if ("socket".equals("http")) {
				new NetThread(mContext, 1083, tUrl, mHandler).start();
			}else if("socket".equals("socket")) {
				NewHttp.getInstance(this).SendMessage(mContext, 1083, tUrl, mHandler);
			}
		}else
		{
			if (mDialogDiamond == null || mDialogDiamond.isShowing()) {
				mDialogDiamond = new DialogDiamond(mContext);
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
	 * Inflates a new overlay on every flip and fills it according to the card's type. "prize" uses
	 * the server's desc and image url. "mini", "high" and "large" use fixed labels and icons. Any
	 * other type, including the "" stored for a missing type, shows a type icon, a multiplication
	 * mark and the card's num on a block background.
	 */
	private void showCard(HashMap<String, String> hashMap) {
		mCardShowView = LayoutInflater.from(this).inflate(R.layout.award_card_show_layout, null);
		
		
		mCardShow = mCardShowView.findViewById(R.id.award_card_show_view);
		RelativeLayout cardShowLayout = (RelativeLayout) mCardShowView.findViewById(R.id.award_card_show_layout);
		ImageView cardImageView = (ImageView) mCardShowView.findViewById(R.id.award_card_show_img);
		ImageView lightImageView = (ImageView) mCardShowView.findViewById(R.id.award_card_show_light);
		TextView prizeTextView = (TextView) mCardShowView.findViewById(R.id.award_card_show_prize_content);
		ImageView prizeImageView = (ImageView) mCardShowView.findViewById(R.id.award_card_show_prize_img);
		RelativeLayout mCardShowContent = (RelativeLayout) mCardShowView.findViewById(R.id.award_card_show_content);
		
		/**
		 * 对控件进行初始化
		 */
		prizeTextView.setVisibility(View.GONE);
		prizeImageView.setVisibility(View.GONE);
		mCardShowContent.setVisibility(View.GONE);
		// Kept in a field so that awardStop can halt the looping light when the overlay is
		// dismissed.
		mShowCardLightAnimationDrawable = (AnimationDrawable) lightImageView.getDrawable();

		if (hashMap.get("type").equals("prize")) {
			prizeTextView.setText(hashMap.get("desc"));
			prizeTextView.setVisibility(View.VISIBLE);
			
			QWUtil.setImageByUrl(mContext, prizeImageView, hashMap.get("url"));
			prizeImageView.setVisibility(View.VISIBLE);
			
			cardImageView.setImageResource(R.drawable.tz_award_bigprizebg);
		} else if (hashMap.get("type").equals("mini")) {
			prizeTextView.setText("迷你礼包");
			prizeImageView.setImageResource(R.drawable.tz_icon_big_littlebox);
			prizeTextView.setVisibility(View.VISIBLE);
			prizeImageView.setVisibility(View.VISIBLE);
			
			cardImageView.setImageResource(R.drawable.tz_award_bigprizebg);
		} else if (hashMap.get("type").equals("high")) {
			prizeTextView.setText("高级礼包");
			prizeImageView.setImageResource(R.drawable.tz_icon_big_popularbox);
			prizeTextView.setVisibility(View.VISIBLE);
			prizeImageView.setVisibility(View.VISIBLE);
			
			cardImageView.setImageResource(R.drawable.tz_award_bigprizebg);
		} else if (hashMap.get("type").equals("large")) {
			prizeTextView.setText("至尊礼包");
			prizeImageView.setImageResource(R.drawable.tz_icon_big_superbox);
			prizeTextView.setVisibility(View.VISIBLE);
			prizeImageView.setVisibility(View.VISIBLE);
			
			cardImageView.setImageResource(R.drawable.tz_award_bigprizebg);
		} else {
			ImageView tImageView_x = new ImageView(mContext);
			tImageView_x.setImageResource(R.drawable.tz_award_bigx);
			LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tLayoutParams.gravity = Gravity.CENTER;
			
			LinearLayout tLinearLayout = new LinearLayout(mContext);
			tLinearLayout.setLayoutParams(tLayoutParams);
			tLinearLayout.setGravity(Gravity.CENTER);
			tLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// CardUtil builds the large type icon and number views from the raw type and num
			// strings.
			tLinearLayout.addView(CardUtil.getBigCardType(mContext, hashMap.get("type")));
			tLinearLayout.addView(tImageView_x);
			tLinearLayout.addView(CardUtil.getBigCardNum(mContext, hashMap.get("num")));
			
			mCardShowContent.addView(tLinearLayout);
			mCardShowContent.setVisibility(View.VISIBLE);
			
			cardImageView.setImageResource(R.drawable.tz_award_bigblock);
		}

		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.card_show);
		// The click listener is attached only when the animation ends, so the overlay cannot be
		// dismissed while the card is still animating in.
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				playShowCard();
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				mCardShow.setOnClickListener(AwardActivity.this);
			}
		});

		// The overlay must be added as the last main content, because onClick removes the last
		// index when it is dismissed.
		addMainContend(mCardShowView);

		// false makes the light animation loop until awardStop is called.
		awardStart(false);

		cardShowLayout.startAnimation(animation);
	}
	
	/**
	 * Offers another flip while mUsedNum <= total. For example, with mAwardTotalTurnNum "3",
	 * mUsedNum 2 shows the price at mPayList index 1 with continue and give-up buttons, while
	 * mUsedNum 4 shows the end text with only the confirm button.
	 */
	private void showTip() {
		if (mUsedNum < (Integer.parseInt(QWUtil.mAwardTotalTurnNum) + 1)) {
			String pay = mPayList.get(mUsedNum - 1);
			String tip = new StringBuilder(getResources().getString(R.string.award_extra_front)).append(pay).append(getResources().getString(R.string.award_extra_back)).toString();
			mExtraTip.setText(tip);
			mExtraConfirm.setVisibility(View.GONE);
			mExtraStart.setVisibility(View.VISIBLE);
			mExtraGiveUp.setVisibility(View.VISIBLE);
		} else {
			mExtraTip.setText(getResources().getString(R.string.award_end));
			mExtraConfirm.setVisibility(View.VISIBLE);
			mExtraStart.setVisibility(View.GONE);
			mExtraGiveUp.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 刷新界面
	 */
	private void refresh(HashMap<String, String> aHashMap) {
		// Rebuilds the whole board from a lotteryview reply. The new adapter replaces the old one,
		// so any opened cards from the previous round disappear.
		parseAwardInfo(aHashMap);

		mCardList = parseCardList(aHashMap.get("cardList"));
		mCardCopyList = parseCardList(aHashMap.get("cardList"));
		mPayList = parsePayList(aHashMap.get("lotteryPay"));

		mCardItemAdapter = new CardItemAdapter(this, mCardList, mHandler);
		mCardGridView.setAdapter(mCardItemAdapter);
		mStart.setVisibility(View.VISIBLE);
		dissLoadingDialog();
	}
	
	/**
	 * 解析等级信息
	 */
	private void parseAwardInfo(HashMap<String, String> aHashMap) {
		// Only the label text comes from effLottery; QWUtil.mUserLottery is not updated here. A
		// missing lotteryNum or nextLevelNum makes parseInt throw.
		mNum.setText("可抽奖次数：" + aHashMap.get("effLottery"));
		mLevel.setText("LV" + aHashMap.get("level"));
		String leveltext = new StringBuilder(String.valueOf(aHashMap.get("lotteryNum"))).append("/").append(aHashMap.get("nextLevelNum")).toString();
		mLevelText.setText(leveltext);
		mLevelBar.setMax(Integer.parseInt(aHashMap.get("nextLevelNum")));
		mLevelBar.setProgress(Integer.parseInt(aHashMap.get("lotteryNum")));
	}

	/**
	 * 解析卡片列表
	 * @param aCardList
	 * @return
	 */
	private List<HashMap<String, String>> parseCardList(String aCardList) {
		
		// Turns the JSON array text into one map per card. Null entries are skipped, absent or
		// null fields become "", and each map gets isused "1". On a JSONException, the cards
		// parsed so far are returned, possibly none.
		String tId = "";
		String tType = "";
		String tNum = "";
		String tUrl = "";
		String tDesc = "";
		
		List<HashMap<String, String>> tList = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray tCardList = new JSONArray(aCardList);
			for (int i = 0; i < tCardList.length(); i++) {
				HashMap<String, String>  tMap = new HashMap<String, String>();
				JSONObject info = tCardList.isNull(i) ? null : tCardList.getJSONObject(i);
				if (info == null) {
					continue;
				}
				
				tId = info.isNull("id") ? "" : info.getString("id");
				tType = info.isNull("type") ? "" : info.getString("type");
				tNum = info.isNull("num") ? "" : info.getString("num");
				tUrl = info.isNull("url") ? "" : info.getString("url");
				tDesc = info.isNull("desc") ? "" : info.getString("desc");
				
				tMap.put("id", tId);
				tMap.put("type", tType);
				tMap.put("num", tNum);
				tMap.put("url", tUrl);
				tMap.put("desc", tDesc);
				tMap.put("isused", "1");
				
				tList.add(tMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tList;
	}

	/**
	 * 解析翻开次数需要消费钻石列表
	 * @param aPayList
	 * @return
	 */
	private List<String> parsePayList(String aPayList) {
		// Null entries are stored as null rather than skipped, so each list index keeps the
		// position it had in the JSON array and matches the flip count used to look it up.
		List<String> tList = new ArrayList<String>();
		
		try {
			JSONArray tPayList = new JSONArray(aPayList);
			for (int i = 0; i < tPayList.length(); i++) {
				String temp = tPayList.isNull(i) ? null : tPayList.getString(i);
				tList.add(temp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tList;
	}

	/**
	 * 开启对牌内动画
	 * @param isOneShot
	 */
	private void awardStart(boolean isOneShot) {
		// The drawable is stopped before the one-shot flag is set and start is called again, so a
		// restart replays from the first frame.
		if (mShowCardLightAnimationDrawable != null) {
			if (mShowCardLightAnimationDrawable.isRunning()) {
				mShowCardLightAnimationDrawable.stop();
			}
			mShowCardLightAnimationDrawable.setOneShot(isOneShot);
			mShowCardLightAnimationDrawable.start();
		}
	}

	/**
	 * 终止动画
	 */
	private void awardStop() {
		if (mShowCardLightAnimationDrawable != null && mShowCardLightAnimationDrawable.isRunning()) {
			mShowCardLightAnimationDrawable.stop();
		}
	}

	/**
	 * Plays sound 11 on a loop through Sound, only when QWUtil.mIsSound is on. Any exception is
	 * swallowed so that a sound failure cannot interrupt onResume.
	 */
	public void playBGM() {
		if (QWUtil.mIsSound) {
			try {
				mSound.playByLooping(11);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Plays the preloaded showcard sample once on a new thread, at full left and right volume,
	 * priority 0, with no loop and normal rate.
	 */
	private void playShowCard() {
		if (QWUtil.mIsSound) {
			new Thread(new Runnable() {
				public void run() {
					mSoundPool.play(showCard, 1, 1, 0, 0, 1);
				}
			}).start();
		}
	}
}
