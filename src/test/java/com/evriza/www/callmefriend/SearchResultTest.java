/*
 * Checks SearchFriendResultActivity against three users sharing a unique name prefix and a
 * province and city of their own. One of them is made callable in setUp. The tests cover a keyword
 * search, the callable-only and all filter, row reuse in UserListAdapter, opening a result, an
 * empty search, and condition searches by sex and user type. Each screen is read only after open
 * has seen its loading layout become GONE.
 */
package com.evriza.www.callmefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.callmefriend.FriendPersonActivity;
import com.evriza.www.activity.callmefriend.SearchFriendResultActivity;
import com.evriza.www.adapter.UserListAdapter;
import com.evriza.www.entity.Friend;
import com.evriza.www.view.ActionPopup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search results, the callable-or-all filter, opening a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
	/**
	 * The only one of the three users made callable in setUp.
	 */
	private String callable;
	/**
	 * Unique value used in the names and as province and city, so searches match only this test's
	 * users.
	 */
	private String tag;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		StandIn.signIn(StandIn.newUser("看结果的人", "1", 30), "1");
		tag = StandIn.unique();
		// they live in a province and city of their own, so the condition search finds only them
		StandIn.newUser("结果" + tag + "甲", "2", 22, tag, tag);
		StandIn.newUser("结果" + tag + "乙", "2", 23, tag, tag);
		callable = StandIn.newUser("结果" + tag + "丙", "2", 24, tag, tag);
		// one of them is "discharging" (state 2): the only callable one
		StandIn.post("/MeterDischargeAction.aspx", "num", callable, "dt", "0");
	}

	/**
	 * Builds the result screen and waits until its loading layout is GONE.
	 */
	private SearchFriendResultActivity open(Intent intent) throws Exception {
		SearchFriendResultActivity activity = Robolectric
				.buildActivity(SearchFriendResultActivity.class, intent).setup().get();
		View loading = activity.findViewById(R.id.rl_loading_layout);
		StandIn.waitFor(() -> loading.getVisibility() == View.GONE);
		return activity;
	}

	/**
	 * A keyword search is key_type 0 with the words in key_keywords.
	 */
	private static Intent keywords(String words) {
		return new Intent().putExtra("key_type", 0).putExtra("key_keywords", words);
	}

	@Test
	public void listFilterAndOpen() throws Exception {
		SearchFriendResultActivity activity = open(keywords("结果" + tag));
		ListView list = (ListView) activity.findViewById(R.id.search_friend_list);
		assertEquals(3, list.getAdapter().getCount() - 2); // less the pull header and footer
		assertEquals(View.GONE, activity.findViewById(R.id.noResultLinearLayout).getVisibility());
		// A reused row shows its own user: no earlier avatar load or sex, and its topic line.
		List<Friend> results = StandIn.field(activity, "allResults");
		UserListAdapter users = StandIn.field(activity, "adapter");
		results.get(0).setImg("/upload/a.png");
		results.get(0).setSex(1);
		// Row 0 is bound, then row 1 is bound into the same view, both with the list as parent.
		// The reused row must keep its topic line visible.
		View row = users.getView(0, null, list);
		users.getView(1, row, list);
		assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.user_list_image_bottom_avatar)));
		assertEquals(R.drawable.below_listview_user_woman,
				shadowOf(((ImageView) row.findViewById(R.id.below_listview_user_sex)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, ((View) row.findViewById(R.id.user_list_image_bottom_topicname).getParent()).getVisibility());

		activity.findViewById(R.id.btn_select).performClick();
		ActionPopup popup = StandIn.field(activity, "moreMenu");
		ListView items = (ListView) popup.getContentView();
		// Position 0 of the filter menu keeps only the callable user: 1 row between header and
		// footer.
		items.performItemClick(null, 0, 0); // callable only
		assertEquals(1, list.getAdapter().getCount() - 2);
		// Position 1 is that single data row, so the started page must belong to the callable
		// user.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FriendPersonActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(callable, next.getStringExtra("num"));

		items.performItemClick(null, 1, 0); // all
		// Position 1 of the menu restores all three results.
		assertEquals(3, list.getAdapter().getCount() - 2);
	}

	@Test
	public void noMatchShowsTheEmptyView() throws Exception {
		SearchFriendResultActivity activity = open(keywords("没有这个人"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noResultLinearLayout).getVisibility());
		assertEquals("未搜索到相关数据，点击返回搜索",
				((TextView) activity.findViewById(R.id.tv_no_search_result)).getText().toString());
		// An empty result shows both the no-result panel text and a toast. The results list is
		// left empty, not null.
		assertEquals("未搜索到相关数据，点击后将返回上一页", ShadowToast.getTextOfLatestToast());
		List<Friend> results = StandIn.field(activity, "allResults");
		assertEquals(0, results.size());
	}

	@Test
	public void conditionSearchSendsSexAndUserType() throws Exception {
		// the search screen sends sex 1 for women, 2 for men
		Intent ordinary = new Intent().putExtra("key_type", 2).putExtra("key_sex", 1).putExtra("key_age", "19-25")
				.putExtra("key_area", tag + "-" + tag).putExtra("key_role", 1);
		List<Friend> found = StandIn.field(open(ordinary), "allResults");
		assertEquals(3, found.size());
		// The same users, created with "2", are not found with key_sex 2.
		List<Friend> men = StandIn.field(open(new Intent(ordinary).putExtra("key_sex", 2)), "allResults");
		assertEquals(0, men.size());
		// nobody here is an angel (type 2)
		Intent angels = new Intent(ordinary).putExtra("key_role", 2);
		List<Friend> none = StandIn.field(open(angels), "allResults");
		assertEquals(0, none.size());
	}
}
