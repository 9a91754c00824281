package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.vellania.engine.EngineTestSupport;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest extends GameTestCase {
    /** A player's profile from the server, then 100 diamonds given to the player. */
    @Test
    public void profileAndGiveDiamonds() throws Exception {
        GameTestSupport.loggedInMenu();
        Intent intent = new Intent().putExtra("userkey", "bot-xiaoming");
        PersonalInformation info = Robolectric.buildActivity(PersonalInformation.class, intent).setup().get();
        TextView id = (TextView) info.findViewById(R.id.personal_info_userid);
        GameTestSupport.waitFor(() -> id.getText().length() > 0);
        assertEquals("ID:1", id.getText().toString());
        assertEquals("小明", EngineTestSupport.text(info, R.id.personal_info_name));

        info.findViewById(R.id.personal_info_send).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameTestSupport.waitFor(() -> server.data().player("bot-xiaoming").msonry == 300);
        assertEquals(100, server.data().player("u-tester").msonry);
    }
}
