/*
 * Hosts the game's screens as views stacked in one FrameLayout, under a title bar whose back,
 * title, diamond, refresh and search parts callers show or hide through setters. Callers build
 * views with getLayoutInflate, push them with addMainContend and pop them by index, using
 * getMainContend for the count. A loading dialog is shown and hidden through a flag, so a dismiss
 * only follows a show. An engine observer registered in onCreate closes the activity when the
 * engine reports a login or a logout.
 */
package com.vellania.questionwar.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.DialogLoading;

/**
 * 游戏主 Activity 用来挂接Fragment
 */
public class MainFrameActivity extends QWBaseActivity {
	
	/** 中间容器 */
	private FrameLayout mMainContent = null;
	
	/** 转化Layout对象 */
	private LayoutInflater mLayoutInflater = null;
	
	/** Loading 对话框 */
	private DialogLoading mDialogLoading = null;
	
	/** title */
	private TextView mTitle = null;

	/** 钻石 */
	private TextView mDiamond = null;
	
	/** 对话框是否存在 */
	private boolean mIsLoadingDialogShow = false;
	
	/** 回退 */
	private ImageView mBack = null;
		
	/** title背景 */
	private RelativeLayout mTitleRelativeLayout = null;
	
	/** 回退背景 */
	private RelativeLayout mBackRelativeLayout = null;
	
	/** 背景图 */
	private ImageView mBgImageView = null;
	
	/** 刷新 */
	private ImageView mRefreshImageView = null;
	
	/** 搜搜图片 */
	private ImageView mSosoImageView = null;
		
	/**
	 * Engine callbacks: a login and a logout both close this screen through finish(), which also
	 * unregisters this observer, while a finished fight changes nothing here.
	 */
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver() {
		@Override
		public void FightFinish() {
		}

		@Override
		public void EngineLogout() {
			finish();
		}

		@Override
		public void EngineLogin() {
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainframe);
		
		mLayoutInflater = getLayoutInflater();	
		mMainContent = (FrameLayout) findViewById(R.id.maincontent);
		mTitle = (TextView)findViewById(R.id.title);
		
		mBack = (ImageView)findViewById(R.id.mainframe_back);
		// The activity itself is the click listener; the back case is handled in onClick.
		mBack.setOnClickListener(this);
		
	    mDiamond = (TextView)findViewById(R.id.mainframe_diamond);
	    // The diamond count is filled from the shared user value but stays hidden until a caller
	    // passes View.VISIBLE to setDiamondViewVisible.
	    mDiamond.setText(QWUtil.mUserMsonry);
	    mDiamond.setVisibility(View.GONE);
	    
	    mBgImageView = (ImageView)findViewById(R.id.mainframe_bg);
	    
	    mTitleRelativeLayout = (RelativeLayout)findViewById(R.id.mainframe_title_layout);
	    mBackRelativeLayout = (RelativeLayout) findViewById(R.id.mainframe_back_layout);
	    
	    mRefreshImageView = (ImageView)findViewById(R.id.mainframe_refresh);
	    mSosoImageView =(ImageView)findViewById(R.id.mainframe_soso);	    
	    
		// This singleton observer is removed in finish() and again in onDestroy.
		VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);
	}
	
	@Override
	public void finish() {
		VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
		// 0 is Activity.RESULT_CANCELED, so a caller that started this screen for a result sees a
		// cancel on every exit that goes through finish().
		setResult(0);
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
		super.onDestroy();
		
	}
	
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.mainframe_back){
			finish();
		}
		// Runs after finish() as well, so the base class still sees the back click.
		super.onClick(v);
	}
	
	/**
	 * 显示 Fragment
	 */
	public void addMainContend(View aView) {
		// Views stack in the order they are added, and the last one added is drawn on top.
		mMainContent.addView(aView);
	}
	
	/**
	 * 移除 Fragment 默认添加之后都移除最上面的
	 */
	public void removeMainContend(int aIndex) {
		// With three views added, the top one is at index 2, that is getMainContend() minus 1.
		mMainContent.removeViewAt(aIndex);
	}
	
	/**
	 * 获取中间容器中的 View 个数
	 */
	public int getMainContend() {
		return mMainContent.getChildCount();
	}
	
	/**
	 * 获取 LayoutInflater 对象
	 */
	public LayoutInflater getLayoutInflate() {
		return mLayoutInflater;
	}
	
	/** 
	 * 显示是否加载框
	 */
	public void showLoadingDialog(){	
		// The dialog is built on first use and reused afterwards.
		if (mDialogLoading==null) {
			mDialogLoading = new DialogLoading(this);
		}
		// Nothing is shown while finishing, so the flag stays false and the matching dismiss is
		// skipped.
		if (!isFinishing()) {
			mDialogLoading.show();
			mIsLoadingDialogShow = true;
		}
	}
			
	/** 
	 * 隐藏是否加载框
	 */
	public void dissLoadingDialog(){
		// The flag keeps dismiss from running before any show, while mDialogLoading is still null.
		if (mIsLoadingDialogShow && !isFinishing()) {
			mDialogLoading.dismiss();
			mIsLoadingDialogShow = false;
		}
	}
	
	/**
	 * 设置title背景图
	 * @param Res
	 */
	public void setTitle(int Res) {
		// Sets the title's background image from a drawable resource id, not its text.
		mTitle.setBackgroundResource(Res);
	}

	/**
	 * 回退按钮是否显示
	 * @param view
	 */
	public void setBackRelativeLayoutVisible(int view) {
		// Takes View.VISIBLE, INVISIBLE or GONE, as do the other visibility setters below.
		mBackRelativeLayout.setVisibility(view);
	}
	
	/**
	 * 标题按钮是否显示
	 * @param view
	 */
	public void setTitleRelativeLayoutVisible(int view) {
		mTitleRelativeLayout.setVisibility(view);
	}

	/**
	 * 背景图片
	 * @param view
	 */
	public void setBgImageViewVisible(int view) {
		mBgImageView.setVisibility(view);
	} 
	
	/**
	 * 右上角钻石框
	 * @param view
	 */
	public void setDiamondViewVisible(int view) {
		mDiamond.setVisibility(view);
	} 
	
	/**
	 * 钻石数值
	 * @param value
	 */
	public void setDiamondViewValue(String value) {
		mDiamond.setText(value);
	} 

	/**
	 * 刷新
	 * @param view
	 */
	public void setRefreshViewVisible(int view) {
		mRefreshImageView.setVisibility(view);
	} 
	
	/**
	 * 搜索
	 * @param view
	 */
	public void setSosoViewVisible(int view) {
		mSosoImageView.setVisibility(view);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
