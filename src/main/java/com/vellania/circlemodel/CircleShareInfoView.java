/*
 * Lists shared circle messages from MailCountDao in a CircleCursorAdapter, with a search box and a
 * mark-all-read button. HandleMessage handles two codes: MSG_REFRESH redraws the list, and
 * MSG_SEARCH queries again by the escaped search text and swaps the adapter's cursor. onCreate
 * registers listeners with MainListStore and DynamicListenerHub and queues a first refresh;
 * onDestroy removes them and releases the list and the adapter. Tapping a row opens the circle
 * dynamic for the gfdid held in that row's tag.
 */
package com.vellania.circlemodel;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.MoodWord2Image;
import com.vellania.dynamic.DynamicListener;
import com.vellania.dynamic.DynamicListenerHub;
import com.vellania.dynamic.RichTextUtil;
import com.vellania.engine.Vellania;
import com.vellania.engine.MainListListener;
import com.vellania.engine.MainListStore;

/**
 * 
 * 功能：用于显示圈子动态分享信息
 *
 */
public class CircleShareInfoView extends VellaniaActivity implements 
	AbsListView.OnScrollListener, 
	AdapterView.OnItemClickListener
{
	/**
	 * Set on the shared mAsyncImageLoader in onCreate, before the adapter is built with it.
	 */
	String loaderTag = "CircleShareInfoView";
	
	private ListView listView = null;
	EditText searchEdit = null; // 搜索文本编辑框
	
	Button clearButton = null; // 清除搜索按钮
	
	CircleCursorAdapter adapter = null; // 列表适配器
	MailCountDao shareDb = null; // 分享消息查询器
	
	MoodWord2Image moodWordImage = null; // 表情图片处理器
	
	MainListStore shareNotifier = null; // 分享提醒器
	
	private int MSG_REFRESH = 1; // 刷新列表
	int MSG_SEARCH = 2; // 执行搜索
	
	DynamicListenerHub dynamicManager = null; // 动态管理对象
	
	private View emptyView = null;
	
	/**
	 * The four listeners are created with the instance; the first two are registered in onCreate
	 * and removed in releaseResources.
	 */
	MainListListener engineListener = new CircleShareCallback(this); // 引擎分享事件侦听器
	DynamicListener dynamicListener = new CircleShareDynamicCallback(this); // 动态事件侦听器
	OnCircleClickListener adapterListener = new CircleOpenCallback(this); // 图标点击事件侦听器
	TextWatcher searchWatcher = new SearchTextWatcher(this); // 搜索监听器
	
	/**
	 * 
	 * 功能：释放资源
	 *
	 * 返回类型：void
	 *
	 */
	private void releaseResources()
	{
		if(listView != null)
		{
			// The list drops the adapter before the adapter recycles its bitmaps.
			listView.setAdapter(null);
			listView = null;
		}
		
		if(adapter != null)
		{
			adapter.recycleBitmaps();
			adapter = null;
		}
		
		searchEdit = null; // 搜索编辑框
		clearButton = null; // 清除搜索按钮
		
		// Each listener is removed from the same hub it was added to in onCreate.
		if(dynamicManager != null) // 取消动态事件侦听
		{
			dynamicManager.removeListener(dynamicListener);
			dynamicListener = null;
		}
		
		if(shareNotifier != null) // 取消分享事件侦听
		{
			shareNotifier.removeListener(engineListener);
			engineListener = null;
		}
	}
	
	@Override
	public void HandleMessage(Message msg) // 消息处理
	{
		if(msg.what == MSG_REFRESH)
		{
			if(adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
		else if(msg.what == MSG_SEARCH)
		{
			if(adapter != null)
			{
				// The text is escaped with CommonClass.sqliteEscape before it reaches the query;
				// an empty box searches for an empty name.
				String searchName = searchEdit.getText().toString();
				
				Cursor searchedCursor = shareDb.searchByName(
						CommonClass.sqliteEscape(searchName));
				
				// The adapter switches to the new cursor and then redraws.
				adapter.changeCursor(searchedCursor);
				adapter.notifyDataSetChanged();
			}
		}
		else
		{
			super.HandleMessage(msg);
		}
	}
	
	@Override
	public void OnLeftClick() // 左角点击
	{
		super.OnLeftClick();
		
		HideKeyBoard(searchEdit);
		Exit();
	}
	
	@Override
	public void OnRightClick() // 右角点击
	{
		super.OnRightClick();
		
		// Order matters: counts are cleared first, so the query after it and
		// RichTextUtil.handleGroupShare both see every item as read.
		if(shareDb != null)
		{
			// 将所有分享信息设置成已读
			shareDb.clearAllMailCount();
			
			Cursor searchedCursor = shareDb.searchByName(null);
			
			// 刷新列表显示
			adapter.changeCursor(searchedCursor);
			adapter.notifyDataSetChanged();
			
			// 更新分享信息数目
			RichTextUtil.handleGroupShare(this, 
				"group_share", 
				shareNotifier, 
				shareDb);
		}
	}
	
	@Override
	public void onKeyBack() // 响应键码
	{
		super.onKeyBack();
		Exit();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, 
			int visibleItemCount, int totalItemCount) // 列表滚动回调
	{
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) // 滚动状态改变回调
	{
		// Only the start of a finger-driven scroll hides the keyboard; the fling and idle states
		// are ignored.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
		{
			HideKeyBoard(searchEdit);
		}
	}
	
	@Override
	public void onClick(View v) // 监听按钮点击
	{
		if(v.getId() == RR.id.search_clear_bt) // 清除按钮点击
		{
			// setText(null) empties the box, which also calls the text watchers, searchWatcher
			// among them.
			searchEdit.setText(null);
		}
		else
		{
			super.onClick(v);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) // 创建
	{
		super.onCreate(savedInstanceState);
		
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightText(getResources().getString(RR.string.circle_set_all_read));
		
		// 设置内容视图
		View contentView = LayoutInflater.from(this).inflate(RR.layout.circle_main_view, null);
		SetMainView(contentView); // 设置主内容视图
		
		emptyView = findViewById(RR.id.circlemain_empty_ll);
		emptyView.setVisibility(View.GONE);
		
		listView = (ListView)findViewById(RR.id.circlemain_lv); // 列表
		
		// 添加监听器
		listView.setOnScrollListener(this);
		
		searchEdit = (EditText)findViewById(RR.id.search_bar_et);
		searchEdit.setOnEditorActionListener(this);
		
		clearButton = (Button)findViewById(RR.id.search_clear_bt);
		
		moodWordImage = MoodWord2Image.getInstance(this);
		
		shareDb = MailCountDao.getInstance(this); // 查询器
		
		Cursor shareCursor = shareDb.searchByName(null); // 查询
		
		// The empty view is attached to the list only when the first query returns no rows.
		if(shareCursor.getCount() > 0)
		{
			emptyView.setVisibility(View.GONE);
		}
		else // 无列表记录
		{
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
		}
		
		// The tag is set before the adapter receives the loader.
		mAsyncImageLoader.setTag(loaderTag);
		adapter = new CircleCursorAdapter(this, 
				shareCursor, 
				true, 
				this.mAsyncImageLoader, 
				moodWordImage);
		adapter.setCircleClickListener(adapterListener);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		clearButton.setOnClickListener(this);
		
		// 添加输入监听器
		searchEdit.addTextChangedListener(searchWatcher);
		
		// 设置标题
		SetMainTitle(RR.string.circle_share_title);
		
		// 添加分享侦听器
		shareNotifier = MainListStore.getInstance(this);
		shareNotifier.addListener(engineListener);
		
		// 添加动态事件侦听器
		dynamicManager = DynamicListenerHub.getInstance();
		dynamicManager.addListener(dynamicListener);
		
		// A refresh is queued 500 ms after setup to redraw the list once more.
		SendEmptyMessageDelayed(MSG_REFRESH, 500);
	}
	
	@Override
	protected void onDestroy() // 销毁
	{
		super.onDestroy();
		
		// Runs after super.onDestroy; it removes both listeners and recycles the adapter's
		// bitmaps.
		releaseResources();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) // 列表点击回调
	{
		HideKeyBoard(searchEdit);
		
		// Relies on the row view's tag being the gfdid String; a tag of any other type throws
		// ClassCastException.
		String gfdid = (String)view.getTag(); // 得到点击的圈子gfdid
		
		Vellania.showCircleDynamic(this, 
				getString(RR.string.circle_share_title), 
				gfdid);
	}
}
