package com.vellania.friendsmodel.friendscenter;

import static com.vellania.friendsmodel.FriendsTestSupport.click;
import static com.vellania.engine.EngineTestSupport.next;
import static com.vellania.friendsmodel.FriendsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.VellaniaEngine;
import com.vellania.friendsmodel.FriendsTestSupport;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestManager;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestRecord;
import com.vellania.view.FindFriendPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friends center: its tabs switch the panel shown, and its badges count what is new. */
@RunWith(RobolectricTestRunner.class)
public class FriendsCenterTest extends FriendsTestSupport.Case {

	@Test
	public void findFriendTabShowsItsPanelAndBadge() throws Exception {
		// One saved may-interest record, counted 1, is what the find-friend badge counts.
		MaybeInterestRecord someone = new MaybeInterestRecord();
		someone.fdid = "100999";
		someone.name = "Carol";
		someone.count = 1;
		MaybeInterestManager.getInstance(app).saveInfo(someone);
		VellaniaEngine.ShowVellaniaMainView(Robolectric.buildActivity(Activity.class).setup().get());
		FriendsCenterActivity center = next(FriendsCenterActivity.class);
		assertEquals(View.VISIBLE, center.findViewById(RR.id.iv_findfriend_msg_count).getVisibility());

		click(center, RR.id.bt_findfriend);
		// Idling lets the tab switch finish before the selected state and the panel are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(center.findViewById(RR.id.bt_findfriend).isSelected());
		assertTrue(center.findFriendView instanceof FindFriendPanel);
		// The find-friend panel is the first child of the main frame, so it is the one on show.
		assertEquals(center.findFriendView, ((android.view.ViewGroup) center.findViewById(RR.id.FL_AllViewMain)).getChildAt(0));
		assertEquals(text(RR.string.fc_title_findfriends),
				EngineTestSupport.text(center, RR.id.fc_title_tv));
	}
}
