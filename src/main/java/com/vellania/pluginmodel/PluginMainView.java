/*
 * Screen that shows plugins in two lists, one held in mainProfileList and one in mainAppList, and
 * lets the user open a settings screen for any entry. onCreate builds both adapters and list
 * views, then posts MSG_START_LOAD; HandleMessage answers by showing a loading dialog and starting
 * a load thread. handleListResponse parses the server JSON into PluginInfo objects, appends them
 * to the two lists, and reports success or failure back through the same message channel. When the
 * settings screen returns, DoRequestCode moves the chosen entry from one list to the other and
 * refreshes both adapters.
 */
package com.vellania.pluginmodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.ServerConfig;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * plugin item list view;
 */
public class PluginMainView extends VellaniaActivity{

	/**
	 * Passed to the shared image loader in onCreate.
	 */
	String tag = "PluginMainView";
	ScrollView contentView = null;
	
	/**
	 * Message codes handled in HandleMessage; any other code falls through to the superclass
	 * handler.
	 */
	int MSG_START_LOAD = 1;
	int MSG_LOAD_FAIL = 2;
	int MSG_LOAD_OK = 3;
	int MSG_HIDE_LOADING = 4;
	
	/**
	 * request code for installing plugin;
	 */
	int REQUEST_INSTALL_PLUGIN = 1;
	
	/**
	 * installed and uninstalled plugins lists;
	 */
	LinkedList mainProfileList = new LinkedList();
	LinkedList mainAppList = new LinkedList();
	
	/**
	 * Created in onCreate and set to null by releaseViews.
	 */
	PluginListAdapter mainProfileAdapter = null;
	PluginListAdapter mainAppAdapter = null;
	
	ListView mainProfileListView = null;
	ListView mainAppListView = null;
	
	/**
	 * list click listener;
	 */
	AdapterView.OnItemClickListener mainProfileClickListener = new MainListItemClickListener(this); 
	AdapterView.OnItemClickListener mainAppClickListener =  new SecondListItemClickListener(this); 
	
