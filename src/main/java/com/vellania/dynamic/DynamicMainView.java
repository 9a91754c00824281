/*
 * Shows a pull-to-refresh list of dynamic items for a list URL passed in the intent. Rows are read
 * from DynamicDao, and new ones are fetched from the network through DynamicLoader. onCreate reads
 * the extras, restores cached page info from DetailCache and fills the adapter from the local
 * database; it starts a network load only when that query yields no rows. Load results, count
 * changes, actions and refresh requests arrive as numbered messages in HandleMessage, which
 * requeries the database and updates the title, footer buttons and unread counts. A long-press
 * stores the item's ids in the pending fields so a later MSG_REFRESH can sync that single share,
 * and DestroyData unregisters the listeners and detaches the cursor.
 */
package com.vellania.dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellania.circlemodel.MailCountDao;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaListView;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineLog;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.MainListListener;
import com.vellania.engine.MainListStore;
import com.vellania.sharemodel.ShareChangeListener;
import com.vellania.sharemodel.ShareListenerManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态列表展示view
 */
public class DynamicMainView extends VellaniaActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{	
	
	/**
	 * Used as the log tag and also set on mAsyncImageLoader in onCreate.
	 */
	String tag = "DynamicMainView";
	
	/** 本界面的主layout**/
	View layout = null;
	
	/**动态列表**/
	VellaniaListView listView = null;
	
	/**提示内容**/
	TextView toastView = null;
	
	/**动态列表尾部view**/
	LinearLayout footerLayout = null;
	
	/** 动态列表内容适配器**/
	DynamicListAdapter adapter = null;
	
	/**动态内容实用类**/
	DynamicDao dbManager = null;
	
	/**动态列表是否要更新的判断缓存实用类**/
	DetailCache infoCache = null;
	
	/**动态项目缓存**/
	DynamicPageInfo dynamicInfo = null;
	
	/**动态列表的URL**/
	String baseUrl = null;
	
	/**动态内容的加载器**/
	DynamicLoader fetcher = null;
	
	/**动态列表的获取更多视图**/
	RelativeLayout footerView = null;
	
	/**动态列表的获取更多提示内容**/
	private TextView getMoreTips = null;
	
	/**动态列表的获取更多等待视图**/
	private ProgressBar getMoreLoading = null;
	
	/**通知中心网络接口**/
	DynamicListenerHub networkClient = null;
	
	/**程序标题栏**/
	private String title = null;
	
	/**标题栏头像**/
	private Bitmap headBitmap = null;
	
	/**计数监视服务**/
	private MainListStore shareCounter = null;
	
	/**邮件接口类**/
	private MailCountDao circleManager = null;
	
	/**分享列表分配的类型**/
	private String type = null;

	/**分享邮箱对应的id**/
	private String circleId = null;
	
	/**错误提示页面**/
	private View emptyView = null;
	
	/**
	 * Filled from the long-pressed item's serverId, shareId and replyShareId. MSG_REFRESH uses
	 * them once to sync that share, then clears title and id.
	 */
	private String pendingTitle = null;
	private String pendingContent = null;
	private String pendingId = null;
	
	boolean isLoading = false;
	
	/**分享增量的回调**/
	MainListListener shareListener = new DynamicEngineCallback(this);
	
	/**列表加载完毕的message**/
	int MSG_LOAD_OK = 1;
	/**列表加载完毕并且更新错误的message**/
	int MSG_LOAD_ERROR = 2;
	/**通知标题栏的动作--需要window处理**/
	int MSG_ACTION = 3;
	/**分享计数监听message**/
	int MSG_COUNT_UPDATE = 4;
	/**列表已经更新到最顶部**/
	int MSG_REACH_END = 5;
	/**同步指定分享**/
	int MSG_REFRESH = 6;
	
	/**列表更新结束的统一回调**/
	LoadCallback loadCallback = new DynamicLoadListener(this);
	
