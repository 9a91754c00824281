/*
 * Collects a short message in a dialog and posts it to the server as a win or lose note on a
 * shared result, optionally re-sharing it through VellaniaEngine. The constructor inflates the
 * layout and wires three buttons, and show() then focuses the text field and raises the keyboard.
 * A send tap checks the network and that the text is not empty. It then builds an append URL,
 * fires it on a NetThread without waiting for the reply, shows a toast and closes.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogSay extends Dialog implements View.OnClickListener {

	private EditText mSay = null;
	private ImageView mimg = null;
	private ImageView mSend = null;
	private ImageView mClose = null;
	private boolean textshow = true;
	private Context mContext = null;
	/**
	 * Chooses the JSON key at send time: 0 writes "losemsg" and any other value writes "winmsg".
	 */
	private int mtype = 0;
	/**
	 * Sent as targetid in the update URL, and the same target is used for both message types.
	 */
	private String shareid;
	private String resultid;
	/**
	 * Appended after " //" to the text that is shared through VellaniaEngine.
	 */
	private String sayTitle;
	
	public DialogSay(Context context,int type,String rid,String sid,String title) {
		super(context, R.style.dialog);
		mContext = context;
		resultid = rid;
		shareid = sid;
		mtype = type;
		sayTitle = title;
		setContentView(R.layout.fight_say);
		init(type);
	}
	
@Override
public void onBackPressed(){
	// back key is ignored while this dialog is shown
}
	private void init(int type){
		mSay = (EditText)findViewById(R.id.fight_say_edit);
		mimg = (ImageView)findViewById(R.id.fight_say_img);
		mSend = (ImageView)findViewById(R.id.fight_say_send);
		mClose = (ImageView)findViewById(R.id.fight_say_back);
		mimg.setOnClickListener(this);
		mSend.setOnClickListener(this);
		mClose.setOnClickListener(this);
	}
	
	
	private BaseHandler baseHandler = new BaseHandler(mContext) {		
		
		@Override
		public void handleMessage(Message msg) {
		}

	};
	
	/**
	 * Focuses the edit field, then toggles the soft keyboard after 500 ms on a Timer thread, which
	 * gives the just-shown dialog time to attach its window; because it toggles rather than shows,
	 * a keyboard that is already open would be closed.
	 */
	public void putInput(){
		final InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
		mSay.requestFocus();
        new Timer().schedule(new TimerTask(){
            @Override
            public void run(){
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
	}
	
	@Override
	public void show(){
		// super.show() must come first so the field is on screen before it takes focus.
		super.show();
		putInput();
		
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.fight_say_img:
			// textshow starts true and flips on each tap; only its value at send time matters,
			// deciding whether the text is also shared through VellaniaEngine.
			if(textshow){
				mimg.setImageResource(R.drawable.tz_setup_button);
				textshow =false;
			}else{
				mimg.setImageResource(R.drawable.tz_setup_buttonpress);
				textshow =true;
			}
			break;
		case R.id.fight_say_send:
			
			if(Util.isNetworkConnected(mContext)){
				// Only an exactly empty string is rejected, so text made only of spaces is still
				// sent.
				if(!"".equals(mSay.getText().toString())){
					String url = null;
					JSONObject aJsonObject = new JSONObject();
					// Both branches build the same URL and differ only in the JSON key; for
					// example, type 1 with text "hi" sends content as the URL-encoded
					// {"winmsg":"hi"}.
					if(mtype==0){
					 try {
							aJsonObject.put("losemsg", mSay.getText().toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					 url = QWUtil.getOpenUrl(QWUtil.OpenUrl_updatesharesummary).append("&targetid=").append(shareid)
							 											.append("&type=").append("append")
							 											.append("&content=").append(QWUtil.URLEncoder(aJsonObject.toString())).toString();
					}else{
						 try {
								aJsonObject.put("winmsg", mSay.getText().toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						 url = QWUtil.getOpenUrl(QWUtil.OpenUrl_updatesharesummary).append("&targetid=").append(shareid)
								 												.append("&type=").append("append")
								 												.append("&content=").append(QWUtil.URLEncoder(aJsonObject.toString())).toString();
					}
					
					
					// Started with no result handler, so the toast and dismiss below do not wait
					// for the request and appear whatever its outcome.
					NetThread netThread = new NetThread(mContext, QWUtil.FLAGNOPARSEJASON, url, null);
					netThread.start();
					// With title "Quiz" and text "hi", the shared text is "hi //Quiz".
					if(textshow){
						VellaniaEngine.sendShareInfo(mContext,mSay.getText().toString()+" //"+sayTitle,null);
					}
					
					Toast.makeText(mContext, "发送成功", Toast.LENGTH_LONG).show();
					DialogSay.this.dismiss();
				}else{
					Toast.makeText(mContext, R.string.commentnotnull, Toast.LENGTH_SHORT).show();
				}
  			}else
  				new MessageDialog(mContext).ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
			
			break;
		case R.id.fight_say_back:
			this.dismiss();
			break;
		}
	}

}
