/*
 * Hosts a WebView page opened with a URL, a title and display flags taken from the intent, and
 * lets the page drive the app by loading special action URLs that handleUrlAction interprets.
 * Those URLs can go back, reload, go forward, return to the index, report a binding result or run
 * a JSON action. Closing always goes through closePage, whose closing flag lets Exit run only
 * once, and a "gotoindex" result passes up the chain of pages so each one closes in turn. Touches
 * track the scroll position to show a back-to-top button, and the app cache directory is pruned
 * when the page's data is destroyed.
 */
package com.vellania.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.vellania.common.RR;
import com.vellania.engine.EngineLog;
import com.vellania.sharemodel.VellaniaShareActivity;
import com.vellania.sharemodel.ShareType;

import java.io.File;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaWebViewPage extends VellaniaActivity implements View.OnTouchListener{
	private String url = null;
	WebView webView = null;
	private boolean fullscreen = false;
	int pageRequestCode = 1;
	ProgressBar progressBar = null;
	View loadingView = null;
	Button topButton = null;
	boolean atTop = false;//是否位于页面顶部
	boolean closing = false;//是否正在关闭此页
	String logTag = "VellaniaWebViewPage";
	String title = null;
	
	WebChromeClient chromeClient = new WebPageChromeClient(this);//此类用来实现WebView处理Javascript的对话框、网站图标、网站标题以及网页加载进度等
	WebViewClient viewClient = new WebPageViewClient(this);//一些影响页面变化的通知。可以处理各种通知和请求事件(拦截和接管)
	Handler handler = new WebPageHandler(this);

	// 重置WebView
	private void resetWebView() {
		if (webView != null) {
			webView.stopLoading();
			webView.clearView();
		}
		// With daysOld 0 the cutoff is the current time, so any cache file not modified after that
		// moment is deleted.
		pruneCache(this, 0);
		closing = false;
	}
	
	// 处理URL行为
	final void handleUrlAction(String url) {
		String actionUrl;
		try {
			// Percent escapes are decoded first so that keywords and JSON braces can be matched,
			// and a malformed escape falls back to the raw URL.
			actionUrl = URLDecoder.decode(url);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			actionUrl = url;
		}
		
		if (actionUrl != null) {
			// Keywords are tested with contains in this order, so a URL that holds several of them
			// takes the first branch that matches.
			if (actionUrl.contains("clientback")) {//关闭或返回上一页
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					closePage();
				}
			} else if (actionUrl.contains("backindex")) {//返回首页
				Bundle b = new Bundle();
				// The page that opened this one reads this flag in its DoRequestCode and then
				// closes too.
				b.putBoolean("gotoindex", true);
				Intent i = new Intent();
				i.putExtras(b);
				this.setResult(Activity.RESULT_OK, i);
				closePage();
			} else if (actionUrl.contains("clientreload")) {//重新加载页面
				webView.reload();
			} else if (actionUrl.contains("clientforward")) {//跳到下一页（进入浏览器历史列表中的下一页）
				if (webView.canGoForward()) {
					webView.goForward();
				} else {
					ShowTips(CommonClass.TIPS_ERROR, RR.string.xxxxxx_webview_islastpage);
				}
			} else {
				try {
					// Anything else must be JSON after an "action:" prefix, and a parse failure is
					// only printed, with nothing else happening.
					JSONObject actionObj = new JSONObject (actionUrl.replace("action:", ""));
					String type = CommonClass.getJsonString(actionObj, "type");
					
					// A bind success records labelid as the activity result but does not close the
					// page.
					if (type != null && type.equals("bindsuccess")) {
						String labelId = CommonClass.getJsonString(actionObj, "labelid");
						Intent i = new Intent ();
						i.putExtra("labelid", labelId);
						this.setResult(RESULT_OK, i);						
					} else {
						VellaniaAction.JSONAction(this, actionObj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// 关闭当前网页
	final void closePage() {
		// Keeps Exit from running twice when several close paths fire, and resetWebView clears the
		// flag again.
		if (!closing) {
			closing = true;
			Exit();
		}
	}
	
	// 打开分享界面
	final void openShare() {
		HashMap hashmap=new HashMap();
		// The share screen receives this map under "getHashmap", holding isdynamic 0 and the
		// current ShareType.viewType.
		hashmap.put("isdynamic", 0);
		hashmap.put("viewtype", ShareType.viewType);
		
		Intent intent=new Intent(this, VellaniaShareActivity.class);;
		intent.putExtra("getHashmap",hashmap);
		this.startActivity(intent);
	}
	
	// 启动后台线程
	private void pruneCacheInBackground() {
		Thread thread = new ScrollWatchThread(this);
		
		thread.start();
	}
	
	@Override
	public void DestroyData() {
		super.DestroyData();
		resetWebView();
	}

	// 页面请求处理
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		
		// This page closes only on a reply to pageRequestCode that carries a gotoindex flag, which
		// continues the return to the index.
		if (pageRequestCode == requestCode && data != null) {
			Bundle b = data.getExtras();
			
			if (b != null) {
				boolean gotoIndex = b.getBoolean("gotoindex");
				
				if (gotoIndex) {
					closePage();
				}
			}
		}
	}

	// 回退
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		// The view is cleared and loading stopped before the page closes.
		webView.clearView();
		webView.stopLoading();
		closePage();
	}
	
	// 跳到下一页（进入浏览器历史列表中的下一页）
	public void OnRightClick(){
		super.OnRightClick();
		if (webView.canGoForward()) {
			webView.goForward();
		} else {
			ShowTips(CommonClass.TIPS_ERROR, RR.string.xxxxxx_webview_islastpage);
		}
	}

	/**
	 * Walks dir recursively and returns how many entries were deleted. A subdirectory adds the
	 * count of its own deleted files and can then be deleted itself once emptied, since
	 * File.delete removes only empty directories.
	 */
	int pruneDirectory(File dir, int daysOld) {
		int fileCount = 0;
		
		if (dir != null && dir.isDirectory()) {
			try {
				for (File file : dir.listFiles()) {
					if (file.isDirectory()) {
						fileCount += pruneDirectory(file, daysOld);
					}
					
					// The cutoff is now minus daysOld days in milliseconds, so daysOld 2 removes
					// files last changed more than 172800000 ms ago.
					if (file.lastModified() < (new Date().getTime() - daysOld * 86400000L)) {
						// Only delete files last modified before the "daysOld" time frame.
						if (file.delete()) {
							fileCount++;
						}
					}
				}
			} catch (Exception e) {
				// An error, including a null listing from listFiles, stops the walk of this
				// directory; it is logged, and the count reached so far is returned.
				EngineLog.redLog(logTag, String.format("Failed to clean the cache, error %s", e.getMessage()));
			}
		}
						
		return fileCount;
	}

	// 清除缓存
	public void pruneCache(Context ctx, int daysOld) {
		EngineLog.redLog(logTag, String.format("Starting cache prune, deleting files older than %d days", daysOld));		
		int numberOfFilesDeleted = pruneDirectory(ctx.getCacheDir(), daysOld);
		EngineLog.redLog(logTag, String.format("Cache pruning completed, %d files deleted", numberOfFilesDeleted));
	}
	

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		if (view.getId() == RR.id.BT_WebView_SetTop) {
			webView.scrollTo(0, 0);
			topButton.setVisibility(View.GONE);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater=LayoutInflater.from(this);
		View view=inflater.inflate(RR.layout.xxxxxx_vellania_webview, null);
		SetMainView(view);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightVisibility(View.INVISIBLE);
		
		Bundle b = getIntent().getExtras();
		url = b != null ? b.getString("URL") : null;
		title = b != null ? b.getString("TITLE") : null;
		fullscreen = b != null ? b.getBoolean("fullscreen") : false;
		// A nonzero ifexpand turns on the built-in zoom controls.
		int expandable = b != null ? b.getInt("ifexpand") : 0;
		
		//回到顶部按钮
		topButton = (Button)findViewById(RR.id.BT_WebView_SetTop);
		topButton.setOnClickListener(this);
		topButton.setVisibility(View.GONE);
		
		// Without a URL the page shows an error tip and closes at once, and webView stays null.
		if (url != null) {
			url = CommonClass.GetReplaceUrl(url, this);
			webView = (WebView) findViewById(RR.id.WV_VellaniaWebView_Content);
			progressBar = (ProgressBar) findViewById(RR.id.PB_WebView_Progress);
			loadingView = findViewById(RR.id.RL_WebView_Loading);
			
			webView.setWebViewClient(viewClient);
			webView.setWebChromeClient(chromeClient);	
			
			webView.getSettings().setBuiltInZoomControls(expandable != 0);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setPluginsEnabled(true);
			webView.getSettings().setDatabaseEnabled(false);
			webView.getSettings().setDomStorageEnabled(false);
			webView.getSettings().setLightTouchEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			// Caching is disabled and the existing cache is cleared, so every load fetches fresh
			// content.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setDownloadListener(new WebDownloadListener(this));
			webView.clearCache(true);
			webView.clearFormData();
			webView.requestFocusFromTouch();
			webView.setOnTouchListener(this);
			webView.loadUrl(url);
			SetMainTitle(title != null ? title : "Loading......");
			
			// Fullscreen hides the status bar and the top bar view LL_AllViewTop.
			if (fullscreen) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
						WindowManager.LayoutParams.FLAG_FULLSCREEN); 

				findViewById(RR.id.LL_AllViewTop).setVisibility(View.GONE);
			}
		} else {
			ShowTips(CommonClass.TIPS_ERROR, RR.string.xxxxxx_ImportFriend_Tips_Error);
			closePage();
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		
		// Back steps through the web history first and closes the page only when no history is
		// left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			closePage();
		}
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) { 
        // 按下 ACTION_DOWN   
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	int scrollTop = webView.getScrollY();
        	
        	// atTop records whether the press started at the top of the page, and each press also
        	// starts a new ScrollWatchThread.
        	atTop = scrollTop == 0 ? true : false;
        	this.pruneCacheInBackground();
        } else if(event.getAction() == MotionEvent.ACTION_UP){
        	int scrollTop = webView.getScrollY();

        	// On release, the back-to-top button appears whenever the page is scrolled down, and
        	// onClick hides it again after scrolling to 0.
        	if (scrollTop > 0) {
                topButton.setVisibility(View.VISIBLE);
        	} else {
        		topButton.setVisibility(View.GONE);
        	}        	
        } else if(event.getAction() == MotionEvent.ACTION_MOVE){   
            //Move
        }   
        
        // Returning false lets the WebView handle the touch itself, so scrolling and links keep
        // working.
        return false;   
    }	
}
