package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for Unity's player (com.unity3d.player.UnityPlayer), which only a Unity-built host
 * carries. It holds just the members this app calls: the view the host passes to the engine,
 * pause(), and UnitySendMessage, which here only logs the message since no Unity scene runs.
 */
public class UnityPlayer extends FrameLayout {

	public UnityPlayer(Context context) {
		super(context);
	}

	public void pause() {
		// Only logs; Unity's player pauses its running scene.
		Log.i("UnityPlayer", "pause");
	}

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
	}
}
