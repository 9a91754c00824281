/*
 * Shows the find-friends screen for a user who is not logged in: tip texts with the user's own
 * name filled in, a login button, and recommended friends that open a guest-mode profile when
 * tapped. The constructor inflates the layout, wires the grid and button, then starts
 * loadRecommendFriends. RecommendFriendsCallback fills recommendedFriends, the adapter and the
 * horizontal row, then hides the spinner. initViews shows the grid in portrait and the horizontal
 * scroller in landscape, and also writes the screen size into CommonClass. Clicks share a 500 ms
 * lock that GuestClickDebounceHandler clears.
 */
package com.vellania.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.friendscenter.FriendsListLoader;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;

import java.util.ArrayList;

/**
 * ------------
 * -FRU1   FRU2
 * -FRU3   FRU4
 * ------------
 * 
 * 好友推荐
 */
public class GuestFindFriendsView extends BaseLoadingView 
implements View.OnClickListener, AdapterView.OnItemClickListener {
	String logTag = "V_FindFriend_Guest";
	//公用部分
	protected boolean initialized = false;
	
	//FOR NO-LOGIN用户
	View nologinView = null;
	GridView recommendGrid = null;
	FindFriendsGuestAdapter recommendAdapter = null;

	public GuestFindFriendsView(Context ctx, AsyncImageLoader loader) {
		super(ctx, loader);
		nologinView = LayoutInflater.from(context).inflate(RR.layout.findfriend_nologin, null);
		setContentView(nologinView);
		
		((TextView)findViewById(RR.id.fc_base_top_view_guest_tv)).setText(getResources().getString(RR.string.nologin_findfriends_top_tips).replace("%", CommonClass.getSelfName(context)));
		String tips = getResources().getString(RR.string.nologin_findfriends_tips);
		tips = tips.replace("%", CommonClass.getSelfName(context));
		((TextView)findViewById(RR.id.findfriends_tips)).setText(tips);
		
		//准备好VIEW对象
		recommendGrid = (GridView)findViewById(RR.id.gv_friends_recommend);
		// A transparent selector hides the grid's default press highlight.
		recommendGrid.setSelector(getResources().getDrawable(RR.color.transparent));
		recommendAdapter = new FindFriendsGuestAdapter(imageLoader);
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(this);
		recommendGrid.setScrollingCacheEnabled(false);
		
		findViewById(RR.id.findfriends_btn).setOnClickListener(this);
		
		//开始载入推荐好友
		loadRecommendFriends();
	}
	
	/**
	 * 打开用户的信息
	 * @param fdid
	 */
	void openUserInfo(String fdid) {
		// Opens the profile screen in guest mode for the given user id. The id is passed on as
		// received, so an untagged row sends null.
		Intent intent = new Intent(context,VellaniaUserInfo.class);
		intent.putExtra("myhomepage", false);
		intent.putExtra("guestmode", true);
		intent.putExtra("fdid", fdid);
		context.startActivity(intent);
	}
	
	/**
	 * 显示空列表提示
	 */
	final void showEmptyView() {
		// Only registers the empty view; the grid itself shows it when its adapter has no items.
		View emptyview = findViewById(RR.id.tv_friends_empty);
        recommendGrid.setEmptyView(emptyview);
	}
	
	/**
	 * 显示加载
	 */
	private void showLoading() {
		View loadingView = findViewById(RR.id.loading_friends_recommend);
		loadingView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏加载
	 */
	final void hideLoading2() {
		// Hides only the recommendations spinner, which showLoading turned on.
		View loadingView = findViewById(RR.id.loading_friends_recommend);
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * 载入推荐好友
	 */
	private void loadRecommendFriends() {
		// The spinner stays up until RecommendFriendsCallback calls hideLoading2, on both success
		// and failure.
		showLoading();
		FriendsListLoader.loadFriendsList(context, new RecommendFriendsCallback(this));
	}
	
	/**
	 * 填充推荐好友的显示数据
	 */
	final void fillRecommendFriends() {
		// With a null or empty list, the grid is made visible and its empty view set, and the
		// method returns before the horizontal row is touched, so the row keeps whatever it held.
		if(recommendedFriends == null || recommendedFriends.size() <= 0) {
			recommendGrid.setVisibility(View.VISIBLE);
			showEmptyView();
			return;
		}
		
		LinearLayout layout = (LinearLayout)findViewById(RR.id.ll_friends_recommend_content);
		// Rows are rebuilt from scratch on each call, so calling this twice does not duplicate
		// entries.
		layout.removeAllViews();
		for(int i = 0; i < recommendedFriends.size(); i++) {
			// The cast needs every element to be a RecommendFriend; RecommendFriendsCallback adds
			// only those.
			RecommendFriend rec = (RecommendFriend) recommendedFriends.get(i);
			View itemView = View.inflate(getContext(), RR.layout.findfriendsguest_grid_item, null);
			
			ImageView avatarImage = (ImageView)itemView.findViewById(RR.id.findfriendsguest_grid_avatar);
			TextView nameText = (TextView)itemView.findViewById(RR.id.findfriendsguest_grid_name);
			
			//下载头像
			final String avatarUrl = Vellania.getFriendsAvatar(rec.fdid, Vellania.GetPartnersID(getContext()));
			// The tag holds the requested URL so AvatarLoadCallback can ignore a result for a URL
			// this view no longer shows.
			avatarImage.setTag(avatarUrl);
			avatarImage.setImageResource(RR.drawable.general_default_head_icon);
			// A non-null return is shown at once; with null, the default head stays until the
			// callback delivers a drawable for the same URL.
			Drawable avatarDraw = imageLoader.loadDrawable(getContext(), avatarUrl, new AvatarLoadCallback(this,avatarImage));
			if (avatarDraw != null) {
				avatarImage.setImageDrawable(avatarDraw);
			}
			
			//姓名
			nameText.setText(rec.name);
			
			//FDID
			itemView.setTag(rec.fdid);
			// The profile id travels in the row's tag, and GuestItemClickListener reads it back on
			// tap.
			itemView.setOnClickListener(new GuestItemClickListener(this));
			layout.addView(itemView);
		}
	}
	
	/**
	 * 推荐的好友
	 */
	ArrayList recommendedFriends = null;
	
	/**
	 * 显示设置修改
	 */
	@Override
	protected void onLoadingChanged(boolean isLoading) {
		// Every loading-state change reapplies the orientation-dependent choice between grid and
		// horizontal row.
		super.onLoadingChanged(isLoading);
		initViews();
	}
	
	/**
	 * 初始化视图
	 */
	public void initViews() {
		DisplayMetrics dm = getResources().getDisplayMetrics();   
		// As a side effect, the current screen size is written into shared static fields of
		// CommonClass.
		CommonClass.mScreenWidth = dm.widthPixels;
		CommonClass.mScreenHeight  = dm.heightPixels;
		// Square screens count as portrait: 720 by 720 shows the grid and hides the scroller.
		boolean isPortrait = CommonClass.mScreenWidth <= CommonClass.mScreenHeight;
		recommendGrid.setVisibility(isPortrait ?  View.VISIBLE: View.GONE);
		findViewById(RR.id.hsv_friends_recommend).setVisibility(isPortrait ? View.GONE: View.VISIBLE);
	}
	
	/**
	 * 响应点击
	 */
	@Override
	public void onClick(View v) {
		if(clickLocked) return;
		clickLocked = true;
		// Any view id takes the lock, even ids that the check below does not handle.
		clickHandler.sendEmptyMessageDelayed(0, 500);
		
		int id = v.getId();
		if (id == RR.id.findfriends_btn) {
			Vellania.gotoLogin(context);
		}
	}
    
    Handler clickHandler = new GuestClickDebounceHandler(this);
    
    /**
     * 同一时间只能响应一次点击处理
     */
    boolean clickLocked = false;
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// The cast throws ClassCastException if the cell's tag is anything other than a String or
		// null.
		String fdid = (String) arg1.getTag();
		openUserInfo(fdid);
	}

}
