/*
 * Checks the call records screen against calls that the signed-in user made through PersonServer
 * to a second user. open() builds the screen and waits until its loading layout is gone and its
 * loading flag is clear, so counts are read only after the first page has arrived. Pages hold ten
 * rows: eleven calls give 10 rows, then 11 after load more, and a refresh goes back to page 1 with
 * 10.
 */
package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.evriza.www.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Call records: dial and answer tabs, refresh, load more, rating a call. */
@RunWith(RobolectricTestRunner.class)
public class PersonCallRecordsTest {
	private String me;
	private String other;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("阿东", "1");
		other = PersonServer.newUser("阿西", "2");
		PersonServer.signIn(me);
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	private PersonCallRecordsActivity open() throws Exception {
		PersonCallRecordsActivity screen = Robolectric.buildActivity(PersonCallRecordsActivity.class).setup().get();
		// Both conditions are needed: the loading layout hides on the first reply, while the flag
		// covers any request still running.
		waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE && !screen.loading);
		return screen;
	}

	@Test
	public void dialledCallsPageAndTabsSwitch() throws Exception {
		// Eleven calls are one more than a page, so load more has exactly one row to add.
		for (int i = 0; i < 11; i++) {
			PersonServer.call(me, other);
		}
		PersonCallRecordsActivity screen = open();
		assertEquals(10, screen.adapter.getCount());
		screen.onLoadMore();
		waitFor(() -> screen.adapter.getCount() == 11);
		// Load more returned fewer than a full page, so the screen reports there is nothing
		// further.
		assertEquals("暂无更多内容", ShadowToast.getTextOfLatestToast());
		screen.onRefresh();
		// Refresh replaces the list with the first page and resets page to 1, rather than keeping
		// the 11 rows.
		waitFor(() -> screen.adapter.getCount() == 10 && screen.page == 1);

		screen.findViewById(R.id.tv_call_answer_tab).performClick();
		// The answer tab sets callType 0 and retitles the column at once, before its request
		// returns.
		assertEquals(0, screen.callType);
		assertEquals("接听对象", ((TextView) screen.findViewById(R.id.tv_title_call)).getText().toString());
		waitFor(() -> !screen.loading);
		// The signed-in user only made calls, so the answered list is empty.
		assertEquals(0, screen.adapter.getCount());
		screen.findViewById(R.id.tv_call_dial_tab).performClick();
		assertEquals(1, screen.callType);
		// Going back to the dial tab reloads from the first page, so it shows 10 rows, not 11.
		waitFor(() -> !screen.loading && screen.adapter.getCount() == 10);
	}

	@Test
	public void aShortCallCannotBeRated() throws Exception {
		PersonServer.call(me, other);
		PersonCallRecordsActivity screen = open();
		// Only one call exists, so row 0 is that call.
		assertEquals(1, screen.adapter.getCount());
		View row = screen.adapter.getView(0, null, screen.listView);
		TextView evaluate = (TextView) row.findViewById(R.id.callrecord_listview_item_evaluate_text);
		assertEquals("未评价", evaluate.getText().toString());
		evaluate.performClick();
		// The call made by PersonServer.call is shorter than three minutes, so tapping the rating
		// link only shows a toast.
		assertEquals("抱歉，通话时间小于3分钟不能评价", ShadowToast.getTextOfLatestToast());
		shadowOf(screen).getNextStartedActivity();
	}
}
