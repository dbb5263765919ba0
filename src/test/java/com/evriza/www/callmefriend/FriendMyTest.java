/*
 * Drives the my-friends fragment inside a bare FragmentActivity. setUp prepares twelve followed
 * users and one recorded page view through StandIn, and it adds the fragment only after the
 * signed-in user exists. The tests read the fragment's private list, adapter and loading flag
 * through StandIn.field. They wait on those values with StandIn.waitFor, then check paging,
 * refresh, the switch to the recently viewed tab, row reuse, the menu and search buttons, and
 * opening a friend's page.
 */
package com.evriza.www.callmefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evriza.www.R;
import com.evriza.www.activity.callmefriend.FriendFindFragActivity;
import com.evriza.www.activity.callmefriend.FriendMyActivity;
import com.evriza.www.activity.callmefriend.FriendPersonActivity;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.adapter.ChatRoomAdapter;
import com.evriza.www.entity.Friend;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My friends and recently viewed. */
@RunWith(RobolectricTestRunner.class)
public class FriendMyTest {
	/**
	 * Number returned by newUser for the signed-in user, used as the follower in every relation
	 * posted in setUp.
	 */
	private String me;
	/**
	 * Numbers of the followed users in creation order. The assertions expect the friends list to
	 * follow this order, with element 0 first.
	 */
	private final List<String> followed = new ArrayList<String>();
	private FragmentActivity host;
	private FriendMyActivity fragment;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		me = StandIn.newUser("我自己", "1", 25);
		// Twelve users make two pages by the assertions below: 10 rows on the first load and the
		// remaining 2 on load more.
		for (int i = 0; i < 12; i++) {
			String f = StandIn.newUser("好友" + i, "2", 22);
			StandIn.post("/RelationShipAction.aspx", "num", me, "snum", f, "st", "0");
			followed.add(f);
		}
		// one page viewed: it is the only recently viewed one
		StandIn.post("/MeterDetailAction.aspx", "num", followed.get(3), "lnum", me);
		StandIn.signIn(me, "1");
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new FriendMyActivity();
		// commitNow attaches the fragment synchronously, so its views can be found through
		// host.findViewById as soon as setUp returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "friendMyFragment").commitNow();
	}

	/**
	 * Reads the fragment's live "friends" list, so each waitFor condition sees later loads.
	 */
	private List<Friend> friends() throws Exception {
		return StandIn.field(fragment, "friends");
	}

	@Test
	public void listsPagesTabsAndOpensAFriend() throws Exception {
		// Waits for both the page size and a false isLoading, so a load still in flight cannot
		// change the list during the checks.
		StandIn.waitFor(() -> friends().size() == 10 && !(Boolean) StandIn.field(fragment, "isLoading"));
		StandIn.settle();
		assertEquals(followed.get(0), friends().get(0).getNum());
		View loading = host.findViewById(R.id.loadingView);
		assertEquals(View.GONE, loading.getVisibility());
		// a reused row shows its own friend: no earlier avatar load or sex
		ChatRoomAdapter rooms = StandIn.field(fragment, "adapter");
		friends().get(0).setImg("/upload/a.png");
		friends().get(0).setSex(1);
		View row = rooms.getView(0, null, null);
		rooms.getView(1, row, null);
		assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.iv_room_avatar)));
		assertEquals(R.drawable.icon_userinfo_female,
				shadowOf(((ImageView) row.findViewById(R.id.iv_room_sex)).getDrawable()).getCreatedFromResId());

		// load more: the last two, and "no more"
		fragment.onLoadMore();
		// onLoadMore appends the last two (10 + 2 = 12), and the no-more toast follows because
		// nothing remains.
		StandIn.waitFor(() -> friends().size() == 12);
		StandIn.waitFor(() -> "暂无更多内容".equals(ShadowToast.getTextOfLatestToast()));

		// pull to refresh starts again at page 1
		fragment.onRefresh();
		// After a refresh the size is 10 again, not 22, so the first page replaces the list
		// instead of being appended.
		StandIn.waitFor(() -> friends().size() == 10 && !(Boolean) StandIn.field(fragment, "isLoading"));
		StandIn.settle();

		// recently viewed tab
		host.findViewById(R.id.tab_call).performClick();
		// Only followed.get(3) was viewed in setUp, so this tab holds exactly one row.
		StandIn.waitFor(() -> friends().size() == 1);
		assertEquals(followed.get(3), friends().get(0).getNum());

		// a tap on a row (row 0 is the pull header) opens that friend's page
		ListView list = (ListView) host.findViewById(R.id.roomList);
		// Position 1 is the first data row. The view and id arguments are not used by this check.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(FriendPersonActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(followed.get(3), next.getStringExtra("num"));

		// back on the friends tab
		host.findViewById(R.id.tab_msg).performClick();
		// Returning to the friends tab reloads the first page of 10.
		StandIn.waitFor(() -> friends().size() == 10);
	}

	@Test
	public void loadingViewRetriesTheLoad() throws Exception {
		StandIn.waitFor(() -> !(Boolean) StandIn.field(fragment, "isLoading"));
		StandIn.settle();
		View loading = host.findViewById(R.id.loadingView);
		// Forces the loading view visible after the first load has finished. The click must start
		// a new load that hides it again.
		loading.setVisibility(View.VISIBLE);
		loading.performClick();
		StandIn.waitFor(() -> loading.getVisibility() == View.GONE);
	}

	@Test
	public void menuAndSearchButtons() throws Exception {
		SlidingMenu menu = new SlidingMenu(host);
		// MainActivity.slidingMenu is set by reflection because the host is not a MainActivity.
		// set(null, ...) works only because the field is static.
		java.lang.reflect.Field f = MainActivity.class.getDeclaredField("slidingMenu");
		f.setAccessible(true);
		f.set(null, menu);
		host.findViewById(R.id.btn_left).performClick();
		// The left button must open the injected menu, which is read back through its private
		// "showing" flag.
		assertTrue((Boolean) StandIn.field(menu, "showing"));

		host.findViewById(R.id.btn_right).performClick();
		assertEquals(FriendFindFragActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
