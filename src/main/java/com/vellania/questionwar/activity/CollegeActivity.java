/*
 * Shows five levels of a college screen and decides which ones can be opened from one shared
 * progress value, QWUtil.mCollegeType, a string from "1" to "6". onCreate registers mHandler with
 * QWUtil, copies the progress into mCurType and builds the views in init. initvalue then either
 * draws the marks at once or asks the server for the task list. The reply arrives as message 1040,
 * which reads the progress again and calls refresh, and refresh posts message 100 to hide the
 * loading dialog. Clicking a level image or its work icon starts CollegeLevelActivity for that
 * level when progress allows it and shows a tip dialog otherwise; returning from a level redraws
 * the marks.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.DialogConfirm;

import java.util.HashMap;

public class CollegeActivity extends MainFrameActivity implements View.OnClickListener{
	/**
	 * Holds the last Intent built in onClick, replaced on every level launch.
	 */
	private Intent mIntent;
	/**
	 * The five level images; onClick maps their ids to level numbers 1 to 5.
	 */
	private ImageView mCollege_img_1;
	private ImageView mCollege_img_2;
	private ImageView mCollege_img_3;
	private ImageView mCollege_img_4;
	private ImageView mCollege_img_5;
	private DialogConfirm mDialogConfirm;
	private Button mCollegeBack;
	/**
	 * Work icons, one per level; clicking one opens the same level as the image with the same
	 * number.
	 */
	private ImageView mCollege_work_1;
	private ImageView mCollege_work_2;
	private ImageView mCollege_work_3;
	private ImageView mCollege_work_4;
	private ImageView mCollege_work_5;
	/**
	 * Win marks, which refresh shows for levels before the current progress.
	 */
	private ImageView mCollege_win_1;
	private ImageView mCollege_win_2;
	private ImageView mCollege_win_3;
	private ImageView mCollege_win_4;
	private ImageView mCollege_win_5;
	/**
	 * Lock marks, which refresh shows for levels after the current progress.
	 */
	private ImageView mCollege_lock_1;
	private ImageView mCollege_lock_2;
	private ImageView mCollege_lock_3;
	private ImageView mCollege_lock_4;
	private ImageView mCollege_lock_5;
	/**
	 * Cursor from DaoHelper; initvalue reads only its row count, to tell whether local college
	 * data exists.
	 */
	private Cursor mCursor;
	
	/**
	 * Runs replies on the main thread: 100 and 1000 hide the loading dialog, and 1040 is the
	 * task-list reply that reads progress again and redraws.
	 */
	private BaseHandler mHandler=new BaseHandler(this)
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 100:
					dissLoadingDialog();
					break;
				case 1000:
					dissLoadingDialog();
					break;
				case 1040:
					// The reply object is not read here; progress comes from QWUtil.mCollegeType,
					// which refresh reads again anyway.
					mCurType = QWUtil.mCollegeType;
					refresh();
					break;
				case 1101:
					@SuppressWarnings("unchecked")
					HashMap<String, String> reMap=(HashMap<String, String>)msg.obj;
					break;
				case 1102:
					@SuppressWarnings("unchecked")
					HashMap<String, String> reMap1=(HashMap<String, String>)msg.obj;	
					break;	
			}
		}
	};
	private final int mHandlerDissDialog=100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any request is sent, so replies tagged 1040 come back to this screen.
		QWUtil.setHandler(mHandler);
		// Must be set before initvalue, which chooses between drawing and requesting by whether
		// this value is empty.
		mCurType = QWUtil.mCollegeType;
		init();
		initvalue();
	}
	
	public void init()
	{
		setTitle(R.drawable.tz_college_word_college);
		setBackRelativeLayoutVisible(View.GONE);
		// Inflated into the frame that MainFrameActivity supplies; the level views below are
		// looked up on mRootView.
		View mRootView = LayoutInflater.from(this).inflate(R.layout.college_layout, null);
		addMainContend(mRootView);
		
		// Looked up across the whole window rather than only inside mRootView.
		mCollegeBack = (Button) findViewById(R.id.college_back_button);
		mCollegeBack.setOnClickListener(this);
		
		// Each image gets both the click and the touch listener of this activity; the work icons
		// below are wired the same way.
		mCollege_img_1 = (ImageView) mRootView.findViewById(R.id.college_img_1);
		mCollege_img_2 = (ImageView) mRootView.findViewById(R.id.college_img_2);
		mCollege_img_3 = (ImageView) mRootView.findViewById(R.id.college_img_3);
		mCollege_img_4 = (ImageView) mRootView.findViewById(R.id.college_img_4);
		mCollege_img_5 = (ImageView) mRootView.findViewById(R.id.college_img_5);
		
		mCollege_img_1.setOnClickListener(this);
		mCollege_img_2.setOnClickListener(this);
		mCollege_img_3.setOnClickListener(this);
		mCollege_img_4.setOnClickListener(this);
		mCollege_img_5.setOnClickListener(this);
		
		mCollege_img_1.setOnTouchListener(this);
		mCollege_img_2.setOnTouchListener(this);
		mCollege_img_3.setOnTouchListener(this);
		mCollege_img_4.setOnTouchListener(this);
		mCollege_img_5.setOnTouchListener(this);
		
		mCollege_work_1 = (ImageView) mRootView.findViewById(R.id.college_work_1);
		mCollege_work_2 = (ImageView) mRootView.findViewById(R.id.college_work_2);
		mCollege_work_3 = (ImageView) mRootView.findViewById(R.id.college_work_3);
		mCollege_work_4 = (ImageView) mRootView.findViewById(R.id.college_work_4);
		mCollege_work_5 = (ImageView) mRootView.findViewById(R.id.college_work_5);
		
		
		mCollege_work_1.setOnClickListener(this);
		mCollege_work_2.setOnClickListener(this);
		mCollege_work_3.setOnClickListener(this);
		mCollege_work_4.setOnClickListener(this);
		mCollege_work_5.setOnClickListener(this);
		
		mCollege_work_1.setOnTouchListener(this);
		mCollege_work_2.setOnTouchListener(this);
		mCollege_work_3.setOnTouchListener(this);
		mCollege_work_4.setOnTouchListener(this);
		mCollege_work_5.setOnTouchListener(this);
		
		
		// Win and lock marks get no listeners; refresh only toggles their visibility.
		mCollege_win_1 = (ImageView) mRootView.findViewById(R.id.college_win_1);
		mCollege_win_2 = (ImageView) mRootView.findViewById(R.id.college_win_2);
		mCollege_win_3 = (ImageView) mRootView.findViewById(R.id.college_win_3);
		mCollege_win_4 = (ImageView) mRootView.findViewById(R.id.college_win_4);
		mCollege_win_5 = (ImageView) mRootView.findViewById(R.id.college_win_5);
		
		mCollege_lock_1 = (ImageView) mRootView.findViewById(R.id.college_lock_1);
		mCollege_lock_2 = (ImageView) mRootView.findViewById(R.id.college_lock_2);
		mCollege_lock_3 = (ImageView) mRootView.findViewById(R.id.college_lock_3);
		mCollege_lock_4 = (ImageView) mRootView.findViewById(R.id.college_lock_4);
		mCollege_lock_5 = (ImageView) mRootView.findViewById(R.id.college_lock_5);
	}
	
	/**
	 * Current progress as a decimal string. Empty or null means unknown and triggers a task-list
	 * request. onClick parses it with Integer.parseInt, so any non-empty value must be numeric.
	 */
	private String mCurType = "";
	private void initvalue()
	{

		mCursor = DaoHelper.getInstance().getCollegeCursor(this);
		
		
		// The loading dialog stays up until message 100 arrives at the end of a refresh with known
		// progress, or message 1000 arrives.
		showLoadingDialog();
		// With local rows and known progress the marks are drawn at once; in every other case the
		// task list is fetched first.
		if(mCursor.getCount() > 0 ){
			if(mCurType != null && !mCurType.equals(""))
			{
				refresh();
			}else
			{
				// Builds the tasklist request for the current user with ptype=1 and sends it
				// through NewHttp. The reply is tagged 1040, so mHandler routes it to refresh.
				String url = QWUtil.getURL("tasklist", QWUtil.mUserKey).append("&ptype=1").toString();
				if("socket".equals("http"))
				{
					new NetThread(this,1040,url,mHandler).start();
				}else if("socket".equals("socket"))
				{
					NewHttp.getInstance(this).SendMessage(this, 1040, url, mHandler);
				}
			}
				
			
		}else
		{
			// With no local college rows, the task list is fetched whatever mCurType holds.
			String url = QWUtil.getURL("tasklist", QWUtil.mUserKey).append("&ptype=1").toString();
			if("socket".equals("http"))
			{
				new NetThread(this,1040,url,mHandler).start();
			}else if("socket".equals("socket"))
			{
				NewHttp.getInstance(this).SendMessage(this, 1040, url, mHandler);
			}
		}
	}
	
	// Shows win marks on passed levels and lock marks on levels not yet reached
	private void refresh()
	{
		// Progress is read again from QWUtil on each call, so a level finished in
		// CollegeLevelActivity shows on return without extra state kept here.
		mCurType = QWUtil.mCollegeType;
		if(mCurType != null && !mCurType.equals(""))
		{
			// For progress N, levels 1 to N-1 get a win mark and levels N+1 to 5 get a lock, while
			// level N shows neither. For example, "3" shows wins on levels 1 and 2 and locks on 4
			// and 5.
			if(mCurType.equals("1")){
				mCollege_win_1.setVisibility(View.GONE);
				mCollege_win_2.setVisibility(View.GONE);
				mCollege_win_3.setVisibility(View.GONE);
				mCollege_win_4.setVisibility(View.GONE);
				mCollege_win_5.setVisibility(View.GONE);
				
				mCollege_lock_1.setVisibility(View.GONE);
				mCollege_lock_2.setVisibility(View.VISIBLE);
				mCollege_lock_3.setVisibility(View.VISIBLE);
				mCollege_lock_4.setVisibility(View.VISIBLE);
				mCollege_lock_5.setVisibility(View.VISIBLE);
			}else if(mCurType.equals("2"))
			{
				mCollege_win_1.setVisibility(View.VISIBLE);
				mCollege_win_2.setVisibility(View.GONE);
				mCollege_win_3.setVisibility(View.GONE);
				mCollege_win_4.setVisibility(View.GONE);
				mCollege_win_5.setVisibility(View.GONE);
				
				mCollege_lock_1.setVisibility(View.GONE);
				mCollege_lock_2.setVisibility(View.GONE);
				mCollege_lock_3.setVisibility(View.VISIBLE);
				mCollege_lock_4.setVisibility(View.VISIBLE);
				mCollege_lock_5.setVisibility(View.VISIBLE);
			}else if(mCurType.equals("3"))
			{
				mCollege_win_1.setVisibility(View.VISIBLE);
				mCollege_win_2.setVisibility(View.VISIBLE);
				mCollege_win_3.setVisibility(View.GONE);
				mCollege_win_4.setVisibility(View.GONE);
				mCollege_win_5.setVisibility(View.GONE);
				
				mCollege_lock_1.setVisibility(View.GONE);
				mCollege_lock_2.setVisibility(View.GONE);
				mCollege_lock_3.setVisibility(View.GONE);
				mCollege_lock_4.setVisibility(View.VISIBLE);
				mCollege_lock_5.setVisibility(View.VISIBLE);
			}else if(mCurType.equals("4"))
			{
				mCollege_win_1.setVisibility(View.VISIBLE);
				mCollege_win_2.setVisibility(View.VISIBLE);
				mCollege_win_3.setVisibility(View.VISIBLE);
				mCollege_win_4.setVisibility(View.GONE);
				mCollege_win_5.setVisibility(View.GONE);
				
				mCollege_lock_1.setVisibility(View.GONE);
				mCollege_lock_2.setVisibility(View.GONE);
				mCollege_lock_3.setVisibility(View.GONE);
				mCollege_lock_4.setVisibility(View.GONE);
				mCollege_lock_5.setVisibility(View.VISIBLE);
			}else if(mCurType.equals("5"))
			{
				mCollege_win_1.setVisibility(View.VISIBLE);
				mCollege_win_2.setVisibility(View.VISIBLE);
				mCollege_win_3.setVisibility(View.VISIBLE);
				mCollege_win_4.setVisibility(View.VISIBLE);
				mCollege_win_5.setVisibility(View.GONE);
				
				mCollege_lock_1.setVisibility(View.GONE);
				mCollege_lock_2.setVisibility(View.GONE);
				mCollege_lock_3.setVisibility(View.GONE);
				mCollege_lock_4.setVisibility(View.GONE);
				mCollege_lock_5.setVisibility(View.GONE);
			}else if(mCurType.equals("6"))
			{
				mCollege_win_1.setVisibility(View.VISIBLE);
				mCollege_win_2.setVisibility(View.VISIBLE);
				mCollege_win_3.setVisibility(View.VISIBLE);
				mCollege_win_4.setVisibility(View.VISIBLE);
				mCollege_win_5.setVisibility(View.VISIBLE);
				
				mCollege_lock_1.setVisibility(View.GONE);
				mCollege_lock_2.setVisibility(View.GONE);
				mCollege_lock_3.setVisibility(View.GONE);
				mCollege_lock_4.setVisibility(View.GONE);
				mCollege_lock_5.setVisibility(View.GONE);
			}
			// Sent for any non-empty value, including one outside "1" to "6", which leaves the
			// marks as they were.
			mHandler.sendEmptyMessage(100);
		}else
		{
			// Progress is still unknown, so the task list is requested again, and its 1040 reply
			// calls back into refresh.
			String url = QWUtil.getURL("tasklist", QWUtil.mUserKey).append("&ptype=1").toString();
			if("socket".equals("http"))
			{
				new NetThread(this,1040,url,mHandler).start();
			}else if("socket".equals("socket"))
			{
				NewHttp.getInstance(this).SendMessage(this, 1040, url, mHandler);
			}		
		}
	}
	
	@Override

	public void onClick(View v) {
		// Lets MainFrameActivity handle clicks on its own frame views first.
		super.onClick(v);
		// While progress is unknown every level click is ignored; only the back-button check below
		// still runs.
		if(mCurType != null && !mCurType.equals(""))
		{
			// Level K opens only when type >= K. For example, with "3" levels 1 to 3 open, while 4
			// and 5 show the tip.
			int type = Integer.parseInt(mCurType);
			
			switch(v.getId())
			{
				case R.id.college_img_1:
					if (type >= 1) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","1");
						// Request code 0; onActivityResult ignores the code and redraws on any
						// return.
						startActivityForResult(mIntent, 0);	
					} else {
						// A new dialog is built when none exists or the current one is showing;
						// otherwise the hidden one from an earlier click is shown again.
						// setCancelable(false) keeps the back key and outside touches from
						// dismissing it.
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
					;
					break;
					
				// Mirrors the level 1 image case exactly, as does each work icon for its own
				// level.
				case R.id.college_work_1:
					if (type >= 1) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","1");
						startActivityForResult(mIntent, 0);	
					} else {
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
						break ;
					
					
				case R.id.college_img_2:
					if (type >= 2) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","2");
						startActivityForResult(mIntent, 0);	
					} else {
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
					;
					break;	
					
				case R.id.college_work_2:
					if (type >= 2) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","2");
						startActivityForResult(mIntent, 0);	
					} else {
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
						break ;	
					
					
					
				case R.id.college_img_3:
					if (type >= 3) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","3");
						startActivityForResult(mIntent, 0);	
					} else {
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
					;
					break;
					
					
				case R.id.college_work_3:
					
					if (type >= 3) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","3");
						startActivityForResult(mIntent, 0);	
					} else {
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
					
						break;	
					
				case R.id.college_img_4:
					if (type >= 4) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","4");
						startActivityForResult(mIntent, 0);	
					} else {
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
					;
					break;
					
				case R.id.college_work_4:
					if (type >= 4) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","4");
						startActivityForResult(mIntent, 0);	
					} else {
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
					;
						break;	
					
				case R.id.college_img_5:
					
					// Level 5 needs progress "5" or "6".
					if (type >= 5) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","5");
						startActivityForResult(mIntent, 0);	
					} else {
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
					;
					break;	
					
				case R.id.college_work_5:
					if (type >= 5) {
						mIntent = new Intent();
						mIntent.setClass(this, CollegeLevelActivity.class);
						mIntent.putExtra("type","5");
						startActivityForResult(mIntent, 0);
					} else {
						if (mDialogConfirm == null || mDialogConfirm.isShowing()) {
							mDialogConfirm = new DialogConfirm(this);
							mDialogConfirm.setTip("请潜心修炼，一步一个脚印。");
							mDialogConfirm.setCancelable(false);
						}
						
						mDialogConfirm.show();
					}
						break ;	
					
			}
		}
		
		// Checked outside the switch, so the back button still works when progress is unknown.
		if(v.getId() == R.id.college_back_button ) {
			finish();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen directly. Returning false reports every key, back
		// included, as not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request and result code, including a cancelled level, and redraws from
		// the current progress.
		refresh();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Registers mHandler with QWUtil again on each return to the foreground, as onCreate does
		// on first start.
		QWUtil.setHandler(mHandler);
	}

	/**
	 * Only delegates to the superclass; onClick and onKeyDown both close the screen through it.
	 */
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
