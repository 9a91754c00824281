package cn.cmgame.ol.billing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cmgame.ol.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game activity hosting the billing kit. The kit's start stops at its check for the provider's
 * billing information (the encrypted Charge.xml and ConsumeCodeInfo.xml, which this project does not
 * hold); the tests run with that check in force.
 */
public abstract class KitHost {
    /**
     * Passed as the game's CP parameter to every kit call.
     */
    protected static final String CP_PARAM = "0000000000000042";
    protected Activity activity;
    private ActivityController<Activity> host;

    @Before
    public void startKitHost() {
        // A plain Activity, created and resumed, hosts the kit.
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
    }

    @After
    public void stopKitHost() {
        // Leaves the kit before the host activity closes.
        GameInterface.exitApp();
        host.close();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view of the latest dialog that shows this text, or null. */
    protected static View shown(String text) {
        return dialog() == null ? null : find(dialog().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, not a part of it.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        // Searches depth first; the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The close icon, last in the dialog header beside its title. */
    protected static View closeIcon() {
        // Throws if the title is not shown; the header is the title's parent.
        ViewGroup header = (ViewGroup) shown("Game billing").getParent();
        return header.getChildAt(header.getChildCount() - 1);
    }
}
