package com.vellania.view;

import static com.vellania.ui.UiTestSupport.rowText;
import static com.vellania.engine.EngineTestSupport.next;
import static com.vellania.engine.EngineTestSupport.waitFor;
import static com.vellania.engine.EngineTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.friendsmodel.FriendsTestSupport;
import com.vellania.friendsmodel.friendscenter.FriendsCenterActivity;
import com.vellania.importmodel.ImportRecordManager;
import com.vellania.stubs.platform.PlatformData;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search on the net (an imported network, then the people found through it) and the friends-playing list. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndPlayingTest extends FriendsTestSupport.Case {

    @Test
    public void searchOnTheNetListsThePeopleOfTheChosenNetwork() throws Exception {
        ImportRecordManager.getInstance(app).saveImport(7, "sinaweibo", "Weibo", null, 1);
        PlatformData.User carol = support.server.data().addUser("Carol");
        support.server.ui.addLabelUser("lab7", carol.fdid);

        A_FindFriend_SearchNet networks = Robolectric.buildActivity(A_FindFriend_SearchNet.class).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) networks.findViewById(RR.id.FL_AllViewMain)).getChildAt(0);
        assertEquals("Weibo", rowText(list, 0, RR.id.jx_findfriend_searchnet_content));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The network's page hands back the label it found people under.
        Intent page = shadowOf(networks).getNextStartedActivity();
        shadowOf(networks).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("labelid", "lab7"));

        final A_SearchNet_List found = next(A_SearchNet_List.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return found.items.size() == 1;
            }
        });
        ListView people = (ListView) found.findViewById(RR.id.jx_findfriend_searchnet_listview);
        assertEquals("Carol", rowText(people, 0, RR.id.jx_searchlist_item_name));
    }

    @Test
    public void peopleFoundChangeTheListOnlyWithItsNotice() throws Exception {
        PlatformData.User carol = support.server.data().addUser("Carol");
        support.server.ui.addLabelUser("lab7", carol.fdid);
        Intent search = new Intent(app, A_SearchNet_List.class).putExtra("labelid", "lab7");
        A_SearchNet_List found = Robolectric.buildActivity(A_SearchNet_List.class, search).create().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SearchNetLabelThread) {
                thread.join(30000);
            }
        }
        // The search is done but the list not yet told: its adapter still holds what the list last saw.
        ListView people = (ListView) found.findViewById(RR.id.jx_findfriend_searchnet_listview);
        assertEquals(people.getCount(), people.getAdapter().getCount());
        waitForRows(people, 1);
    }

    @Test
    public void playingListShowsWhatFriendsPlay() throws Exception {
        PlatformData.User bob = support.server.data().addUser("Bob");
        support.server.data().makeFriends(support.me.fdid, bob.fdid);
        support.server.ui.play(bob.fdid, "app9", "Quiz Battle", 1300000000L);

        FriendsCenterActivity center = Robolectric.buildActivity(FriendsCenterActivity.class).setup().get();
        center.findViewById(RR.id.ll_allviewmain_bottom_action).performClick();
        A_VellaniaPlaying playing = next(A_VellaniaPlaying.class);
        final ListView list = (ListView) ((android.view.ViewGroup) playing.findViewById(RR.id.FL_AllViewMain)).getChildAt(0);
        waitForRows(list, 1);
        assertEquals("Quiz Battle", rowText(list, 0, RR.id.jx_friendplayinglist_item_title));
    }
}
