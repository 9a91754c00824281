/*
 * Activity offering two more circle options: create a new circle, or bind a sina or tencent weibo
 * account. Creating opens CircleNameEdit and passes the new circle id back as this screen's
 * result. Binding opens a web page. When the user returns, a background thread fetches labels,
 * stores them through ContactChannelStore and posts a message; the handler then returns the bound
 * type and exits.
 */
package com.vellania.importmodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellania.circlemodel.CircleNameEdit;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.ContactChannelStore;
import com.vellania.engine.ServerConfig;
import com.vellania.sharemodel.ShareType;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareCreateMoreCircle extends VellaniaActivity implements AdapterView.OnItemClickListener {

	String tag = "ShareCreateMoreCircle";
	ListView listView = null;	//分享列表视图
	ShareListAdapter adapter = null;
	
	/**
	 * Request codes that DoRequestCode compares against to tell which started screen has returned.
	 */
	private int createCircleRequest = 1;
	private int sinaBindRequest = 3;
	private int tencentBindRequest = 4;
	/**
	 * Set in onItemClick to the label type of the chosen weibo service and sent as labeltype when
	 * its bind page returns; it stays 0 if no weibo row was chosen first.
	 */
	private int pendingLabelType = 0;

	/**
	 * loadMessage follows a sina bind and reloadMessage a tencent bind; HandleMessage reports the
	 * matching type for each.
	 */
	int reloadMessage = 2;
	int loadMessage = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取标签存储实例
		labelStore = ContactChannelStore.getInstance(this);
		
		SetMainTitle(RR.string.share_circle_create);
		SetMainView(LayoutInflater.from(this).inflate(RR.layout.share_createcircle,
					null));
		
		listView = (ListView) findViewById(RR.id.share_create_circle_main_lv);
		mAsyncImageLoader.setTag(tag);
		adapter = new ShareListAdapter(this,
				mAsyncImageLoader);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		//右按钮显示响应
		SetRightResource(RR.drawable.write_share_confirm_button);
		//左按钮显示响应
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);
	}
	
	@Override
	public void onItemClick(AdapterView parentView, View view, int position,
					long id) {
		
		//获取点击条目的标记
		ShareItem shareItem = (ShareItem) view.getTag();
		// Each row's tag must be a ShareItem. For a type other than create circle, sina or
		// tencent, the intent is built but never started, so nothing happens.
		if(shareItem.type == ShareType.createCircleType){
			//创建一个圈子，启动创建一个圈子的视图
			openCreateCircle();
		}
		else {
			String url = null;
			String bindAccount = null;
			if(shareItem.type == ShareType.sinaWeiboType){
				url = CommonClass.GetReplaceUrl(ServerConfig.sinaWeiboUrl, this);
				pendingLabelType = ServerConfig.notifyTypeOne;
			}
			else if(shareItem.type == ShareType.tencentWeiboType){
				url = CommonClass.GetReplaceUrl(ServerConfig.qqWeiboUrl, this);
				pendingLabelType = ServerConfig.notifyTypeTwo;
			}

			// Started for a result so that DoRequestCode runs when the user leaves the bind page.
			Intent intent = new Intent(this, VellaniaWebViewPage.class);
			intent.putExtra("TITLE",
					getResources()
							.getString(RR.string.xxxxxx_share_bind_account_title));
			intent.putExtra("URL", url);
			
			if(shareItem.type == ShareType.sinaWeiboType){
				startActivityForResult(intent, sinaBindRequest);
			}
			else if(shareItem.type == ShareType.tencentWeiboType){
				startActivityForResult(intent, tencentBindRequest);
			}
		}
	}
	
	private void openCreateCircle(){
		Intent intent = new Intent(this,
				CircleNameEdit.class);
		intent.putExtra("createcircle", true);
		startActivityForResult(intent, createCircleRequest);
	}
	
	ContactChannelStore labelStore = null;
	/**
	 * 获取已经存在的标签列表
	 * @param type 圈子的类型
	 */
	private void fetchLabels(int type){
		// Appends the type as labeltype and downloads on CircleLabelFetchThread, which posts
		// loadMessage when done.
		String url = CommonClass.GetReplaceUrl(ServerConfig.checkLabelTypeUrl, this);
		url += "&labeltype=" + type;
		new CircleLabelFetchThread(this, url).start();
	}
	
	/**
	 * Called from the fetch threads, off the UI thread. It saves each non-null labellist entry
	 * through saveChannel only when flag is success. Any error, including null bytes or a missing
	 * field, is just logged, and labels saved before the failing entry stay stored.
	 */
	void parseLabels(byte[] result){
		try {

			String resultStr = new String(result);
			JSONObject jsonRet = new JSONObject(resultStr);
			// getString throws if flag is missing, so such a reply saves nothing.
			String flag = jsonRet.getString("flag");
			if (flag.equals("success")) {

				JSONObject jsonData = CommonClass.getJSONObject(jsonRet,
						"data");
				if (jsonData != null) {

					// 获取标签的列表
					JSONArray jsonLabelList = CommonClass.getJSONArray(jsonData, "labellist");
					if(jsonLabelList != null){
						
						for(int i = 0 ; i < jsonLabelList.length(); i++){
							
							if(!jsonLabelList.isNull(i)){
								
								JSONObject jsonLabel = jsonLabelList.getJSONObject(i);
								if(jsonLabel != null){
									
									String labelid = jsonLabel.getString("labelid");
									String label = jsonLabel.getString("label");
									int type = jsonLabel.getInt("type");
									int property = jsonLabel.getInt("property");
									int ifdelete = jsonLabel.getInt("ifdelete");
									//入库处理
									labelStore.saveChannel(labelid, label, property, type, ifdelete, null);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
	
	/**
	 * 第三方绑定后重新刷新标签列表
	 * @param type 圈子的类型
	 */
	private void refetchLabels(int type){
		// Same request as fetchLabels, but CircleLabelReloadThread posts reloadMessage, so the
		// tencent type is reported.
		String url = CommonClass.GetReplaceUrl(ServerConfig.checkLabelTypeUrl, this);
		url += "&labeltype=" + type;
		new CircleLabelReloadThread(this, url).start();
	}
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		if (requestCode == createCircleRequest) {
			// A null data intent leaves this screen open with no result set.
			if (data != null) {
				String createCircleId = data.getStringExtra("createcircleid");
				Intent intent = new Intent();
				intent.putExtra("type", ShareType.createCircleType);
				intent.putExtra("createcircleid", createCircleId);
				setResult(RESULT_OK, intent);
				Exit();
			}
		} else if (requestCode == sinaBindRequest) {
			// resultCode is not checked, so leaving the bind page in any way shows the loading
			// dialog and fetches labels.
			ShowLoadingDialog(getString(RR.string.share_check_sina_bind), false);
			fetchLabels(pendingLabelType);
		} else if(requestCode == tencentBindRequest){
			ShowLoadingDialog(getString(RR.string.share_check_tencent_bind), false);
			refetchLabels(pendingLabelType);
		}
	}
	
	@Override
	public void HandleMessage(Message msg) {
		// Arrives after the fetch finishes even when it failed, so sinaWeiboType is returned in
		// both cases.
		if(msg.what == loadMessage){
			Intent intent = new Intent();
			intent.putExtra("type", ShareType.sinaWeiboType);
			setResult(RESULT_OK, intent);
			HideLoadingDialog();
			Exit();
		}
		else if(msg.what == reloadMessage){
			Intent intent = new Intent();
			intent.putExtra("type", ShareType.tencentWeiboType);
			setResult(RESULT_OK, intent);
			HideLoadingDialog();
			Exit();
		}
		else{
			// Other message ids are left to VellaniaActivity.
			super.HandleMessage(msg);
		}
	}
	
	@Override
	public void OnLeftClick(){
		// The left button and the back key close the screen without calling setResult.
		super.OnLeftClick();
		Exit();
	}
	
	@Override
	public void onKeyBack(){
		super.onKeyBack();
		Exit();
	}
}
