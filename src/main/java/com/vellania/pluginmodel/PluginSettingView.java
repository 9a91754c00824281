/*
 * Shows one plugin's details passed in through the launching intent and lets the user install it,
 * uninstall it after a confirmation, or open its settings page in a web view. Button clicks post
 * message codes that HandleMessage turns into a loading dialog plus a worker thread. InstallThread
 * or UninstallThread fetches the URL from buildUrl and passes the reply to handleInstallResponse
 * or handleUninstallResponse, which post a success or failure code back. On success HandleMessage
 * swaps the visible buttons, updates installed and records the new state as the activity result.
 */
package com.vellania.pluginmodel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

public class PluginSettingView extends VellaniaActivity{

	String tag="PluginSettingView";
	View contentView = null;
	/**
	 * -1 marks a missing "pluginid" extra; onCreate then shows an error and exits instead of
	 * binding.
	 */
	int pluginId = -1;
	/**
	 * Current install state: read from the intent, flipped by HandleMessage after a successful
	 * request, and returned to the caller.
	 */
	boolean installed = false;
	/**
	 * Message codes shared by SendEmptyMessage and HandleMessage; they must stay distinct, and any
	 * other code is passed to the superclass handler.
	 */
	int msgInstall=1;
	int msgUninstall=2;
	int msgHideLoading=3;
	int msgFailed=4;
	int msgInstalled=5;
	int msgUninstalled=6;
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    SetMainTitle(RR.string.plugins_setting_title);
	    SetLeftVisibility(View.VISIBLE);
	    SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
	    LayoutInflater inflate = LayoutInflater.from(this);
	    contentView = inflate.inflate(RR.layout.plugin_setting_view, null);
	    SetMainView(contentView);
	    mAsyncImageLoader.setTag(tag);
	    pluginId = this.getIntent().getIntExtra("pluginid", -1);
	    if(-1 != pluginId)
	    {
	    	bindPluginInfo();
	    }
	    else
	    {
	    	ShowTips(CommonClass.TIPS_ERROR, RR.string.plugins_getplugininfo_error);
	    	Exit();
	    }
	}
	
	/**
	 * Picks the install or uninstall endpoint, passes it through CommonClass.GetReplaceUrl for
	 * this activity, and appends the plugin id, so id 42 ends the URL with "&plugid=42".
	 */
	String buildUrl(boolean install, int pluginId)
	{
		String url=install?ServerConfig.installPluginUrl:ServerConfig.uninstallPluginUrl;
		url=CommonClass.GetReplaceUrl(url, this);
		url+="&plugid="+pluginId;
		return url;
	}
	
	private void clearIcon()
	{
		ImageView iconView = (ImageView)contentView.findViewById(RR.id.plugin_setting_icon_iv);
		iconView.setImageDrawable(null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearIcon();
	}
	
	private void openWebPage(String title, String url)
	{
		Intent intent=new Intent(this, VellaniaWebViewPage.class);
		//标题
		intent.putExtra("TITLE", title);
		//URL
		intent.putExtra("URL", url);
		this.startActivity(intent);
	}
	
	/**
	 * Called from InstallThread's run, so it reports only through message codes and leaves view
	 * changes to HandleMessage.
	 */
	final void handleInstallResponse(byte[] data)
	{
		String response=CommonClass.bytes2String(data);
		//返回值的处理
		if(response!=null)
		{
			try
			{
				JSONObject resObj=new JSONObject(response);
				response=CommonClass.getJsonString(resObj, "flag");
				// Only an exact "success" flag counts; any other value, a malformed body or an
				// exception while parsing posts msgFailed.
				if(response.equals("success"))
				{
					this.SendEmptyMessage(msgInstalled);
				}
				else
				{
					this.SendEmptyMessage(msgFailed);
				}
			}
			catch(Exception e)
			{
				this.SendEmptyMessage(msgFailed);
			}
		}
		else
		{
			this.SendEmptyMessage(msgFailed);
		}
	}
	
	/**
	 * Fills the screen from the intent extras "icon", "name", "content" and "installstatus" (false
	 * when absent), makes this activity the click listener of all three buttons, and shows either
	 * install alone or uninstall plus settings.
	 */
	private void bindPluginInfo()
	{
		Intent intent=this.getIntent();
		String iconUrl=intent.getStringExtra("icon");
		String title=intent.getStringExtra("name");
		String info=intent.getStringExtra("content");
		installed=intent.getBooleanExtra("installstatus", false);
		ImageView iconView=(ImageView)contentView.findViewById(RR.id.plugin_setting_icon_iv);
		TextView titleView=(TextView)contentView.findViewById(RR.id.plugin_setting_title_tv);
		TextView installStatusView=(TextView)contentView.findViewById(RR.id.plugin_setting_install_status_tv);
		TextView infoView=(TextView)contentView.findViewById(RR.id.plugin_setting_info_tv);
		Button installButton=(Button)contentView.findViewById(RR.id.plugin_setting_install_bt);
		Button uninstallButton=(Button)contentView.findViewById(RR.id.plugin_setting_uninstall_bt);
		Button settingButton=(Button)contentView.findViewById(RR.id.plugin_setting_bt);
		installButton.setOnClickListener(this);
		uninstallButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		// The loader's immediate return may be null; SettingIconCallback is what may set the icon
		// afterwards.
		iconView.setImageDrawable(mAsyncImageLoader.loadDrawable(this, iconUrl, new SettingIconCallback(this, iconView)));
		titleView.setText(title);
		infoView.setText(info);
		
		if(installed)
		{
			uninstallButton.setVisibility(View.VISIBLE);
			settingButton.setVisibility(View.VISIBLE);
			installButton.setVisibility(View.GONE);
			installStatusView.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.plugin_status_install, 0, 0, 0);
			installStatusView.setText(RR.string.plugins_setting_have_install);
		}
		else
		{
			installButton.setVisibility(View.VISIBLE);
			uninstallButton.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			installStatusView.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.plugin_status_uninstall, 0, 0, 0);
			installStatusView.setText(RR.string.plugins_setting_no_install);
		}
	}
	
	/**
	 * Counterpart of handleInstallResponse for the uninstall reply, called from UninstallThread; a
	 * "success" flag posts msgUninstalled, anything else msgFailed.
	 */
	final void handleUninstallResponse(byte[] data)
	{
		String response=CommonClass.bytes2String(data);
		//返回值的处理
		if(response!=null)
		{
			try
			{
				JSONObject resObj=new JSONObject(response);
				response=CommonClass.getJsonString(resObj, "flag");
				if(response.equals("success"))
				{
					this.SendEmptyMessage(this.msgUninstalled);
				}
				else
				{
					this.SendEmptyMessage(msgFailed);
				}
			}
			catch(Exception e)
			{
				this.SendEmptyMessage(msgFailed);
			}
		}
		else
		{
			this.SendEmptyMessage(msgFailed);
		}
	}
	
	/**
	 * Each request starts a new thread; the loading dialog shown by HandleMessage beforehand stays
	 * up until a success or failure message hides it.
	 */
	private void startInstall()
	{
		new InstallThread(this).start();
	}
	
	private void startUninstall()
	{
		new UninstallThread(this).start();
	}
	
	/**
	 * Stores the plugin id and current installed flag as the RESULT_OK result; each call replaces
	 * the previous one, so the caller receives the latest state.
	 */
	private void returnResult()
	{
		Intent resultIntent=new Intent();
		resultIntent.putExtra("pluginid", pluginId);
		resultIntent.putExtra("installresult", installed);
		this.setResult(RESULT_OK, resultIntent);
	}
	
	/**
	 * Only the positive button proceeds, by posting msgUninstall; the negative button leaves
	 * everything unchanged.
	 */
	private void showUninstallConfirm()
	{
		new AlertDialog.Builder(this)
		.setTitle(RR.string.engine_confirm)
		.setMessage(RR.string.plugins_setting_uninstall_tips)
		.setPositiveButton(RR.string.plugins_setting_uninstall_ok, new UninstallConfirmListener(this))
		.setNegativeButton(RR.string.plugins_setting_uninstall_cancel, new UninstallCancelListener(this))
		.show();
	}
	
	/**
	 * Runs each step of the install and uninstall flow by code: msgInstall or msgUninstall show a
	 * loading dialog and start the worker thread, msgFailed shows an error tip and hides the
	 * dialog, and msgInstalled or msgUninstalled update the buttons, status line and result before
	 * hiding it.
	 */
	public void HandleMessage(Message mes)
	{
		if(mes.what==msgHideLoading)
		{
			this.HideLoadingDialog();
		}
		else if(mes.what==msgInstall)
		{
			this.ShowLoadingDialog(getString(RR.string.plugins_setting_installing), false);
			startInstall();
		}
		else if(mes.what==msgUninstall)
		{
			this.ShowLoadingDialog(getString(RR.string.plugins_setting_uninstalling), false);
			startUninstall();
		}
		else if(mes.what==msgFailed)
		{
			this.ShowTips(CommonClass.TIPS_ERROR, RR.string.plugins_setting_fail);
			HideLoadingDialog();
		}
		else if(mes.what==msgInstalled)
		{
			Button installButton=(Button)contentView.findViewById(RR.id.plugin_setting_install_bt);
			Button uninstallButton=(Button)contentView.findViewById(RR.id.plugin_setting_uninstall_bt);
			Button settingButton=(Button)contentView.findViewById(RR.id.plugin_setting_bt);
			TextView installStatusView=(TextView)contentView.findViewById(RR.id.plugin_setting_install_status_tv);
			uninstallButton.setVisibility(View.VISIBLE);
			settingButton.setVisibility(View.VISIBLE);
			installButton.setVisibility(View.GONE);
			installStatusView.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.plugin_status_install, 0, 0, 0);
			installStatusView.setText(RR.string.plugins_setting_have_install);
			// Set before returnResult so the result carries the new state.
			this.installed = true;
			returnResult();
			HideLoadingDialog();
		}
		else if(mes.what==msgUninstalled)
		{
			Button installButton=(Button)contentView.findViewById(RR.id.plugin_setting_install_bt);
			Button uninstallButton=(Button)contentView.findViewById(RR.id.plugin_setting_uninstall_bt);
			Button settingButton=(Button)contentView.findViewById(RR.id.plugin_setting_bt);
			TextView installStatusView=(TextView)contentView.findViewById(RR.id.plugin_setting_install_status_tv);
			// Cleared before returnResult for the same reason.
			this.installed = false;
			installButton.setVisibility(View.VISIBLE);
			uninstallButton.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			installStatusView.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.plugin_status_uninstall, 0, 0, 0);
			installStatusView.setText(RR.string.plugins_setting_no_install);
			returnResult();
			HideLoadingDialog();
		}
		else
		{
			super.HandleMessage(mes);
		}
	}
	
	/**
	 * Cancelling the loading dialog shows a tip and leaves the screen.
	 */
	public void onLoadingDialogCancel()
	{
		this.ShowTips(CommonClass.TIPS_OK, RR.string.cancelloading);
		this.Exit();
	}
	
	/**
	 * Install posts msgInstall directly, uninstall goes through a confirmation dialog first, and
	 * the settings button opens the intent's "url" extra titled with its "name".
	 */
	public void onClick(View v)
	{
		if(v.getId()==RR.id.plugin_setting_install_bt)
		{
			this.SendEmptyMessage(msgInstall);
		}
		else if(v.getId()==RR.id.plugin_setting_uninstall_bt)
		{
			showUninstallConfirm();
		}
		else if(v.getId()==RR.id.plugin_setting_bt)
		{
			Intent intent=this.getIntent();
			openWebPage(intent.getStringExtra("name"), intent.getStringExtra("url"));
		}
		else
		{
			super.onClick(v);
		}
	}
	
	/**
	 * Both the title-bar left button and the back key run the superclass handling and then close
	 * the screen.
	 */
	public void OnLeftClick()
	{
		super.OnLeftClick();
		Exit();
	}
	
	public void onKeyBack()
	{
		super.onKeyBack();
		Exit();
	}

}
