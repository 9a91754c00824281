/*
 * Shows the opening animation as the whole screen, then hands over to the game activity. onCreate
 * locks the orientation, reads a string resource to decide whether the sound prompt appears, and
 * builds an OpeningAnimation. Its finish callback records the music choice, starts the activity
 * named by the "g_class_name" resource in this package and finishes this one. onDestroy releases
 * the animation.
 */
package cn.cmgame.ol.billing.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.billing.core.StateListener;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

public class GameOpenActivity extends Activity {

    private OpeningAnimation anim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyOrientation();
        // The sound prompt is shown by default. A "gc_billing_is_no_sound" value of "true" (in any
        // case) turns it off, and any other non-empty value keeps it on.
        boolean[] val = { true };

        if (getIntent()!=null) {
        	ResourceLookup.init(this);
        	String val2 = ResourceLookup.getString("gc_billing_is_no_sound");
        	if (!TextUtils.isEmpty(val2)) {
        		val[0] = !Boolean.parseBoolean(val2);
        	}
            anim = new OpeningAnimation(this, val[0], Utils.isScaledDevice(),
            		new StateListener() {
            	
                @Override
                public void onStateChanged(boolean musicOn) {
                	BillingSdk.setMusicEnabled(musicOn);
                	String name = ResourceLookup.getString("g_class_name");
                	Intent newIntent = new Intent();
                	newIntent.setClassName(GameOpenActivity.this.getPackageName(), name);
            	
                	startActivity(newIntent);
                    finish();
                }
            });
            setContentView(anim);  
        }
    }

    /**
     * Pins the requested orientation to the one currently in effect; when that is neither portrait
     * nor landscape, the current request is set again unchanged.
     */
    private void applyOrientation() {
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(getRequestedOrientation());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (anim != null) {
            anim.destroySplash();
            anim = null;
        }
    }
}
