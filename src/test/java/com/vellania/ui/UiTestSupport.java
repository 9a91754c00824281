package com.vellania.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.stubs.platform.PlatformData;

import org.robolectric.RuntimeEnvironment;

/** What the ui-base tests share: clicks as the app handles them, a signed-in user, lists laid out. */
public final class UiTestSupport {
	private UiTestSupport() {
	}

	/** A click, and the main looper run until the app has handled it (VellaniaActivity posts its clicks). */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs the platform user in on this device, as a login leaves the account store. */
	public static void signIn(PlatformData.User user) {
		// The passkey is derived from the fdid, e.g. fdid "2001" gives "key2001", and it is stored
		// as the password too.
		user.passkey = "key" + user.fdid;
		AccountInfo account = new AccountInfo();
		account.fdid = user.fdid;
		account.name = user.name;
		account.passKey = user.passkey;
		account.password = user.passkey;
		AccountInfoStorage.getInstance(RuntimeEnvironment.getApplication()).saveAccount(account);
	}

	/** Lays the view out at 480x800, so that it has its size and a list or grid its rows, as on screen. */
	public static void layout(View view) {
		// EXACTLY, so the view takes 480x800 whatever its layout params ask for.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** The row a list shows at this position (its header views counted), once the list is laid out. */
	public static View row(ListView list, int position) {
		// Robolectric does not lay out list rows by itself; this makes the adapter's rows child
		// views.
		shadowOf(list).populateItems();
		// Children are counted from the first visible row: with that at 0, position 2 is child 2.
		// A position not on screen gives null, and rowText then throws.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The text of one view of a list row, once the list is laid out. */
	public static String rowText(ListView list, int row, int textId) {
		return ((TextView) row(list, row).findViewById(textId)).getText().toString();
	}
}
