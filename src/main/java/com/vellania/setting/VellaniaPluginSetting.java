/*
 * Activity that only runs the base activity's onCreate and adds no views or handlers of its own.
 */
package com.vellania.setting;

import android.os.Bundle;

import com.vellania.core.VellaniaActivity;

/**插件的设置*/
public class VellaniaPluginSetting extends VellaniaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
