/*
 * Lists phone contacts for inviting, marks those already invited or registered, and reacts to
 * invite and contact-loading events. Numbered message codes arrive through onMessage. A loaded
 * contact list fills the adapter or sets the empty view. An invite result hides the spinner and
 * shows a toast, and success also runs initViews. sendInvite starts one InviteSendThread per
 * contact. When the list stops scrolling, visible contacts are matched by phone number against
 * registeredNames and invitedNames, and a longer number that ends with a shorter one counts as the
 * same.
 */
package com.vellania.view;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.ContactInfo2;
import com.vellania.friendsmodel.ContactSyncer;
import com.vellania.importmodel.ImportFinishAdapter;

import java.util.ArrayList;

/**
 * 通讯录因人邀请界面
 */
public class InviteContactsView extends BaseLoadingView 
implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	Context context2;
	ListView listView;
	
	/**
	 * When set, initViews restarts the engine service before dispatching the event.
	 */
	boolean needRestart; //需要下次重新启动
	
	View emptyView;
	
	/**
	 * 通讯录读取类
	 */
	ContactSyncer contactLoader;
	
	ArrayList contactList;
	
	/**
	 * 已经注册的朋友列表
	 */
	ArrayList registeredNames;
	
	/**
	 * Gates the idle-scroll pass in onScrollStateChanged; while false, no row is marked.
	 */
	boolean visibleRefreshEnabled;
	
	ImportFinishAdapter adapter;
	
	/**
	 * 已经邀请过的联系人名字
	 */
	ArrayList invitedNames;
	
	protected InviteContactsView() {
		super(null,null);
	}
	
	/**
	 * 判断一个名字是否已经添加过了
	 * @param name
	 * @return
	 */
	private boolean isRegistered(String name) {
		// Needs registeredNames to be set before any call; a null name returns false without
		// touching the list.
		boolean bFound = false;
		if (name == null) return bFound;
		
		// Names of five characters or fewer need an exact entry in registeredNames; longer ones go
		// through the suffix loop below.
		if (name.length() <= 5) {
			int index = registeredNames.indexOf(name);
			if (index != -1) bFound = true;
		}
		else {
			// Suffix match in either direction. For name 12345678901, an entry 0012345678901 is
			// longer and ends with it, and an entry 78901 is shorter and is its suffix; both count
			// as found.
			for (int i = 0; i < registeredNames.size(); i++) {
				String itemName = (String) registeredNames.get(i);
				// 长度不同时按后缀比较
				if (itemName != null) {
					if (itemName.length() > name.length() && itemName.endsWith(name)) {
						bFound = true;
						break;
					}else if (itemName.length() < name.length() && name.endsWith(itemName)) {
						bFound = true;
						break;
					}else if (itemName.equals(name)) {
						bFound = true;
						break;
					}
				}
			}
		}
		
		return bFound;
	}
	
	/**
	 * 判断一个名字是否已经邀请过了
	 * @param name
	 * @return
	 */
	private boolean isInvited(String name) {
		// Same matching rules as isRegistered, applied to invitedNames, which must be set before
		// any call.
		boolean bFound = false;
		if (name == null) return bFound;
		
		if (name.length() <= 5) {
			int index = invitedNames.indexOf(name);
			if (index != -1) bFound = true;
		}
		else {
			for (int i = 0; i < invitedNames.size(); i++) {
				String itemName = (String) invitedNames.get(i);
				// 长度不同时按后缀比较
				if (itemName != null) {
					if (itemName.length() > name.length() && itemName.endsWith(name)) {
						bFound = true;
						break;
					}else if (itemName.length() < name.length() && name.endsWith(itemName)) {
						bFound = true;
						break;
					}else if (itemName.equals(name)) {
						bFound = true;
						break;
					}
				}
			}
		}
		
		return bFound;
	}
	
	private void initViews() {
		// needRestart only decides whether the engine is restarted first; dispatchEvent runs at
		// the end in both branches.
		if (needRestart) {
			// 重启引擎服务
			EngineApiDispatcher.getInstance().dispatchAccountChanged();
			
			// Order in the restart branch: the account change is dispatched, the login flag is
			// cleared, then the engine service is stopped and started again.
			ConfigStore.getInstance(context2).setNeedLogin(false);
			Vellania.StopEngineService(context2);
			
			Vellania.StartVellaniaEngine(context2);
			
			dispatchEvent();
		}
		else {
			dispatchEvent();
		}
	}
	
	/**
	 * 事件接收
	 */
	@Override
	public void onMessage(Message msg) {
		// Base handling runs first, then the code is compared against this view's own constants.
		super.onMessage(msg);
		
		if (msg.what == this.msgInviteOk) { //邀请成功
			hideLoading();
			showToastResource(-1, RR.string.import_invite_ok_tips);
			initViews();
		}else if (msg.what == this.msgInviteError) { //邀请失败
			hideLoading();
			showToastResource(-1, RR.string.import_invite_error_tips);
		}else if (msg.what == this.msgReadContacts) { //读取通讯录
			String tips = context2.getString(RR.string.invite_contact_reading);
			this.showLoading(tips,true);
		}else if(msg.what == this.msgReserved1){ //保留1
		}else if(msg.what == this.msgReserved2){ //保留2
		}else if(msg.what == this.msgContactsLoaded){
			hideLoading();
			//通讯录已经载入
			contactList = contactLoader.getContacts();
			if(contactList != null && contactList.size() > 0) {
				adapter.setItems(contactList);
			}
			else {
				listView.setEmptyView(emptyView);
			}
		}
	}

	/**
	 * Message codes 1 to 6 compared in onMessage; 4 and 5 are matched but do nothing.
	 */
	private int msgInviteOk = 1;
	private int msgInviteError = 2;
	private int msgReadContacts = 3;
	private int msgReserved1 = 4;
	private int msgReserved2 = 5;
	private int msgContactsLoaded = 6;

	
	/**
	 * 发出邀请
	 * @param contact
	 */
	public void sendInvite(ContactInfo2 contact) {
		// Each call starts a new thread, so two quick invites send two requests at the same time.
		new InviteSendThread(this,contact).start();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == RR.id.import_finish_invite_bt) {
		} else if (id == RR.id.invite_finish_empty_bt) {
			// The empty-view button reruns initViews.
			initViews();
		}
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Work runs only when scrolling settles and visibleRefreshEnabled is on.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
				&& visibleRefreshEnabled) {
			int first = view.getFirstVisiblePosition();
            int last = view.getLastVisiblePosition();
            // Walks adapter positions from first up to, but not including, last.
            while (first < last) {
            	ContactInfo2 contact = (ContactInfo2) view.getAdapter().getItem(first);
            	if (contact != null && contact.phone != null) {
            		// Matching uses the phone number: an invited contact gets synced set, a
            		// registered one gets selected set, and flags already true are not reset to
            		// false.
            		if (isInvited(contact.phone)) {
            			contact.synced = true;
            		}
            		
            		if (isRegistered(contact.phone)) {
            			contact.selected = true;
            		}
            	}
            	
            	first++;
            }
            
            // One notify after the loop redraws the rows with their new flags.
            adapter.notifyDataSetChanged();
		}
	}
	
}
