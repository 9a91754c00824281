/*
 * Asks for a real name after phone registration and sends it with AccountManager2.updateTrueName.
 * A non-empty trimmed name shows a loading dialog; the reply comes back as MSG_NAME_OK, which
 * saves the name locally and exits, or MSG_NAME_FAIL, which shows an error tip. Every close path
 * just exits without reporting anything to its caller.
 */
package com.vellania.account;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.VellaniaDialogActivity;
import com.vellania.engine.EngineStaticState;

public class ActiveVellaniaInputName extends VellaniaDialogActivity {

	/**
	 * Reply codes handled in HandleMessage after the superclass has seen the message.
	 */
	public static int MSG_NAME_OK = 1;
	public static int MSG_NAME_FAIL = 2;
	
	View rootView = null;	
	EditText nameInput = null;
	Button confirmButton = null;	

		
	private void closeScreen()
	{
		Exit();
	}
	
	private void submitName()
	{		
		String nameStr = nameInput.getText().toString().trim();
		if(nameStr.length() == 0)
		{
			ShowTips(-1, RR.string.account_active_truename_error);
		}	
		else
		{
			ShowLoadingDialog(getString(RR.string.account_retrieve_doing),true);
			AccountManager2.updateTrueName(this, nameStr, new ActiveNameListener(this));
		}
	}	

	@Override
	public void HandleMessage(Message msg) {		
		super.HandleMessage(msg);
      	if(msg.what == MSG_NAME_OK)
      	{
  			// The name is read again from the field, so the saved value is the field's current
  			// trimmed text.
  			AccountInfoStorage.getInstance(this).updateName(nameInput.getText().toString().trim());
  			HideLoadingDialog();
  			Exit();		
      	}
      	else if(msg.what == MSG_NAME_FAIL)
      	{
      		HideLoadingDialog();
      		int textid = RR.string.account_register_error_unknow;
      		// When sync is disabled the tip points to the network; otherwise a generic error is
      		// shown.
      		if(!EngineStaticState.syncEnabled)
      		{
      			textid = RR.string.engine_center_network_not_avaliable_tips;
      		}
 			ShowTips(-1,textid);     		     		      		
      	}
	}
		
	@Override
	public void OnLeftClick() {		
		super.OnLeftClick();
		closeScreen();		
	}

	@Override
	public void OnRightClick() 
	{
		super.OnRightClick();
		closeScreen();		
	}
	
	@Override
	public void onDialogClose()
	{		
		super.onDialogClose();
		Exit();
	}	

		
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);		
		if(v.getId() == RR.id.bt_active_comfirm)
		{
			submitName();
		}	    
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		
		SetRightResourceNobackground(RR.drawable.prompt_box_close_button);			
		// The left button is hidden, leaving the right button, back key and dialog close as the
		// ways to leave.
		SetLeftVisibility(View.GONE);
		
		SetMainTitle(RR.string.account_register_title_profile);
		setUnity3dNeedPause();
		rootView = LayoutInflater.from(this).inflate(RR.layout.account_active_vellania_inputname, null);
		nameInput = (EditText)rootView.findViewById(RR.id.et_active_name);
		nameInput.setOnEditorActionListener(this);
		confirmButton = (Button)rootView.findViewById(RR.id.bt_active_comfirm);
        confirmButton.setOnClickListener(this);
        
        setDialogContent(rootView);
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		closeScreen();		
	}
	
}
