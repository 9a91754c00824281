package com.vellania.pluginmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import com.vellania.circlemodel.CircleTestSupport;
import com.vellania.engine.EngineTestSupport;
import com.vellania.common.RR;
import com.vellania.stubs.circle.PluginApis;
import com.vellania.ui.UiTestSupport;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest extends CircleTestSupport.Case {
	/** Opens the plugin at position 0 of the list, changes it with the button and goes back. */
	void change(PluginMainView main, ListView list, final int button, boolean confirm) throws Exception {
		list.performItemClick(UiTestSupport.row(list, 0), 0, 0);
		final PluginSettingView settings = CircleTestSupport.open(main, PluginSettingView.class);
		CircleTestSupport.tap(settings, button);
		// Uninstall asks for confirmation and install does not, which is why the flag exists.
		if (confirm) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		EngineTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The change counts as done once the pressed button is hidden.
				return !settings.findViewById(button).isShown();
			}
		});
		// Back, then hand the settings result to the main view so it moves the plugin between its
		// lists.
		CircleTestSupport.tap(settings, RR.id.BT_AllViewLeft_image);
		CircleTestSupport.returnResult(main, settings);
	}

	/**
	 * The plugin screen lists installed and other plugins from the server; installing one on its
	 * settings screen moves it to the installed list, and uninstalling moves it back.
	 */
	@Test
	public void pluginIsInstalledAndUninstalledFromItsSettings() throws Exception {
		PluginApis.Plugin weather = app.circles.plugins.addPlugin("Weather");
		PluginMainView main = CircleTestSupport.launch(PluginMainView.class, null);
		ListView installed = (ListView) main.findViewById(RR.id.install_plugins_lv);
		ListView others = (ListView) main.findViewById(RR.id.uninstall_plugins_lv);
		// The server's list arrives asynchronously, so the row is waited for.
		EngineTestSupport.waitForRows(others, 1);
		assertEquals("Weather", UiTestSupport.rowText(others, 0, RR.id.plugin_title_tv));

		change(main, others, RR.id.plugin_setting_install_bt, false);
		assertTrue(weather.users.contains(app.me.fdid));
		assertEquals(1, installed.getAdapter().getCount());
		assertEquals(0, others.getAdapter().getCount());

		change(main, installed, RR.id.plugin_setting_uninstall_bt, true);
		assertTrue(weather.users.isEmpty());
		assertEquals(0, installed.getAdapter().getCount());
		assertEquals(1, others.getAdapter().getCount());
	}
}
