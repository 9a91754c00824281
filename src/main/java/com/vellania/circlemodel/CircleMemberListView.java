/*
 * Shows the members of one circle from the local member store, filtered live by the search box, in
 * one of two modes chosen by the createchatting extra. In browse mode a tap opens the member's
 * profile, and the right button launches a friend picker whose result is saved as new members. In
 * chat mode a tap toggles the member in selectedMembers, and the right button turns that selection
 * into a direct chat or a chat room. A long press offers removal in either mode. Results come back
 * as message codes, and HandleMessage writes them into the store and re-queries the list through
 * refreshCursor.
 */
package com.vellania.circlemodel;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.chatmodel.ChatDialog;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;
import com.vellania.pushmodel.PushService;
import com.vellania.ui.VellaniaDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleMemberListView extends VellaniaActivity  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Tag given to the shared image loader in onCreate.
     */
    String tag = "CircleMemberListView";
    private ListView memberListView = null;
    EditText searchEdit = null;
    Button clearButton = null;
    CircleMemberListAdapter memberAdapter= null;
    CircleMemberStorage memberStore = null;
    String circleId = null;
    PushService pushHelper = null;
    
    /**
     * Message codes matched in HandleMessage; any code not matched there goes to the superclass
     * handler, so a new code must not reuse one of these values.
     */
    int msgShowLoading = 1;
    int msgSettingError = 2;
    int msgMembersLoaded = 3;
    int msgMembersAdded = 4;
    int msgMemberRemoved = 5;
    int msgChatCreated = 6;
    int msgChatCreateError = 7;
    /**
     * Posted 500 ms after a member load to redraw the rows once more without re-querying.
     */
    private int msgRefresh = 8;
    
    /**
     * Request code for the friend picker, checked again in DoRequestCode.
     */
    private int requestSelectFriend = 1;
    
    /**
     * Chat-mode flag from the createchatting extra; it decides the right-button action, the
     * item-click behaviour and whether selectedMembers is created.
     */
    private boolean createChatting = false;
    
    /**
     * Maps selected row ids to CircleMemberHolder objects; created only in chat mode, so it stays
     * null in browse mode, and DestroyData empties and drops it.
     */
    private HashMap selectedMembers = null;
    
    
    CircleManager circleManager = null;
    /**
     * Member count passed in by the caller; onCreate compares it with the local row count to
     * decide whether to fetch from the server.
     */
    int memberCount = 0;
    
    TextWatcher searchWatcher = new CircleMemberSearchWatcher(this);
    
    /**
     * Re-runs the member query with the current search text, escaped for SQLite, and swaps the new
     * cursor into the adapter; each change to stored members ends here so the list matches both
     * the store and the active filter.
     */
    private void refreshCursor(){
    	String word = searchEdit.getText().toString();
        Cursor cursor = memberStore.searchMembers(circleId,CommonClass.sqliteEscape(word));
        memberAdapter.changeCursor(cursor);
    }
    
    private void showRemoveDialog(CircleMember member){
    	// The resource text holds a literal %s, which is replaced by the member's name with a
    	// plain string replace rather than formatting.
    	String tips = getString(RR.string.circle_remove_member);
    	tips = tips.replace("%s", member.name);
        VellaniaDialog deleteDialog = new VellaniaDialog(this);
        deleteDialog.setTitleRes(RR.string.engine_confirm);
        deleteDialog.setMessageText(tips);
        // The dialog's button listener is given the member, so confirming the dialog is what
        // starts the removal.
        deleteDialog.setButtonListener(new CircleMemberDeleteDialogListener(CircleMemberListView.this,member));
        deleteDialog.show();
    }
    
    /**
     * Joins each selected holder's avatarUrl field, which onItemClick fills with the member name,
     * using commas; for example A and B give A,B. Returns null when nothing is selected, and the
     * order follows HashMap iteration, which is unspecified.
     */
    private String joinSelectedNames(){
    	String value = null;
    	if(selectedMembers != null){
    		Iterator it = selectedMembers.keySet().iterator();
    		while(it.hasNext()){
    			CircleMemberHolder holder = (CircleMemberHolder)selectedMembers.get(it.next());
    			if(value == null){
    				value = holder.avatarUrl;
    			}else{
    				value += ","+holder.avatarUrl;
    			}
    		}
    	}
    	return value;
    }
    
    /**
     * Wraps the member's fdid in a one-element JSON array and passes it to CircleManager with a
     * CircleMemberDeleteCallback for this member; a JSON failure posts msgSettingError, which
     * shows an error and hides the loader.
     */
    final void removeMember(CircleMember member){
    	try {
    		JSONArray members = new JSONArray();
        	JSONObject obj = new JSONObject();
        	obj.put("fdid", member.fdid);
        	members.put(obj);
        	CircleManager.getInstance(this).addCircleMembers(circleId, members, new CircleMemberDeleteCallback(this,member));
		} catch (JSONException e) {
			this.SendEmptyMessage(msgSettingError);
		}
    }
    
    /**
     * Builds one JSON object per selected member, with fdid taken from holder.name and name from
     * holder.avatarUrl. Returns null rather than an empty array for an empty selection, and skips
     * a member whose put fails.
     */
    private JSONArray selectedMembersJson(){
    	JSONArray mebers = null;
    	if(selectedMembers != null && selectedMembers.size() > 0){
    		mebers = new JSONArray();
    		Iterator it = selectedMembers.keySet().iterator();
    		while(it.hasNext()){
    			CircleMemberHolder holder = (CircleMemberHolder)selectedMembers.get(it.next());
    			try{
    				JSONObject obj = new JSONObject();
    				obj.put("fdid", holder.name);
    				obj.put("name", holder.avatarUrl);
    				mebers.put(obj);
    			}catch(JSONException e){
    				e.printStackTrace();
    			}
    		}
    	}
    	return mebers;
    }
    
    // A single member opens a direct chat, several members create a chat room
    private void createChat(){
    	String name = joinSelectedNames();
    	JSONArray members = selectedMembersJson();
    	// members is null for an empty selection; in chat mode the right button that leads here is
    	// made visible only while onItemClick counts at least one selected member.
    	if(members.length() == 1){
    		Iterator it = selectedMembers.keySet().iterator();
    		if(it.hasNext()){
    			// With one member, the chat targets holder.name, which holds that member's fdid,
    			// and takes the joined name string as its title.
    			CircleMemberHolder holder = (CircleMemberHolder)selectedMembers.get(it.next());
    			ChatDialog dialog = new ChatDialog();
                dialog.fdid = holder.name;
                dialog.name = name;
                // The row id returned for the saved session is what both saveNewMessage and
                // ShowChatView use to find this chat.
                long _id = ChattingSessionStorage.getInstance(CircleMemberListView.this).saveSession(dialog);
                pushHelper.saveNewMessage(_id, null, 0, CommonClass.getCurrentTime(), name, dialog.avatarUrl);
                Vellania.ShowChatView(CircleMemberListView.this, _id, -1, null);
                SendEmptyMessage(msgChatCreated);
    		}else{
    			SendEmptyMessage(msgChatCreateError);
    		}
    	}else if(members.length() > 1){
    		// For several members, the room is requested from PushService with a
    		// CircleMemberChatListener; the msgChatCreated and msgChatCreateError branches of
    		// HandleMessage are the ones that hide this loader.
    		ShowLoadingDialog(getString(RR.string.launchchatting_creating_chatroom), false);
    		pushHelper.createSession(members, new CircleMemberChatListener(this));
    	}
    }
    
    @Override
    public void DestroyData() {
    	super.DestroyData();
    	// Clears each holder's fields before dropping the map; the null check covers browse mode,
    	// where the map never exists.
    	if(selectedMembers != null){
    		Iterator it = selectedMembers.keySet().iterator();
    		while(it.hasNext()){
    			CircleMemberHolder holder = (CircleMemberHolder)selectedMembers.get(it.next());
    			holder.name = null;
    			holder.avatarUrl = null;
    		}
    		selectedMembers.clear();
    		selectedMembers = null;
    	}
    }
    
    @Override
    public void DoRequestCode(int requestCode, int resultCode, Intent data) {
    	super.DoRequestCode(requestCode, resultCode, data);
    	// Only the friend picker's result is handled here, and a null Intent is ignored without a
    	// tip.
    	if(requestCode == requestSelectFriend){
    		if(data != null){
    			// The picker returns the chosen friends as a JSON array string under newmembers; a
    			// null, empty or unparsable value shows the same empty-member tip.
    			String newMembers = data.getStringExtra("newmembers");
    			if(newMembers == null || newMembers.length() <=0){
    				ShowTips(-1, RR.string.circle_create_member_null_error);
    			}else{
    				try {
						// This local array shadows the selectedMembers field, which is left
						// untouched.
						JSONArray selectedMembers = new JSONArray(newMembers);
						CircleManager.getInstance(this).saveCircleMembers(circleId, selectedMembers, new CircleMemberNoticeListener(this));
					} catch (JSONException e) {
	    				ShowTips(-1, RR.string.circle_create_member_null_error);
						e.printStackTrace();
					}
    			}
    		}
    	}
    }
    
    @Override
    public void HandleMessage(Message msg) {
    	if (msg.what == msgShowLoading) {
    		ShowLoadingDialog((String)msg.obj, false);
        } else if (msg.what == msgSettingError) {
        	ShowTips(-1, RR.string.circle_setting_error);
        	HideLoadingDialog();
        } else if(msg.what == msgMembersLoaded){
        	// Each loaded member is stamped with this circle's id before it is saved, because
        	// refreshCursor queries the store by circle id; a null list still re-queries and hides
        	// the loader.
        	ArrayList members = (ArrayList)msg.obj;
        	if(members != null){
        		for(int i=0;i<members.size();i++){
            		CircleMember member = (CircleMember)members.get(i);
            		member.circleId = circleId;
            		memberStore.saveMember(member);
            	}
        	}
        	refreshCursor();
        	HideLoadingDialog();
        	// A second redraw is scheduled 500 ms later through msgRefresh.
        	SendEmptyMessageDelayed(msgRefresh, 500);
        }else if(msg.what == msgRefresh){
        	memberAdapter.notifyDataSetChanged();
        }else if(msg.what == msgMembersAdded ){
        	// Added members are stored the same way, but only a non-empty list re-queries the
        	// store and writes the new count.
        	ArrayList members = (ArrayList)msg.obj;
        	if(members != null && members.size() >0){
        		for(int i=0;i<members.size();i++){
            		CircleMember member = (CircleMember)members.get(i);
            		member.circleId = circleId;
            		memberStore.saveMember(member);
            	}
            	refreshCursor();
            	// The count is read from the adapter after refreshCursor, so it is the number of
            	// rows that match the current search text.
            	int count = memberAdapter.getCount();
            	CircleInfoStorage.getInstance(this).updateMemberCount(circleId, count);
        	}
            HideLoadingDialog();
        }else if(msg.what == msgMemberRemoved){
        	// The stored row is found by the circle id and fdid carried on the member object, not
        	// by this screen's circleId.
        	CircleMember member = (CircleMember)msg.obj;
        	memberStore.deleteMember(member.circleId, member.fdid);
        	refreshCursor();
        	HideLoadingDialog();
        }else if(msg.what == msgChatCreated){
        	HideLoadingDialog();
        	// The screen closes once the chat is created, after the loader is hidden.
        	Exit();
        }else if(msg.what == msgChatCreateError){
        	HideLoadingDialog();
        	ShowTips(CommonClass.TIPS_ERROR, RR.string.fmt_create_chatroom_err);
        }else {
            super.HandleMessage(msg);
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
    	// In chat mode the right button creates the chat; otherwise it opens the friend picker.
    	if(createChatting){
    		createChat();
    	}else{
    		String ignorefdids = null;
        	try {
        		// The fdids of current members are sent under unshowmembers; if building that JSON
        		// fails, the extra is sent as null.
        		ignorefdids = CircleMemberStorage.getInstance(this).getMemberFdidsJson(circleId);
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
        	Intent intent = new Intent(this, VellaniaSelectFriendActivity.class);
    		intent.putExtra("viewtype", 4);
    		intent.putExtra("unshowmembers", ignorefdids);
    		startActivityForResult(intent, requestSelectFriend);
    	}
    }
    
    @Override
    public void onClick(View view) {
		// setText(null) empties the field, which fires the attached search watcher like any other
		// edit.
		if(view.getId() == RR.id.search_clear_bt){
    		searchEdit.setText(null);
    	}else{
    		super.onClick(view);
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.pushHelper = PushService.getInstance(this.getApplicationContext());
    	Bundle bundle = this.getIntent().getExtras();
    	// Missing extras default to a null circle id, browse mode and an expected count of zero.
    	circleId = bundle != null ? bundle.getString("circlefdid"):null;
    	createChatting = bundle != null ? bundle.getBoolean("createchatting"):false;
    	memberCount = bundle != null ? bundle.getInt("membercount"):0;
    	circleManager = CircleManager.getInstance(this);
    	this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
    	if(createChatting){
    		this.SetRightResource(RR.drawable.write_share_confirm_button);
    		// The selection map exists only in chat mode, and the confirm button stays hidden
    		// until a member is selected.
    		selectedMembers = new HashMap();
    		this.SetRightVisibility(View.INVISIBLE);
    		this.SetMainTitle(RR.string.circle_create_chatting);
    	}else{
    		this.SetMainTitle(RR.string.circle_show_members);
    		this.SetRightResource(RR.drawable.general_plus);
    		this.SetRightVisibility(View.VISIBLE);
    	}
    	this.SetLeftVisibility(View.VISIBLE);
    	LayoutInflater inflater = LayoutInflater.from(this);
    	View rootView = inflater.inflate(RR.layout.circle_member_view, null);
    	this.SetMainView(rootView);
    	this.memberListView = (ListView)this.findViewById(RR.id.circlemember_lv);
    	this.searchEdit = (EditText)this.findViewById(RR.id.search_bar_et);
    	this.clearButton = (Button)this.findViewById(RR.id.search_clear_bt);
    	searchEdit.setOnEditorActionListener(this);
    	
    	memberStore = CircleMemberStorage.getInstance(this);
    	// The first cursor lists every stored member of the circle without a filter; the adapter
    	// is also told whether chat mode is on.
    	Cursor cursor = memberStore.searchMembers(circleId, null);
    	mAsyncImageLoader.setTag(tag);
    	memberAdapter = new CircleMemberListAdapter(this, cursor, true, createChatting, mAsyncImageLoader);
    	
    	memberListView.setAdapter(memberAdapter);
    	memberListView.setOnItemClickListener(this);
    	memberListView.setOnItemLongClickListener(this);
    	clearButton.setOnClickListener(this);
    	
    	searchEdit.addTextChangedListener(searchWatcher);
    	
    	// A null or empty circle id shows an error tip and closes the screen.
    	if(circleId != null && circleId.length() > 0){
    		
    		// Members are fetched when the local row count differs from the expected count or is
    		// zero; for example, 5 stored against membercount 7 fetches, 7 against 7 does not, and
    		// 0 against 0 still fetches.
    		if(cursor.getCount() != memberCount || cursor.getCount() == 0){
	    		circleManager.fetchGroupInfo(circleId, new CircleMemberListListener(this));
	    	}
    	}else{
    		ShowTips(-1, RR.string.circle_loadmemberlist_error);
    		Exit();
    	}
    	
    }
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each row view carries its store row id as a Long tag; the position and id arguments are
		// not used.
		long _id = (Long)view.getTag();
		if(createChatting){
			// toggleSelection reports whether the row is now selected. A newly selected row gets a
			// holder whose name field holds the member's fdid and whose avatarUrl field holds the
			// member's name, and the containsKey check keeps an existing holder.
			if(memberAdapter.toggleSelection(_id)){
        		if(!selectedMembers.containsKey(_id)){
        			CircleMember member = this.memberStore.getMember(_id);
                	CircleMemberHolder holder = new CircleMemberHolder(this);
                	holder.name = member.fdid;
                	holder.avatarUrl = member.name;
        			this.selectedMembers.put(_id, holder);
        		}
        	}else{
        		this.selectedMembers.remove(_id);
        	}
        	
        	// The title shows the selection size, for example the base title followed by (3) for
        	// three members, and the confirm button is visible only while at least one member is
        	// selected.
        	if(this.selectedMembers.size() > 0){
        		this.SetRightVisibility(View.VISIBLE);
        		this.SetMainTitle(getString(RR.string.circle_create_chatting)+"("+this.selectedMembers.size()+")");
        	}else{
        		this.SetMainTitle(RR.string.circle_create_chatting);
        		this.SetRightVisibility(View.INVISIBLE);
        	}
		}else{
			// In browse mode the member's profile opens, unless the row id no longer resolves to a
			// member.
			CircleMember member = this.memberStore.getMember(_id);
			if(member != null){
				Intent intent = new Intent(this, VellaniaUserInfo.class);
				intent.putExtra("fdid", member.fdid);
				intent.putExtra("name", member.name);
				intent.putExtra("myhomepage", false);
				startActivity(intent);
			}
		}
	}

	@Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Removal is offered for the tagged row in both modes.
        long _id = (Long)view.getTag();
        CircleMember member = memberStore.getMember(_id);
        showRemoveDialog(member);
        // The long press is consumed, so no normal click follows the dialog.
        return true;
    }
    
    @Override
    public void onKeyBack() {
    	super.onKeyBack();
    	// Back first clears a non-empty search; only a back press with an empty search box exits.
    	if(searchEdit.getText().length() > 0){
    		searchEdit.setText(null);
    	}else{
    		Exit();
    	}
    }

}
