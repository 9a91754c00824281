package com.vellania.friendsmodel;

import static com.vellania.engine.EngineTestSupport.tipShown;
import static com.vellania.engine.EngineTestSupport.type;
import static com.vellania.engine.EngineTestSupport.finishing;
import static com.vellania.engine.EngineTestSupport.waitFor;
import static com.vellania.engine.EngineTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.friendsmodel.profile.VellaniaSimpleUserInfo;
import com.vellania.stubs.platform.PlatformApis;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone's contacts (read and uploaded) and the user's own contacts (phone, e-mail). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends FriendsTestSupport.Case {

	/** The phone's address book, as the contacts provider answers a query for phone numbers. */
	public static class AddressBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			String[][] people = { { "Ann", "13800000001" }, { "Bob", "13900000002" } };
			for (String[] person : people) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? person[1] : person[0];
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactsViewListsAndUploadsThePhonesContacts() throws Exception {
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		assertTrue(ContactSyncer.needSync(app));
		FriendsContactView view = Robolectric.buildActivity(FriendsContactView.class).setup().get();
		final ListView list = (ListView) view.findViewById(RR.id.friends_add_contact_lv);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return support.friends.uploadedContacts(support.me.fdid).size() == 2 && !ContactSyncer.needSync(app);
			}
		});
		waitForRows(list, 2);
		type(view, RR.id.search_bar_et, "Bob");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent simple = shadowOf(view).getNextStartedActivity();
		assertEquals(VellaniaSimpleUserInfo.class.getName(), simple.getComponent().getClassName());
		assertEquals("13900000002", simple.getStringExtra("contact"));
	}

	@Test
	public void aFailedUploadLeavesTheSyncToDo() throws Exception {
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		support.me.passkey = "a login of another phone";
		FriendsContactView view = Robolectric.buildActivity(FriendsContactView.class).setup().get();
		final ListView list = (ListView) view.findViewById(RR.id.friends_add_contact_lv);
		waitForRows(list, 2);
		Thread.sleep(500);
		assertTrue(ContactSyncer.needSync(app));
		assertTrue(support.friends.uploadedContacts(support.me.fdid).isEmpty());
	}

	@Test
	public void phoneContactIsActivatedWithTheSmsCode() throws Exception {
		Intent intent = new Intent(app, AddContact.class);
		intent.putExtra("addtype", 1);
		final AddContact add = Robolectric.buildActivity(AddContact.class, intent).setup().get();
		type(add, RR.id.friends_add_et, "13700000003");
		add.OnRightClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(add).peekNextStartedActivityForResult() != null;
			}
		});
		Intent sent = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals("13700000003", sent.getStringExtra("phonenumber"));
		final ActivatePhoneNumber activate = Robolectric.buildActivity(ActivatePhoneNumber.class, sent).setup().get();

		type(activate, RR.id.friends_activate_smscode, "0000");
		activate.OnRightClick();
		waitFor(tipShown("wrong code"));
		assertFalse(activate.isFinishing());

		type(activate, RR.id.friends_activate_smscode, support.friends.sentCode(add.msgId));
		activate.OnRightClick();
		waitFor(finishing(activate));
		shadowOf(add).receiveResult(sent, Activity.RESULT_OK, shadowOf(activate).getResultIntent());
		assertTrue(add.isFinishing());
		Intent result = shadowOf(add).getResultIntent();
		assertTrue(result.getBooleanExtra("activate", false));
		assertEquals("+8613700000003", new JSONObject(result.getStringExtra("responsedata")).getString("label"));
	}

	@Test
	public void anActivationAnswerWithoutInfoIsReportedAsAFailure() throws Exception {
		support.server.api("MyLabel", "activateMobileContact", request -> PlatformApis.map("flag", "codeerror"));
		Intent intent = new Intent(app, ActivatePhoneNumber.class);
		intent.putExtra("phonenumber", "13700000003");
		intent.putExtra("msgid", "1");
		final ActivatePhoneNumber activate = Robolectric.buildActivity(ActivatePhoneNumber.class, intent).setup().get();
		type(activate, RR.id.friends_activate_smscode, "0000");
		activate.OnRightClick();
		waitFor(tipShown(FriendsTestSupport.text(RR.string.contact_input_activate_code_fail)));
		assertFalse(activate.isFinishing());
	}

	@Test
	public void networkContactIsAddedWithoutActivation() throws Exception {
		Intent intent = new Intent(app, AddContact.class);
		intent.putExtra("addtype", 2);
		final AddContact add = Robolectric.buildActivity(AddContact.class, intent).setup().get();
		type(add, RR.id.friends_add_et, "me@mail.example");
		add.OnRightClick();
		waitFor(finishing(add));
		JSONObject contact = new JSONObject(shadowOf(add).getResultIntent().getStringExtra("responsedata"));
		assertEquals("me@mail.example", contact.getString("label"));
		assertEquals(1, contact.getInt("property"));
	}
}
