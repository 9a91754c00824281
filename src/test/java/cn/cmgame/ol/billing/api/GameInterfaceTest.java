package cn.cmgame.ol.billing.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.cmgame.ol.billing.KitHost;
import cn.cmgame.ol.billing.core.BillingSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's calls into the billing kit (MenuActivity, PropsActivity, PropsItemAdapter, SettingActivity). */
@RunWith(RobolectricTestRunner.class)
public class GameInterfaceTest extends KitHost {
    /**
     * Holds the last result code; it stays null if the callback never runs.
     */
    private final Object[] payResult = new Object[1];
    private final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
        public void onResult(int resultCode, String billingIndex, Object obj) {
            payResult[0] = resultCode;
        }
    };

    @Test
    public void initializeAppStopsWithoutTheProvidersBillingInformation() {
        try {
            GameInterface.initializeApp(activity, CP_PARAM);
            fail("the kit started without its billing information");
        } catch (RuntimeException refused) {
            // The billing-information check ends the start with this message.
            assertEquals("Cannot find instance or context of billing SDK...", refused.getMessage());
        }
        // Parts set up before the check stay in place, but the kit reports itself unavailable.
        assertNotNull(BillingSdk.getInstance().getNetworkChangeReceiver());
        assertFalse(BillingSdk.isSdkAvailable());
    }

    @Test
    public void doBillingBehindTheCheckShowsNoBillingAndReportsNothing() {
        startKit();
        GameInterface.doBilling(activity, true, CP_PARAM, "key42", "user42", "001", payCallback);
        // Runs posted main-thread work, so any dialog or callback would have appeared by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog());
        assertNull(payResult[0]);
    }

    @Test
    public void exitConfirmedLeavesTheKit() {
        final boolean[] confirmed = new boolean[2];
        startKit();
        GameInterface.exit(activity, new GameInterface.GameExitCallback() {
            public void onConfirmExit() {
                confirmed[0] = true;
            }

            public void onCancelExit() {
                confirmed[1] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // This is the exit dialog's button labelled Exit.
        shown("Exit").performClick();
        assertTrue(confirmed[0]);
        // Confirming also drops the kit instance.
        assertNull(BillingSdk.getInstance());
    }

    @Test
    public void exitClosedIsCancelled() {
        final boolean[] cancelled = new boolean[1];
        startKit();
        GameInterface.exit(activity, new GameInterface.GameExitCallback() {
            public void onConfirmExit() {
            }

            public void onCancelExit() {
                cancelled[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Closing by the header icon counts as a cancel, not an exit.
        closeIcon().performClick();
        assertTrue(cancelled[0]);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void viewMoreGamesOpensTheGamesPage() {
        GameInterface.viewMoreGames(activity);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The URL is opened as given, query included.
        assertEquals("http://games.example/a/?utm=pl3", browser.getDataString());
    }

    /** initializeApp as the game calls it; it stops at its billing-information check. */
    private void startKit() {
        try {
            GameInterface.initializeApp(activity, CP_PARAM);
        } catch (RuntimeException refused) {
        }
    }
}
