/*
 * Lists the phone's contacts so the user can pick one and open a simple user-info screen for it.
 * onCreate starts a ContactSyncer, which reports back through FriendsContactCallback. Progress
 * arrives as Message codes that HandleMessage turns into loading-dialog changes and tips, and on
 * MSG_LOAD_DONE into either the adapter's contents or the empty view. The search box feeds
 * SearchTextWatcher, and a clear button uses ClearSearchClickListener. onDestroy detaches the
 * syncer's callback and clears its contacts, so nothing from the sync reaches this screen
 * afterwards.
 */
package com.vellania.friendsmodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.friendsmodel.profile.VellaniaSimpleUserInfo;

import java.util.ArrayList;

public class FriendsContactView extends VellaniaActivity implements AdapterView.OnItemClickListener
{
    View mainView = null;
    ArrayList contacts = null;
    ListView listView = null;
    FriendsContactAdapter adapter = null;
    EditText searchEditText = null;
    Button clearButton = null;
    View emptyView = null;
    ContactSyncer presenter = null;

    /**
     * HandleMessage tells these codes apart only by msg.what, so each must keep a distinct value.
     * The two import codes are private, while the others can be used by helper classes in this
     * package.
     */
    private int MSG_IMPORT_SUCCESS = 0x1;
    private int MSG_IMPORT_ERROR = 0x2;
    int MSG_READING = 0x3;
    int MSG_READ_DONE = 0x4;
    int MSG_SEARCH_DONE = 0x5;
    int MSG_LOAD_DONE = 0x6;
    
    /**
     * Field initializers run before onCreate, so the watcher and callback already exist when
     * onCreate registers them.
     */
    TextWatcher textWatcher = new SearchTextWatcher(this);
    SyncCallback contactsCallback = new FriendsContactCallback(this);
    
    @Override
    public void DoRequestCode(int reqCode, int resultCode, Intent data)
    {
        super.DoRequestCode(reqCode, resultCode, data);
        // A result for request code 0 closes this screen too, whatever resultCode it carries.
        if (reqCode  == 0)
        {
            Exit();
        }
    }
    
    @Override
    public void HandleMessage(Message msg)
    {
        super.HandleMessage(msg);
        if (msg.what == MSG_IMPORT_SUCCESS)
        {
            HideLoadingDialog();
       		// On success the tip is shown and the screen closes; on error only a tip is shown and
       		// the screen stays open.
       		ShowTips(-1, RR.string.import_invite_ok_tips);
            Exit();
        }
        else if (msg.what == MSG_IMPORT_ERROR)
        {
            HideLoadingDialog();
            ShowTips(-1, RR.string.import_invite_error_tips);
        }
        else if (msg.what == MSG_READING)
        {
            // The second argument is true for the reading dialog; the loading dialog is hidden
            // again by read-done, search-done, load-done, the import results and onDestroy.
            ShowLoadingDialog(getString(RR.string.invite_contact_reading), true);
            
        }
        else if (msg.what == MSG_READ_DONE)
        {
            HideLoadingDialog();
        }
        else if (msg.what == MSG_SEARCH_DONE)
        {
            HideLoadingDialog();
        }
        else if (msg.what == MSG_LOAD_DONE)
        {
            HideLoadingDialog();
            // Contacts are taken from the presenter only here, after loading ends. With a null or
            // empty result the empty view is shown and the adapter is not updated, so it keeps
            // whatever it held before.
            contacts = presenter.getContacts();
            if (contacts != null && contacts.size() > 0)
            {
                emptyView.setVisibility(View.GONE);
                adapter.setContacts(contacts);
            }
            else
            {
                emptyView.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void OnLeftClick()
    {
        super.OnLeftClick();
        HideKeyBoard(searchEditText);
        Exit();
    }
    
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Tapping the search field calls CommonClass.SoftKeyBoardIsShow before the base click
        // handling.
        if (id == RR.id.search_bar_et)
        {
            CommonClass.SoftKeyBoardIsShow();
        }
        super.onClick(v);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SetMainTitle(RR.string.friends_find_add_contact_title);
        mainView = LayoutInflater.from(this).inflate(RR.layout.friends_contact_view, null);
        SetMainView(mainView);
        presenter = new ContactSyncer(this);
        // The callback is set before startSync, so results from the very start of the sync already
        // have a receiver.
        presenter.setCallback(contactsCallback);
        presenter.startSync();
        emptyView = findViewById(RR.id.friends_add_contact_empty_ll);
        emptyView.setVisibility(View.GONE);
        listView = (ListView) findViewById(RR.id.friends_add_contact_lv);
        searchEditText = (EditText) mainView.findViewById(RR.id.search_bar_et);
        searchEditText.setOnClickListener(this);
        
        clearButton = (Button) mainView.findViewById(RR.id.search_clear_bt);
        // The activity itself handles editor actions from the search field.
        searchEditText.setOnEditorActionListener(this);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        searchEditText.addTextChangedListener(textWatcher);
        listView.setOnItemClickListener(this);
        adapter = new FriendsContactAdapter(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightVisibility(View.INVISIBLE);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        HideLoadingDialog();
        // presenter is set to null after cleanup, so a later pass skips this block.
        if (presenter != null)
        {
            presenter.clearCallback();
            presenter.clearContacts();
            presenter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Positions map to ContactInfo2 items, and each item's name and phone go to the profile
        // screen as the "name" and "contact" extras.
        ContactInfo2 contact = (ContactInfo2) adapter.getItem(position);
        if (contact != null)
        {
            Intent intent = new Intent(this, VellaniaSimpleUserInfo.class);
            intent.putExtra("name", contact.name);
            intent.putExtra("contact", contact.phone);
            startActivity(intent);
        }
    }

    @Override
    public void onKeyBack()
    {
        super.onKeyBack();
        Exit();
    }
}
