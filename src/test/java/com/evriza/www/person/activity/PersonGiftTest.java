/*
 * Checks the gift screen's two tabs against gifts recorded through PersonServer before sign-in:
 * two given to the signed-in user and one given by them. The tab labels are built from the
 * screen's own format strings, so the test compares with the same formatting rather than fixed
 * text. Tapping a row opens the gift detail screen, and its key_type extra follows the tab: 1 for
 * received and 2 for sent.
 */
package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evriza.www.R;
import com.evriza.www.activity.callmefriend.FriendGiftDetail;
import com.evriza.www.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Gifts received and sent: counts, lists, a tap on an item. */
@RunWith(RobolectricTestRunner.class)
public class PersonGiftTest {
	private String me;
	private String other;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("阿南", "1");
		other = PersonServer.newUser("阿北", "2");
		// Two gifts from other to me and one from me to other give the counts 2 and 1 checked on
		// the tabs.
		PersonServer.gift(other, me, "1");
		PersonServer.gift(other, me, "2");
		PersonServer.gift(me, other, "3");
		PersonServer.signIn(me);
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	@Test
	public void countsListsAndDetail() throws Exception {
		PersonGiftActivity screen = Robolectric.buildActivity(PersonGiftActivity.class).setup().get();
		// With a received count of 2 the expected label is the gift_dial_count format filled with
		// 2, and likewise 1 for the sent tab.
		String received = String.format(screen.getString(R.string.gift_dial_count), 2);
		String sent = String.format(screen.getString(R.string.gift_answer_count), 1);
		waitFor(() -> screen.receivedTab.getText().toString().equals(received)
				&& screen.sentTab.getText().toString().equals(sent));
		// The counts and the list arrive separately, so the list is read only after the loading
		// layout hides too.
		waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE);
		// Tab 1: the gifts received.
		assertEquals(2, screen.adapter.getCount());
		// A row loads its gift's picture though the giver has no avatar; type 0 hides the extra view.
		View row = screen.adapter.getView(0, null, screen.listView);
		String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.receive_gift_image));
		assertTrue(loading, String.valueOf(loading).startsWith(ToastUtil.formatPath(screen.extraGiftList.get(0).getGiftimg())));
		// Passing the earlier row back in as the recycled view checks that rebinding for type 0
		// hides the extra view.
		screen.adapter.setType(0);
		assertEquals(View.GONE, screen.adapter.getView(0, row, screen.listView).findViewById(R.id.gift_extra_view).getVisibility());

		// List position 1 opens the detail of extraGiftList entry 0, so positions run one ahead of
		// the data indices here.
		screen.listView.getOnItemClickListener().onItemClick(screen.listView, null, 1, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(FriendGiftDetail.class.getName(), detail.getComponent().getClassName());
		// key_num carries the signed-in user's number and key_pid the gift record's id as a
		// string.
		assertEquals(me, detail.getStringExtra("key_num"));
		assertEquals(1, detail.getIntExtra("key_type", 0));
		assertEquals(String.valueOf(screen.extraGiftList.get(0).getId()), detail.getStringExtra("key_pid"));

		// Tab 2: the gifts sent.
		screen.findViewById(R.id.tv_call_answer_tab).performClick();
		// Waits on the tab type, the loading flag and the count together so the sent list has
		// fully replaced the received one.
		waitFor(() -> screen.type == 2 && !screen.loading && screen.adapter.getCount() == 1);
		// The single sent gift's row shows the receiver's nickname.
		assertEquals("阿北", screen.extraGiftList.get(0).getNick());
		screen.listView.getOnItemClickListener().onItemClick(screen.listView, null, 1, 0);
		assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("key_type", 0));
	}
}
