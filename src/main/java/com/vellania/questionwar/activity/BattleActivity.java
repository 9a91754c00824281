/*
 * Shows two battle lists, the friends' battles and the user's own, each in a pull-to-refresh list
 * backed by a database cursor, and flips between them with a two-stage 3D rotation. Requests go
 * out through NetThread or NewHttp and report back to mHandler by message code. The handler then
 * ends the refresh gesture, closes the loading dialog and reloads the matching cursor. mHandler is
 * registered with QWUtil in onCreate and removed in finish. mCurrentPullToRefreshView picks which
 * list the title-bar refresh reloads, while container tracks which view the flip animates.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.BattleFriendItemAdapter;
import com.vellania.questionwar.adapter.BattleMyItemAdapter;
import com.vellania.questionwar.adapter.ChallengeItemAdapter;
import com.vellania.questionwar.animation.Rotate3dAnimation;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.PullToRefreshView;

import java.util.HashMap;

public class BattleActivity extends MainFrameActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {

	private ListView mFriendBattleListView;

	private ImageView mExchange;

	private ImageView mRefresh;
	// 好友对战列表列表数据
	private Cursor mFriendBattleCursor;

	// 对战历史列表
	private Cursor mMyBattleCursor;

	private PullToRefreshView mMyBattlePullToRefreshView;

	private PullToRefreshView mFriendBattlePullToRefreshView;

	/**
	 * The list that the title-bar refresh acts on. It is set to the friend list at startup, and
	 * changed by the flip button and by each pull gesture.
	 */
	private PullToRefreshView mCurrentPullToRefreshView;

	private ListView mMyBattleListView;

	/**
	 * Receives the result codes that getListValue passes to NetThread and NewHttp.
	 * HANDLER_NETTHREAD_ERROR only closes the dialog; the other four codes also finish the header
	 * or footer gesture of their list.
	 */
	private BaseHandler mHandler = new BaseHandler(this) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case QWUtil.HANDLER_NETTHREAD_ERROR:
				dissLoadingDialog();
				break;

			case QWUtil.HANDLER_BATTLE_MY:
				mMyBattlePullToRefreshView.onHeaderRefreshComplete();
				dissLoadingDialog();
				// The own-battle list keeps its cursor and requeries it in place, so the adapter
				// sees rows added since the last query.
				mMyBattleCursor.requery();
				mMyBattleItemAdapter.notifyDataSetChanged();

				if (mMyBattleCursor.getCount() == 0) {
					Toast.makeText(BattleActivity.this, "您还没有对战记录", 1000).show();
				}
				break;

			case QWUtil.HANDLER_BATTLE_MY_MORE:
				mMyBattlePullToRefreshView.onFooterRefreshComplete();
				dissLoadingDialog();
				mMyBattleCursor.requery();
				mMyBattleItemAdapter.notifyDataSetChanged();
				break;

			case QWUtil.HANDLER_BATTLE_FRIEND:
				mFriendBattlePullToRefreshView.onHeaderRefreshComplete();
				dissLoadingDialog();
				// The friend list instead gets a fresh cursor from DaoHelper and swaps it into the
				// adapter. The adapter is null when the user was not logged in at startup, so the
				// swap is skipped then.
				mFriendBattleCursor = DaoHelper.getInstance().getFriendBattleCursor(BattleActivity.this);

				if (null != mFriendBattleItemAdapter) {
					mFriendBattleItemAdapter.changeCursor(mFriendBattleCursor);
				}

				if (mFriendBattleCursor.getCount() == 0) {
					Toast.makeText(BattleActivity.this, "暂无好友战况记录", 1000).show();
				}
				break;

			case QWUtil.HANDLER_BATTLE_FRIEND_MORE:
				mFriendBattlePullToRefreshView.onFooterRefreshComplete();
				dissLoadingDialog();
				mFriendBattleCursor = DaoHelper.getInstance().getFriendBattleCursor(BattleActivity.this);
				if (null != mFriendBattleItemAdapter) {
					mFriendBattleItemAdapter.changeCursor(mFriendBattleCursor);
				}
				break;

			default:
				break;
			}
		}
	};

	private BattleFriendItemAdapter mFriendBattleItemAdapter = null;

	private BattleMyItemAdapter mMyBattleItemAdapter = null;

	/**
	 * The view the next rotation is applied to; its size gives the pivot, and SwapViews toggles it
	 * between the two lists.
	 */
	private View container = null;

	/**
	 * True from the start of a flip until the second half ends with an even mAnimCount; while
	 * true, the flip button is ignored.
	 */
	private boolean mIsAnim = false;

	/**
	 * Incremented at the start of each half-rotation, so one full flip adds 2, and an even count
	 * means no half is pending.
	 */
	private int mAnimCount = 0;

	private boolean mIsMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		QWUtil.addHandlerList(mHandler);

		init();
		initvalue();
	}

	/**
	 * Inflates the layout into the main frame, wires the click and touch listeners, and gives both
	 * lists the same fade-in layout animation. The friend list starts visible and as container.
	 */
	public void init() {
		setTitle(R.drawable.tz_title_friendsituation);

		View mRootView = LayoutInflater.from(this).inflate(R.layout.battle_layout, null);
		addMainContend(mRootView);

		mExchange = (ImageView) mRootView.findViewById(R.id.battle_exchange);
		mExchange.setOnClickListener(this);
		mExchange.setOnTouchListener(this);

		mRefresh = (ImageView) findViewById(R.id.mainframe_refresh);
		mRefresh.setVisibility(View.VISIBLE);
		mRefresh.setOnClickListener(this);
		mRefresh.setOnTouchListener(this);

		// A 250 ms fade with a delay factor of 1, so the second row starts 250 ms after the first
		// and the third at 500 ms.
		AnimationSet set = new AnimationSet(false);
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(250);
		set.addAnimation(animation);

		LayoutAnimationController lta = new LayoutAnimationController(set, 1f);

		mFriendBattleListView = (ListView) mRootView.findViewById(R.id.friend_battle_listview);
		mFriendBattleListView.setLayoutAnimation(lta);
		mFriendBattleListView.setOnItemClickListener(this);
		mFriendBattleListView.setSelector(getResources().getDrawable(R.color.transparent));// 设置列表选择器为透明
		mFriendBattleListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));

		mMyBattleListView = (ListView) mRootView.findViewById(R.id.my_battle_listview);
		mMyBattleListView.setLayoutAnimation(lta);
		mMyBattleListView.setOnItemClickListener(this);
		mMyBattleListView.setSelector(getResources().getDrawable(R.color.transparent));
		mMyBattleListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));

		mFriendBattlePullToRefreshView = (PullToRefreshView) mRootView.findViewById(R.id.friend_battle_pull_refresh_view);
		mFriendBattlePullToRefreshView.setOnHeaderRefreshListener(this);
		mFriendBattlePullToRefreshView.setOnFooterRefreshListener(this);
		mFriendBattlePullToRefreshView.setVisibility(View.VISIBLE);

		mMyBattlePullToRefreshView = (PullToRefreshView) mRootView.findViewById(R.id.my_battle_pull_refresh_view);
		mMyBattlePullToRefreshView.setOnHeaderRefreshListener(this);
		mMyBattlePullToRefreshView.setOnFooterRefreshListener(this);

		container = mFriendBattlePullToRefreshView;
	}

	/**
	 * Builds the adapters and decides what to fetch. The friend list is set up only when the user
	 * is logged in; the own list is always set up.
	 */
	private void initvalue() {
		if (QWUtil.getIsLogin(this)) {
			mFriendBattleCursor = DaoHelper.getInstance().getFriendBattleCursor(this);
			mFriendBattleItemAdapter = new BattleFriendItemAdapter(this, mFriendBattleCursor, true);
			mFriendBattleListView.setAdapter(mFriendBattleItemAdapter);
		}

		mMyBattleCursor = DaoHelper.getInstance().getMyBattleCursor(this);
		mMyBattleItemAdapter = new BattleMyItemAdapter(this, mMyBattleCursor, true);
		mMyBattleListView.setAdapter(mMyBattleItemAdapter);

		// The QWUtil.mBattleNShow flag is cleared at the end of this method, so later openings
		// rely only on the empty-cursor checks below.
		if (QWUtil.mBattleNShow)
			getListValue("friendnew", false, "");

		// mFriendBattleCursor is null when the user is not logged in, so this check then starts no
		// friend request.
		if (null != mFriendBattleCursor && mFriendBattleCursor.getCount() == 0) {
			getListValue("friendnew", false, "");
		}

		// The own list is fetched only when no cached rows exist; otherwise the stored rows are
		// shown until a refresh.
		if (mMyBattleCursor.getCount() == 0) {
			getListValue("my", false, "");
		}

		QWUtil.mBattleNShow = false;
		mCurrentPullToRefreshView = mFriendBattlePullToRefreshView;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds the request URL from aListtype and ismore, then starts the request; the result
	 * returns to mHandler under a code for that list and page kind. aRorder is used only for "my"
	 * with ismore. For other combinations, such as "friendnew" with ismore, no request is sent,
	 * but showLoadingDialog has still been called.
	 */
	private void getListValue(String aListtype, Boolean ismore, String aRorder) {
		showLoadingDialog();
		if (ismore) {
			if (aListtype.equals("my")) {
				// Paging of own battles sends the refer value that onFooterRefresh reads from
				// column 6 of the last cached row.
				String GET_MY_BATTLE_URL = QWUtil.getURL("getuserresult", QWUtil.mUserKey) + "&listtype=3&refer="
						+ aRorder;
				
				// Comparing the two literals always takes the NewHttp branch.
				if ("socket".equals("http")) {
					new NetThread(this, QWUtil.HANDLER_BATTLE_MY_MORE, GET_MY_BATTLE_URL, mHandler).start();
				} else if ("socket".equals("socket")) {
					NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_BATTLE_MY_MORE, GET_MY_BATTLE_URL,
							mHandler);
				}
			}

			else if (aListtype.equals("friend")) {
				// Loading more friend battles pages by QWUtil.mMinTime with sort 1, at 20 items
				// and 10 comments each; the first-page request uses QWUtil.mLastTime with sort 0.
				String GET_FIGHT_URL = QWUtil.getOpenUrl(QWUtil.OpenUrl_getsharelist)
						.append("&size=")
						.append(20).append("&lasttime=")
						.append(QWUtil.mMinTime)
						.append("&sort=")
						.append(1)
						.append("&commentsize=").append(10).toString();

				new NetThread(this, QWUtil.HANDLER_BATTLE_FRIEND_MORE, GET_FIGHT_URL, mHandler).start();
			}
		} else {
			if (aListtype.equals("my")) {
				String GET_MY_BATTLE_URL = QWUtil.getURL("homemore", QWUtil.mUserKey) + "&listtype=3";
				
				if ("socket".equals("http")) {
					new NetThread(this, QWUtil.HANDLER_BATTLE_MY, GET_MY_BATTLE_URL, mHandler).start();
				} else if ("socket".equals("socket")) {
					NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_BATTLE_MY, GET_MY_BATTLE_URL,
							mHandler);
				}
			}

			else if (aListtype.equals("friend")) {
				String GET_FIGHT_URL = QWUtil.getOpenUrl(QWUtil.OpenUrl_getsharelist)
						.append("&size=").append(20)
						.append("&lasttime=")
						.append(QWUtil.mLastTime)
						.append("&sort=")
						.append(0)
						.append("&commentsize=")
						.append(10)
						.toString();

				new NetThread(this, QWUtil.HANDLER_BATTLE_FRIEND, GET_FIGHT_URL, mHandler).start();
			}

			else if (aListtype.equals("friendnew")) {
				// "friendnew" differs from "friend" only in sending lasttime with no value.
				String GET_FIGHT_URL = QWUtil.getOpenUrl(QWUtil.OpenUrl_getsharelist)
						.append("&size=")
						.append(20)
						.append("&lasttime=")
						.append("&sort=")
						.append(0)
						.append("&commentsize=")
						.append(10)
						.toString();

				new NetThread(this, QWUtil.HANDLER_BATTLE_FRIEND, GET_FIGHT_URL, mHandler).start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.battle_exchange:
			// Clicks during a flip are ignored, so a second flip cannot start before the first one
			// has swapped the views.
			if (!mIsAnim) {
				// Position 1 makes SwapViews show the own list, and -1 shows the friend list;
				// container stays on the view being rotated away.
				if (container == mFriendBattlePullToRefreshView) {
					mCurrentPullToRefreshView = mMyBattlePullToRefreshView;
					container = mFriendBattlePullToRefreshView;
					applyRotation(1, 0, 90);
					setTitle(R.drawable.tz_title_mysituation);
					mExchange.setImageResource(R.drawable.tz_title_right_friendsituation);
				} else {
					mCurrentPullToRefreshView = mFriendBattlePullToRefreshView;
					container = mMyBattlePullToRefreshView;
					applyRotation(-1, 0, 90);
					setTitle(R.drawable.tz_title_friendsituation);
					mExchange.setImageResource(R.drawable.tz_title_right_mysituation);
				}
			}
			break;

		case R.id.mainframe_refresh:
			// Reloads whichever list mCurrentPullToRefreshView names; for the friend list, nothing
			// happens unless the user is logged in.
			if (mCurrentPullToRefreshView == mFriendBattlePullToRefreshView) {
				if (QWUtil.getIsLogin(this)) {
					showLoadingDialog();

					getListValue("friend", false, "");
				}
			} else if (mCurrentPullToRefreshView == mMyBattlePullToRefreshView) {
				showLoadingDialog();

				getListValue("my", false, "");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> aAdapterView, View aView, int aPostion, long aEvent) {
		super.onItemClick(aAdapterView, aView, aPostion, aEvent);

		if (aAdapterView.getAdapter() instanceof ChallengeItemAdapter) {

		} else if (aAdapterView.getAdapter() instanceof BattleMyItemAdapter) {
			// Only rows of the own-battle list open a profile. The row view's tag is a map whose
			// "tuserkey" entry becomes the "userkey" extra.
			if (QWUtil.checkIsLogin(this)) {
				String userkey = (String) ((HashMap<?, ?>) aView.getTag()).get("tuserkey");
				Intent intent = new Intent(this, PersonalInformation.class);
				intent.putExtra("userkey", userkey);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finish, which also unregisters mHandler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void finish() {
		QWUtil.removeHandlerList(mHandler);
		super.finish();
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView aPullToRefreshView) {
		// The gesture's view becomes current, and the request is posted so that it runs after this
		// callback returns.
		mCurrentPullToRefreshView = aPullToRefreshView;

		mCurrentPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				if (mCurrentPullToRefreshView == mFriendBattlePullToRefreshView) {
					getListValue("friend", false, "");
				} else if (mCurrentPullToRefreshView == mMyBattlePullToRefreshView) {
					getListValue("my", false, "");
				}
			}
		});
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView aPullToRefreshView) {
		mCurrentPullToRefreshView = aPullToRefreshView;

		mCurrentPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				if (mCurrentPullToRefreshView == mFriendBattlePullToRefreshView) {
					getListValue("friend", true, "");
				} else if (mCurrentPullToRefreshView == mMyBattlePullToRefreshView) {
					// Paging needs column 6 of the last cached row. With an empty cursor there is
					// nothing to page from, so the footer is closed at once.
					if (mMyBattleCursor.moveToLast()) {
						getListValue("my", true, mMyBattleCursor.getString(6));
					} else {
						aPullToRefreshView.onFooterRefreshComplete();
					}
				}
			}
		});
	}

	/**
	 * 创建翻转效果
	 * 
	 * @param position
	 *            翻转方向
	 * @param start
	 *            起始角度
	 * @param end
	 *            结束角度
	 */
	public void applyRotation(int position, float start, float end) {
		// 计算出控件的中心
		final float centerX = container.getWidth() / 2.0f;
		final float centerY = container.getHeight() / 2.0f;

		// 创建一个3D旋转动画，旋转角度从start到end
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
		rotation.setDuration(500); // 设置动画时长
		// Keeping the 90-degree end state leaves the edge-on view hidden until SwapViews starts
		// the second half.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator()); // 设置插入器
		rotation.setAnimationListener(new DisplayNextView(position)); // 添加动画监听，第一次翻转在动画结束后调用DisplayNextView
																		// 使第二次翻转运行

		container.startAnimation(rotation); // 开始动画
	}

	// 动画监听，翻转90度后另一个面显示
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		// 动画开始
		public void onAnimationStart(Animation animation) {
			mAnimCount++;
			mIsAnim = true;// 是否在动画中
		}

		// 动画完成执行
		public void onAnimationEnd(Animation animation) {
			// Posting defers the swap to a later pass of the view's message queue instead of
			// running it inside the animation callback.
			container.post(new SwapViews(mPosition)); // 隐藏当前视图显示下一个面的视图
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		@Override
		public void run() {
			// 计算出控件的中心
			final float centerX = container.getWidth() / 2.0f;
			final float centerY = container.getHeight() / 2.0f;

			Rotate3dAnimation rotation = null;
			// 隐藏当前视图，显示下一面
			if (mPosition > -1) {
				mMyBattlePullToRefreshView.setVisibility(View.VISIBLE);
				mMyBattlePullToRefreshView.bringToFront();
				mFriendBattlePullToRefreshView.setVisibility(View.GONE);

				// 角度从-90 -> 0 翻转
				rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
			} else {
				mFriendBattlePullToRefreshView.setVisibility(View.VISIBLE);
				mFriendBattlePullToRefreshView.bringToFront();
				mMyBattlePullToRefreshView.setVisibility(View.GONE);

				rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
			}
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator()); // 设置插入器
			rotation.setAnimationListener(new DisplayEndView());

			// 将当前对象更新
			if (container == mMyBattlePullToRefreshView) {
				container = mFriendBattlePullToRefreshView;
			} else {
				container = mMyBattlePullToRefreshView;
			}

			container.startAnimation(rotation); // 开始翻转另外一面
		}
	}

	// 动画监听，第二次翻转结束后结束动画状态
	private final class DisplayEndView implements Animation.AnimationListener {

		// 动画开始
		public void onAnimationStart(Animation animation) {
			mAnimCount++;
		}

		// 动画完成执行
		public void onAnimationEnd(Animation animation) {
			// For example, after one flip the count is 2, so the flag clears and the button works
			// again; an odd count means a half is still pending.
			if (mAnimCount % 2 == 0)
				mIsAnim = false;
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}
}
