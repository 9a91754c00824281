package com.vellania.view;

import static com.vellania.ui.UiTestSupport.click;
import static com.vellania.engine.EngineTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.MainListStore;
import com.vellania.engine.VellaniaEngine;
import com.vellania.friendsmodel.FriendInfo;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.SearchEventDispatcher;
import com.vellania.friendsmodel.SearchListener;
import com.vellania.friendsmodel.friendscenter.FriendsCenterActivity;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.ui.UiTestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The friends center's panels: the friend list, the message center and find-friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsPanelsTest {

    private PlatformServer server;
    private Context app;

    @Before
    public void startPlatform() throws Exception {
        server = EngineTestSupport.startPlatform();
        app = RuntimeEnvironment.getApplication();
        // As after a login: the center shows the friend list, not the guest panel.
        ConfigStore.getInstance(app).setNeedLogin(false);
        ConfigStore.getInstance(app).markWelcomeShown();
    }

    @After
    public void stopPlatform() {
        EngineTestSupport.stopPlatform(server);
    }

    /** Opened as the game opens it, so the message tab starts no engine (and login check) of its own. */
    private FriendsCenterActivity openCenter() {
        VellaniaEngine.ShowVellaniaMainView(app);
        return next(FriendsCenterActivity.class);
    }

    @Test
    public void friendListPanelListsStoredFriends() {
        FriendInfo friend = new FriendInfo();
        friend.fdid = "2001";
        friend.name = "Alice";
        friend.ifInstall = 1;
        FriendsListStorage.getInstance(app).insert(friend);

        ListView list = (ListView) openCenter().findViewById(RR.id.LV_SelectFriend);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Alice", UiTestSupport.rowText(list, 0, RR.id.contactitem_nick));
    }

    @Test
    public void closedFriendListPanelLeavesTheSearchEvents() {
        View panel = openCenter().findViewById(RR.id.LV_SelectFriend);
        while (!(panel instanceof SelectFriendView)) {
            panel = (View) panel.getParent();
        }
        SearchListener listener = ((SelectFriendView) panel).friendsListener;
        EngineTestSupport.closeApp();
        List<?> listeners = ReflectionHelpers.getField(SearchEventDispatcher.getInstance(), "listeners");
        assertFalse(listeners.contains(listener));
    }

    @Test
    public void messageCenterPanelListsTheMainList() {
        MainListStore.getInstance(app).saveItem(app, "m1", null, "Quiz news", "A new round", 1, 1000L, 0, null, null, 0, 0);
        FriendsCenterActivity center = openCenter();
        click(center.findViewById(RR.id.bt_messagelist));
        ListView list = (ListView) center.findViewById(RR.id.LV_VellaniaCallMainList);
        assertEquals("Quiz news", UiTestSupport.rowText(list, 0, RR.id.TV_MainText));
    }

    @Test
    public void findFriendPanelOpensSearchOnTheNet() {
        FriendsCenterActivity center = openCenter();
        click(center.findViewById(RR.id.bt_findfriend));
        click(center.findViewById(RR.id.jx_findfriend_searchnet));
        assertNotNull(next(A_FindFriend_SearchNet.class));
    }
}
