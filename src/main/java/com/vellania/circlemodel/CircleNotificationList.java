/*
 * Lists the circle notifications held in RecommendDao through a RecommendAdapter, with an
 * empty-state view. A tap opens a friend or circle info screen depending on the notification's
 * type code. A long press asks to confirm removal, and the adapter's click callback hands the
 * notification to CircleManager.deleteCircle. Handled message codes update the screen:
 * msgUpdateItem marks a notification as requested and re-queries the whole list, and msgError
 * shows its text as an error tip.
 */
package com.vellania.circlemodel;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;
import com.vellania.ui.VellaniaDialog;

public class CircleNotificationList  extends VellaniaActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RecommendClickCallback {
	
	String tag = "CircleNotificationList";
	ListView listView = null;
	private LinearLayout rootLayout = null;
	private TextView emptyView = null;
	RecommendAdapter notificationAdapter = null;
	
	/**
	 * msgShowLoading and msgError carry a String in obj; msgUpdateItem carries a
	 * CircleNotification.
	 */
	int msgShowLoading = 1;
	private int msgHideLoading = 2;
	int msgUpdateItem = 3;
	int msgError = 4;
	
	RecommendDao notificationStore = null;
	
	/**
	 * Detaches the cursor from the adapter and drops the adapter; called from DestroyData.
	 */
	private void releaseAdapter(){
		if(notificationAdapter != null){
    		notificationAdapter.changeCursor(null);
    		notificationAdapter = null;
    	}
	}
	
	private void handleNotification(CircleNotification notification){
		// Passes the circle id and the title to deleteCircle, together with a
		// CircleNotificationCallback that keeps the notification.
		CircleManager.getInstance(this).deleteCircle(notification.circleId, notification.title, new CircleNotificationCallback(this,notification));
	}
	
	/**
	 * The value received as fdid is the notification's title, passed from onItemLongClick and kept
	 * by the dialog listener.
	 */
	private void confirmRemove(String fdid){
		VellaniaDialog deleteDialog = new VellaniaDialog(this);
        deleteDialog.setTitleRes(RR.string.engine_confirm);
        deleteDialog.setMessageRes(RR.string.contact_recommend_contact_remove);
        deleteDialog.setButtonListener(new CircleNotificationDialogListener(this,fdid));
        deleteDialog.show();
	}
	
	@Override
	public void DestroyData() {
		super.DestroyData();
		this.releaseAdapter();
	}
	
	@Override
	public void HandleMessage(Message msg) {
		// The superclass handler runs first for every message, including the codes handled below.
		super.HandleMessage(msg);
		if(msg.what == this.msgShowLoading){
			ShowLoadingDialog((String)msg.obj,true);
		}else if(msg.what == this.msgHideLoading){
			HideLoadingDialog();
		}else if(msg.what == this.msgError){
			ShowTips(CommonClass.TIPS_ERROR, (String)msg.obj);
			HideLoadingDialog();
		}else if(msg.what == this.msgUpdateItem){
			CircleNotification notification = (CircleNotification)msg.obj;
			Cursor c = null;
			// A null notification only hides the loader; otherwise it is marked requested by title
			// and circle id, and the whole list is re-queried.
			if(notification != null){
				notificationStore.markRequested(notification.title,notification.circleId);
				c = notificationStore.queryAll();
				notificationAdapter.changeCursor(c);
			}
			HideLoadingDialog();
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	@Override
	public void onRecommendClick(int position) {
		// The int passed by the adapter is used as the notification id in the store lookup; an
		// unknown id does nothing.
		CircleNotification notification = notificationStore.getById(position);
		if(notification != null){
			handleNotification(notification);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.notificationStore = RecommendDao.getInstance(this);
		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetRightResource(RR.drawable.xxxxxx_imagebutton_7_12_bg);
		this.SetLeftVisibility(View.VISIBLE);
		this.SetRightVisibility(View.INVISIBLE);
		mAsyncImageLoader.setTag(tag);
		this.SetMainTitle(RR.string.circle_notification_title);
		this.rootLayout = (LinearLayout)LayoutInflater.from(this).inflate(RR.layout.recommend_main_list, null);
		listView = (ListView)this.rootLayout.findViewById(RR.id.recommend_listview);
		emptyView = (TextView)this.rootLayout.findViewById(RR.id.listview_emptyview);
		this.SetMainView(rootLayout);
		Cursor c = notificationStore.queryAll();
		notificationAdapter = new RecommendAdapter(this, c, this.mAsyncImageLoader);
		notificationAdapter.setClickCallback(this);
		listView.setAdapter(notificationAdapter);
		// The ListView shows the empty view while the cursor has no rows.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View item, int position,
			long id) {
		// Row views carry the notification id as an Integer tag.
		int notificationId = (Integer)item.getTag();
		CircleNotification notification = notificationStore.getById(notificationId);
		// Type 10053 opens friend info, with the title as the identifier; 10054 and 10055 both
		// open circle info; any other type is ignored.
		if(notification.type == 10053){
			Vellania.ShowFriendInfoView(this, notification.title, null);
		}else if(notification.type == 10054){
			Vellania.ShowCircleInfoView(this, notification.circleId);
		}else if(notification.type == 10055){
			Vellania.ShowCircleInfoView(this, notification.circleId);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View item,
			int position, long id) {
		int notificationId = (Integer)item.getTag();
		CircleNotification notification = notificationStore.getById(notificationId);
		if(notification != null){
			confirmRemove(notification.title);
		}
		// The press is consumed only when a notification was found.
		return notification != null;
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

}
