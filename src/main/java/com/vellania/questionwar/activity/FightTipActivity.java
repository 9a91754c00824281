/*
 * Shows a tip with three image buttons for the fight result named by the "resultid" extra. Close
 * just leaves. Confirm opens FightChallengeActivity with the stored fight record, if one was
 * found. The TA button messages the opponent named by the "userkey" extra through VellaniaEngine.
 * The record is read once in onCreate, after the views exist. The engine observer registered there
 * is removed in onDestroy, and engine login and logout events close the screen.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.VellaniaEngineObserver;
import com.vellania.questionwar.util.VellaniaEngineObserverImpl;
import com.vellania.questionwar.util.QWUtil;

import java.util.HashMap;

public class FightTipActivity extends QWBaseActivity {

	private ImageView 		mConfirm, mSayTA, mClose ;

	private String tuserkey 	= "";
	private String resultid 	= "";
	private HashMap aMap		= null;

	private BaseHandler mHandler = new BaseHandler(this){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		QWUtil.setHandler(mHandler);
		init();
		VellaniaEngineObserverImpl.getInstance().addObserver(mVellaniaEngineObserver);
		
		tuserkey = getIntent().getStringExtra("userkey");
		resultid = getIntent().getStringExtra("resultid");
		// Looks up the fight record for this result; a null map later means confirm only closes
		// the screen.
		aMap = DaoHelper.getInstance().getFightSingleCursor(this,	"resultid = ?", new String[] {resultid});
	}

	public void init(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fight_tip);
		
		mConfirm = 	(ImageView) findViewById(R.id.fight_tip_confirm);
		mConfirm.setOnClickListener(this);
		
		mSayTA = 	(ImageView) findViewById(R.id.fight_tip_TA);
		mSayTA.setOnClickListener(this);
		
		mClose 	=   (ImageView) findViewById(R.id.fight_tip_close);
		mClose.setOnClickListener(this);

   }
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fight_tip_close:
			finish();
			break;
		case R.id.fight_tip_confirm:
			
			// A HashMap never equals a String, so only the null test decides whether the challenge
			// screen opens.
			if(aMap != null && ! aMap.equals("")){
				Intent fightIntent = new Intent(FightTipActivity.this, FightChallengeActivity.class);
				fightIntent.putExtra("map", aMap);

				startActivity(fightIntent);
			}

			// The tip closes on confirm whether or not a record was found.
			finish();
			
			break;
		case R.id.fight_tip_TA:
			// 给对手发消息
			VellaniaEngine.SendMessage(FightTipActivity.this, tuserkey, "");
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers this screen's handler with QWUtil whenever it returns to the foreground,
		// since other screens call the same setter.
		QWUtil.setHandler(mHandler);
	}
	
	@Override
	public void finish() {
		// Every exit, including close and the engine events, reports RESULT_OK to a caller that
		// started this screen for a result.
		setResult(RESULT_OK);
		super.finish();
	}
	
	VellaniaEngineObserver mVellaniaEngineObserver = new VellaniaEngineObserver(){
		
		@Override
		public void EngineLogout() {
			finish();
		};
		
		@Override
		public void EngineLogin() {
			finish();
		}

		@Override
		public void FightFinish() {

		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		VellaniaEngineObserverImpl.getInstance().removeObserver(mVellaniaEngineObserver);
	};

}
