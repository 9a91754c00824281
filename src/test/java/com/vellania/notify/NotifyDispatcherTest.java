package com.vellania.notify;

import static com.vellania.engine.EngineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.vellania.account.AccountTestSupport;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.MainListStore;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.VellaniaEngine;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.friendscenter.FriendsCenterActivity;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestManager;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The platform's notifications, polled after a login and dispatched to the stores they concern. */
@RunWith(RobolectricTestRunner.class)
public class NotifyDispatcherTest {
    PlatformServer server;

    @After
    public void stopPlatform() {
        if (server != null) {
            EngineTestSupport.stopPlatform(server);
        }
    }

    private static Map<String, Object> notification(int qtype, String fdid, String name) {
        return PlatformApis.map("qtype", qtype, "fdid", fdid, "name", name, "content", "hello", "type", 1);
    }

    @Test
    public void polledNotificationsReachTheFriendAndMaybeKnowStores() throws Exception {
        server = AccountTestSupport.start();
        final Context app = RuntimeEnvironment.getApplication();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // the user logs in with the friends center open, which handles the login too (and may make the push connection)
        VellaniaEngine.ShowVellaniaMainView(game);
        EngineTestSupport.next(FriendsCenterActivity.class);
        // a friend writes as the login's poll ends, before the push connection logs in: its login has them polled
        PlatformData.User me = AccountTestSupport.polled(server, game, "13800003333", "me3", "Me", user -> {
            assertNull(ServerConfig.userToken);
            server.data().notify(user.fdid, notification(VellaniaNotifyConfig.NOTIFY_ADDFRIEND, "3001", "Frank"));
            server.data().notify(user.fdid, notification(VellaniaNotifyConfig.NOTIFY_MAYBEKNOW_FRIENDS, "3002", "Gina"));
        });

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !"0".equals(ConfigStore.getInstance(app).getNotifyCountId());
            }
        });
        assertTrue(FriendsListStorage.getInstance(app).findIdByFdid("3001") != -1L);
        assertEquals(1, MaybeInterestManager.getInstance(app).getTotalCount());
        // one queued once the push connection has logged in: its push has it polled too
        waitFor(() -> ServerConfig.userToken != null);
        server.data().notify(me.fdid, notification(VellaniaNotifyConfig.NOTIFY_ADDFRIEND, "3003", "Hugo"));
        waitFor(() -> FriendsListStorage.getInstance(app).findIdByFdid("3003") != -1L);
        assertEquals(2, FriendsListStorage.getInstance(app).queryAll().getCount());
        assertEquals(1, MaybeInterestManager.getInstance(app).getTotalCount());
    }

    @Test
    public void aResponseThatIsNotASuccessIsNotDispatched() throws Exception {
        EngineTestSupport.resetStores();
        Context app = RuntimeEnvironment.getApplication();
        NotifyDispatcher dispatcher = NotifyDispatcher.getInstance();
        assertEquals(0, dispatcher.processResponse(app, "<html>".getBytes()));
        assertEquals(0, dispatcher.processResponse(app, "{\"flag\":\"fail\"}".getBytes()));
        assertEquals(2, dispatcher.processResponse(app,
                "{\"flag\":\"success\",\"data\":{\"countid\":\"9\",\"renotify\":1,\"list\":[]}}".getBytes()));
        assertEquals("9", ConfigStore.getInstance(app).getNotifyCountId());
    }

    @Test
    public void aMessageBoxItemWithoutWeightOrTopIsSaved() throws Exception {
        EngineTestSupport.resetStores();
        Context app = RuntimeEnvironment.getApplication();
        NotifyDispatcher.getInstance().processResponse(app, ("{\"flag\":\"success\",\"data\":{\"countid\":\"10\","
                + "\"list\":[{\"qtype\":" + VellaniaNotifyConfig.NOTIFY_MSGBOX + ",\"id\":\"news\",\"title\":\"News\","
                + "\"content\":\"A new quiz\",\"mailcount\":\"2\"}]}}").getBytes());
        assertTrue(MainListStore.getInstance(app).existsByMainListId(app, "news"));
        assertEquals("10", ConfigStore.getInstance(app).getNotifyCountId());
    }
}
