/*
 * Checks that the money detail screen pages ten rows at a time, using eleven gifts sent by the
 * signed-in user before sign-in as its records.
 */
package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evriza.www.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Money detail. */
@RunWith(RobolectricTestRunner.class)
public class PersonMoneyAndPayTest {
	private String me;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("阿钱", "1");
		String other = PersonServer.newUser("阿财", "2");
		// Eleven gifts give one full page plus one row for load more.
		for (int i = 0; i < 11; i++) {
			PersonServer.gift(me, other, "1");
		}
		PersonServer.signIn(me);
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	@Test
	public void detailPagesAndRefreshes() throws Exception {
		PersonMoneyDetail screen = Robolectric.buildActivity(PersonMoneyDetail.class).setup().get();
		waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE);
		assertEquals(10, screen.adapter.getCount());
		// The title bar's forum button is hidden on this screen.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_title_forum).getVisibility());
		screen.onLoadMore();
		waitFor(() -> screen.adapter.getCount() == 11);
		assertEquals("暂无更多内容", ShadowToast.getTextOfLatestToast());
		screen.onRefresh();
		// Refresh drops back to the first ten rows, and the loading flag must be clear before the
		// test ends.
		waitFor(() -> screen.adapter.getCount() == 10 && !screen.loading);
	}
}
