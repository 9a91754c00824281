/*
 * Activity that lists friend suggestions from MaybeInterestManager, with view, add and delete
 * actions for each row. onCreate builds the list over queryAll's cursor; when the table is empty
 * it loads suggestions from the server, and msgReload requeries afterward. Listener classes report
 * back by sending message codes, which HandleMessage dispatches. The row _id of the last item
 * acted on is kept in position so the handler can find that row again. DestroyData drops the
 * adapter's cursor and unregisters the search listener.
 */
package com.vellania.friendsmodel.maybeinterest;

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
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.AddFriendVerifyDialog;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.SearchEventDispatcher;
import com.vellania.friendsmodel.SearchListener;
import com.vellania.ui.VellaniaDialog;

public class MaybeinterestInfoList extends VellaniaActivity  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MaybeinterestAddClickListener{

    String tag = "MaybeinterestInfoList";
    ListView listView = null;
    private LinearLayout mainView = null;
    private TextView emptyView = null;
    MaybeinterestAdapter adapter = null;
    MaybeInterestManager manager = null;
    /**
     * Holds a row _id taken from a view tag or from onAddClick, not a list position; the
     * msgAddSuccess and msgShowDetail cases read it.
     */
    int position = 0;
    
    /**
     * Message codes sent by the listener classes and dispatched in HandleMessage. They must stay
     * distinct; any other code goes to the superclass.
     */
    int msgAddSuccess = 0;
    int msgSendFail = 1;
    int msgShowDetail = 2;
    int msgAddError = 3;
    int msgReload = 4;
    int msgDataChanged = 5;
    
    /**
     * Registered with the search dispatcher in onCreate and removed in DestroyData.
     */
    SearchListener friendsListener = new MaybeinterestFriendsListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.xxxxxx_imagebutton_7_12_bg);
        SetLeftVisibility(View.VISIBLE);
        SetRightVisibility(View.INVISIBLE);
        this.mAsyncImageLoader.setTag(this.tag);
        SetMainTitle(RR.string.contact_maybeinterest_title);
        
        manager = MaybeInterestManager.getInstance(this);
        mainView = (LinearLayout) LayoutInflater.from(this).inflate(RR.layout.recommend_main_list, null);
        listView = (ListView) mainView.findViewById(RR.id.recommend_listview);
        
        
        emptyView = (TextView) mainView.findViewById(RR.id.listview_emptyview);
        this.SetMainView(mainView);
        
        Cursor cursor = manager.queryAll();
        adapter = new MaybeinterestAdapter(this, cursor, this.mAsyncImageLoader);
        
        adapter.setClickCallback(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        
        SearchEventDispatcher.getInstance().addListener(this.friendsListener);
        
        // nothing cached yet: fetch from the server
        if(cursor.getCount() == 0) {
            ShowLoadingDialog(getString(RR.string.friends_maybeknow), false);
            // The load's success and its failure both send msgReload, which requeries and hides
            // the loading dialog.
            FriendsHelper.loadMayKnowPeople(this, new MaybeinterestLoadListener(this));
        }
    }
    
    @Override
    public void onKeyBack() {
        super.onKeyBack();
        Exit();
    }
    
    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        Exit();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // The row tag set in bindView is the _id, so getInfoById finds the record directly.
        this.position = (Integer) view.getTag();
        MaybeInterestRecord info = manager.getInfoById(this.position);
        Vellania.ShowFriendInfoView(this, info.fdid, null);
    }
    
    
    
    private void showDeleteDialog(String fdid){
        VellaniaDialog dialog = new VellaniaDialog(this);
        dialog.setTitleRes(RR.string.engine_confirm);
        dialog.setMessageRes(RR.string.contact_recommend_contact_remove);
        dialog.setButtonListener(new MaybeinterestDeleteListener(this, fdid));
        dialog.show();
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.position = (Integer) view.getTag();
        MaybeInterestRecord info = manager.getInfoById(this.position);
        // A row deleted in the meantime gives null, and then no dialog is shown.
        if(info != null){
            showDeleteDialog(info.fdid);
        }
        return true;
    }
    
    @Override
    public void onAddClick(int position) {
        // Despite its name, the parameter is the row _id from the button tag.
        this.position = position;
        MaybeInterestRecord info = manager.getInfoById(this.position);
        if(info != null) {
            sendAddRequest(info.fdid, info.name, null);
        }
    }
    
    private void sendAddRequest(String fdid, String name, String content) {
        // With sync off, no request is made, and msgSendFail shows the network-unavailable tip.
        if(EngineStaticState.syncEnabled) {
            this.ShowLoadingDialog(getString(RR.string.profile_add_friend_verify_content_sending), true);
            FriendsHelper.addFriend(this, fdid, name, content, new MaybeinterestAddListener(this));
        } else {
            this.SendEmptyMessage(msgSendFail);
        }
    }

    @Override
    public void DestroyData() {
        super.DestroyData();
        if(adapter != null) {
            // Passing null closes the current cursor.
            adapter.changeCursor(null);
            adapter = null;
        }
        SearchEventDispatcher.getInstance().removeListener(this.friendsListener);
    }

    @Override
    public void HandleMessage(Message msg) {
        if(msg.what == msgAddSuccess) {
            // Marks the remembered row as added before requerying, so its button is redrawn
            // disabled.
            manager.markHandledById(position);
            ShowTips(-1, RR.string.friends_maybeinterest_have_add);
            if(adapter != null) {
                Cursor cursor = manager.queryAll();
                adapter.changeCursor(cursor);
            }
            HideLoadingDialog();
        } else if(msg.what == msgSendFail) {
            // This code covers two cases: with sync on the request failed, and with sync off no
            // request was sent.
            if(EngineStaticState.syncEnabled) {
                ShowTips(-1, RR.string.profile_add_friend_verify_content_send_fail);
            } else {
                ShowTips(CommonClass.TIPS_ERROR, RR.string.engine_center_network_not_avaliable_tips);
            }
            HideLoadingDialog();
        } else if(msg.what == msgShowDetail) {
            // Reuses the remembered _id to fill the verify dialog with that person's fdid and
            // name.
            MaybeInterestRecord info = manager.getInfoById(this.position);
            AddFriendVerifyDialog dialog = new AddFriendVerifyDialog(this);
            dialog.setFriend(info.fdid, info.name);
            dialog.show();
            HideLoadingDialog();
        } else if(msg.what == msgAddError) {
            ShowTips(CommonClass.TIPS_ERROR, RR.string.friends_maybeinterest_have_add);
            HideLoadingDialog();
        } else if(msg.what == msgReload) {
            if(adapter != null) {
                Cursor cursor = manager.queryAll();
                adapter.changeCursor(cursor);
            }
            HideLoadingDialog();
        } else if(msg.what == msgDataChanged) {
            // The object is the submitted search text, used here as an fdid. The list requeries
            // only if a row matched.
            if(msg.obj instanceof String) {
                String fdid = (String) msg.obj;
                if(manager.markUnhandledByFdid(fdid) && adapter != null) {
                    Cursor cursor = manager.queryAll();
                    adapter.changeCursor(cursor);
                }
            }
        } else {
            super.HandleMessage(msg);
        }
    }
}
