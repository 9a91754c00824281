/*
 * Shows phone contacts at the end of an import and closes the import flow, restarting the engine
 * first when the screen was opened during registration. onCreate reads the intent extras. Without
 * "invite" the list arrives serialized under "contacts"; with it a ContactSyncer loads the
 * contacts, and the msgContactsReady case of HandleMessage copies them into the adapter. When
 * scrolling stops and dedupeOnScroll is set, each visible contact is marked synced or selected by
 * comparing its phone with knownNames and otherNames. The back key, the left button, the
 * empty-list button and request code 0 all leave through finishImport.
 */
package com.vellania.importmodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.ContactInfo2;
import com.vellania.friendsmodel.ContactSyncer;
import com.vellania.friendsmodel.SyncCallback;

import java.util.ArrayList;

public class ImportContactFinishView extends VellaniaActivity implements OnScrollListener,OnItemClickListener {

    View                    rootView = null;
    /**
     * Raw list of ContactInfo2 items. It comes from the "contacts" extra in list mode, or from
     * contactReader once msgContactsReady is handled, and it can stay null.
     */
    ArrayList               contacts = null;
    ListView                contactList = null;
    Button                  inviteButton = null;
    ImportFinishAdapter     contactAdapter = null;
    
    EditText                searchInput = null;
    Button                  clearSearchButton = null;
    /**
     * Comes from the "register" extra. When it is true, finishImport also reports the account
     * change and restarts the engine.
     */
    boolean                 registerFlag = false;
    boolean                 inviteByEngineFlag = false;
    View                    emptyView = null;
    /**
     * Comes from the "invite" extra. It decides whether contacts come from the intent or from a
     * ContactSyncer.
     */
    boolean                 inviteMode = false;
    /**
     * Only created in invite mode, so it is null in list mode; onDestroy checks for that.
     */
    ContactSyncer           contactReader = null;

    /**
     * Message codes compared in HandleMessage; each one must stay distinct from the others.
     */
    int             msgInviteOk = 1;
    int             msgInviteError = 2;
    
    int msgReading = 3;
    int msgUnused4 = 4;
    int msgUnused5 = 5;
    int msgContactsReady = 6;
    
    /**
     * Passed to contactReader through setCallback in invite mode only.
     */
    SyncCallback contactLoadCallback = new ImportFinishCallback(this);
    /**whether visible items are checked against the name lists when scrolling stops*/
    boolean dedupeOnScroll = false;
    /**
     * Phone values to compare with. A contact matching knownNames is flagged synced, and one
     * matching otherNames is flagged selected; the lists are raw and their entries are cast to
     * String.
     */
    ArrayList knownNames = new ArrayList();
    ArrayList otherNames = new ArrayList();

