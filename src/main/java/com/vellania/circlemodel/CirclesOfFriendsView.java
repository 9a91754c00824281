/*
 * Shows the circles of one friend, given by the "fdid" extra. When fdid is missing, onCreate shows
 * a tip and exits at once. Otherwise it builds the list with a CircleItemAdapter, hides the search
 * bar and asks CircleManager.loadCircles for the friend's circles with CircleViewCallback.
 * HandleMessage shows or hides the loading box and handles MSG_DATA, whose list of CircleInfo
 * either replaces the adapter items or brings up the empty view. Cancelling the loading box leaves
 * the screen, and DestroyData releases the list and the image cache.
 */
package com.vellania.circlemodel;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;

import java.util.ArrayList;

/**
 * 
 * 功能：用于显示指定好友的圈子列表
 *
 */
public class CirclesOfFriendsView extends VellaniaActivity implements 
	AdapterView.OnItemClickListener
{
	String loaderTag = "CirclesOfFriendsView";
	
	private ListView listView = null;
	private EditText searchEdit = null;
	
	private Button clearButton = null; // 清除编辑框按钮
	
	private View emptyView = null;
	
	private CircleItemAdapter adapter = null; // 适配器
	
	/**
	 * Compared with msg.what in HandleMessage; any other code goes to super.
	 */
	int MSG_LOADING = 1;
	int MSG_HIDE_LOADING = 2;
	int MSG_DATA = 3;
	
	private MoodWord2Image imageCache = null; // 图片缓存处理器
	
	CircleCallback dataListener = new CircleViewCallback(this);
	
	/**
	 * 
	 * 功能：刷新圈子列表
	 *
	 * 返回类型：void
	 *
	 */
	private void refreshAdapter()
	{
		// Requires adapter to be non-null, so this must not run after releaseResources.
		adapter.notifyDataSetChanged();
	}
	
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
			listView.setAdapter(null);
			listView = null;
		}
		
		if(imageCache != null)
		{
			imageCache.Clear();
			imageCache = null;
		}
		
		searchEdit = null;
		clearButton = null;
		adapter = null;
	}
	
	@Override
	public void DestroyData()
	{
		super.DestroyData();
		
		releaseResources();
	}
	
	@Override
	public void HandleMessage(Message msg) // 消息处理
	{
		if(msg.what == MSG_LOADING)
		{
			ShowLoadingDialog((String)msg.obj, true);
		}
		else if(msg.what == MSG_HIDE_LOADING)
		{
			HideLoadingDialog();
		}
		else if(msg.what == MSG_DATA)
		{
			// 更新数据源
			ArrayList<CircleInfo> netCircles = (ArrayList<CircleInfo>)msg.obj;
			
			// msg.obj is cast without a check and must be an ArrayList of CircleInfo or null. On a
			// null or empty list the adapter keeps its previous items and only the empty view is
			// shown; the loading box closes in both cases.
			if(netCircles != null && netCircles.size() > 0)
			{
				emptyView.setVisibility(View.GONE);
				
				// 显示全部
				adapter.setItems(netCircles);
				
				// 刷新列表
				refreshAdapter();
			}
			else
			{
				emptyView.setVisibility(View.VISIBLE);
				listView.setEmptyView(emptyView);
			}
			
			HideLoadingDialog();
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
	public void onClick(View v) // 监听点击
	{
		if(v.getId() == RR.id.search_clear_bt) // 清除编辑框
		{
			searchEdit.setText(null);
		}
		else
		{
			super.onClick(v);
		}
	}
	
	@Override
	public void onLoadingDialogCancel() // 加载界面取消
	{
		// Cancelling the loading box leaves the screen instead of showing an empty list.
		Exit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) // 创建回调
	{
		super.onCreate(savedInstanceState);
		
		// The intent must carry extras, because bundle is used with no null check.
		Bundle bundle = getIntent().getExtras(); // 传递名字
		
		String preferredName = bundle.containsKey("name") ? 
				bundle.getString("name") : null;
		String fdid = bundle.containsKey("fdid") ? 
				bundle.getString("fdid") : null;
		
		// Nothing else is set up on this path, so the view fields stay null.
		if(fdid == null)
		{
			ShowTips(-1, RR.string.profile_load_circle_fail);
			Exit();
		}
		else
		{
			SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
			
			SetRightVisibility(View.INVISIBLE);
			
			// 设置主视图
			SetMainView(LayoutInflater.from(this).inflate(RR.layout.circle_main_view, null));
			
			emptyView = findViewById(RR.id.circlemain_empty_ll);
			
			imageCache = MoodWord2Image.getInstance(this);
			
			listView = (ListView)findViewById(RR.id.circlemain_lv);
			searchEdit = (EditText)findViewById(RR.id.search_bar_et);
			searchEdit.setOnEditorActionListener(this);
			
			clearButton = (Button)findViewById(RR.id.search_clear_bt);
			
			findViewById(RR.id.circlemain_search_bar).setVisibility(View.GONE); // 隐藏搜索条
			
			emptyView.setVisibility(View.GONE);
			
			// The tag is set on the shared loader before the adapter receives it.
			mAsyncImageLoader.setTag(loaderTag);
			adapter = new CircleItemAdapter(this.mAsyncImageLoader, imageCache);
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(this);
			clearButton.setOnClickListener(this);
			
			// Both the search bar and its edit box are hidden, so this screen offers no search.
			// The title set below replaces every "%" in its template with the passed name, or with
			// an empty string when none was given; for example, the template "%'s circles" with
			// the name "A" gives "A's circles".
			searchEdit.setVisibility(View.GONE);
			
			// 设置标题
			SetMainTitle(getString(RR.string.profile_sb_circle_title).replace("%", preferredName != null ? preferredName : ""));
			
			// 获取圈子列表
			CircleManager.getInstance(this).loadCircles(dataListener, fdid, null);
		}
	}
	
	@Override
	public void onKeyBack() // 点击回退键码
	{
		super.onKeyBack();
		Exit();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) // 列表点击回调函数
	{
		// Relies on the row view's tag being the circle id as a String.
		String circleId = (String)view.getTag(); // 取得圈子id
		
		Vellania.ShowCircleInfoView(this, circleId);
	}
}
