package com.vellania.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestCase;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;
import com.vellania.stubs.platform.PlatformData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The core screens that list what the platform answers. */
@RunWith(RobolectricTestRunner.class)
public class CoreListsTest extends EngineTestCase {
	/**
	 * Runs the screen through its whole start-up (create, start, resume) before handing it back,
	 * so its views and first loads have begun.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void chatRoomHistoryOpensTheRoomsMembers() throws Exception {
		PlatformData.User alice = server.data().addAccount("5550011", "secret", "Alice");
		PlatformData.User bob = server.data().addAccount("5550012", "secret", "Bob");
		server.data().addChatRoom("Lobby", alice.fdid, bob.fdid);
		VellaniaHistoryChattingRoom history = open(VellaniaHistoryChattingRoom.class, new Intent(app, VellaniaHistoryChattingRoom.class));
		// The room list is the first child of the screen's main frame.
		final ListView rooms = (ListView) ((android.view.ViewGroup) history.findViewById(RR.id.FL_AllViewMain)).getChildAt(0);
		// Rooms load in the background; rows can only be read once the one room has arrived.
		EngineTestSupport.waitFor(() -> history.rooms.size() == 1);
		View row = history.getItemView(0);
		assertEquals("Lobby", ((TextView) row.findViewById(RR.id.TV_VellaniaRoomName)).getText().toString());

		// the pull-to-refresh header takes position 0
		rooms.getOnItemClickListener().onItemClick(rooms, row, 1, 1);
		// The tap starts the members screen; next() builds the activity that was just started.
		VellaniaChattingRoomUserList list = EngineTestSupport.next(VellaniaChattingRoomUserList.class);
		// Both accounts passed to addChatRoom are members, and Bob, added second, is at index 1.
		EngineTestSupport.waitFor(() -> list.users.size() == 2);
		assertEquals("Bob", ((TextView) list.itemView(1).findViewById(RR.id.TV_Name)).getText().toString());
	}

	@Test
	public void nearbyListShowsPeopleAtTheSameBaseStation() throws Exception {
		// Without the permission and a GSM network type set, the base station cannot be read from
		// the shadowed phone.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_GPRS);
		shadowOf(phone).setNetworkOperator("46000");
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(12, 34);
		shadowOf(phone).setCellLocation(cell);
		PlatformData.User carol = server.data().addAccount("5550013", "secret", "Carol");
		// Carol is given the device's own base station, so the nearby query finds her.
		carol.basestation = Vellania.GetBaseStationInfo(app);
		// Operator "46000" yields 460 and 0, and the cell id 34 comes before the area code 12.
		assertEquals("GSM(34,12,460,0)", carol.basestation);

		VellaniaNearByList nearby = open(VellaniaNearByList.class, new Intent(app, VellaniaNearByList.class));
		EngineTestSupport.waitFor(() -> nearby.items.size() == 1);
		// the row's name field is filled from the user's name
		View row = nearby.getItemView(null, 0);
		assertEquals("Carol", ((TextView) row.findViewById(RR.id.TV_NearBy_Name)).getText().toString());
	}

	@Test
	public void closedContactAsksTheFriendForPermission() throws Exception {
		PlatformData.User dave = server.data().addAccount("5550014", "secret", "Dave");
		dave.accountType = 1;
		Intent intent = new Intent(app, VellaniaConnectList.class);
		intent.putExtra("fdid", dave.fdid);
		VellaniaConnectList contacts = open(VellaniaConnectList.class, intent);
		// The contact rows are children of the first view in the main frame; one row means Dave
		// has loaded.
		final LinearLayout container = (LinearLayout) ((android.view.ViewGroup) contacts.findViewById(RR.id.FL_AllViewMain)).getChildAt(0);
		EngineTestSupport.waitFor(() -> container.getChildCount() == 1);
		// not friends: the number is hidden and a tap offers to ask for it
		contacts.onItemClicked(0);
		// The dialog's first item asks the friend for permission.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		VellaniaRequestPermission request = EngineTestSupport.next(VellaniaRequestPermission.class);
		// The form holds a row with the reason field first, then the send button.
		LinearLayout form = (LinearLayout) ((android.view.ViewGroup) request.findViewById(RR.id.FL_AllViewMain)).getChildAt(0);
		((EditText) ((LinearLayout) form.getChildAt(0)).getChildAt(0)).setText("it is me");
		((Button) form.getChildAt(1)).performClick();
		EngineTestSupport.waitFor(() -> dave.accessRequests.size() == 1);
		// Index 3 of a stored access request holds the reason the user typed.
		assertEquals("it is me", dave.accessRequests.get(0)[3]);
		// The request screen closes itself once the request is sent.
		EngineTestSupport.waitFor(EngineTestSupport.finishing(request));
	}

	@Test
	public void importFromAMailboxNeedsItsPassword() throws Exception {
		// Mailbox channel 2 with the password "mailpass" and two addresses to import.
		server.data().addMailbox(2, "me@gmail.example", "mailpass", "a@x.example", "b@x.example");
		Intent intent = new Intent(app, VellaniaImportFriendsInputAccount.class);
		intent.putExtra("channelname", "gmail");
		intent.putExtra("channelid", 2);
		VellaniaImportFriendsInputAccount importer = open(VellaniaImportFriendsInputAccount.class, intent);
		EditText input = (EditText) importer.findViewById(RR.id.ET_Import_Friend_Process);
		View next = importer.findViewById(RR.id.BT_Import_Friend_Process_Next);
		// The first Next takes the account and the second takes the password.
		input.setText("me@gmail.example");
		next.performClick();
		// A wrong password shows a toast and keeps the screen open for another try.
		input.setText("wrong");
		next.performClick();
		EngineTestSupport.waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!importer.isFinishing());
		input.setText("mailpass");
		next.performClick();
		EngineTestSupport.waitFor(EngineTestSupport.finishing(importer));
		assertEquals(Activity.RESULT_OK, shadowOf(importer).getResultCode());
		// Imported contacts are stored under the mailbox address they came from.
		assertTrue(server.data().user(Vellania.GetVellaniaID(app)).imported.containsKey("me@gmail.example"));
	}
}
