/*
 * Shows the friend recommendation records kept by RecommendDao as a cursor-backed list. Opening
 * the screen marks every record read and then queries them all. Tapping a row opens that friend's
 * profile, and a long press asks to remove it through FriendsSearchDialogListener. When the
 * screen's data is destroyed, the DAO's latest message is saved in the main list store under
 * "recommend_msg", and the adapter's cursor is detached.
 */
package com.vellania.friendsmodel;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;
import com.vellania.engine.MainListStore;
import com.vellania.ui.VellaniaDialog;

public class FriendsOnlineList extends VellaniaActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    String TAG = "FriendsOnlineList";
    private LinearLayout containerLayout = null;
    private TextView emptyView = null;
    ListView listView = null;
    
    RecommendAdapter adapter = null;

    @Override
    public void OnLeftClick()
    {
        super.OnLeftClick();
        Exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.xxxxxx_imagebutton_7_12_bg);
	    SetLeftVisibility(View.VISIBLE);
	    SetRightVisibility(View.INVISIBLE);
        // Tags this screen's image loads with TAG.
        mAsyncImageLoader.setTag(TAG);
        SetMainTitle(RR.string.friends_online_title);
        containerLayout = (LinearLayout) LayoutInflater.from(this).inflate(RR.layout.recommend_main_list, null);
        listView = (ListView) containerLayout.findViewById(RR.id.recommend_listview);
        emptyView = (TextView) containerLayout.findViewById(RR.id.listview_emptyview);
        SetMainView(containerLayout);
        
        // Marking read before the query means the cursor already holds the read state.
        RecommendDao.getInstance(this).markAllRead();
        Cursor cursor = RecommendDao.getInstance(this).queryAll();
        adapter = new RecommendAdapter(this, cursor, mAsyncImageLoader);
        listView.setAdapter(adapter);
        // The TextView takes the list's place while the cursor has no rows.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void DestroyData()
    {
        super.DestroyData();
        // DestroyData runs the base cleanup first, then stores the summary and releases the
        // adapter.
        saveRecommendList();
    }
    
    private void saveRecommendList()
    {
	    RecommendDao dao = RecommendDao.getInstance(this);
	    String message = dao.getLatestMessage();
	    // Saves the newest recommendation text as the "recommend_msg" entry of the main list, so
	    // the main list shows it after this screen closes.
	    MainListStore.getInstance(this).setAnotherTitle(this, "recommend_msg", message, -1l);
        
        if (adapter != null)
        {
            // Detaching the cursor before dropping the reference leaves no adapter holding query
            // data; the null check lets a second pass do nothing.
            adapter.changeCursor(null);
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Each row view carries its record id as an Integer tag, and the record is read again by
        // that id rather than by position.
        int dataId = (Integer)view.getTag();
        FriendMessageRecord online = RecommendDao.getInstance(this).getRecordById(dataId);
        Vellania.ShowFriendInfoView(this, online.fdid, null);
    }
    
    private void confirmRemove(String onlineId)
    {
        VellaniaDialog dialog = new VellaniaDialog(this);
        dialog.setTitleRes(RR.string.engine_confirm);
        dialog.setMessageRes(RR.string.contact_recommend_contact_remove);
        // The listener receives the friend id and carries out the removal once the user confirms.
        dialog.setButtonListener(new FriendsSearchDialogListener(this, onlineId));
        dialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long idInByCursor)
    {
        int dataId = (Integer) view.getTag();
        // A record that no longer exists is skipped and no dialog is shown.
        FriendMessageRecord online = RecommendDao.getInstance(this).getRecordById(dataId);
        if (online != null)
        {
            confirmRemove(online.fdid);
        }
        // Returning true consumes the long press, so a normal click does not also fire after
        // it.
        return true;
    }

    @Override
    public void onKeyBack()
    {
        super.onKeyBack();
        Exit();
    }
}
