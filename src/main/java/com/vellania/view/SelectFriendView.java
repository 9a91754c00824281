/*
 * Shows the user's friend list as a searchable, grouped list and lets the user open, chat with,
 * invite or pick friends, depending on selectType. The constructor inflates the layout and wires
 * the list, search box, side bar and a floating letter view added to the WindowManager. It then
 * either loads the list at once or shows a spinner and waits for LoadStateManager. The listener
 * classes call back through sendMessageId and postMessage, and onMessage turns each id into
 * refreshList, toasts or dispatcher calls. refreshList and filterFriends swap fresh
 * FriendsListStorage cursors into a FriendListAdapter, and releaseMemory undoes the window view,
 * cursor, selection map and listener registrations.
 */
package com.vellania.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.friendsmodel.FindFriends;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.InviteDialog;
import com.vellania.friendsmodel.LoadStateListener;
import com.vellania.friendsmodel.LoadStateManager;
import com.vellania.friendsmodel.SearchEventDispatcher;
import com.vellania.friendsmodel.SearchListener;
import com.vellania.image.NetworkUtil;
import com.vellania.pushmodel.PushService;
import com.vellania.sharemodel.ShareData;
import com.vellania.ui.FriendsListSideBar;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectFriendView extends BaseLoadingView implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{
	/**
	 * Used as the tag for every error log here and passed to imageLoader.setTag.
	 */
	String logTag = "VellaniaSelectFriendView";
    Context viewContext = null ;
    LoadStateManager friendsModel = null ;
    /**
     * The constructor treats -1 as an invalid mode; FriendListAdapter and onItemClick branch on
     * this value.
     */
    int selectType = -1 ;
    
    private ListView  listView       = null;
    /**
     * The cursor currently backing the adapter, replaced by refreshList and filterFriends and
     * closed in releaseResources.
     */
    private Cursor cursor = null ;
    private EditText searchBar = null ;
    Button clearButton = null ;
    PushService pushManager = null ;
    
    private TextView  toastText      = null;
    private View  toastLayout     = null;
    private View     emptyLayout    = null;
    private TextView emptyText    = null;
    View installEmptyLayout = null ;
    /**
     * True only when the list has rows but no installed friend; SearchTextWatcher checks it before
     * toggling installEmptyLayout.
     */
    boolean  installEmptyShown = false ;
    
    /**
     * Holds the search text, or null when the box is empty; filterFriends escapes it and passes it
     * to the query.
     */
    private String searchKeyword  = null ;
    /**
     * A value of 0 or less means no limit, both for the tips banner and for the maxCount check in
     * onItemClick.
     */
    private int minCount = 0 ;
    private int maxCount = 0 ;
    /**
     * Maps a uid to its SelectedFriend for modes other than codeOne and codeEight; the adapter
     * reads it to set the checkboxes.
     */
    HashMap selectedFriends = null ;
    
   private String sortKey = null ;
   String unknownName = null ;
   
  
    /**
     * Message ids that onMessage tells apart in one if-chain, so each must stay distinct.
     */
    private int MSG_INVITE_SUCCESS = 1 ;
    private int MSG_INVITE_ERROR = 2 ;
    int MSG_LOADING_START = 3 ;
    int MSG_LOADING_ERROR = 4 ;
    int MSG_DATA_CHANGED = 5 ;
    int  MSG_PROGRESS = 6 ;
    int MSG_RELOAD = 7 ;
    private int MSG_UNLOCK_CLICK  =  8 ;
	private FriendsListSideBar sideBar;
    
    private  FriendListAdapter adapter = null ;
    FriendsListStorage  friendsDb = null ;
    private boolean inviteMode = false;
    
	/**
	 * Group sizes computed in refreshList and shown in the adapter's catalog headers.
	 */
	int installedCount = 0 ;
	int notInstalledCount = 0 ;
	IndexCallback countListener = null ;
	private TextView positionView;
	private WindowManager windowManager;
	/**
	 * Field initialisers run before the constructor body, so both listeners exist when the
	 * constructor registers them.
	 */
	SearchListener friendsListener = new SelectFriendDataListener(this);
	LoadStateListener syncListener = new SelectFriendSyncListener(this);
    
    /**
     * Set by onClick and cleared by MSG_UNLOCK_CLICK, so clicks that arrive during the delay after
     * a handled click are ignored.
     */
    boolean clickLocked = false ;

	// ==================================================================
    public SelectFriendView(Context context, AsyncImageLoader imageLoader) 
    {
        super(context, imageLoader) ;

        friendsModel = LoadStateManager.getInstance() ;
        viewContext = context ;
        unknownName = viewContext.getString(RR.string.xxxxxx_unknow_name);

        friendsDb = FriendsListStorage.getInstance(viewContext) ;
        pushManager = PushService.getInstance(viewContext) ;

        View contentView = View.inflate(viewContext, RR.layout.jx_friends_selectfriend, null) ;
        
        selectType=FriendsHelper.codeEight;
        
        selectedFriends = new HashMap();
       
		if (selectType == -1) {
			showToastResource(-1, RR.string.friends_select_type_error);
			dispatchEvent();
		} else {
			this.imageLoader.setTag(logTag);
			if (contentView != null) 
			{ 
				setContentView(contentView);

				this.toastLayout = this.findViewById(RR.id.select_friends_toast_show_ll);
				this.toastText = (TextView) this.findViewById(RR.id.select_friends_toast_show_tv);
				loadAvailableCount();
				this.installEmptyLayout = this.findViewById(RR.id.install_user_empty);
				initViews();

				// Tips banner: with no limits it is hidden; with only a min or only a max it shows
				// that bound; equal bounds show one number; otherwise it shows a range. Example:
				// min 2 and max 5 put "2-5" in place of "%".
				if (minCount <= 0 && maxCount <= 0) {
					this.toastLayout.setVisibility(View.GONE);
				} else if (minCount > 0 && maxCount <= 0) {
					this.toastLayout.setVisibility(View.VISIBLE);
					this.toastText.setText(viewContext.getString(RR.string.friends_selected_min_count_tips).replace("%",
							String.valueOf(minCount)));
				} else if (minCount <= 0 && maxCount > 0) {
					this.toastLayout.setVisibility(View.VISIBLE);
					this.toastText.setText(viewContext.getString(RR.string.friends_selected_max_count_tips).replace("%",
							String.valueOf(maxCount)));
				} else if (minCount == maxCount) {
					this.toastLayout.setVisibility(View.VISIBLE);
					String str = String.valueOf(minCount);
					this.toastText.setText(viewContext.getString(RR.string.friends_selected_count_tips).replace("%", str));
				} else {
					String str = new StringBuilder(String.valueOf(String.valueOf(minCount))).append("-")
							.append(String.valueOf(maxCount)).toString();
					this.toastLayout.setVisibility(View.VISIBLE);
					this.toastText.setText(viewContext.getString(RR.string.friends_selected_count_tips).replace("%", str));
				} 

				listView = (ListView)findViewById(RR.id.LV_SelectFriend);
				listView.setOnItemClickListener(this);
				listView.setOnItemLongClickListener(this);
				// A zero cache colour hint, a transparent selector and no dividers leave the row
				// backgrounds chosen in bindView visible.
				listView.setCacheColorHint(0);
				listView.setSelector(RR.color.transparent);
				listView.setDividerHeight(0);
				listView.setFastScrollEnabled(true);

				searchBar = (EditText) this.findViewById(RR.id.search_bar_et);
				searchBar.setOnEditorActionListener(this);
				clearButton = (Button) this.findViewById(RR.id.search_clear_bt);
				clearButton.setOnClickListener(this);

				searchBar.setHint(RR.string.fc_friends_input_key);
				searchBar.addTextChangedListener(searchWatcher);
				searchBar.setOnClickListener(this);
				
				// The side bar gets the list now and positionView below, once positionView has
				// been added to the window.
				this.sideBar = (FriendsListSideBar) this.findViewById(RR.id.select_friends_sideBar);
				this.sideBar.setListView(this.listView);
				listView.setOnScrollListener(this);
				// 构建悬浮字母控件
				positionView = (TextView) LayoutInflater.from(viewContext).inflate(RR.layout.friends_list_position_frdsdk, null);
				positionView.setVisibility(View.INVISIBLE);
				windowManager = (WindowManager) viewContext.getSystemService(Context.WINDOW_SERVICE);
				// TYPE_APPLICATION with not-touchable and not-focusable flags keeps the overlay
				// from taking input, so touches and keys still reach the list and the search box.
				WindowManager.LayoutParams positionLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, 
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION, 
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
				
				// removeView runs first so a position view left attached is not added twice; when
				// it is not attached the exception is logged and addView still runs.
				try{
					windowManager.removeView(positionView);
				}catch(Exception e){
					EngineLog.redLog(logTag, e.toString()) ;
				}
				try{
					windowManager.addView(positionView, positionLayoutParams);
				}catch(Exception e){
					EngineLog.redLog(logTag, e.toString()) ;
				}
				

				this.sideBar.setTextView(positionView);

				// Loads at once only when the model's state is not 1 and the welcome screen has
				// been shown; otherwise it shows the spinner and waits for the sync listener's
				// messages.
				if (friendsModel.getState() != 1 && ConfigStore.getInstance(viewContext).isWelcomeShown()) {
					refreshList();
				} else {
					this.sendMessageId(MSG_LOADING_START);
				} 
				// releaseMemory removes both listeners registered here; the search listener is
				// registered even when contentView is null.
				friendsModel.addListener(syncListener);
			}
			SearchEventDispatcher.getInstance().addListener(friendsListener);
		} 
      
    }
    
  
    
    
  
	
    void showInviteDialog(final  String friendUid){
    	// Shows a network tip instead of the invite dialog when no network is available.
    	if (!NetworkUtil.isNetworkAvailable(viewContext)) 
		{
			showToastResource(-1, RR.string.engine_center_network_not_avaliable_tips);
			return ;
    	}else{
    		  InviteDialog  dialog = new   InviteDialog(viewContext,friendUid) ;
              dialog.show() ;
    	}
    }
    
    private void showFriendMenu(final String userKey  , final  String name)
	{
			AlertDialog.Builder  builder = new AlertDialog.Builder(viewContext) ;
			// The item order must match FriendMenuClickListener, where index 0 opens chat and
			// index 1 opens friend info.
			String[] items = new String[]{ viewContext.getString(RR.string.friends_item_menu_chat), viewContext.getString(RR.string.friends_item_menu_show) } ;
	        builder.setItems(items,   new  FriendMenuClickListener(this,userKey));
	        builder.show() ;
	}
    
    private void initViews()
    {
    	// Must run after setContentView, since every lookup goes through findViewById; the
    	// not-found tip has "%" replaced with the user's own name.
    	emptyLayout = findViewById(RR.id.select_friends_empty_ll);			
		emptyText = (TextView)findViewById(RR.id.listview_emptyview) ;
		emptyText.setVisibility(View.GONE) ;
		TextView notFoundTips = (TextView) findViewById(RR.id.jx_addressbook_notfind_tips);
		String str = this.getResources().getString(RR.string.jx_addressbook_searchnull).replace("%", CommonClass.getSelfName(viewContext));
		notFoundTips.setText(str);
		Button goFindFriend = (Button) findViewById(RR.id.jx_addressbook_searchfriend);
		goFindFriend.setOnClickListener(this);
    }
    
    
    /**
     * Recounts installed and not-installed friends, queries the whole list and gives the new
     * cursor to the adapter, creating the adapter on first use. It then sets the search bar and
     * the no-installed-friends panel and hides the spinner; any exception is logged.
     */
    private void refreshList()
    {
       
        try
        {
			// The counting cursors are closed right away, and only their sizes are kept for the
			// adapter's headers.
			Cursor installedCursor = friendsDb.queryInstalled();
			this.installedCount = installedCursor.getCount();
			installedCursor.close();
			Cursor notInstalledCursor = friendsDb.queryNotInstalled();
			this.notInstalledCount = notInstalledCursor.getCount();
			notInstalledCursor.close();
			boolean hasInstall = this.installedCount > 0;
       	
			// A null keyword, which filterFriends also passes for an empty search box, queries
			// with no search term.
			cursor = friendsDb.query(null, sortKey,FriendsListStorage.SORT_INSTALLED,false);
			
         
			if (adapter == null)
			{
				adapter = new FriendListAdapter(this, viewContext, cursor, true) ;
				listView.setAdapter(adapter);
			}
			else
			{
			    // changeCursor closes the previous cursor, so the replaced value must not be used
			    // again.
			    adapter.changeCursor(cursor) ;
			}
		
			listView.setEmptyView(emptyLayout);
          
			// Empty list: hide the search bar and the panel so the list's empty view shows. Rows
			// but no installed friend: show the panel with the user's name in its tip and set
			// installEmptyShown so a search can hide it.
			if (cursor.getCount() <= 0) {
				findViewById(RR.id.search_bar_frdsdk).setVisibility(View.GONE);
				installEmptyLayout.setVisibility(View.GONE);
				installEmptyShown = false;
			} else {
				findViewById(RR.id.search_bar_frdsdk).setVisibility(View.VISIBLE);
				if (hasInstall == false) {
					String str = this.getResources().getString(RR.string.jx_addressbook_searchnull_tips)
							.replace("%", CommonClass.getSelfName(viewContext));
					TextView label = (TextView) this.installEmptyLayout.findViewById(RR.id.installuser_empty_tips);
					label.setText(str);
					installEmptyShown = true;
				} else {
					installEmptyShown = false;
				}
				installEmptyLayout.setVisibility(hasInstall == true ? View.GONE : View.VISIBLE);
			}

			findViewById(RR.id.jx_addressbook_loading).setVisibility(View.GONE);
        }
        catch(Exception ex)
        {
        	EngineLog.redLog(logTag, ex.toString()) ;
        }
    } 
    
	/**
	 * Reports the count of new entries to countListener when one is set.
	 */
	private void loadAvailableCount() {
		FriendsPlayingStorage db = FriendsPlayingStorage.getInstance(viewContext);
		int mmNewCount = db.countNew();
		if(countListener!=null) countListener.onIndexSelected(mmNewCount);
	}

    private void releaseResources()
    {
        // The adapter is detached from the list before its cursor is swapped to null;
        // changeCursor(null) closes the current cursor, so the isClosed check stops a second
        // close.
        if (listView != null)
        {
            listView.setAdapter(null);
            listView = null;
        }

        if (adapter != null)
        {
            adapter.changeCursor(null);
            adapter = null;
        }

        if (cursor != null && cursor.isClosed() == false)
        {
            cursor.close();
            cursor = null ;
        } 
        
        // Each SelectedFriend's key and name are nulled before the map is cleared and dropped.
        if(selectedFriends!=null){
        	Iterator iterator = selectedFriends.keySet().iterator();
        	while(iterator.hasNext()){
        		SelectedFriend select = (SelectedFriend)selectedFriends.get(iterator.next()); 
        		select.userKey = null ;
        		select.userName = null ;
        	}
        	selectedFriends.clear();
        	selectedFriends = null ;
        }

        searchBar = null ;
        clearButton = null ;
    }
    
    /**
     * Does nothing until refreshList has produced a cursor. An empty box restores the general
     * empty layout and queries with null; any text switches the empty view to emptyText and
     * queries with the escaped keyword. Example: typing "an" queries with sqliteEscape("an"), and
     * clearing the box queries the whole list again.
     */
    final void filterFriends()
    {
		if (this.cursor != null) {

			this.searchKeyword = this.searchBar.getText().toString();
			if (this.searchKeyword.length() == 0) {
				this.emptyText.setVisibility(View.GONE);
				this.listView.setEmptyView(this.emptyLayout);
				this.searchKeyword = null;
			} else {
				this.listView.setEmptyView(this.emptyText);
			} 
			
			String key = CommonClass.sqliteEscape(this.searchKeyword);
			
			this.cursor = this.friendsDb.query(key, this.sortKey, FriendsListStorage.SORT_INSTALLED, false);
			this.adapter.changeCursor(this.cursor);
		}

    }

    @Override
    public void onDialogCancel()
    {
        // Cancelling the loading dialog shows a cancel toast and then calls dispatchEvent, as
        // onBackPressed does when the search box is empty.
        super.onDialogCancel() ;

		showToastResource(-1, RR.string.friends_loading_cancel) ;
		dispatchEvent() ;
    }
    
    
    //=============================================================
    @Override
    public void onMessage(Message msg)
    { 
         // Each message id sent by this view or its listener classes has one branch; an unknown id
         // is ignored.
         if (msg.what == MSG_LOADING_START)
         {
        	try{
             // The spinner is set to 160 by 160 and started each time loading begins; a failure
             // such as a missing view is only logged.
             findViewById(RR.id.jx_addressbook_loading).setVisibility(View.VISIBLE);
             CirclulartrackView loadingView = (CirclulartrackView)this.findViewById(RR.id.sycle) ;
             loadingView.setImgRes(RR.drawable.friendpage_search_icon1) ;
             loadingView.setSize(160, 160) ;
             loadingView.startsycle();
        	}catch(Exception ex){
        		EngineLog.redLog(logTag, ex.toString()) ;
        	}
         }
         else if (msg.what == MSG_LOADING_ERROR)
         {
        	 try{
             findViewById(RR.id.jx_addressbook_loading).setVisibility(View.GONE);
             showToastResource(-1, RR.string.friends_loading_error) ;
        	 }catch(Exception ex){
        		 EngineLog.redLog(logTag, ex.toString()) ;
             }
         }
         else if (msg.what == MSG_DATA_CHANGED)
         {
            refreshList() ;
         }
         else if (msg.what == MSG_PROGRESS)
         {
         }
         else if (msg.what == MSG_INVITE_SUCCESS)
         {
             showToastResource(-1, RR.string.import_invite_ok_tips) ;
             // Builds a JSON array with one user-info object per selected friend, each with an
             // avatar URL derived from the uid and partner id, and gives it to the engine
             // dispatcher. A failure is logged, and the loading is still hidden and the event
             // still dispatched.
             try
         	 {	
         		JSONArray result = new JSONArray();
				Iterator iterator = selectedFriends.keySet().iterator();
					while(iterator.hasNext()){
						SelectedFriend select=(SelectedFriend)selectedFriends.get(iterator.next());
						String partnersId=Vellania.GetPartnersID(viewContext);
						String imgUrl = Vellania.getFriendsAvatar(select.userKey, partnersId);
						JSONObject item = Vellania.getCallbackUserInfo(select.userKey, select.userName,
								select.signature , select.remark,  imgUrl);
						result.put(item);
					}
         		
				EngineApiDispatcher.getInstance().dispatchInviteHaveSend(result.toString());
         	 }
         	 catch(Exception ex)
         	 {
         		 EngineLog.redLog(logTag + " - HANDLE_INVITE_SUCCESS error", ex.toString()) ;  
         	 }
             hideLoading() ; 
             
             dispatchEvent() ;
         }
         else if (msg.what == MSG_INVITE_ERROR)
         {
             showToastResource(-1, RR.string.import_invite_error_tips) ;
             hideLoading() ;
         } 
         else if (msg.what == MSG_RELOAD)
         {
        	 refreshList();
         } 
         else if (msg.what == MSG_UNLOCK_CLICK){
        	 // Re-enables onClick after the delay set there.
        	 clickLocked = false ;
         }
    }


    @Override
    public void releaseMemory()
    {
        // Tear-down order: keyboard, floating position view, then list, adapter, cursor and
        // selection, then listener registrations.
        super.releaseMemory() ;

        CommonClass.HideSoftKeyBoard(searchBar) ;

        if (windowManager != null && positionView != null)
        {
        	try{
                windowManager.removeView(positionView);
                // Nulled only when removeView succeeds, so a failed removal keeps the reference.
                positionView = null;
        	}catch(Exception ex){
        		EngineLog.redLog(logTag, ex.toString()) ;
         }
        }
        
        releaseResources() ;

        if (syncListener != null)
    	{
    		friendsModel.removeListener(syncListener) ;
            // Nulled so a second call skips removeListener for the sync listener.
            syncListener = null ;
    	}
        SearchEventDispatcher.getInstance().removeListener(friendsListener);
    }
  
    @Override
    public void onBackPressed()
    {
        super.onBackPressed() ;
        
        // Back first clears a non-empty search, which through SearchTextWatcher filters the whole
        // list again; only a back press with an empty box calls dispatchEvent.
        if (searchBar != null && searchBar.getText().toString().length() > 0)
        {
        	searchBar.setText(null) ;
        }
        else
        {
        	dispatchEvent() ;
        }
    }


    @Override
    public void clearLoading()
    {
        super.clearLoading() ;
        // Re-applies the current search text once the base class has cleared loading.
        this.filterFriends() ;
    }

    @Override
    public void onClick(View v)
    {
        // A click is handled only while unlocked; the view then locks and schedules
        // MSG_UNLOCK_CLICK for the delay given, so a rapid double tap on any of these controls
        // acts once.
        if (clickLocked == false)
        {
        	clickLocked = true ;
        	sendDelayedMessage(MSG_UNLOCK_CLICK, 500L) ;
        	
        	if (v.getId() == RR.id.search_clear_bt)
            {
                // Setting null text fires SearchTextWatcher, which hides the clear button and
                // filters again.
                searchBar.setText(null) ;
            }
            else if(v.getId() == RR.id.select_friends_empty_bt)
            {
                Intent  intent = new Intent(viewContext, FindFriends.class) ;
                viewContext.startActivity(intent) ;
            }
            else if(v.getId() == RR.id.search_bar_et)
            {
                CommonClass.SoftKeyBoardIsShow() ;
            }
			else if (v.getId() == RR.id.jx_addressbook_searchfriend) {
				VellaniaEngine.ShowImportFriendsView(viewContext, null);
			}
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow() ;
        CommonClass.HideSoftKeyBoard(searchBar) ;
    }

   
    //=============================================================
    TextWatcher searchWatcher = new SearchTextWatcher(this);

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
          // Every branch reads the {uid, nick} tag from bindView. codeOne toggles the uid in
          // ShareData's shared friends map and rebinds so the checkboxes follow it.
          if (selectType == FriendsHelper.codeOne)
          {
        	  String[] info = (String[])view.getTag() ;
        	  if(ShareData.getInstance().friends.containsKey(info[0])){
        		  ShareData.getInstance().friends.remove(info[0]);
        	  }else{
        		  ShareData.getInstance().friends.put(info[0], info[1]);
        	  }
        	  adapter.notifyDataSetChanged();
          }
          else if (selectType == FriendsHelper.codeEight)
          {
        	  	String[] info = (String[])view.getTag() ;
              	// In inviteMode the row is sent as JSON with userkey, name and headimageurl to the
              	// dispatcher; otherwise a row with a uid opens friend info and clears its new
              	// flag.
              	if(inviteMode){
        	  	    try
        		    {
        		    JSONObject result;
        	  	    result = new JSONObject();
        	  		String partnersId=Vellania.GetPartnersID(viewContext);
        	  		String imgUrl = Vellania.getFriendsAvatar(info[0], partnersId);
        		    result.put("userkey", info[0]) ;
        		    result.put("name", info[1]) ;
        		    result.put("headimageurl",imgUrl) ;
				 	EngineApiDispatcher.getInstance().dispatchNearbyUserSelected(result.toString()); 		
        		} catch(JSONException ex)
        		{
        			EngineLog.redLog(logTag +" - SELECTFRIENDS_FOR_FRIENDLIST error", ex.toString()) ;
        		}
              }else if(info[0]!=null){
            	   Vellania.ShowFriendInfoView(viewContext, info[0], null);
            	   friendsDb.clearNewFlag(info[0]);
              }
        }
        else
        {
        	// Other modes toggle membership in selectedFriends. A new pick is refused silently
        	// once maxCount, when above 0, is reached. Example: with maxCount 3 and 3 picked, a
        	// fourth is ignored until one is deselected.
        	String[] info = (String[])view.getTag() ;
        	String uid  = info[0];
        	if (selectedFriends.containsKey(uid))
            {
                SelectedFriend selected = (SelectedFriend)selectedFriends.get(uid);
                selectedFriends.remove(uid) ;
                selected.userKey = null ;
                selected.userName = null ;
            }
            else
            {
            	int count = selectedFriends.size() ;
               
                if (maxCount > 0) 
                {
                	if (count >= maxCount) return ;
                }
                
                SelectedFriend selected = new SelectedFriend(this);
                selected.userKey = info[0];
                selected.userName = info[1];
                selectedFriends.put(info[0], selected) ;
            } 
        	// Rebinds the rows so the checkboxes match the map.
        	adapter.notifyDataSetInvalidated() ;
        }
    }
    
    @Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
    	String[] info = (String[])view.getTag() ;
    	showFriendMenu(info[0], info[1]);
		// Returning false reports the long press as not consumed.
		return false;
	}
    
    
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//滚动的时候隐藏键盘
		CommonClass.HideSoftKeyBoard(searchBar);
		
	}
	
}