    /**
     * Matches a phone value against otherNames. A value of five characters or fewer needs an
     * identical entry. A longer value matches when either string ends with the other. Example:
     * "12345678" (8 characters) matches the entry "+4912345678", because the entry ends with it,
     * but "12345" does not match "012345", because it is short and must match exactly.
     */
    private boolean matchesOtherName(String origName) {
        if (origName == null) {
            return false;
        } else if (origName.length() <= 5) {
            //short value, just require an exact match
            return otherNames.indexOf(origName) != -1;
        } else {
            for (int i = 0; i < otherNames.size(); i++) {
                String curName = (String)otherNames.get(i);
                if (curName == null) {
                    // Null entries in the list are skipped rather than compared.
                    continue;
                } else if (curName.length() > origName.length()) {
                    if (curName.endsWith(origName)) {
                        return true;
                    }
                } else if (curName.length() < origName.length()) {
                    if (origName.endsWith(curName)) {
                        return true;
                    }
                } else { // if (curName.length() == origName.length())
                    if (curName.equals(origName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Reads on InviteListFetchThread so that the UI thread is not blocked. onCreate calls it once,
     * after the list and adapter are set up.
     */
    private void startReadingContacts() {
        //read contacts in a background thread
        InviteListFetchThread thread = new InviteListFetchThread(this);
        thread.start();
    }
    
    /**
     * Same matching rule as matchesOtherName, applied to knownNames.
     */
    private boolean matchesKnownName(String origName) {
        if (origName == null) {
            return false;
        } else if (origName.length() <= 5) {
            //short value, just require an exact match
            return knownNames.indexOf(origName) != -1;
        } else {
            for (int i = 0; i < knownNames.size(); i++) {
                String curName = (String)knownNames.get(i);
                if (curName == null) {
                    continue;
                } else if (curName.length() > origName.length()) {
                    if (curName.endsWith(origName)) {
                        return true;
                    }
                } else if (curName.length() < origName.length()) {
                    if (origName.endsWith(curName)) {
                        return true;
                    }
                } else { // if (curName.length() == origName.length())
                    if (curName.equals(origName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    
    /**
     * Attached to searchInput in onCreate.
     */
    TextWatcher searchWatcher = new SearchTextWatcher(this);
    

    /**
     * Exit always runs. With registerFlag set, the account change is dispatched, the need-login
     * setting is cleared, and the engine service is stopped and started again before the screen
     * closes.
     */
    private void finishImport(){
        if(this.registerFlag){
        	EngineApiDispatcher.getInstance().dispatchAccountChanged();
            
            ConfigStore.getInstance(this.getApplicationContext()).setNeedLogin(false);
            // restart engine
    	    Vellania.StopEngineService(this);
            Vellania.StartVellaniaEngine(this);
            Exit();
        }
        else{
            Exit();
        }
    }
    
    /**
     * Any result for request code 0 closes the flow, whatever the result code is.
     */
    @Override
    public void DoRequestCode(int requestCode,int resultCode,Intent data) {
        super.DoRequestCode(requestCode,resultCode,data);
        if(requestCode == 0){
            finishImport();
        }
    }
    
    /**
     * The invite-ok case closes the flow after its tip, while the invite-error case only hides the
     * dialog and shows a tip, so the user stays on the list.
     */
    @Override
    public void HandleMessage(Message msg) {
        super.HandleMessage(msg);
        if(msg.what == msgInviteOk){
            this.HideLoadingDialog();
            ShowTips(-1,RR.string.import_invite_ok_tips);
            finishImport();
        }else if(msg.what == msgInviteError){
            this.HideLoadingDialog();
            ShowTips(-1,RR.string.import_invite_error_tips);
        }else if (msg.what == msgReading) {
            ShowLoadingDialog(getString(RR.string.invite_contact_reading), true);
        } else if (msg.what == msgUnused4) {
        } else if (msg.what == msgUnused5) {
        } else if (msg.what == msgContactsReady) {
            HideLoadingDialog();
            // handle contacts
            contacts = this.contactReader.getContacts();
            if(contacts != null && contacts.size() > 0){
                this.contactAdapter.setItems(contacts);
            }
            else{
                this.contactList.setEmptyView(emptyView);
            }
        }
    }
    
    
    
    /* ############### Event handle block ##################### */

    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        finishImport();
    }
    
    
    /**
     * Hands one contact to InviteUploadThread, so the upload runs off the UI thread.
     */
    public void startInviteTask(ContactInfo2 contact){
        InviteUploadThread thread = new InviteUploadThread(this,contact);
        thread.start();
    }
    
    /**
     * Only the empty-list button acts; it ends the flow the same way as the back key does.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        if(v.getId() == RR.id.import_finish_invite_bt){
        }
        else if(v.getId() == RR.id.invite_finish_empty_bt){
        	// finish
        	finishImport();
        }
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * Acts only when the list comes to rest and dedupeOnScroll is set. It walks from the first
     * visible position while the position is below the last visible one, only ever sets the flags
     * to true, and then calls notifyDataSetChanged so that the rows redraw.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && dedupeOnScroll){
            
            // when user scroll the list view
            int start = view.getFirstVisiblePosition();
            
            int end = view.getLastVisiblePosition();
            
            while(start < end){
                // Items that are null, or that have no phone, are skipped.
                ContactInfo2 contact = (ContactInfo2) view.getAdapter().getItem(start);
                if (contact != null && contact.phone != null) {
                    if (matchesKnownName(contact.phone)) {
                        contact.synced = true;
                    }
                    if (matchesOtherName(contact.phone)) {
                        contact.selected = true;
                    }
                }
                start++;
            }
            this.contactAdapter.notifyDataSetChanged();
        }
    }

    
    /**
     * With no extras the screen exits at once with an error tip. Otherwise the mode is chosen from
     * the extras, the views and listeners are wired, and startReadingContacts runs in both modes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        SetMainTitle(RR.string.import_contact_finish_title);
        rootView = LayoutInflater.from(this).inflate(RR.layout.import_contact_finish_view, null);
        SetMainView(rootView);
        
        // handle intent params
        Bundle data = this.getIntent().getExtras();
        if(data != null){
            this.registerFlag = data.getBoolean("register");
            this.inviteMode = data.getBoolean("invite");
            this.inviteByEngineFlag = data.getBoolean("invitebyengine");
            View tv = findViewById(RR.id.invite_finish_content_tv);
            if(!inviteMode){
                tv.setVisibility(View.VISIBLE);
                // The serialized list can be null; the null still goes to setItems further down.
                contacts = (ArrayList)data.getSerializable("contacts");
            }
            else{
                tv.setVisibility(View.GONE);
                // start read contact 
                contactReader = new ContactSyncer(this);
                contactReader.setCallback(contactLoadCallback);
                contactReader.startSync();
            }
            emptyView = findViewById(RR.id.invite_finish_empty_ll);
            View nv = findViewById(RR.id.invite_finish_empty_bt);
            nv.setOnClickListener(this);
            
            contactList = (ListView)findViewById(RR.id.import_finish_content_lv);
            contactList.setEmptyView(emptyView);
            inviteButton = (Button)findViewById(RR.id.import_finish_invite_bt);
            // The invite button is wired to onClick but stays hidden.
            inviteButton.setVisibility(View.GONE);
            searchInput = (EditText)rootView.findViewById(RR.id.search_bar_et);
            clearSearchButton = (Button)rootView.findViewById(RR.id.search_clear_bt);
            clearSearchButton.setOnClickListener(new ClearTextListener(this));
            searchInput.addTextChangedListener(searchWatcher);
            searchInput.setOnEditorActionListener(this);
            
            inviteButton.setOnClickListener(this);
            contactList.setOnItemClickListener(this);
            
            contactAdapter = new ImportFinishAdapter(this); 
            contactList.setAdapter(contactAdapter);
            // In invite mode contacts is still null here; the adapter gets the loaded list later
            // from HandleMessage.
            contactAdapter.setItems(contacts);
            contactList.setOnScrollListener(this);
            
            SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
            SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
            // The right button gets a background but is kept invisible, so only the left button
            // acts.
            SetRightVisibility(View.INVISIBLE);
            
            // read phones
            startReadingContacts();
        }
        else{
            
            Exit();
            ShowTips(-1,RR.string.import_contact_error_tips);
        }
        
        
    }





    /**
     * In list mode contactReader is null and the cleanup is skipped. Otherwise its callback and
     * contacts are cleared before the reference is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.HideLoadingDialog();
        if (contactReader != null) {
            contactReader.clearCallback();
            contactReader.clearContacts();
            contactReader = null;
        }
    }

    @Override
    public void onKeyBack() {
        super.onKeyBack();
        finishImport();
        
    }

	
}
