/*
 * Checks the blacklist screen and the system message screen against relationship and message data
 * posted straight to PersonServer. The blacklist test reads the result the screen sets for its
 * caller, which follows the number of blocked users, and the bcount value in the user's center
 * data. messages() waits for the loading view to go and refreshing to stop before any test reads
 * counts or long-presses a row. The delete tests go through the long-press dialog, whose left item
 * deletes and right item closes it.
 */
package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.post;
import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.evriza.www.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The blacklist and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class PersonListsTest {
	private String me;
	private String other;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("阿黑", "1");
		other = PersonServer.newUser("阿白", "2");
		PersonServer.signIn(me);
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	@Test
	public void blacklistListsAndRemoves() throws Exception {
		// Posted before the screen opens so the first load already has one blocked user.
		post("/RelationShipAction.aspx", "num", me, "snum", other, "st", "1");
		PersonBadManActivity screen = Robolectric.buildActivity(PersonBadManActivity.class).setup().get();
		waitFor(() -> screen.adapter.getCount() == 1);
		// The screen sets result code 8 with the current blacklist size under key_badman as soon
		// as it loads.
		assertEquals(8, shadowOf(screen).getResultCode());
		assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("key_badman", -1));
		// The empty-list message stays hidden while there is a row.
		assertEquals(View.GONE, screen.messageLayout.getVisibility());

		ListView list = (ListView) screen.findViewById(R.id.badManList);
		View row = screen.adapter.getView(0, null, list);
		// The row's button removes the user; the result extra, the empty message and the server's
		// bcount all update after it.
		row.findViewById(R.id.person_bad_listview_item_btn).performClick();
		waitFor(() -> screen.adapter.getCount() == 0);
		assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("key_badman", -1));
		assertEquals(View.VISIBLE, screen.messageLayout.getVisibility());
		assertEquals("0", PersonServer.center(me).getString("bcount"));
	}

	private PersonSystemMessageActivity messages() throws Exception {
		PersonSystemMessageActivity screen = Robolectric.buildActivity(PersonSystemMessageActivity.class).setup().get();
		// Both conditions are needed so a refresh still running cannot change the counts read
		// next.
		waitFor(() -> screen.loadingView.getVisibility() == View.GONE && !screen.isRefreshing);
		return screen;
	}

	@Test
	public void systemMessagesLoadOnceAndPage() throws Exception {
		// The welcome message plus ten more: two pages.
		for (int i = 0; i < 10; i++) {
			// Each add-and-remove pair leaves one system message for me, so ten pairs make eleven
			// messages with the welcome one.
			post("/RelationShipAction.aspx", "num", other, "snum", me, "st", "0");
			post("/RemoveRelationShipAction.aspx", "num", other, "snum", me, "st", "0");
		}
		PersonSystemMessageActivity screen = messages();
		assertEquals(10, screen.adapter.getCount());
		// pageIndex holds the next page to fetch, so after the first page it is 2 and after load
		// more 3.
		assertEquals(2, screen.pageIndex);
		screen.onLoadMore();
		waitFor(() -> screen.adapter.getCount() == 11);
		assertEquals("暂无更多内容", ShadowToast.getTextOfLatestToast());
		assertEquals(3, screen.pageIndex);
	}

	@Test
	public void aMessageIsDeletedAfterALongPress() throws Exception {
		PersonSystemMessageActivity screen = messages();
		// Position 1 is the first row, the only message a new user has.
		screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, 1, 0);
		assertTrue(screen.deleteDialog.isShowing());
		screen.deleteDialog.findViewById(R.id.item_menu_left_custom_layout).performClick();
		waitFor(() -> screen.adapter.getCount() == 0);
		// The server's first page being empty confirms the delete reached it, not just the list.
		assertEquals(0, post("/SystemLetterAction.aspx", "num", me, "pi", "1").getJSONArray("list").size());
	}

	@Test
	public void aRefusedDeleteKeepsTheMessage() throws Exception {
		PersonSystemMessageActivity screen = messages();
		screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, 1, 0);
		screen.deleteDialog.findViewById(R.id.item_menu_right_custom_layout).performClick();
		assertTrue(!screen.deleteDialog.isShowing());
		// Changing the user number makes the delete request fail, so the failure toast shows and
		// the row stays.
		com.evriza.www.entity.AppConfig.userNum = "0";
		screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, 1, 0);
		screen.deleteDialog.findViewById(R.id.item_menu_left_custom_layout).performClick();
		waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, screen.adapter.getCount());
	}
}
