package com.vellania.friendsmodel;

import static com.vellania.friendsmodel.FriendsTestSupport.click;
import static com.vellania.friendsmodel.FriendsTestSupport.locate;
import static com.vellania.engine.EngineTestSupport.next;
import static com.vellania.engine.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.stubs.platform.PlatformData;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Shake: shaking the phone finds the people who shook theirs at the same time. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest extends FriendsTestSupport.Case {

	@Test
	public void shakingFindsTheOtherShaker() throws Exception {
		final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		// An accelerometer is registered so the shake screen has a sensor to listen to.
		final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The network provider must be enabled for locate() to reach the screen.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		PlatformData.User bob = support.server.data().addUser("Bob");
		// Bob shook at a place 0.0001° east and north of the fix that locate() reports.
		support.friends.shake(bob, "116.3001,39.9001,0");

		FindFriends find = Robolectric.buildActivity(FindFriends.class).setup().get();
		click(find, RR.id.friends_find_shake);
		final FriendsShake shake = next(FriendsShake.class);
		final float g = SensorManager.GRAVITY_EARTH;
		// At rest the sensor reads gravity alone, which is no shake, so after 3 s no result is
		// shown.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, g }).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, shake.singleResultLayout.getChildCount());

		// 3 g on x on top of gravity counts as a shake. The search then waits for a fix.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 3 * g, 0, g }).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		locate(locations);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shake.singleResultLayout.getChildCount() == 1;
			}
		});
		TextView name = (TextView) shake.singleResultLayout.findViewById(RR.id.TV_NearBy_Name);
		assertEquals("Bob", name.getText().toString());

		// a second shake (the phone shaken until the detector, which waits a second between shakes, takes it)
		// sends the place of its own fix
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The shake is sent again on each poll, because the detector drops shakes that
				// come within a second of the last.
				sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 3 * g, 0, g })
						.build());
				return shake.singleResultLayout.getVisibility() == View.GONE;
			}
		});
		// Each shake waits for a fix of its own, so a new fix is reported after idling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		locate(locations);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shake.singleResultLayout.getVisibility() == View.VISIBLE;
			}
		});
		// A 0.0001° step in latitude is about 11.1 m. In longitude at 39.9° N it is 11.1 × cos
		// 39.9° ≈ 8.5 m. √(11.1² + 8.5²) ≈ 14 m.
		assertEquals("14m", ((TextView) shake.singleResultLayout.findViewById(RR.id.TV_NearBy_location)).getText().toString());
	}
}
