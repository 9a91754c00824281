/*
 * Builds the find-friends home screen from a layout with six category rows and a badge for the
 * count of possibly known people, and routes each row tap to its screen or engine call. Each tap
 * sets clickLocked and posts a message that ClickDebounceHandler uses to clear the lock 500 ms
 * later, so taps inside that window are dropped. initViews refreshes the badge at construction,
 * after clearLoading, and after the possibly-known row is opened, which also clears the manager's
 * count. Each tap that gets past the lock checks the network first and stops with a toast when it
 * is down.
 */
package com.vellania.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.friendsmodel.FriendsShake;
import com.vellania.friendsmodel.SearchFriends;
import com.vellania.friendsmodel.friendscenter.FriendsCenterActivity;
import com.vellania.friendsmodel.maybeinterest.MaybeinterestInfoList;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestListener;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestManager;
import com.vellania.image.NetworkUtil;

/**
 * 找朋友界面HOME
 */
public class FindFriendPanel extends BaseLoadingView 
				implements View.OnClickListener {
	
	/**
	 * 就近分类
	 */
	private RelativeLayout nearbyButton = null;
	
	/**
	 * 可能认识分类
	 */
	private RelativeLayout maybeButton = null;
	
	/**
	 * 导入好友分类
	 */
	private RelativeLayout lookForButton = null;
	
	/**
	 * 搜索分类
	 */
	private RelativeLayout searchNetButton = null;
	
	/**
	 * 摇一摇分类
	 */
	private RelativeLayout shakeButton = null;
	
	/**
	 * 指定搜索
	 */
	private RelativeLayout searchAppointButton = null;
	
	/**
	 * 可能认识新朋友计数
	 */
	private ImageView maybeCountIcon = null;
	
	/**
	 * 父界面
	 */
	private FriendsCenterActivity activity = null;
	
	/**
	 * 本布局
	 */
	private View rootView = null;
	
	MaybeInterestListener maybeInterestListener = new MaybeInterestCountListener(this);
    
    /**
     * 同一时间只能响应一次点击处理
     */
    boolean clickLocked = false;
	
	/**
	 * 构造：实例化对象
	 */
	public FindFriendPanel(Context ctx, AsyncImageLoader loader) {
		super(ctx, loader);
		// The context must be a FriendsCenterActivity; any other context makes this cast throw
		// ClassCastException.
		activity = (FriendsCenterActivity)ctx;
		// Inflated without a parent; it is attached to this view later by setContentView.
		rootView = LayoutInflater.from(activity)
				.inflate(RR.layout.jx_findfriend, null);
		nearbyButton = (RelativeLayout)rootView
					.findViewById(RR.id.jx_findfriend_nearby);
		
		maybeButton = (RelativeLayout)rootView
				.findViewById(RR.id.jx_findfriend_maybe);
		
		lookForButton = (RelativeLayout)rootView
				.findViewById(RR.id.jx_findfriend_lookfor);
		
		searchNetButton = (RelativeLayout)rootView
				.findViewById(RR.id.jx_findfriend_searchnet);
		
		shakeButton = (RelativeLayout)rootView
				.findViewById(RR.id.jx_findfriend_shake);
		
		searchAppointButton = (RelativeLayout)rootView
				.findViewById(RR.id.jx_findfriend_searchappoint);
		
		maybeCountIcon = (ImageView) rootView.findViewById(RR.id.jx_findfriend_maybecount);
		
		// The panel itself handles all six rows, and onClick tells them apart by view id.
		nearbyButton.setOnClickListener(this);
		maybeButton.setOnClickListener(this);
		lookForButton.setOnClickListener(this);
		searchNetButton.setOnClickListener(this);
		shakeButton.setOnClickListener(this);
		searchAppointButton.setOnClickListener(this);
		
		setContentView(rootView);
		
		// Sets the badge state right away, so the first display already reflects the manager's
		// current count.
		initViews();
	}
	
	@Override
	public void clearLoading() {
		// After the base class clears its loading state, the badge is recomputed from the
		// manager's count at that moment.
		super.clearLoading();
		initViews();
	}
	
	/**
	 * 初始化视图
	 */
	public void initViews() {
		// The count comes from the shared MaybeInterestManager instance. Zero or a negative value
		// hides the badge, and e.g. 3 shows it with that number.
		int count = MaybeInterestManager.getInstance(activity).getTotalCount();
		// 有未读可能认识朋友则显示
		if(count > 0) {
			maybeCountIcon.setVisibility(View.VISIBLE);
			CommonClass.getMsgCountBitmap(activity, maybeCountIcon, count);
		}else {
			maybeCountIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 每一个分类的点击响应事件
	 */
	@Override
	public void onClick(View v) {
		// The lock is set before the network check, so even a tap that only shows the no-network
		// toast blocks further taps for 500 ms.
		if(clickLocked) return;
		clickLocked = true;
		// The message code is not inspected: ClickDebounceHandler clears the lock on any message.
		clickHandler.sendEmptyMessageDelayed(0, 500);
		
		// 检查网络是否可用
		if(!NetworkUtil.isNetworkAvailable(activity)) {
			showToastResource(-1, RR.string.engine_center_network_not_avaliable_tips);
			return;
		}
		
		// Ids matching none of the six rows fall through and do nothing except hold the lock.
		int id = v.getId();
		if (id == RR.id.jx_findfriend_nearby) {
			Vellania.showNeaybyPeople(activity,false);
		}
		else if (id == RR.id.jx_findfriend_maybe) {
			Intent intent = new Intent(activity, MaybeinterestInfoList.class);
			activity.startActivity(intent);
			
			//更清除新到朋友的状态
			MaybeInterestManager.getInstance(activity).clearCount(activity);
			// initViews rereads the count after clearCount, so the badge follows whatever the
			// manager reports once the count is cleared.
			initViews();
		}
		else if (id == RR.id.jx_findfriend_lookfor) {
			VellaniaEngine.ShowImportFriendsView(activity, null);
		}
		else if (id == RR.id.jx_findfriend_searchnet) {
			Intent intent = new Intent(activity, A_FindFriend_SearchNet.class);
			activity.startActivity(intent);
		}
		else if (id == RR.id.jx_findfriend_shake) {
			Intent intent = new Intent(activity, FriendsShake.class);
			activity.startActivity(intent);
		}
		else if (id == RR.id.jx_findfriend_searchappoint) {
			Intent intent = new Intent(activity, SearchFriends.class);
			activity.startActivity(intent);
		}
	}
	
    /**
     * Created during field initialization, before the constructor body runs, and bound to the
     * looper of the thread constructing the panel.
     */
    Handler clickHandler = new ClickDebounceHandler(this);
    
}