	/**用户主动更新的动作**/
	com.vellania.core.ActionCallback refreshListener = new ReplaceUrlLoader(this);
	/**动态分享动作监听器**/
	ShareChangeListener shareChangeListener = new ShareModelListener(this);
	
	
	
	/**
	 * Each resource is released only if it was set up, and each field is nulled after release so a
	 * second pass does nothing for it.
	 */
	@Override
	public void DestroyData() {
		if(headBitmap != null && !headBitmap.isRecycled()){
			headBitmap.recycle();
			headBitmap = null;
		}
		// shareCounter stays null when onCreate found no baseUrl, so this guard skips
		// unregistering from a store that was never joined.
		if(shareCounter != null){
			shareCounter.removeListener(shareListener);
			shareListener = null;
		}
		
		if(adapter != null){
			// Detaches the cursor so the adapter holds no database rows once the screen is gone.
			adapter.changeCursor(null);
			adapter = null;
		}
		
		ShareListenerManager.getInstance().removeListener(shareChangeListener);
		shareChangeListener = null;
	}

	/**
	 * Dispatches on msg.what. Every branch that ends a load (ok, error, reach end) calls
	 * onRefreshComplete and setLoadingState(false), so the pull header and the footer spinner both
	 * stop.
	 */
	@Override
	public void HandleMessage(Message msg) {
		// For MSG_LOAD_OK, arg1 carries the number of new items and obj a Boolean saying whether
		// the user triggered the load. obj must be a non-null Boolean for the cast below to unbox.
		if(msg.what == MSG_LOAD_OK){			
			//列表已经更新，清除本界面对应的消息数
			if(type != null && type.equals("group_share_list")){
				//私密邮件的分享
				circleManager.resetMailCount(circleId);
			}else{
				//普通分享列表分享
				shareCounter.setCountByMainListId(this,"friends_share",0);
			}
			// The list is requeried from the database rather than taken from the load result, so
			// it shows what is stored for this page's minId.
			Cursor cursor = dbManager.queryReplies(dynamicInfo.minId);
			int itemNum = cursor.getCount();
			EngineLog.redLog(tag, "获取动态数量:"+itemNum);
			//更新view
			adapter.changeCursor(cursor);
			int newDataNum = msg.arg1;
			boolean isUserCondition = (Boolean)msg.obj;
			if(isUserCondition){
				//仅在用户触发型的条件下，才需要显示提示
				if(newDataNum > 0){
					String TempText = getString(RR.string.dynamic_tips_new_data);
					// The count is put into the %d placeholder by plain text replacement. With 3
					// new items and a string such as "%d new", the tip reads "3 new".
					String tips = TempText.replace("%d", String.valueOf(newDataNum));
					showToastText(tips);
				}else{
					showToastText(getString(RR.string.dynamic_tips_no_data));
				}
			}
			
			//列表已经更新，开始更新title的显示
			if(dynamicInfo!=null)
			{
				EngineLog.redLog(tag, "当前动态的ID是:"+dynamicInfo.minId);
				// The same url field that onCreate prefers over the intent title is used as the
				// title here.
				SetMainTitle(dynamicInfo.url);
			}else
			{
				EngineLog.redLog(tag, "当前动态的ID是:"+"改动态缓存不存在.");
				SetMainTitle(RR.string.xxxxxx_Loading_Data);;
			}
			
			
			//更新header和footer显示
			try {
				// Footer buttons and the right button are derived from dynamicInfo.moreReplies and
				// replies, so they are rebuilt after each load. A JSONException only logs, and the
				// rest of this branch still runs.
				buildFooterActions();
				updateRightButton();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			//更新列表页面显示
			listView.onRefreshComplete();
			setLoadingState(false);
			
			//更新缓存中的时间戳（更新底部提示时间）
			long curtime = CommonClass.getCurrentTime();
			// The refresh time is stored per baseUrl in DetailCache and shown in the pull header
			// as text from getStrdatehourmin.
			infoCache.updateTime(baseUrl, curtime);
			listView.setUpdateTime(CommonClass.getStrdatehourmin(curtime));
			
			//新动态提示音处理
			if(newDataNum > 0){
				// The sound plays only when new items arrived and the message-remind setting
				// equals 1.
				if(ConfigStore.getInstance(this).getMessageRemind() == 1){
					CommonClass.DoMsgSound(this, RR.raw.dynamic_message);
				}
			}
			
			//处理空页面提示
			if(itemNum == 0){
				// With no rows, the get-more footer is removed and the empty view is shown. The
				// footer count checks keep removal and re-adding from happening twice, and the
				// else branch restores the footer once rows exist.
				if(listView.getFooterViewsCount()>0){
					listView.removeFooterView(footerView);
					
					//设置空页面提示
					emptyView.setVisibility(View.VISIBLE);
					listView.setEmptyView(emptyView);
				}
			}else{
				emptyView.setVisibility(View.GONE);
				if(listView.getFooterViewsCount() == 0){
					listView.addFooterView(footerView);
				}
			}
		}else if(msg.what == MSG_LOAD_ERROR){
			// When syncEnabled is false, the network-unavailable tip replaces the generic
			// load-error tip.
			showToastResource(EngineStaticState.syncEnabled 
					? RR.string.dynamic_tips_error_data 
					: RR.string.engine_center_network_not_avaliable_tips);
			
			listView.onRefreshComplete();
			setLoadingState(false);
		}else if(msg.what == MSG_REACH_END){
			showToastResource(RR.string.dynamic_reach_end);
			
			listView.onRefreshComplete();
			setLoadingState(false);
		}else if(msg.what == MSG_ACTION){
			// obj must be a JSONObject action, which is passed straight to VellaniaAction.
			VellaniaAction.JSONAction(this, (JSONObject)msg.obj);
		}else if(msg.what == MSG_COUNT_UPDATE){
			//计数收到更新动作，只影响未给个分享列表的消息数
			if(type != null){
				// Only screens opened with a type react to count updates. The count comes from the
				// mail store for group_share_list and from the main list store otherwise, the same
				// choice onCreate makes.
				int num = 0;
				if(type.equals("group_share_list")){
					//私人邮箱消息
					num = circleManager.getMailCount(circleId);
				}else{
					//普通分享消息
					num = shareCounter.getCountByMainListId(type);
				}
				
				if(num > 0){
					setMainCountTitle(title, num);
				}else{
					SetMainTitle(title);
					//同时尝试更新消息
					if(adapter != null){
						// When the count falls to zero, the rows are also requeried, but only
						// while the adapter exists; DestroyData sets it to null.
						Cursor cursor = dbManager.queryReplies(dynamicInfo.minId);
						adapter.changeCursor(cursor);
					}
				}
			}
		}else if(msg.what == MSG_REFRESH){
			//同步单条分享
			if(listView != null){
				//下拉列表框拉动
				listView.doRefresh();
			}
			
			// A long-pressed item's ids take priority. Clearing title and id afterwards makes the
			// next MSG_REFRESH fall back to syncing by minId.
			if (pendingTitle != null && pendingId != null) {
				//进行更新的列表
				DynamicLoader.syncCountsByShare(this, pendingId, pendingTitle, pendingContent, new SilentProgressCallbackA(this));
				//同步完毕，修改标志位，以免再同步
				pendingTitle = null;
				pendingId = null;
			}else{
				//尝试一个一个同步
				DynamicLoader.syncCountsById(this, dynamicInfo.minId, new SilentProgressCallbackB(this));
			}
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();		
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
		// While the loader is busy, a tap only shows the busy tip, so a second load is never
		// started on top of the first.
		if (fetcher != null && !fetcher.isLoading()) {
			//获取绑定的url地址
			String bindUrl = dbManager.getUpUrl(dynamicInfo.minId);
			if(bindUrl != null && bindUrl.length()>0){
				//存在绑定的url时，同步指定分享
				SendEmptyMessage(MSG_REFRESH);
			}else{
				//执行如下动作，列表右侧更新按钮有动作，直接执行，没动作不做处理
				JSONArray replies = dynamicInfo.replies;
				if(replies!=null && replies.length()>0){
					try {
						JSONObject action = CommonClass.getJSONObject(replies.getJSONObject(0), "onclick");
						if(action != null){
							String actType = CommonClass.getJsonString(action, "type");
							// An onclick of type reload clears and refetches the page through
							// reloadList; any other type goes to VellaniaAction.
							if(actType.equals("reload")){
								reloadList();
							}else{
								VellaniaAction.JSONAction(DynamicMainView.this, action);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}					
				listView.onRefreshComplete();
			}
		}else{
			showToastResource(RR.string.dynamic_isloading);
		}
	}
	
	/**
	 * The whole setup depends on the baseurl extra. Without it, only the init-error tip is shown,
	 * and no view, listener or loader is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = null;
		if (intent != null) {
			bundle = intent.getExtras();
		}
		// Extras may be missing. Each value then falls back to null, except the title, which falls
		// back to the friends-news string.
		baseUrl = bundle!=null ? bundle.getString("baseurl") : null;
		
		//读取列表类型
		type = bundle!=null ? bundle.getString("type") : null;
		
		//读取邮箱id
		circleId = bundle != null ? bundle.getString("circleid") : null;
		
		//读取标题
		title = bundle != null ? bundle.getString("title") : getString(RR.string.xxxxxx_Friends_News);
		
		
		if(baseUrl!=null)
		{
			//私密邮箱接口
			circleManager = MailCountDao.getInstance(this);
			//分享网络管理器
			networkClient = DynamicListenerHub.getInstance();
			
			//分享列表计数监听
			shareCounter = MainListStore.getInstance(this);
			shareCounter.addListener(shareListener);
			
			//计算分类对应计数
			int countType = 0;
			// countType is the unread count for this list type, or zero when no type was given. It
			// picks the title style and decides whether a refresh is posted below.
			if(type != null){
				if(type.equals("group_share_list")){
					//私人邮箱消息
					countType = circleManager.getMailCount(circleId);
				}else{
					//普通分享消息
					countType = shareCounter.getCountByMainListId(type);
				}
			}
			
			//替换url中的动作关键字
			baseUrl = baseUrl.replaceAll("(?i)FdActivitys", "MyActivitys");
			
			layout = LayoutInflater.from(this).inflate(RR.layout.dynamic_list, null);
			SetMainView(layout);
			SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
			SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
			SetLeftVisibility(View.VISIBLE);
			SetRightVisibility(View.INVISIBLE);
			
			emptyView = findViewById(RR.id.dynamic_content_empty_ll);
			listView = (VellaniaListView)findViewById(RR.id.dynamic_content_lv);
			emptyView.setVisibility(View.GONE);
			
			toastView = (TextView)findViewById(RR.id.dynamic_update_toast);
			
			//动态列表底部行为
			footerLayout = (LinearLayout)findViewById(RR.id.dynamic_footer_ll);
			
			dbManager = DynamicDao.getInstance(this);
			infoCache = DetailCache.getInstance(this);
			// loadDetail yields the cached page info for this URL or null. A null result leads to
			// a new DynamicPageInfo and a network load further down.
			dynamicInfo = infoCache.loadDetail(baseUrl);	
			
			//使用动态内容的标题设置标题处理
			if (dynamicInfo!=null && dynamicInfo.url != null && dynamicInfo.url.length() > 0) {
				title = dynamicInfo.url;
			}
				
			//更新title显示
			if(countType > 0){
				setMainCountTitle(title, countType);
			}else{
				SetMainTitle(title);
			}
							
			//获取更多的footer
			footerView = (RelativeLayout)LayoutInflater.from(this).inflate(RR.layout.dynamic_getmore, null);		
						
			//设置读取cache的tag
			mAsyncImageLoader.setTag(tag);
			// The adapter starts without a cursor and gets rows only through changeCursor.
			adapter = new DynamicListAdapter(this, null,mAsyncImageLoader);
			
			//listView绑定数据
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(refreshListener);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
			
			//设置获取更多的footer
			listView.addFooterView(footerView);		
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setFastScrollEnabled(true);
			//设置列表项的选中背景
			listView.setSelector(RR.drawable.mm_trans);
			
			//设置获取更多button,加点击效果
			getMoreLoading = (ProgressBar)footerView.findViewById(RR.id.dynamic_getmore_loading_pb);
			getMoreTips = (TextView)footerView.findViewById(RR.id.dynamic_getmore_tips_tv);
			
			getMoreLoading.setVisibility(View.GONE);
			getMoreTips.setText(RR.string.xxxxxx_News_Click_GetOld);
			
			// The footer's click listener is set once here; its text and spinner are switched
			// later by setLoadingState.
			footerView.setOnClickListener(footerClickListener);
			
			//开始处理页面首屏显示
			int curNum= 0;
			if(dynamicInfo != null){
				//设置更新时间戳
				listView.setUpdateTime((CommonClass.getStrdatehourmin(dynamicInfo.maxId)));
				
				//建立一个内存中的加载器
				fetcher = new DynamicLoader(dynamicInfo,infoCache,dbManager);
				
				//初始化一屏幕内容
				Cursor cursor = dbManager.queryReplies(dynamicInfo.minId);
				curNum = cursor.getCount();
				adapter.changeCursor(cursor);
				
				
				// Cached rows are shown first. When unread items exist, a RefreshRunnable is
				// posted on the list view instead of loading inline.
				if(countType > 0){
					//账户中存在消息，提示一次刷新行为
					listView.post(new RefreshRunnable(this));
				}
			}

			//缓存中没有内容，需要从网络加载
			if(curNum == 0){
				// Reached when there was no cached info or its minId query returned zero rows. A
				// new DynamicPageInfo keeps the raw baseUrl in its text field; existing info keeps
				// the fetcher made above.
				if (dynamicInfo == null) {
					dynamicInfo = new DynamicPageInfo();
					
					//将本处发现的原始url请求进行处理
					dynamicInfo.text = baseUrl;
					
					//建立一个内存中的加载器
					fetcher = new DynamicLoader(dynamicInfo,infoCache,dbManager);
				}
				// Only the local url is rewritten. baseUrl keeps its value, so the DetailCache key
				// used on later loads stays the same.
				String url = CommonClass.GetReplaceUrl(baseUrl, this);
				// The third argument is true here for the initial load and false in reloadList.
				// The loader hands it back with the result, where it shows the new-items tip.
				fetcher.load(url,loadCallback,true,networkClient);
				setLoadingState(true);
			}
			
			//重新设置消息右侧的按钮
			try {
				buildFooterActions();
				updateRightButton();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			//注册分享变化的监听
			ShareListenerManager.getInstance().addListener(shareChangeListener);
		}else
		{
			// No list is built on this path; only the error tip appears.
			ShowTips(-1, RR.string.dynamic_init_error);
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();		
	}

	/**
	 * Rows carry their database id as a Long tag. Views without a tag do nothing here.
	 */
	@Override
	/**点击列表的对应动作**/
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(view.getTag()!=null)
		{
			//获取点击的本地dbid信息,并且获取对应的actino数据进行判断
			long dynamicInfoID = (Long)view.getTag();
			DynamicInfo info =  dbManager.getDynamicByDbId(dynamicInfoID);
			JSONObject action = info.action;
			// An action of type viewinfo opens DynamicContentDetailView with the row's database
			// id. Every other action, including one with no type, goes through VellaniaAction.
			String jsonType = CommonClass.getJsonString(action, "type");
			//如果得到的是viewinfo，则使用系统默认的动作，进行直接跳转
			if(jsonType!=null&&jsonType.equals("viewinfo"))
			{
				Intent intent = new Intent(DynamicMainView.this, DynamicContentDetailView.class);
				intent.putExtra("dynamicdbid", dynamicInfoID);
				startActivity(intent);
			}else
			{
				//走正常的 action 逻辑
				VellaniaAction.JSONAction(DynamicMainView.this, action);
			}	
		}
		
	}
	
	/**
	 * The item's ids are stored in the pending fields before any menu opens, so a later
	 * MSG_REFRESH syncs this share even if the menu is dismissed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		Object temp = view.getTag();
		if(temp != null){
			long dbId = (Long)temp;
			//获取点击信息
			DynamicInfo info = dbManager.getDynamicByDbId(dbId);
			
			//设置响应sync对应的id
			pendingId = info.serverId;
			pendingTitle = info.shareId;
			pendingContent = info.replyShareId;
			
			//长按'相互'的分享列表，提供转发、发讨论、查看作者、复制正文、复制回复的行为
			if(info.hasReply){
				showLongClickMenu(info);
			}else{
				//长按'单流'的分享列表，提供转发、查看作者、复制正文的行为
				showCopyMenu(info);
			}
		}
		// The long-press is consumed when a menu was shown, so no normal click follows it.
		return temp != null;
	}
	

	/**获取更多的点击动作**/
	private View.OnClickListener footerClickListener = new LoadMoreClickListener(this);
			
	
	/**
	 * 创建底部的动作按钮
	 */
	private View createActionView(final String icon,String text,JSONObject action)
	{
		// Weight 1 on every action view spreads the footer buttons evenly across footerLayout.
		LinearLayout.LayoutParams wrap_content = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		wrap_content.weight = 1;
		wrap_content.gravity = Gravity.CENTER;
		
		//整个功能区域的容器
		RelativeLayout item = new RelativeLayout(this);
		item.setLayoutParams(wrap_content);
		item.setGravity(Gravity.CENTER);
		
		//内部边框设置为5
		item.setPadding(5, 5, 5, 5);
		//设置type图片，文字和点击动作绑定
		
		//准备button的样式和动作
		RelativeLayout.LayoutParams button_param = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		button_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		
		// An icon gives an icon-above-text button. With no icon but some text, a text-only button
		// is built. With neither, an empty container is returned.
		if(icon!=null&&icon.length()>0)
		{
			TextView button = new TextView(this);
			button.setBackgroundDrawable(null);
			button.setText(text);
			button.setLayoutParams(button_param);	
			button.setGravity(Gravity.CENTER);
			button.setText(text);
			button.setTextAppearance(this, RR.style.vellania_bottom_action);
			if(icon.equals("res://homepage_write_share_button.png")){
				button.setCompoundDrawablesWithIntrinsicBounds(0, RR.drawable.homepage_general_bottom_write_share_button, 0, 0);
			}else if(icon.equals("res://general_write_notation_icon")){
				button.setCompoundDrawablesWithIntrinsicBounds(0, RR.drawable.homepage_general_bottom_write_share_button, 0, 0);
			}else if(icon.equals("res://homepage_private_chat_button")){
				button.setCompoundDrawablesWithIntrinsicBounds(0, RR.drawable.homepage_general_bottom_write_share_button, 0, 0);
			}else if(icon.equals("res://general_chatroommembers_icon")){
				button.setCompoundDrawablesWithIntrinsicBounds(0, RR.drawable.homepage_general_bottom_write_share_button, 0, 0);
			}else{
				button.setTag(icon);
				Drawable drawable = mAsyncImageLoader.loadDrawable(this,icon, new DrawableLoadCallback(this,button));				
				if(drawable!=null){
					button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				}	
			}
			button.setLayoutParams(button_param);
			// The action JSON is kept as the view's tag, replacing the icon tag set above.
			button.setTag(action);
			button.setOnClickListener(new JsonActionClickListener(this));
			item.addView(button);
		}else if (text!=null&&text.length()>0) {
			TextView button = new TextView(this);
			button.setLayoutParams(button_param);
			button.setGravity(Gravity.CENTER);
			button.setPadding(5, 5, 5, 5);
			button.setText(text);
			button.setShadowLayer(2f, 0f, 0f,
					this.getResources().getColor(RR.color.white));
			button.setTextColor(this.getResources().getColorStateList(
					RR.color.mm_btn_text));
			item.addView(button);
			button.setTag(action);
			button.setOnClickListener(new TagActionClickListener(this));
		}
		
		return item;
	}
	
	
	/**
	 * 根据第一个动作的图标更新右侧的按钮
	 */
	private void updateRightButton(){
		// Only the first element of replies sets the right button image, the same element
		// OnRightClick acts on. An empty or missing array leaves the image unchanged.
		JSONArray replies = dynamicInfo.replies;
		
		if(replies!=null&&replies.length()>0)
		{
			try {
				JSONObject firstObject = replies.getJSONObject(0);
				String resName = CommonClass.getJsonString(firstObject, "icon");
				SetRightResource(CommonClass.GetResIdByResName(this, resName));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 显示提示文本
	 * @param tipsResId
	 */
	void showToastResource(int tipsResId){
		// Each call posts its own hide after 1000 ms; an earlier pending hide is not cancelled.
		toastView.setText(tipsResId);
		toastView.setVisibility(View.VISIBLE);
		//一秒后隐藏提示
		toastView.postDelayed(new Runnable(){
			public void run(){
				// The field is checked again because the hide runs later.
				if (toastView != null){
					toastView.setVisibility(View.GONE);
				}
			}
		}, 1000);
	}
	
	/**
	 * 显示提示文本
	 * @param tips
	 */
	private void showToastText(String tips){
		toastView.setText(tips);
		toastView.setVisibility(View.VISIBLE);
		//一秒后隐藏提示
		toastView.postDelayed(new Runnable(){
			public void run(){
				if (toastView != null){
					toastView.setVisibility(View.GONE);
				}
			}
		}, 1000);
	}
	
	/**
	 * 设置增量状态提示
	 * @param isLoading
	 */
	void setLoadingState(boolean isLoading){
		// Only the get-more footer changes: the spinner and loading text show while loading, and
		// the get-older prompt shows otherwise.
		if (isLoading) {
			getMoreLoading.setVisibility(View.VISIBLE);
			getMoreTips.setText(RR.string.xxxxxx_Loading_Data);
		} else {
			getMoreLoading.setVisibility(View.GONE);
			getMoreTips.setText(RR.string.xxxxxx_News_Click_GetOld);
		}
	}
	
	/**
	 * This page's stored rows are deleted and the adapter emptied first, so only freshly loaded
	 * rows appear once the load finishes.
	 */
	private void reloadList(){
		//标题栏动作加载数据及弹出菊花
		dbManager.deleteDynamic(dynamicInfo.minId);
		adapter.changeCursor(null);
		
		String url = CommonClass.GetReplaceUrl(baseUrl, this);
		fetcher.load(url,loadCallback,false,networkClient);
		
		//设置菊花转动状态
		setLoadingState(true);
	}
	
	private void showLongClickMenu(final DynamicInfo info){
		
		// isBridge is true when the item's reserved text parses as JSON with a url_reply object. A
		// parse failure is logged and leaves it false.
		boolean isBridge = false;
		
		//获取对应的转发和讨论的显示
		try {
			String raw = info.reserved;
			JSONObject rawJson = new JSONObject(raw);
			JSONObject forward = CommonClass.getJSONObject(rawJson, "url_reply");
			if(forward != null){
				isBridge = true;
			}else{
				isBridge = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		if(isBridge){
			final String[] items = new String[]{
					getString(RR.string.dynamic_content_onitemlongclick_forward),
					getString(RR.string.dynamic_content_onitemlongclick_replay),
					getString(RR.string.dynamic_content_onitemlongclick_showauthor),
					getString(RR.string.dynamic_detail_copy_main),
					getString(RR.string.dynamic_detail_copy_reply)
			};
			
			// With a reply, five entries in this order: forward, reply, show author, copy main,
			// copy reply. The listener interprets the clicked index against this order.
			new AlertDialog.Builder(this)
			.setTitle(RR.string.dynamic_content_onitemlongclick_action)
			.setItems(items, new DynamicMenuFullListener(this,info)).show();
		}else{
			final String[] items = new String[]{
					getString(RR.string.dynamic_content_onitemlongclick_forward),
					getString(RR.string.dynamic_content_onitemlongclick_showauthor),
					getString(RR.string.dynamic_detail_copy_main),
					getString(RR.string.dynamic_detail_copy_reply)
			};
			
			// Without a reply, the reply entry is dropped, so every later index shifts down by
			// one; a different listener handles that order.
			new AlertDialog.Builder(this)
			.setTitle(RR.string.dynamic_content_onitemlongclick_action)
			.setItems(items, new DynamicMenuNoReplyListener(this,info)).show();
		}
	}
	
	/**
	 * 显示复制菜单
	 */
	private void showCopyMenu(final DynamicInfo info){
		
		// Uses the same url_reply test, but both copy options become one copy entry: four items
		// with a reply, three without.
		boolean isBridge = false;
		
		//获取对应的转发和讨论的显示
		try {
			String raw = info.reserved;
			JSONObject rawJson = new JSONObject(raw);
			JSONObject forward = CommonClass.getJSONObject(rawJson, "url_reply");
			if(forward != null){
				isBridge = true;
			}else{
				isBridge = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(isBridge){
			final String[] items = new String[]{
					getString(RR.string.dynamic_content_onitemlongclick_forward),
					getString(RR.string.dynamic_content_onitemlongclick_replay),
					getString(RR.string.dynamic_content_onitemlongclick_showauthor),
					getString(RR.string.dynamic_content_onitemlongclick_copy)
			};
			
			new AlertDialog.Builder(this)
			.setTitle(RR.string.dynamic_content_onitemlongclick_action)
			.setItems(items, new DynamicMenuNoTransListener(this,info)).show();
		}else{
			final String[] items = new String[]{
					getString(RR.string.dynamic_content_onitemlongclick_forward),
					getString(RR.string.dynamic_content_onitemlongclick_showauthor),
					getString(RR.string.dynamic_content_onitemlongclick_copy)
			};
			
			new AlertDialog.Builder(this)
			.setTitle(RR.string.dynamic_content_onitemlongclick_action)
			.setItems(items, new DynamicMenuMinimalListener(this,info)).show();
		}
	}
	
	
	/**
	 * 建立列表底部的动作按钮
	 */
	private void buildFooterActions() throws JSONException
	{
		//处理多个按钮及点击响应的显示
		JSONArray moreReplies = dynamicInfo.moreReplies;		
		// The footer is cleared and rebuilt on each call. Null entries and entries without an
		// onclick object are skipped, so three entries with one null produce two buttons.
		if(moreReplies!=null && moreReplies.length()>0)
		{
			footerLayout.setVisibility(View.VISIBLE);
			//添加对应的几个按钮的存在
			footerLayout.removeAllViews();
			for(int i=0;i<moreReplies.length();i++)
			{
				if(moreReplies.isNull(i))
				{
					continue;
				}
				//获取对应的这一个具体信息
				JSONObject oneMoreAction = moreReplies.getJSONObject(i);
				String icon = CommonClass.getJsonString(oneMoreAction, "icon");
				String text = CommonClass.getJsonString(oneMoreAction, "text");
				
				//获取对应的动作，进行处理
				JSONObject onClick = CommonClass.getJSONObject(oneMoreAction, "onclick");
				if(onClick!=null)
				{
					//更新界面
					View actionView = createActionView(icon, text, onClick);
					footerLayout.addView(actionView);
				}
			}
			
		}else
		{
			// With no moreReplies, the footer is hidden and its old buttons stay inside it.
			footerLayout.setVisibility(View.GONE);
		}		
	}
}
