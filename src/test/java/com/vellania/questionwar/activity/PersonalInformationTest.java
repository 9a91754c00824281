package com.vellania.questionwar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.GameTestCase;
import com.vellania.questionwar.GameTestSupport;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest extends GameTestCase {
    /** A player's profile from the server, then 100 diamonds given to the player, and a gift the server refuses. */
    @Test
    public void profileAndGiveDiamonds() throws Exception {
        GameTestSupport.loggedInMenu();
        // The profile shown is the one named by the "userkey" extra.
        Intent intent = new Intent().putExtra("userkey", "bot-xiaoming");
        PersonalInformation info = Robolectric.buildActivity(PersonalInformation.class, intent).setup().get();
        TextView id = (TextView) info.findViewById(R.id.personal_info_userid);
        // The profile loads in the background; an empty id means it has not arrived.
        GameTestSupport.waitFor(() -> id.getText().length() > 0);
        // 小明 has the id 1 on the server.
        assertEquals("ID:1", id.getText().toString());
        assertEquals("小明", EngineTestSupport.text(info, R.id.personal_info_name));

        View send = info.findViewById(R.id.personal_info_send);
        give(send);
        // 小明 goes from 200 to 300, and the tester from 200 to 100.
        GameTestSupport.waitFor(() -> server.data().player("bot-xiaoming").msonry == 300);
        assertEquals(100, server.data().player(GameTestSupport.tester).msonry);

        // spent elsewhere meanwhile: the server refuses the next gift, and the button can be used again
        server.data().player(GameTestSupport.tester).msonry = 50;
        give(send);
        // The refusal shows as a toast.
        GameTestSupport.waitFor(() -> "亲，钻石不够了！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isEnabled());
        // 小明 keeps 300: nothing was given.
        assertEquals(300, server.data().player("bot-xiaoming").msonry);
    }

    /** A rename on the platform reaches the game through the platform's notice (EngineConfig.OnSelfProfileInfoChanged). */
    @Test
    public void renameOnThePlatformReachesTheGame() throws Exception {
        GameTestSupport.loggedInMenu();
        // True when the platform takes the new name.
        assertTrue(VellaniaEngine.updateUserName(RuntimeEnvironment.getApplication(), "新名字"));
        GameTestSupport.waitFor(() -> "新名字".equals(QWUtil.mUserName));
    }

    /** The send button and its confirmation: 100 diamonds to the player. */
    private static void give(View send) {
        send.performClick();
        // The confirmation just opened by the send button.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