	/**
	 * @param pluginid
	 * @return -1-failed, other value's success;
	 */
	private int findInstalledIndex(int pluginid){
		// Linear scan of mainProfileList that returns the position of the first entry whose
		// pluginId matches, or -1 if the list is empty or has no match.
		if(mainProfileList != null && mainProfileList.size() > 0){
			for(int i = 0; i<mainProfileList.size();i++){
				PluginInfo info = (PluginInfo) mainProfileList.get(i);
				if(info.pluginId == pluginid){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * @param pluginid
	 * @return -1-failed, other value's success;
	 */
	private int findUninstalledIndex(int pluginid){
		// Same scan as findInstalledIndex, but over mainAppList.
		if(mainAppList != null && mainAppList.size() > 0){
			for(int i = 0; i<mainAppList.size();i++){
				PluginInfo info = (PluginInfo) mainAppList.get(i);
				if(info.pluginId == pluginid){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * return plugin list download url;
	 * @return
	 */
	final String getPluginListUrl(){	
		return CommonClass.GetReplaceUrl(ServerConfig.pluginIndexUrl, PluginMainView.this);
	}
	
	/**
	 * start loading data;
	 */
	private void startLoading(){
		// Each call starts a separate thread; this screen starts one from the MSG_START_LOAD
		// branch.
		PluginListLoadThread loadthread = new PluginListLoadThread(PluginMainView.this);
		loadthread.start();
	}
	
	/**
	 * release datas and views;
	 */
	private void releaseViews(){
		// Detaches each adapter before dropping the view reference, so the list view no longer
		// holds it; the two data lists are left as they are.
		if(mainProfileListView != null){
			mainProfileListView.setAdapter(null);
			mainProfileListView = null;
		}
		if(mainAppListView != null){
			mainAppListView.setAdapter(null);
			mainAppListView = null;
		}
		if(mainProfileAdapter != null){
			mainProfileAdapter = null;
		}
		if(mainAppAdapter != null){
			mainAppAdapter = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseViews();
	}
	
	/**
	 * open install/uninstall plugin view;
	 * @param item
	 * @param isInstalled
	 */
	final void openPluginSettings(PluginInfo item,boolean isInstalled){
		
		// Each extra key is paired with the field shown here. For example, "info" carries
		// actionUrl and "url" carries status, so any change to a key or pairing has to be matched
		// wherever these extras are read.
		Intent intent = new Intent(this,PluginSettingView.class);
		intent.putExtra("pluginid", item.pluginId);
		intent.putExtra("icon", item.iconUrl);
		intent.putExtra("name", item.title);
		intent.putExtra("content", item.info);
		intent.putExtra("info", item.actionUrl);
		intent.putExtra("installstatus", isInstalled);
		intent.putExtra("url", item.status);
		
		// The result comes back through DoRequestCode, which checks for this request code.
		startActivityForResult(intent, REQUEST_INSTALL_PLUGIN);
	}
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		// Example: installresult true with pluginid 7 found at index 2 of mainAppList and absent
		// from mainProfileList moves that entry to the end of mainProfileList. A missing pluginid
		// defaults to -1 and matches nothing, and a result repeated for an entry already moved
		// fails the guard, so both leave the lists unchanged.
		if(requestCode == REQUEST_INSTALL_PLUGIN){
			if(data != null){
				boolean isInstall = data.getBooleanExtra("installresult", false);
				int pluginid = data.getIntExtra("pluginid", -1);
				if(isInstall){//from uninstall list move to install list;
					int uninstallIndex = findInstalledIndex(pluginid);
					int index = findUninstalledIndex(pluginid);
					
					if(uninstallIndex == -1 && index != -1){
						// The entry is read and appended before it is removed, so the removal
						// cannot shift it away first.
						mainProfileList.add(mainAppList.get(index));
						mainAppList.remove(index);
						
						// Both adapters are notified because both lists changed size.
						mainAppAdapter.notifyDataSetChanged();
						mainProfileAdapter.notifyDataSetChanged();
					}
				}else{//from install list move to uninstall list;
					int uninstallIndex = findInstalledIndex(pluginid);
					int index = findUninstalledIndex(pluginid);
					
					// Reverse move: the id must be present in mainProfileList and absent from
					// mainAppList.
					if(uninstallIndex != -1 && index == -1){
						mainAppList.add(mainProfileList.get(uninstallIndex));
						mainProfileList.remove(uninstallIndex);
						
						mainAppAdapter.notifyDataSetChanged();
						mainProfileAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	@Override
	public void HandleMessage(Message msg) {
		if(msg.what == MSG_HIDE_LOADING){
			HideLoadingDialog();
		}else if(msg.what == MSG_START_LOAD){
			// The dialog is shown before the thread starts, so it is up before any load result can
			// be handled.
			ShowLoadingDialog(getString(RR.string.plugins_install_list_getting),true);
			startLoading();
		}else if(msg.what == MSG_LOAD_OK){
			// The adapters receive the same list objects that handleListResponse filled.
			if(mainProfileAdapter != null){
				mainProfileAdapter.setItems(mainProfileList);
				mainProfileAdapter.refresh();
			}
			
			if(mainAppAdapter != null){
				mainAppAdapter.setItems(mainAppList);
				mainAppAdapter.refresh();
			}
			HideLoadingDialog();
		}else if(msg.what == MSG_LOAD_FAIL){
			// A failed load shows an error tip and closes the screen; there is no retry.
			ShowTips(CommonClass.TIPS_ERROR,RR.string.plugins_install_list_getting_fail);
			Exit();
		}else{
			super.HandleMessage(msg);
		}
	}
	
	/**
	 * Expects a body of the form
	 * {"flag":"success","data":{"installlist":[...],"uninstalllist":[...]}}. Element fields map
	 * plugid to pluginId, content to info, logo to iconUrl, info to actionUrl, name to title, and
	 * pushurl to status. Entries are appended to whatever the lists already hold.
	 */
	void handleListResponse(byte[] data){
		String responseString = CommonClass.bytes2String(data);
		if(responseString != null){
			JSONObject jsonObj = null;
			JSONObject dataObj = null;
			JSONArray installList = null;
			JSONArray uninstalllist = null;
			try {
				jsonObj = new JSONObject(responseString);
				String flag = CommonClass.getJsonString(jsonObj, "flag");
				// Only the exact string "success" counts; any other flag ends in MSG_LOAD_FAIL.
				if(flag.equals("success")){
					dataObj = CommonClass.getJSONObject(jsonObj, "data");
					installList = CommonClass.getJSONArray(dataObj, "installlist");
					uninstalllist = CommonClass.getJSONArray(dataObj, "uninstalllist");
					
					//handle list; 
					if(installList != null){
						for(int i = 0;i<installList.length();i++){
							// Null array slots are skipped instead of ending the load.
							if(!installList.isNull(i)){
								JSONObject objectsJSONString = installList.getJSONObject(i);
								PluginInfo info = new PluginInfo(PluginMainView.this);
								info.pluginId = CommonClass.getJSONInt(objectsJSONString, "plugid");
								info.info = CommonClass.getJsonString(objectsJSONString, "content");
								info.iconUrl = CommonClass.getJsonString(objectsJSONString, "logo");
								info.actionUrl = CommonClass.getJsonString(objectsJSONString, "info");
								info.title = CommonClass.getJsonString(objectsJSONString, "name");
								info.status = CommonClass.getJsonString(objectsJSONString, "pushurl");
								mainProfileList.add(info);
							}
						}
					}
					if(uninstalllist != null){
						for(int i = 0;i<uninstalllist.length();i++){
							if(!uninstalllist.isNull(i)){
								JSONObject objectsJSONString = uninstalllist.getJSONObject(i);
								PluginInfo info = new PluginInfo(PluginMainView.this);
								info.pluginId = CommonClass.getJSONInt(objectsJSONString, "plugid");
								info.info = CommonClass.getJsonString(objectsJSONString, "content");
								info.iconUrl = CommonClass.getJsonString(objectsJSONString, "logo");
								info.actionUrl = CommonClass.getJsonString(objectsJSONString, "info");
								info.title = CommonClass.getJsonString(objectsJSONString, "name");
								info.status = CommonClass.getJsonString(objectsJSONString, "pushurl");
								mainAppList.add(info);
							}
						}
					}
					// Sent only after both lists are filled, so the MSG_LOAD_OK handler sees
					// complete data.
					SendEmptyMessage(MSG_LOAD_OK);
				}else{
					SendEmptyMessage(MSG_LOAD_FAIL);
				}
			}catch (JSONException e){
				// An error in any element fails the whole load, but entries parsed before it stay
				// in the lists.
				SendEmptyMessage(MSG_LOAD_FAIL);
				e.printStackTrace();
			}
		}else{
			SendEmptyMessage(MSG_LOAD_FAIL);
		}
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

	@Override
	public void onLoadingDialogCancel() {
		// Cancelling the dialog shows an OK-style tip and then leaves the screen, just like the
		// back key and the left button.
		ShowTips(CommonClass.TIPS_OK,RR.string.cancelloading);
		Exit();
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetMainTitle(RR.string.settingplugin);
		
		// The tag is set before the loader is handed to the adapters below.
		this.mAsyncImageLoader.setTag(tag);
		
		// Both adapters share one image loader and must exist before they are attached to the list
		// views.
		mainProfileAdapter = new PluginListAdapter(mAsyncImageLoader);
		mainAppAdapter = new PluginListAdapter(mAsyncImageLoader);
		
		contentView = (ScrollView) LayoutInflater.from(this).inflate(RR.layout.plugin_main_view, null);
		
		mainProfileListView = (ListView) contentView.findViewById(RR.id.install_plugins_lv);
		mainAppListView = (ListView) contentView.findViewById(RR.id.uninstall_plugins_lv);
		mainProfileListView.setSelector(android.R.color.transparent);
		mainAppListView.setSelector(android.R.color.transparent);
		
		mainProfileListView.setAdapter(mainProfileAdapter);
		mainAppListView.setAdapter(mainAppAdapter);
		
		mainProfileListView.setOnItemClickListener(mainProfileClickListener);
		mainAppListView.setOnItemClickListener(mainAppClickListener);
		
		SetMainView(contentView);
		
		//scroll to top;
		contentView.post(new ScrollToTopRunnable(PluginMainView.this));
		
		// Loading is requested last, so the adapters already exist when MSG_LOAD_OK is handled.
		SendEmptyMessage(MSG_START_LOAD);
	}
	
	
	
}
