package com.vellania.account;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.vellania.common.RR;
import com.vellania.engine.EngineTestSupport;
import com.vellania.engine.Vellania;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest extends AccountTestSupport {
	/** The number screen's country button opens the list; a search narrows it, a tap picks the code. */
	@Test
	public void picksACountryCodeBySearch() throws Exception {
		Vellania.gotoLogin(game);
		InitVellaniaInputPhonenumber input = EngineTestSupport.next(InitVellaniaInputPhonenumber.class);
		assertEquals("+86 中国", EngineTestSupport.text(input, RR.id.account_select_countrycode));
		AccountTestSupport.click(input, RR.id.account_select_countrycode);
		SelectCountryCode select = EngineTestSupport.next(SelectCountryCode.class);
		ListView list = (ListView) select.findViewById(RR.id.country_area_code_main_lv);

		// a code typed without "+" puts the codes starting with it first, then other matches
		EngineTestSupport.type(select, RR.id.search_bar_et, "86");
		// Of all codes only +86 and +886 contain "86"; +86 starts with it and so comes first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("+86 中国", select.adapter.getCodeAt(0));
		assertEquals("+886 中国台湾", select.adapter.getCodeAt(1));
		// a country name
		EngineTestSupport.type(select, RR.id.search_bar_et, "香港");
		assertEquals(1, list.getAdapter().getCount());

		// The list lays out its rows only when the main looper runs; before that getChildAt(0) is
		// null.
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The pick comes back as an activity result, and the number screen updates its button only
		// on receiving it.
		ActivationTest.returnResult(select, input);
		assertEquals("+852 中国香港", EngineTestSupport.text(input, RR.id.account_select_countrycode));
	}
}
