package com.vellania.questionwar.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vellania.account.AccountTestSupport;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.VellaniaEngine;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.jnilib.VellaniaCocos2dxEngine;
import com.vellania.jnilib.VellaniaEngineApiInterfaceCallback;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Cocos2d-x game's part, as StartHost does Android's: once the launcher has started the engine,
 * the game makes its bridge (VellaniaCocos2dxEngine, whose native library is the stand-in
 * stubs/native/game.c) with the app's screen as its context, registers its engine callbacks
 * (VellaniaEngineApiInterfaceCallback), and a player logs in on the login
 * screen that its first call reaches. Then it makes each of the bridge's calls and prints the screen
 * each one opens, with its texts, or that it opens none. No app logic here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CocosGame {
    /** The bridge's calls, in the order of their message codes. */
    static final String[] CALLS = { "OpenVellania", "SendMessage", "ShowImportFriendsView",
            "ShowVellaniaCircleListView", "ShowShareView", "showRecentContactsView", "ShowAddFriendView",
            "SendMessages", "ShowFriendsShareView", "ShowFriendsListView", "sendShareInfo", "ShowVellaniaMainView",
            "ShowInvitationView", "ShowSelectedFriendsView" };

    @Test
    public void play() throws Exception {
        new StartHost().start();
        EngineTestSupport.waitFor(VellaniaApi::FD_IsEngineLanuch);
        StartHost.platform.data().addAccount("13800005555", "cocos5", "Coco");
        VellaniaCocos2dxEngine game = new VellaniaCocos2dxEngine(StartHost.shown);
        VellaniaEngine.register(new VellaniaEngineApiInterfaceCallback()); // the game hands the engine its callbacks

        // the device is a guest: the first call reaches the login screen, where the player logs in
        AccountTestSupport.phoneLogIn(call(game, "ShowFriendsListView"), "13800005555", "cocos5");
        opened("ShowFriendsListView, past the login"); // the screen the first call left waiting for the login

        for (String name : CALLS) {
            call(game, name);
        }
    }

    /** Makes the bridge's call, then opens and prints the screen the app asked for, if any. */
    static Activity call(VellaniaCocos2dxEngine game, String name) throws Exception {
        VellaniaCocos2dxEngine.class.getMethod(name).invoke(game);
        return opened(name);
    }

    /** Opens and prints the screen the app asked for since, if any, as the named call's. */
    static Activity opened(String name) throws Exception {
        StartHost.run(Duration.ofSeconds(2));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println(name + ": " + (intent == null ? "no screen" : intent.getComponent().getClassName()));
        if (intent == null) {
            return null;
        }
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        StartHost.run(Duration.ofSeconds(2));
        StartHost.printTexts(screen.getWindow().getDecorView());
        return screen;
    }
}
