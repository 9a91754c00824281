/*
 * Shows a news feed read from the local NewsStore and filled by HTTP requests. loadNews builds a
 * URL from a flag and a time, records when it was sent, and starts a VellaniaHttpTask. ParseData
 * turns a JSON response body into store rows, then posts a success or failure message no sooner
 * than two seconds after the request. HandleMessage then hides the loading indicators and, on
 * success only, swaps in a fresh cursor. Pull-to-refresh asks for newer items with the up tag and
 * flag 0. The footer asks for older items with the down tag and flag 1. The right button clears
 * the store and reloads from time 0.
 */
package com.vellania.newsmodel;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.vellania.common.RR;
import com.vellania.core.ActionCallback;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.core.VellaniaListView;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.Vellania;
import com.vellania.ui.VellaniaDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaNewsList extends VellaniaActivity implements
		AdapterView.OnItemLongClickListener, ActionCallback
{
	String tag = "VellaniaNewsList";
	private VellaniaListView listView = null;
	/**
	 * Local what-codes 0 and 1, which ParseData posts and HandleMessage matches.
	 */
	private int successMessage = 0;
	private int failureMessage = 1;
	
	NewsStore newsManager = null;
	NewsCursorAdapter adapter = null;
	
	int flagValue = 0;
	int countValue = 0;
	String newsUrl = "http://newsfeed.example/news.php";
	View footerView = null;
	
	/**
	 * Set by loadNews and read by ParseData to enforce the two-second minimum before the result is
	 * shown.
	 */
	long lastRequestTime = 0;
	int idIndex = -1;
	int timeIndex = -1;
	int showTimeIndex = -1;
	int typeIndex = -1;
	int dataIndex = -1;
	int data1Index = -1;
	int data2Index = -1;
	int data3Index = -1;
	
	/**
	 * Example: loadNews(0, 0, true) requests newsUrl + "?flag=0&time=0" and shows the refreshing
	 * label. With false, -1 is passed in place of a label resource ID.
	 */
	final void loadNews(long requestTime, int flagValue,
			boolean showRefreshingUI)
	{
		String requestUrl = newsUrl + "?flag=" + flagValue + "&time="
				+ requestTime;
		// 记录请求时间，结果消息至少在请求后2秒才发送
		lastRequestTime = CommonClass.getCurrentTime();
		new VellaniaHttpTask(this).executeWithResId(requestUrl,
				showRefreshingUI ? RR.string.xxxxxx_refreshing_label : -1);
	}
	
	void openWebPage(String url)
	{
		Intent intent = new Intent(this, VellaniaWebViewPage.class);
		intent.putExtra("TITLE", getString(RR.string.news_title));
		intent.putExtra("URL", url);
		startActivity(intent);
	}
	
	private void createFooterView()
	{
		LayoutInflater mInflater = LayoutInflater.from(this);
		footerView = mInflater.inflate(RR.layout.news_footer_view, null);
		// The footer is only attached to the list in onCreate, after this call creates it.
		footerView.setOnClickListener(new FooterClickListener(this));
	}
	
	private void releaseCursor()
	{
		// The adapter is null until onCreate assigns it, so this guards DestroyData when it runs
		// earlier.
		if (adapter != null)
		{
			adapter.changeCursor(null);
		}
	}

	@Override
	public void DestroyData()
	{
		super.DestroyData();
		releaseCursor();
	}

	@Override
	public void HandleMessage(Message msg)
	{
		// Both branches hide the footer spinner, end the pull-to-refresh state and close the
		// loading dialog; only success requeries the store.
		if (msg.what == this.successMessage)
		{
			View footerLoading = footerView
					.findViewById(RR.id.pb_footer_loading);
			if (footerLoading.getVisibility() == View.VISIBLE)
			{
				footerLoading.setVisibility(View.GONE);
			}
			
			listView.onRefreshComplete();
			
			Cursor newsCursor = newsManager.getAllNews();
			adapter.changeCursor(newsCursor);
			
			this.HideLoadingDialog();
		}
		else if (msg.what == this.failureMessage)
		{
			View footerLoading = footerView
					.findViewById(RR.id.pb_footer_loading);
			if (footerLoading.getVisibility() == View.VISIBLE)
			{
				footerLoading.setVisibility(View.GONE);
			}
			
			listView.onRefreshComplete();
			
			this.HideLoadingDialog();
		}

	}

	@Override
	public void OnLeftClick()
	{
		super.OnLeftClick();
		Exit();
	}
	
	@Override
	public void OnRightClick()
	{
		super.OnRightClick();
		// The store is cleared and the cursor detached first, so the list shows empty until the
		// full reload from time 0 finishes.
		newsManager.clearNews();
		adapter.changeCursor(null);
		this.loadNews(0, 0, true);
	}

	@Override
	public void ParseData(byte[] data)
	{
		super.ParseData(data);
		
		// Stays false unless the response's flag is exactly "success", so null data or unparseable
		// JSON still ends in a failure message.
		boolean success = false;
		JSONObject object = null;
		if (data != null)
		{
			try {
				// Decodes the bytes with the platform default charset.
				String content = new String(data);
				object = new JSONObject(content);
			} 
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			
			if (object != null)
			{
				String flagValue = CommonClass.getJsonString(object, "flag");
				if (flagValue != null)
				{
					// A non-null flag other than "success" is a quiet failure: no tip is shown and
					// the screen stays open.
					if (flagValue.equals("success"))
					{
						success = true;
					
						JSONArray array = CommonClass.getJSONArray(object, "data");
						if (array != null)
						{
							for (int i = 0; i < array.length(); ++i)
							{
								try {
									// Null entries are skipped. A non-object entry throws on the
									// cast below, and the catch around each item skips only that
									// entry.
									if(array.isNull(i) == false)
									{
										JSONObject itemJson = (JSONObject) array.get(i);
										
										int type = CommonClass.getJSONInt(itemJson, "type");
										// getJSONInt returns int and the value widens to long
										// before the multiply, so seconds become milliseconds
										// without int overflow; for example 1,700,000,000 becomes
										// 1,700,000,000,000.
										long time = CommonClass.getJSONInt(itemJson, "time");
										time *= 1000;
										long up = CommonClass.getJSONInt(itemJson, "up");
										long down = CommonClass.getJSONInt(itemJson, "down");
										JSONArray data0Array = CommonClass.getJSONArray(itemJson, "data");
										
										String one = null;
										String two = null;
										String three = null;
										String four = null;
										
										// Type 1 keeps only the first data object as a JSON
										// string. Type 2 keeps up to four objects in array order.
										// Any other type is stored with all four columns null.
										if (type == 1)
										{
											if (data0Array != null)
											{
												if (data0Array.length() > 0)
												{
													JSONObject object2 = data0Array.isNull(0) ? null : data0Array.getJSONObject(0);
													if (object2 != null)
													{
														one = object2.toString();
													}
												}
											}
										}
										else if (type == 2)
										{
											if (data0Array != null)
											{
												JSONObject object2 = null;
												JSONObject object3 = null;
												JSONObject object4 = null;
												JSONObject object5 = null;
												
												if (data0Array.length() > 0)
												{
													object2 = data0Array.isNull(0) ? null : data0Array.getJSONObject(0);
												}
												
												if (data0Array.length() > 1)
												{
													object3 = data0Array.isNull(1) ? null : data0Array.getJSONObject(1);
												}
												
												if (data0Array.length() > 2)
												{
													object4 = data0Array.isNull(2) ? null : data0Array.getJSONObject(2);
												}
												
												if (data0Array.length() > 3)
												{
													object5 = data0Array.isNull(3) ? null : data0Array.getJSONObject(3);
												}

												if (object2 != null)
												{
													one = object2.toString();
												}
												
												if (object3 != null)
												{
													two = object3.toString();
												}
												
												if (object4 != null)
												{
													three = object4.toString();
												}
												
												if (object5 != null)
												{
													four = object5.toString();
												}
												
											}// if (data0Array != null)
										}// if (type == 2)
										
										long originaltime = time;
										// 判断时间是否要显示
										boolean shouldShowTime = this.newsManager.shouldShowTime(time);
										
										// The show-time decision is made before the insert and
										// stored as 1 or 0.
										this.newsManager.insertNews(type, originaltime, one, two, three, four, up, down, shouldShowTime ? 1 : 0);
									}
								} 
								catch (Exception e) 
								{
									e.printStackTrace();
								}
							}// for (int i = 0; i < array.length(); ++i)
						}// if (array != null)
					}// if (flagValue.equals("success"))
				}// if (flagValue != null)
				else
				{
					// Reached only when the flag is missing: the info text is shown if present,
					// and the screen exits.
					String infoData = CommonClass.getJsonString(object, "info");
					if (infoData != null)
					{
						this.ShowTips(CommonClass.TIPS_ERROR, infoData);
					}
					// Execution continues after Exit, so a failure message is still posted below.
					this.Exit();
				}
				
			}// if (object != null)
		}// if (data != null)
		
		
		// Example: the request was sent at 10,000 ms and parsing ends at 10,500 ms, so the message
		// is delayed by 2000 - 500 = 1500 ms. At exactly 2000 ms elapsed, the else branch runs
		// with a delay of 0.
		long currentTime = CommonClass.getCurrentTime();
		if (currentTime - lastRequestTime > 2000)
		{
			this.SendEmptyMessage(success ? successMessage : failureMessage);
		}
		else
		{
			this.SendEmptyMessageDelayed(success ? successMessage : failureMessage, 2000 - (currentTime - lastRequestTime));
		}
	}

	@Override
	public void onAction()
	{
		// The pull-to-refresh label gets the current time before the request for items newer than
		// the store's up tag is sent, without a loading dialog.
		this.listView.setUpdateTime(Vellania.getExpertiseFormatTime(this, CommonClass.getCurrentTime()));
		this.loadNews(newsManager.getUptag(), 0, false);
	}
	
	public void confirmDelete(long id)
	{
		VellaniaDialog dialog = new VellaniaDialog(this);
		dialog.setMessageRes(RR.string.news_delete);
		dialog.setTitleRes(RR.string.engine_confirm);
		// The listener keeps the id, so the left button deletes this exact item.
		dialog.setButtonListener(new DeleteConfirmListener(this, id));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		
		mAsyncImageLoader.setTag(tag);
		
		listView = new VellaniaListView(this);
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		listView.setBackgroundResource(RR.color.navpage);
		
		// The store's existing rows are shown at once as the initial cursor.
		newsManager = NewsStore.getInstance(this);
		Cursor newsCursor = newsManager.getAllNews();
		adapter = new NewsCursorAdapter(this, this, newsCursor);
		listView.setUpdateTime(Vellania.getExpertiseFormatTime(this, CommonClass.getCurrentTime()));
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setSelector(RR.color.transparent);
		listView.setOnRefreshListener(this);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.xxxxxx_imagebutton_7_2_bg);
		SetRightVisibility(View.VISIBLE);
		SetMainTitle(this.getResources()
				.getString(RR.string.news_title));
		SetMainView(listView);
		
		createFooterView();
		// The footer must exist before it is added, so createFooterView comes first.
		listView.addFooterView(footerView);
		
		// The first load runs automatically only when the store is empty; otherwise the cached
		// news is shown until the user refreshes.
		if (newsCursor.getCount() == 0)
		{
			this.loadNews(0, 0, true);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// Each row view's tag must hold the news id as a Long. The method returns false, so the
		// long click is not reported as consumed.
		Long newsId = (Long)view.getTag();
		this.confirmDelete(newsId);
		return false;
	}

	@Override
	public void onKeyBack()
	{
		super.onKeyBack();
		Exit();
	}

	@Override
	public void onLoadingDialogCancel()
	{
		super.onLoadingDialogCancel();
		// Cancelling the loading dialog closes the whole screen, as the back key does.
		Exit();
	}
}
