/*
 * Full-screen, untitled start-up guide that appends one entry page to a ScrollLayout and shows its
 * first screen. The entry button opens HomePageActivity with a slide animation and closes the
 * guide, and the back key does not leave it.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.vellania.questionwar.R;
import com.vellania.questionwar.widget.ScrollLayout;

public class GuiderActivity extends QWBaseActivity{
	private ScrollLayout mRootView = null;          //根布局，滚动欢迎页
	private boolean isfinish = false;				//判断Guider是否结束
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guider);
        mRootView = (ScrollLayout) findViewById(R.id.SL_ShowGuider);
        InitGuiderContent();
  }
    
    private void InitGuiderContent(){
    	// Inflated without a parent, so the ScrollLayout becomes its parent through addView.
    	View entryView = getLayoutInflater().inflate(R.layout.guider_entry,null);
    	Button aButton = (Button) entryView.findViewById(R.id.button_entry);
    	aButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ExitGuider();
			}
		});
    	mRootView.addView(entryView);
    	
    	mRootView.setOnScreenChanged(new ScrollLayout.ScreenChangedCallback() {
			
			@Override
			public void OnScreenChanged(int aScreenIndex) {

			}
		});
    	
    	// Starts the guide on its first screen.
    	mRootView.setToScreen(0);
    }
    
    private void ExitGuider(){
    	isfinish = true;
    	Intent i = new Intent(GuiderActivity.this,HomePageActivity.class);
    	startActivity(i); 
    	finish();  	
    	// Called right after finish so the slide-in and slide-out animations replace the default
    	// transition.
    	overridePendingTransition(R.anim.comein_from_right, R.anim.goout_to_left);
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back returns false without calling super, so the default back handling never starts;
			// every other key goes to the default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
