/*
 * Shows the player's sub-accounts as a dialog list and reports the chosen one to the engine.
 * onCreate reads the stored account to set guest mode and the default account, then asks
 * AccountManager2 for the list. Results and progress come back as numbered messages that
 * HandleMessage turns into list rebuilds, single-row removals or renames, loading-dialog changes,
 * or the end of the quick login. The engine listener is added in onCreate and removed in
 * DestroyData. Closing by the right button or back key also reports a cancelled quick login, while
 * onDialogClose only exits.
 */
package com.vellania.account;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDialogActivity;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.VellaniaEngineApiInterface;
import com.vellania.engine.api.VellaniaApiDoNotify;
import com.vellania.ui.VellaniaMenuDialog;
import com.vellania.ui.MenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSelectView extends VellaniaDialogActivity {
	View rootView = null;
	LinearLayout accountListLayout = null;
	boolean guestMode = false;
	String defaultAccount = null;
	JSONArray accountsArray = null;
	
	/**
	 * The same instance is added in onCreate and removed in DestroyData, so it must not be
	 * replaced while the screen is alive.
	 */
	VellaniaEngineApiInterface engineCallback = new AccountSelectEngineListener(this);
	
	/**
	 * Message codes handled in HandleMessage; any other code falls through to the superclass, so
	 * new codes must stay distinct from ones the base class uses.
	 */
	int msgShowLoading = 1;
	int msgHideLoading = 2;
	int msgRefreshList = 3;
	int msgCreateStart = 4;
	int msgCreateDone = 5;
	int msgQuickLogin = 6;
	int msgLoginDone = 7;
	int msgRemoveAccount = 8;
	int msgRenameAccount = 9;
	int msgLoadAccounts = 10;
		
	/**
	 * Builds one list row from the shared item layout: in guest mode only the wide button shows,
	 * otherwise the name and date block shows and the button is hidden.
	 */
	private View createAccountItem(JSONObject account,int index)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(RR.layout.account_select_item_frd_sdk, null);	
		Button createButton = (Button)view.findViewById(RR.id.account_select_text);
		View accountItem = view.findViewById(RR.id.account_select_account_ll);
		TextView timestamp = (TextView)view.findViewById(RR.id.account_select_time);
		TextView accountName = (TextView)view.findViewById(RR.id.account_select_account);
		String mobile = CommonClass.getJsonString(account, "mobilename");
		
		// The root view carries the account JSON so the remove and rename handlers can find this
		// row by its "gid".
		view.setTag(account);
		
	 	if(guestMode)
	 	{ 		
	 		createButton.setVisibility(View.VISIBLE);
	 		accountItem.setVisibility(View.GONE);
	 		
	 		createButton.setText(RR.string.account_guest_mode);
	 		
	 		// The tag is the position in accountsArray, not the position among shown rows, since
	 		// refreshAccountList passes its loop index even when null entries are skipped.
	 		createButton.setTag(index);
	 		createButton.setOnClickListener(new AccountItemClickListener(this));	 		
	 	}
	 	else
	 	{
	 		String createDate = CommonClass.getJsonString(account, "time");
	 		String name = CommonClass.getJsonString(account, "name");
	 		
	 		if(createDate != null)
	 		{
	 			// "time" is read as seconds and scaled to milliseconds before formatting, e.g.
	 			// "60" becomes 60000L.
	 			createDate = CommonClass.getStrdateyearmonthday(CommonClass.String2int(createDate) * 1000L);
	 			timestamp.setText(createDate);
	 		}
	 		
	 		// The fallback label replaces "%s" with "mobilename", or with an empty string when
	 		// that key is absent.
	 		String account_gameid_manu_record = getString(
	 				RR.string.account_gameid_menu_record).replace("%s", mobile != null ? mobile : "");	 		
	 			 		
	 		createButton.setVisibility(View.GONE);
	 		accountItem.setVisibility(View.VISIBLE);
	 		
	 		// An empty or missing name falls back to the label built from "mobilename".
	 		if(name == null || name.length() <= 0)
	 		{
	 			name = account_gameid_manu_record;
	 		}
	 		accountName.setText(name);	 		
	 		
	 		accountItem.setTag(index);
	 		accountItem.setOnLongClickListener(new AccountItemLongClickListener(this));
	 		accountItem.setOnClickListener(new AccountItemAltClickListener(this));
	 	}	 		
		return view;		
	}
	
 	/**
 	 * Sends the selected sub-account and the stored account JSON to the engine listeners and to
 	 * the notify API; any exception is only printed, and the screen exits in every case.
 	 */
 	void finishQuickLogin(String selectedAccount)
 	{
 		try
 		{			
			String account = AccountManager2.getAccountJson(this);
 			EngineApiDispatcher.getInstance().dispatchSubAccountSelected(selectedAccount, account);
 			VellaniaApiDoNotify.FD_DidFinishQuickLogin(account,selectedAccount);
 		}
 		catch(Exception ex)
 		{
 			ex.printStackTrace();
 		}
 		Exit();				
 	}	
 	
	private void loadAccounts()
	{
		// Uses defaultAccount, so guestMode and defaultAccount must be set before this call.
		AccountManager2.queryAccountList(this, defaultAccount, new AccountSelectDataListener(this));
	}
	
	/**
	 * Offers edit (normal style) and delete (special style); the listener gets the row index to
	 * know which account to act on.
	 */
	void showAccountMenu(int index)
	{
		MenuItem[] menu = new MenuItem[2];
		menu[0] = new MenuItem();
		menu[1] = new MenuItem();
		menu[0].text = getString(RR.string.account_gameid_menu_edit);
		menu[1].text = getString(RR.string.account_gameid_menu_delete);
		menu[0].type = VellaniaMenuDialog.TYPE_NORMAL;
		menu[1].type = VellaniaMenuDialog.TYPE_SPECIAL;
		
		VellaniaMenuDialog dialog = new VellaniaMenuDialog(this);		
		dialog.setMenuListener(new AccountItemActionDialogListener(this, index));
		dialog.setItems(menu, true);
		dialog.show();
	}
	
	/**
	 * Rebuilds the whole list: one row per non-null entry of accountsArray, then one trailing
	 * action row, phone login in guest mode or create account otherwise.
	 */
	private void refreshAccountList()
	{
		View view;
		
		accountListLayout.removeAllViews();
		// A null accountsArray yields no account rows but still adds the trailing action row.
		for(int i=0;accountsArray != null && i<accountsArray.length();i++)
		{
			if(!accountsArray.isNull(i))
			{				
				try {
					view = createAccountItem(accountsArray.getJSONObject(i), i);
					view.setAnimation(AnimationUtils.loadAnimation(this,
						RR.anim.vellania_push_alpha_in));
					accountListLayout.addView(view);					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
		}
		
		// Guest mode clears the title and hides the tips text; the other branch sets the title and
		// shows it.
		if(guestMode)
		{
			this.setDialogTitleText("");
			View tipsText = findViewById(RR.id.account_select_list_tips);
			tipsText.setVisibility(View.GONE);
			
			view = createPhoneLoginItem();
			view.setAnimation(AnimationUtils.loadAnimation(this,
					RR.anim.vellania_push_alpha_in));			
			accountListLayout.addView(view);
		}
		else
		{
			this.setDialogTitle(RR.string.account_gameid_title);
			View tipsText = findViewById(RR.id.account_select_list_tips);
			tipsText.setVisibility(View.VISIBLE);
			
			view = createCreateItem();
			view.setAnimation(AnimationUtils.loadAnimation(this,
					RR.anim.vellania_push_alpha_in));			
			accountListLayout.addView(view);
		}	
		accountListLayout.invalidate();
	}	
	
	/**
	 * The create row reuses the account item layout with the account block hidden, so it carries
	 * no account JSON tag.
	 */
	private View createCreateItem()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(RR.layout.account_select_item_frd_sdk, null);
		Button label = (Button)view.findViewById(RR.id.account_select_text);
		View accountItem = view.findViewById(RR.id.account_select_account_ll);
		
		label.setText(RR.string.account_game_create);
		accountItem.setVisibility(View.GONE);
		label.setOnClickListener(new AccountSelectRefreshListener(this));
		return view;		
	}
	
	/**
	 * Unlike loadAccounts this calls queryAccountInfo, with a different result listener.
	 */
	final void reloadAccounts()
	{
		AccountManager2.queryAccountInfo(this, defaultAccount, new AccountSelectResultListener(this));
	}
	
	private View createPhoneLoginItem()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(RR.layout.account_select_item_frd_sdk, null);
		Button label = (Button)view.findViewById(RR.id.account_select_text);
		View accountItem = view.findViewById(RR.id.account_select_account_ll);
		
		label.setText(RR.string.account_login_by_phone);
		accountItem.setVisibility(View.GONE);
		label.setOnClickListener(new SwitchAccountClickListener(this));	
		return view;	
	}	
	
	@Override
	public void DestroyData()
	{
		super.DestroyData();
		EngineApiDispatcher.getInstance().removeListener(engineCallback);
	}
	
	@Override
	public void HandleMessage(Message msg) {
		
		View view;
		if(msg.what == msgShowLoading)
		{						
			ShowLoadingDialog(
             getString(RR.string.account_active_loading_account), false);				
		}
		else if(msg.what == msgLoadAccounts)
		{
			AccountInfo account = AccountInfoStorage.getInstance(this).loadAccount();
			// An accountType of 0 means guest mode; unlike onCreate, there is no null check on the
			// stored account here.
			guestMode = account.accountType == 0;
			defaultAccount = account.nAccount;
			loadAccounts();
		}
		else if(msg.what == msgHideLoading)
		{
			HideLoadingDialog();
		}
		else if(msg.what == msgRefreshList)
		{
			// The list is rebuilt before the loading dialog is hidden, so the user never sees the
			// old list without the spinner.
			refreshAccountList();
			HideLoadingDialog();
		}
		else if(msg.what == msgCreateStart)
		{
			ShowLoadingDialog(
                 getString(RR.string.account_loading_create_account),false);			
		}
		else if(msg.what == msgCreateDone)
		{
			HideLoadingDialog();
		}
		else if(msg.what == msgQuickLogin || msg.what == msgLoginDone)
		{
			if(msg.what == msgQuickLogin) 
			{
				// msg.obj must be the selected account JSON; its "gid" is the sub-account id
				// passed on.
				finishQuickLogin(CommonClass.getJsonString((JSONObject)msg.obj,"gid"));
			}
			HideLoadingDialog();
		}
		else if(msg.what == msgRemoveAccount)
		{
			// Removes only the first row whose tag "gid" matches msg.obj, leaving accountsArray as
			// it is.
			String gid = (String)msg.obj;
			
			for(int i=0;accountListLayout!=null && i<accountListLayout.getChildCount();i++)
			{
				view = accountListLayout.getChildAt(i);
				
				String itemgid = CommonClass.getJsonString((JSONObject)view.getTag(), "gid");
				if(itemgid != null && itemgid.equals(gid))
				{
					accountListLayout.removeView(view);					
					break;
				}
			}
			
			HideLoadingDialog();
		}
		else if(msg.what == msgRenameAccount)
		{
			JSONObject json = (JSONObject)msg.obj;
			TextView accountName;
			
			String gid = CommonClass.getJsonString(json, "gid");
			String name = CommonClass.getJsonString(json, "name");
			
			for(int i=0;accountListLayout!=null && i<accountListLayout.getChildCount();i++)
			{
				view = accountListLayout.getChildAt(i);
				json = (JSONObject)view.getTag();
				
				String itemgid = CommonClass.getJsonString(json, "gid");
				if(itemgid != null && itemgid.equals(gid))
				{
					try {
						// The tag JSON is updated as well as the text, so later reads of this
						// row's tag see the new name.
						json.put("name", name);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					accountName = (TextView)view.findViewById(RR.id.account_select_account);
					accountName.setText(name);	
					break;
				}
			}
			
			HideLoadingDialog();			
		}
		else
		{			
			super.HandleMessage(msg);  
		}
	}
		
	@Override
	public void OnLeftClick() {		
		super.OnLeftClick();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
		Exit();
        // The dialog exits first, then the engine and notify API are told the login was cancelled.
        EngineApiDispatcher.getInstance().dispatchEngineLoginCancel();
        VellaniaApiDoNotify.FD_DidCancelQuickLogin();
	}
	
	@Override
	public void onDialogClose()
	{		
		super.onDialogClose();
		// Closing the dialog exits without sending any cancel notification.
		Exit();
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);	
		
		// Registered before the list query starts so engine events during loading are not missed.
		EngineApiDispatcher.getInstance().addListener(engineCallback);
		
		setUnity3dNeedPause();
		rootView = LayoutInflater.from(this).inflate(RR.layout.account_select_view, null);
		accountListLayout = (LinearLayout)rootView.findViewById(RR.id.account_select_list);
		
		setDialogContent(rootView);
		
		// The content must be set first, since findViewById looks inside the content set by
		// setDialogContent; the tips text stays hidden until refreshAccountList decides.
		View tipsText = findViewById(RR.id.account_select_list_tips);
		tipsText.setVisibility(View.GONE);
		  
		AccountInfo account = AccountInfoStorage.getInstance(this).loadAccount(); 
		// With no stored account, guestMode stays false and defaultAccount stays null for the
		// query.
		if(account != null)
		{
		   	guestMode =  (account.accountType == 0);	
		   	defaultAccount = account.nAccount;
		}
		loadAccounts();			
	}

	@Override
	public void onKeyBack() 
	{
		super.onKeyBack();
		Exit();
        EngineApiDispatcher.getInstance().dispatchEngineLoginCancel();
		VellaniaApiDoNotify.FD_DidCancelQuickLogin();
	}

}
