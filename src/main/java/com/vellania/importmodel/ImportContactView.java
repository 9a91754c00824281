/*
 * Imports phone contacts after the user confirms, then reports the account change, clears the
 * need-login setting and starts the engine before closing. onCreate builds a ContactSyncer with
 * ImportContactCallback, and the confirm button starts the sync. HandleMessage reacts to
 * msgStartLoading, msgFinished and msgError. Cancelling the loading dialog opens a yes/no confirm
 * wired to CancelImportListener and NoopDialogListener.
 */
package com.vellania.importmodel;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.ContactSyncer;
import com.vellania.friendsmodel.SyncCallback;

public class ImportContactView extends VellaniaActivity {

    View                    rootView = null;
    /**
     * While it is true, HandleMessage drops msgFinished and msgError and leaves the loading dialog
     * on screen.
     */
    boolean                 busy = false;
    
    ContactSyncer    contactReader = null;
    
    /**
     * Message codes compared in HandleMessage; they must stay distinct.
     */
    int msgStartLoading = 1;
    int msgFinished = 2;
    int msgError = 3;
    
    private boolean             registerFlag = false;
    SyncCallback contactLoadCallback = new ImportContactCallback(this);
    

    /**
     * Used by the back key and the left button. With registerFlag set, the engine service is
     * stopped and started again before Exit; otherwise the screen just exits.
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
     * The positive button goes to CancelImportListener and the negative button to
     * NoopDialogListener, both built with this screen.
     */
    private void showCancelConfirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(RR.string.engine_confirm);
        builder.setMessage(RR.string.import_contact_cancel_confirm);
        builder.setPositiveButton(RR.string.import_contact_cancel_yes,new CancelImportListener(this));
        builder.setNegativeButton(RR.string.import_contact_cancel_no,new NoopDialogListener(this));
        builder.show();
    }
    
    
    /**
     * On success the engine is started with an extra true argument and without stopping the
     * service first, unlike finishImport, and the screen then exits. An error only hides the
     * dialog and shows a tip, so the user can try again.
     */
    @Override
    public void HandleMessage(Message msg) {
        if(msg.what == msgStartLoading){
            ShowLoadingDialog(getString(RR.string.import_contact_doing), true);
        }
        else if(msg.what == msgFinished){
            if(busy){
                return;
            }
            HideLoadingDialog();
            
            EngineApiDispatcher.getInstance().dispatchAccountChanged();
            
            ConfigStore.getInstance(this).setNeedLogin(false);
            Vellania.StartVellaniaEngine(this,true);
            ShowTips(-1,RR.string.import_contact_finish_tips2);
            Exit();
        }
        else if(msg.what == msgError){
            if(busy){
                return;
            }
            HideLoadingDialog();
            ShowTips(-1,RR.string.import_contact_error_tips);
        }
    }
    
    /* ############### Event handle block ##################### */
    
    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        finishImport();
    }
    
    @Override
    public void onLoadingDialogCancel() {
        super.onLoadingDialogCancel();
        // show cancel confirm
        showCancelConfirm();
        
    }
    
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        // contactReader is created in onCreate, so it is not null here while the screen lives.
        if(v.getId() == RR.id.import_contact_confirm_bt){
            // start import
            this.contactReader.startSync();
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        rootView = LayoutInflater.from(this).inflate(RR.layout.import_contact_view, null);
        SetMainView(rootView);
        SetMainTitle(RR.string.import_contact_title);
        View cbt = findViewById(RR.id.import_contact_confirm_bt);
        cbt.setOnClickListener(this);
        
        // prepare contact reader
        contactReader = new ContactSyncer(this);
        contactReader.setCallback(contactLoadCallback);
        
        Bundle data = this.getIntent().getExtras();
        // "register" is read only when present, so registerFlag otherwise keeps false.
        if(data != null && data.containsKey("register")){
            this.registerFlag = data.getBoolean("register");
        }
        
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightVisibility(View.INVISIBLE);
        
    }

    /**
     * Clears the reader's callback and contacts and drops the reference.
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
