package com.vellania.friendsmodel;

import static com.vellania.friendsmodel.FriendsTestSupport.click;
import static com.vellania.engine.EngineTestSupport.lastTip;
import static com.vellania.engine.EngineTestSupport.next;
import static com.vellania.friendsmodel.FriendsTestSupport.text;
import static com.vellania.engine.EngineTestSupport.type;
import static org.junit.Assert.assertEquals;

import com.vellania.common.RR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find friends: the find screen opens the add screen, which opens the search by phone number. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest extends FriendsTestSupport.Case {

	@Test
	public void emptySearchAsksForAQuery() throws Exception {
		// The path runs through the real screens: find opens add, and add opens search, each by a
		// click on the one before.
		FindFriends find = Robolectric.buildActivity(FindFriends.class).setup().get();
		click(find, RR.id.friends_find_add);
		AddFriends add = next(AddFriends.class);
		click(add, RR.id.friends_add_search_frdsdk);
		SearchFriends search = next(SearchFriends.class);
		// Only spaces are typed. The commit takes this as no query at all and shows the not-null
		// tip instead of searching.
		type(search, RR.id.friends_search_phonenumber_et, "  ");
		click(search, RR.id.friends_search_commit_bt);
		assertEquals(text(RR.string.friends_searchfriend_content_not_null), lastTip());
	}
}
