/*
 * Shows the player's own standing on three leaderboards (country, friends, weekly best) and opens
 * the full ranking for whichever row is tapped. onCreate builds the views, then initvalue shows a
 * loading dialog, loads the user's photo into all three rows and sends the "myrank" request with
 * mHandler as the reply target. When message 1030 arrives, refresh fills the three rank texts from
 * QWUtil's shared mUserMyrank and mMyRankMap and closes the dialog, while messages 408 and 1000
 * only close it. Each tap launches RankActivity with a "type" extra naming the board.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;

import java.util.HashMap;

public class MyrankActivity extends MainFrameActivity implements View.OnClickListener{
	private FrameLayout mCountryLayout;
	private FrameLayout mFriendLayout;
	private FrameLayout mWeekmaxLayout;
	
	private TextView mCountryTextView;
	private TextView mFriendTextView;
	private TextView mWeekmaxTextView;
	
	private ImageView mCountryImageView;
	private ImageView mFriendImageView;
	private ImageView mWeekmaxImageView;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initvalue();		
	}
	
	private void init(){
		setTitle(R.drawable.tz_integral_word);
		
		// Inflated with no parent, so the view reaches the screen only through addMainContend.
		View mRootView  = LayoutInflater.from(this).inflate(R.layout.myrank_layout, null);
		addMainContend(mRootView);
		
		mCountryLayout = (FrameLayout)mRootView.findViewById(R.id.myrank_country_layout);
		mCountryLayout.setOnClickListener(this);
		// MyrankActivity declares only View.OnClickListener, so the touch-listener interface that
		// makes this call compile comes from MainFrameActivity.
		mCountryLayout.setOnTouchListener(this);
		
		mFriendLayout = (FrameLayout)mRootView.findViewById(R.id.myrank_friend_layout);
		mFriendLayout.setOnClickListener(this);
		mFriendLayout.setOnTouchListener(this);
		
		mWeekmaxLayout = (FrameLayout)mRootView.findViewById(R.id.myrank_weekmax_layout);
		mWeekmaxLayout.setOnClickListener(this);
		mWeekmaxLayout.setOnTouchListener(this);
		
		
		mCountryTextView = (TextView)mRootView.findViewById(R.id.myrank_country_rank);
		
		mFriendTextView = (TextView)mRootView.findViewById(R.id.myrank_friend_rank);
		
		mWeekmaxTextView = (TextView)mRootView.findViewById(R.id.myrank_weekmax_rank);
		
		mCountryImageView = (ImageView)mRootView.findViewById(R.id.myrank_country_photo);
		mFriendImageView = (ImageView)mRootView.findViewById(R.id.myrank_friend_photo);
		mWeekmaxImageView = (ImageView)mRootView.findViewById(R.id.myrank_weekmax_photo);
	}
	
	private void initvalue(){
		// The dialog stays up until mHandler receives 1030 (through refresh), 408 or 1000.
		showLoadingDialog();
		QWUtil.setImageByUrl(this, mCountryImageView, QWUtil.mUserKey);
		QWUtil.setImageByUrl(this, mFriendImageView, QWUtil.mUserKey);
		QWUtil.setImageByUrl(this, mWeekmaxImageView, QWUtil.mUserKey);
		// The request below is tagged 1030, the same code mHandler matches to run refresh.
		String myrank = QWUtil.getURL("myrank", QWUtil.mUserKey).toString();
		// the connection type is fixed to "socket"
		if("socket".equals("http")){
			new NetThread(this,1030,myrank,mHandler).start();
		}else if("socket".equals("socket")){
			NewHttp.getInstance(this).SendMessage(this, 1030, myrank, mHandler);
		}
		
	}
	
	/**
	 * The country rank is printed as given. The friend and weekly ranks fall back to the no-rank
	 * text when they are empty or "0", and also whenever getIsLogin reports no login. For example,
	 * friend "0" shows "我的排名：暂无排名" and friend "12" shows "我的排名：12".
	 */
	private void refresh(){
		String country = QWUtil.mUserMyrank;
		String friend = QWUtil.mMyRankMap.get("friend");
		String weekmax = QWUtil.mMyRankMap.get("weekmax");	
		mCountryTextView.setText("我的排名："+country);
			if(QWUtil.getIsLogin(MyrankActivity.this)){
						if(friend.equals("")||friend.equals("0")){
							mFriendTextView.setText("我的排名："+"暂无排名");
						}else{
							mFriendTextView.setText("我的排名："+friend);
						}
						
						if(weekmax.equals("")||weekmax.equals("0")){
							mWeekmaxTextView.setText("我的排名："+"暂无排名");
						}else{
							mWeekmaxTextView.setText("我的排名："+weekmax);
						}
			}else{
				mFriendTextView.setText("我的排名："+"暂无排名");
				mWeekmaxTextView.setText("我的排名："+"暂无排名");
			}
			// Closing the dialog here ends the one opened in initvalue on the success path.
			dissLoadingDialog();
		
	}
	
	/**
	 * Back closes the activity, and every key, Back included, returns false, so none is reported
	 * as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.myrank_country_layout:
			intent = new Intent();
			intent.setClass(MyrankActivity.this, RankActivity.class);
			intent.putExtra("type", "country");
			startActivity(intent);
			break;
		case R.id.myrank_friend_layout:
			// Only the friend board is gated: checkIsLogin decides whether it opens, and the other
			// two boards open without that check.
			if(QWUtil.checkIsLogin(this)){
				intent = new Intent();
				intent.setClass(MyrankActivity.this, RankActivity.class);
				intent.putExtra("type", "friend");
				startActivity(intent);
			}
			break;
		case R.id.myrank_weekmax_layout:
			intent = new Intent();
			intent.setClass(MyrankActivity.this, RankActivity.class);
			intent.putExtra("type", "weekmax");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Receives the replies to the request sent in initvalue; super.handleMessage runs first for
	 * every message, and only code 1030 updates the rank texts.
	 */
	BaseHandler mHandler = new BaseHandler(this){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1030:
				refresh();
				break;
			case 408:
				dissLoadingDialog();
				break;
			case 1000:
				dissLoadingDialog();
				break;
				
			case 1101:
				HashMap message = (HashMap) msg.obj;
				break;
				
			case 1102:
				HashMap hashMap = (HashMap) msg.obj;
				break;
			default:
				break;
			}
		}
	};
	
}
