/*
 * Lists the incoming friend requests kept by RequestDao, marking them all read when the screen
 * opens. Tapping a row opens the requester's profile, and a long press confirms removal through
 * FriendsRequestDialogListener. The adapter's own per-item click comes back through onItemClick2,
 * which opens an AddFriendDialog for that request, and AddFriendCallback handles the outcome.
 * DestroyData saves the latest request message in the main list store under "friend_request" and
 * then releases the cursor.
 */
package com.vellania.friendsmodel;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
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

public class FriendsRequestList extends VellaniaActivity implements AdapterView.OnItemClickListener,
AdapterView.OnItemLongClickListener, OnRecommendClickListener
{
    String TAG = "FriendsRequestList";
    private LinearLayout containerLayout = null;
    private TextView emptyView = null;
    ListView listView = null;
    RecommendAdapter2 adapter = null;
    int state = 1;
    /**
     * FriendsRequestHandler is built with this activity when the field is initialised, before
     * onCreate runs.
     */
    Handler handler = new FriendsRequestHandler(this);
    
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
        mAsyncImageLoader.setTag(TAG);
        SetMainTitle(RR.string.friends_request_title);
        containerLayout = (LinearLayout) LayoutInflater.from(this).inflate(RR.layout.recommend_main_list, null);
        listView = (ListView) containerLayout.findViewById(RR.id.recommend_listview);
        emptyView = (TextView) containerLayout.findViewById(RR.id.listview_emptyview);
        SetMainView(containerLayout);
        // Marking read before the query means the cursor already holds the read state.
        RequestDao.getInstance(this).markAllRead();
        Cursor cursor = RequestDao.getInstance(this).queryAll();
        adapter = new RecommendAdapter2(this, cursor, mAsyncImageLoader);
        // Lets the adapter call onItemClick2 with a record id, separate from the list's row
        // clicks.
        adapter.setClickCallback(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void DestroyData()
    {
        super.DestroyData();
        RequestDao dao = RequestDao.getInstance(this);
	    String message = dao.getLatestMessage();
	    // The message is read before the adapter is released, and it becomes the main list's
	    // "friend_request" entry.
	    MainListStore.getInstance(this).setAnotherTitle(this, "friend_request", message, -1l);
	    
	    releaseAdapter();
    }
    
    private void releaseAdapter()
    {
        if (adapter != null)
        {
            // Detaching the cursor before dropping the reference; the null check lets a second
            // call do nothing.
            adapter.changeCursor(null);
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Rows are tagged with an Integer request id, and the record is looked up again by that
        // id.
        int dataId = (Integer)view.getTag();
        FriendRecord request = RequestDao.getInstance(this).getRequestById(dataId);
        Vellania.ShowFriendInfoView(this, request.fdid, null);
    }
    
    private void confirmRemove(String fdid)
    {
        VellaniaDialog dialog = new VellaniaDialog(this);
        dialog.setTitleRes(RR.string.engine_confirm);
        dialog.setMessageRes(RR.string.contact_recommend_contact_remove);
        dialog.setButtonListener(new FriendsRequestDialogListener(this, fdid));
        dialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long idInByCursor)
    {
        int dataId = (Integer) view.getTag();
        // A request that no longer exists is skipped and no dialog is shown.
        FriendRecord request = RequestDao.getInstance(this).getRequestById(dataId);
        if (request != null)
        {
            confirmRemove(request.fdid);
        }
        // true consumes the long press.
        return true;
    }

    @Override
    public void onKeyBack()
    {
        super.onKeyBack();
        Exit();
    }

    @Override
    public void onItemClick2(int itemId)
    {
        
        // itemId is a RequestDao id; if no record has that id, nothing opens.
        FriendRecord request = RequestDao.getInstance(this).getRequestById(itemId);
        if (request != null)
        {
            AddFriendDialog dialog = new AddFriendDialog(this);
            // The dialog targets the request's type and friend id, and the callback gets the whole
            // record.
            dialog.setTarget(request.type, request.fdid);
            dialog.setListener(new AddFriendCallback(this, request));
            dialog.show();
        }
    }
}
