package com.vellania.friendsmodel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer from its creation until unregister(). While listening, an
 * acceleration of more than SHAKE_G times gravity is a shake; shakes closer than SHAKE_GAP_MS to
 * the last one are ignored.
 */
class ShakeDetector implements SensorEventListener
{
	static final float SHAKE_G = 2.0f;
	static final long SHAKE_GAP_MS = 1000;

	private SensorManager sensorManager;
	private ShakeListener listener = null;
	/**
	 * Starts true, since the detector listens from creation; startListening matters only after
	 * stopListening.
	 */
	private boolean listening = true;
	private long lastShake = 0;

	ShakeDetector(Context context)
	{
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A device without an accelerometer registers nothing and never reports a shake.
		if (sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	void setListener(ShakeListener listener)
	{
		this.listener = listener;
	}

	void startListening()
	{
		listening = true;
	}

	void stopListening()
	{
		listening = false;
	}

	void unregister()
	{
		sensorManager.unregisterListener(this);
		listener = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Magnitude in g with gravity included: a phone at rest reads about 1, so SHAKE_G 2.0
		// needs about 19.6 m/s² in total.
		double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		// SENSOR_DELAY_GAME sends many samples per second; the gap test keeps one motion from
		// firing on each of them.
		if (listening && listener != null && g > SHAKE_G && now - lastShake > SHAKE_GAP_MS)
		{
			lastShake = now;
			listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
