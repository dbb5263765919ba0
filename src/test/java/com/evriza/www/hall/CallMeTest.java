/*
 * Drives the hall screen of MainActivity, the fragment tagged callMeFragment, against the
 * HallServer API. Each test registers users and sets their state through that API, launches the
 * activity, then runs the main looper until a page's list shows the expected nicks. Helpers find
 * the ViewPager, the child page fragments, the pull-to-refresh list and the filter popup, and send
 * drags that trigger refresh or load-more. setUp starts the server and signs in a male user before
 * any launch. tearDown lets background work settle before stopping the server.
 */
package com.evriza.www.hall;

import static com.evriza.www.hall.HallServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.callmefriend.FriendFindFragActivity;
import com.evriza.www.activity.callmefriend.FriendPersonActivity;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.entity.Friend;
import com.evriza.www.fragment.HallActiveFriendFrag;
import com.evriza.www.fragment.HallDiscChargeFrag;
import com.evriza.www.fragment.HallGiftListFrag;
import com.evriza.www.fragment.HallRegListFriendFrag;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallMeTest {
	private String me;
	private MainActivity activity;
	private View hall;

	@Before
	public void setUp() throws IOException {
		HallServer.start();
		me = HallServer.newUser("小明", "1");
		HallServer.signIn(me, "1", "0");
		// Any value under FIRST marks the first run as done, so launch goes straight to the hall
		// instead of first starting the user guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("MY_DATA", Context.MODE_PRIVATE).edit()
				.putString("FIRST", "first").commit();
	}

	@After
	public void tearDown() {
		HallServer.stop();
	}

	/**
	 * Registers a user and posts MeterDischargeAction with dt "0" for them, which puts them on the
	 * discharging page. The number is returned so a test can check which row was opened.
	 */
	private static String discharging(String nick, String sex) {
		String num = HallServer.newUser(nick, sex);
		HallServer.post("/MeterDischargeAction.aspx", "num", num, "dt", "0");
		return num;
	}

	private void launch() {
		// setup() takes the activity through create, start and resume. The idle then runs posted
		// work, so the hall fragment has its view before it is looked up.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		hall = activity.getSupportFragmentManager().findFragmentByTag("callMeFragment").getView();
	}

	private ViewPager pager() {
		return hall.findViewById(R.id.mViewPager);
	}

	/**
	 * Searches the hall fragment's child fragments for an instance of the class. When no such page
	 * has been added, the AssertionError names the class.
	 */
	private Fragment page(Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("callMeFragment")
				.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError(type.getSimpleName());
	}

	private static PullToRefreshListView pullList(Fragment page) {
		return page.getView().findViewById(R.id.listView);
	}

	/**
	 * Every adapter item is cast to Friend, so only pages whose rows are Friend entries can be
	 * read this way.
	 */
	private static List<String> nicks(Fragment page) {
		ListAdapter adapter = pullList(page).getRefreshableView().getAdapter();
		List<String> nicks = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			nicks.add(((Friend) adapter.getItem(i)).getNick());
		}
		return nicks;
	}

	/**
	 * Fails through waitFor after about 10 seconds if the row count never becomes exactly rows.
	 */
	private static void waitForRows(Fragment page, int rows) {
		waitFor(() -> nicks(page).size() == rows);
	}

	/** A drag on the pull list: down from the top (refresh) or up from the end (load more). */
	private static void pull(Fragment page, boolean down) {
		PullToRefreshListView view = pullList(page);
		ListView list = view.getRefreshableView();
		// Selecting the first or last row puts the list at the edge the drag starts from. The 100
		// ms idle lets that take effect before the touches arrive.
		list.setSelection(down ? 0 : list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Down: y goes 10, 60, 410 and lifts at 410, a 400-pixel pull toward the bottom. Up is the
		// mirror: 410, 360, 10. Each starts with a short 50-pixel move before the long one.
		float[] ys = down ? new float[] { 10, 60, 410, 410 } : new float[] { 410, 360, 10, 10 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// Events are 10 ms apart at x 20, and all share the same down time t, as the events of
			// one gesture do.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 20, ys[i], 0));
		}
	}

	/**
	 * Robolectric keeps the latest PopupWindow shown in the application, which is how the filter
	 * menu opened by btn_more is reached.
	 */
	private static PopupWindow filterPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Opens the filter menu, clicks the item at that position and checks that the click closes the
	 * popup. The page reloads in the background, so callers wait afterwards.
	 */
	private void pickFilter(int item) {
		hall.findViewById(R.id.btn_more).performClick();
		PopupWindow popup = filterPopup();
		assertTrue(popup.isShowing());
		ListView items = (ListView) popup.getContentView();
		items.performItemClick(items, item, item);
		assertFalse(popup.isShowing());
	}

	@Test
	public void headerOpensMenuAndSearch() {
		launch();
		View menu = activity.findViewById(R.id.rl_sliding_person_info);
		// The sliding menu starts hidden and btn_menu opens it. btn_search starts
		// FriendFindFragActivity instead of changing the hall.
		assertFalse(menu.isShown());
		hall.findViewById(R.id.btn_menu).performClick();
		assertTrue(menu.isShown());
		hall.findViewById(R.id.btn_search).performClick();
		assertEquals(FriendFindFragActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * With the signed-in user male and these two discharging users, the page first lists only the
	 * female one. Item 0 lists only the male one and item 2 lists both, so each pick reloads the
	 * page shown.
	 */
	@Test
	public void filterRefreshesPageShown() {
		discharging("小红", "2");
		discharging("阿强", "1");
		launch();
		Fragment page = page(HallDiscChargeFrag.class);
		waitForRows(page, 1);
		assertEquals("小红", nicks(page).get(0));
		pickFilter(0);
		waitFor(() -> nicks(page).contains("阿强"));
		assertEquals(1, nicks(page).size());
		pickFilter(2);
		waitForRows(page, 2);
	}

	@Test
	public void tabsAndSwipeSelectPages() {
		launch();
		android.view.ViewGroup tabs = hall.findViewById(R.id.hall_tab_content);
		// The strip holds four text tabs, the first for the discharging page. Clicking the third
		// moves the pager to index 2, and only that tab takes the blue text color.
		assertEquals(4, tabs.getChildCount());
		assertEquals("放电中", ((TextView) tabs.getChildAt(0)).getText().toString());
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager().getCurrentItem());
		int blue = activity.getResources().getColor(R.color.text_tone_blue);
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 2, ((TextView) tabs.getChildAt(i)).getCurrentTextColor() == blue);
		}
		// the gift ranking page has its own filter items
		hall.findViewById(R.id.btn_more).performClick();
		// On page 2 the filter menu has two items and on page 3 it has four, so the popup's items
		// follow the page shown.
		assertEquals(2, ((ListView) filterPopup().getContentView()).getAdapter().getCount());
		filterPopup().dismiss();

		// Changing the page through the pager must select and color the tab, just as a tab click
		// does.
		pager().setCurrentItem(3);
		assertTrue(tabs.getChildAt(3).isSelected());
		assertEquals(blue, ((TextView) tabs.getChildAt(3)).getCurrentTextColor());
		hall.findViewById(R.id.btn_more).performClick();
		assertEquals(4, ((ListView) filterPopup().getContentView()).getAdapter().getCount());

		// the same hall fragment builds its view again: still four tabs, one per page
		Fragment callMe = activity.getSupportFragmentManager().findFragmentByTag("callMeFragment");
		// commitNow runs each transaction at once, so the view read after attach is the rebuilt
		// one.
		activity.getSupportFragmentManager().beginTransaction().detach(callMe).commitNow();
		activity.getSupportFragmentManager().beginTransaction().attach(callMe).commitNow();
		tabs = callMe.getView().findViewById(R.id.hall_tab_content);
		assertEquals(4, tabs.getChildCount());
		assertEquals(4, ((ViewPager) callMe.getView().findViewById(R.id.mViewPager)).getAdapter().getCount());
	}

	@Test
	public void dischargingPageRefreshesAndOpensRow() {
		discharging("小红", "2");
		launch();
		Fragment page = page(HallDiscChargeFrag.class);
		waitForRows(page, 1);
		// With one discharging user there is nothing more to load, so load-more ends in the
		// no-more-content toast. The reset then clears the toasts, so the zero count below covers
		// only the refresh.
		pull(page, false);
		waitFor(() -> "暂无更多内容".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		String num = discharging("小丽", "2");
		pull(page, true);
		waitForRows(page, 2);
		// The user added just before the pull-down appears at index 0 after the refresh.
		assertEquals("小丽", nicks(page).get(0));
		// a refresh after an empty load-more has nothing to say about more
		assertEquals(0, ShadowToast.shownToastCount());

		ListView list = pullList(page).getRefreshableView();
		// Position getHeaderViewsCount() is the first data row, past the list's header views.
		// Clicking it opens FriendPersonActivity with that user's num extra.
		list.performItemClick(list, list.getHeaderViewsCount(), 0);
		Intent friend = shadowOf(activity).getNextStartedActivity();
		assertEquals(FriendPersonActivity.class.getName(), friend.getComponent().getClassName());
		assertEquals(num, friend.getStringExtra("num"));
	}

	@Test
	public void dischargingPageLoadsAFailedPageAgain() {
		// Twelve users load as 10 rows first. offline points the proxy at port 1, so the first
		// load-more fails. Once traffic is routed back, a second load-more still fetches the last
		// 2, so the failed page is asked for again rather than skipped.
		for (int i = 0; i < 12; i++) {
			discharging("女" + i, "2");
		}
		launch();
		Fragment page = page(HallDiscChargeFrag.class);
		waitForRows(page, 10);
		HallServer.offline();
		pull(page, false);
		HallServer.settle(500);
		HallServer.server.routeAppTraffic();
		pull(page, false);
		waitForRows(page, 12);
	}

	@Test
	public void dischargingPageEmptyState() {
		launch();
		Fragment page = page(HallDiscChargeFrag.class);
		// With no discharging users, the first load ends with the empty text shown, the loading
		// layout gone and no rows.
		waitFor(() -> page.getView().findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.getView().findViewById(R.id.load_layout).getVisibility());
		assertEquals(0, nicks(page).size());
	}

	@Test
	public void activePageLoadsMore() {
		// Twelve female users reach the active page as 10 rows, then 2 after one load-more. A
		// further load-more finds nothing and shows the toast, and the count stays 12.
		for (int i = 0; i < 12; i++) {
			HallServer.newUser("女" + i, "2");
		}
		launch();
		pager().setCurrentItem(1);
		Fragment page = page(HallActiveFriendFrag.class);
		waitForRows(page, 10);
		assertEquals(View.GONE, page.getView().findViewById(R.id.load_layout).getVisibility());
		pull(page, false);
		waitForRows(page, 12);
		pull(page, false);
		waitFor(() -> "暂无更多内容".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, nicks(page).size());
	}

	@Test
	public void giftPageListsAndOpensRow() {
		String her = HallServer.newUser("小红", "2");
		// One gift from the signed-in user to another gives the gift page two rows, and the first
		// data row opens the receiver.
		HallServer.post("/SendGift.aspx", "fnum", me, "tnum", her, "tid", "1", "desc", "");
		launch();
		pager().setCurrentItem(2);
		Fragment page = page(HallGiftListFrag.class);
		waitForRows(page, 2);
		ListView list = pullList(page).getRefreshableView();
		list.performItemClick(list, list.getHeaderViewsCount(), 0);
		assertEquals(her, shadowOf(activity).getNextStartedActivity().getStringExtra("num"));
		// the weekly ranking ranks everybody by this week's gifts
		pickFilter(1);
		// settle is used here instead of waitFor because the row count is 2 before and after the
		// pick, so only the order can show the reload.
		HallServer.settle(500);
		assertEquals(java.util.Arrays.asList("小红", "小明"), nicks(page));
	}

	@Test
	public void newlyRegisteredPageFilters() {
		// One female user is set to do-not-disturb through MeterDisturbAction and one is left
		// plain. For the male viewer the page starts with both women and lists the plain one
		// first, and item 0 lists only the signed-in man.
		HallServer.post("/MeterDisturbAction.aspx", "num", HallServer.newUser("小静", "2"), "dt", "0");
		HallServer.newUser("小红", "2");
		launch();
		pager().setCurrentItem(3);
		Fragment page = page(HallRegListFriendFrag.class);
		waitForRows(page, 2);
		assertEquals("小红", nicks(page).get(0));
		pickFilter(0);
		waitFor(() -> nicks(page).contains("小明"));
		assertEquals(1, nicks(page).size());
		// can be called now: not the one who asked not to be disturbed
		pickFilter(3);
		waitForRows(page, 2);
		assertFalse(nicks(page).contains("小静"));
		// A pull-down refresh after item 3 still gives two rows, so the refresh keeps the chosen
		// filter.
		pull(page, true);
		waitForRows(page, 2);
	}
}
