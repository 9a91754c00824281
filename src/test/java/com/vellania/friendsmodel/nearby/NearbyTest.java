package com.vellania.friendsmodel.nearby;

import static com.vellania.ui.UiTestSupport.row;
import static com.vellania.engine.EngineTestSupport.tipShown;
import static com.vellania.engine.EngineTestSupport.waitFor;
import static com.vellania.engine.EngineTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.FriendsTestSupport;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Nearby people: both screens locate the phone, then list the users near it. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends FriendsTestSupport.Case {
	LocationManager locations;
	PlatformData.User bob;

	@Before
	public void setUp() throws Exception {
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// the phone is on a GSM network, in the cell of Bob's last search
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setNetworkType(TelephonyManager.NETWORK_TYPE_GPRS);
		phone.setNetworkOperator("46000");
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4001, 17);
		phone.setCellLocation(cell);
		bob = support.server.data().addUser("Bob");
		bob.basestation = Vellania.GetBaseStationInfo(app);
		support.friends.locate(bob, "116.301,39.9,0");
	}

	@Test
	public void nearbyListsTheUsersNearThePhone() throws Exception {
		FriendsNearBy nearby = Robolectric.buildActivity(FriendsNearBy.class).setup().get();
		FriendsTestSupport.locate(locations);
		final ListView list = (ListView) nearby.findViewById(RR.id.nearby_listview);
		waitForRows(list, 1);
		View first = row(list, 0);
		assertEquals("Bob", ((TextView) first.findViewById(RR.id.nearby_list_userid)).getText().toString());
		assertEquals("85m", ((TextView) first.findViewById(RR.id.nearby_list_distance)).getText().toString());
		assertEquals(app.getString(RR.string.dynamic_content_rightnow),
				((TextView) first.findViewById(RR.id.nearby_list_time)).getText().toString().trim());
		list.performItemClick(first, 0, 0);
		Intent profile = shadowOf(nearby).getNextStartedActivity();
		assertEquals(VellaniaUserInfo.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.fdid, profile.getStringExtra("fdid"));
	}

	@Test
	public void aRefusedNearbySearchSaysWhyAndCloses() throws Exception {
		support.server.api("MyPosition", "getNearbyPeople", request -> PlatformApis.fail("error", "Search is busy"));
		FriendsNearBy nearby = Robolectric.buildActivity(FriendsNearBy.class).setup().get();
		FriendsTestSupport.locate(locations);
		waitFor(tipShown("Search is busy"));
		assertTrue(nearby.isFinishing());
	}

	@Test
	public void nearbyListScreenListsTheUsersNearThePhone() throws Exception {
		FriendsNearByList nearby = Robolectric.buildActivity(FriendsNearByList.class).setup().get();
		FriendsTestSupport.locate(locations);
		final ListView list = (ListView) nearby.findViewById(RR.id.friends_nearby_content_lv);
		waitForRows(list, 2);
		View first = row(list, 0);
		assertEquals("Bob", ((TextView) first.findViewById(RR.id.TV_NearBy_Name)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((String) support.friends.place(support.me.fdid)[1]).startsWith("116.3,39.9,");
			}
		});
		list.performItemClick(first, 0, 0);
		Intent profile = shadowOf(nearby).getNextStartedActivity();
		assertEquals(bob.fdid, profile.getStringExtra("fdid"));
	}
}
