/*
 * Opens FriendPersonActivity for another user or for the signed-in user's own number. It checks
 * the profile text, follow toggling, the blacklist and report menu items, the screens reached from
 * the page with their extras, the expandable panels, the back result, the refusals on one's own
 * page, and the logout when the session is lost. Every test except the session one goes through
 * open, which returns only after the root_layout cover is gone. State stored on the server lasts
 * across activity instances within a test: the second page in the blacklist test sees the first
 * page's change.
 */
package com.evriza.www.callmefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.DetailEvaluateActivity;
import com.evriza.www.activity.SpaceImageDetailActivity;
import com.evriza.www.activity.callmefriend.FriendGiftActivity;
import com.evriza.www.activity.callmefriend.FriendPersonActivity;
import com.evriza.www.activity.callmefriend.FriendPhotoActivity;
import com.evriza.www.activity.callmefriend.PhoneCallDialogActivity;
import com.evriza.www.activity.callmefriend.PhoneCallErrorDialog;
import com.evriza.www.activity.callmefriend.SendGiftActivity;
import com.evriza.www.activity.start.LoginActivity;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.view.ActionPopup;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A friend's page. */
@RunWith(RobolectricTestRunner.class)
public class FriendPersonTest {
	/**
	 * Signed-in visitor created with "1"; also the number used to open one's own page.
	 */
	private String me;
	/**
	 * Profile owner created with "2". The sex text and the female search results elsewhere depend
	 * on this value.
	 */
	private String friend;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		me = StandIn.newUser("访客", "1", 30);
		friend = StandIn.newUser("阿花", "2", 22);
		StandIn.signIn(me, "1");
	}

	/**
	 * The profile number goes in the "num" extra. Waiting for root_layout to become GONE marks the
	 * end of the first profile load.
	 */
	private FriendPersonActivity open(String num) throws Exception {
		FriendPersonActivity activity = Robolectric
				.buildActivity(FriendPersonActivity.class, new Intent().putExtra("num", num)).setup().get();
		View cover = activity.findViewById(R.id.root_layout);
		StandIn.waitFor(() -> cover.getVisibility() == View.GONE);
		StandIn.settle();
		return activity;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks the next screen
	 * started and the queue stays in order.
	 */
	private static Intent next(FriendPersonActivity activity, Class<?> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * The action popup is read only after the menu button click. The assertions show position 0
	 * toggles the blacklist and position 1 opens the report dialog.
	 */
	private static void menuItem(FriendPersonActivity activity, int position) throws Exception {
		activity.findViewById(R.id.button_menu).performClick();
		ActionPopup popup = StandIn.field(activity, "actionPopup");
		((ListView) popup.getContentView()).performItemClick(null, position, 0);
	}

	@Test
	public void loadsFollowsAndUnfollows() throws Exception {
		FriendPersonActivity activity = open(friend);
		assertEquals("阿花", ((TextView) activity.findViewById(R.id.friend_list_item_nickname)).getText().toString());
		// The second text is the number prefixed with "ID号:", not the nickname.
		assertEquals("ID号:" + friend, ((TextView) activity.findViewById(R.id.person_nickname_text)).getText().toString());
		// the sex shows for a friend with no avatar too
		assertTrue(StandIn.<TextView>field(activity, "summaryText").getText().toString().startsWith("女"));
		// The same view serves as the follow state label and, when clicked, as the unfollow
		// control.
		TextView follow = (TextView) activity.findViewById(R.id.friend_person_fall_text);

		// opening the album from a photo leaves the page's own number to follow and unfollow
		((GridView) activity.findViewById(R.id.person_photo_gridView)).performItemClick(null, 0, 0);
		// next also drains the album intent, so later checks in this test see only screens started
		// after it.
		next(activity, FriendPhotoActivity.class);
		activity.findViewById(R.id.friend_person_fall_btn).performClick();
		StandIn.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// Following is confirmed both by the toast and by the label changing to "已关注".
		assertEquals("已关注", follow.getText().toString());

		follow.performClick();
		StandIn.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("加关注", follow.getText().toString());
	}

	@Test
	public void blacklistAddAndRemove() throws Exception {
		FriendPersonActivity activity = open(friend);
		menuItem(activity, 0);
		StandIn.waitFor(() -> "添加黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
		// A blacklisted friend's page hides the follow button.
		assertEquals(View.GONE, activity.findViewById(R.id.friend_person_fall_btn).getVisibility());

		// a fresh page of a blacklisted friend offers removal, and removal removes
		FriendPersonActivity again = open(friend);
		menuItem(again, 0);
		StandIn.waitFor(() -> "移除黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, again.findViewById(R.id.friend_person_fall_btn).getVisibility());
	}

	@Test
	public void reportAndCancel() throws Exception {
		FriendPersonActivity activity = open(friend);
		menuItem(activity, 1);
		// The test reuses this one dialog instance after it is cancelled and reopened.
		Dialog report = StandIn.field(activity, "reportDialog");
		assertTrue(report.isShowing());
		assertEquals("色情低俗", ((TextView) report.findViewById(R.id.friend_info_report_second_title)).getText().toString());
		report.findViewById(R.id.friend_info_report_cancel_panel).performClick();
		assertFalse(report.isShowing());

		menuItem(activity, 1);
		report.findViewById(R.id.friend_info_report_second_panel).performClick();
		StandIn.waitFor(() -> "举报成功，我们会在24小时之内对违规用户进行处理".equals(ShadowToast.getTextOfLatestToast()));
		Dialog progress = StandIn.field(activity, "progressDialog");
		// The progress dialog shown while the report is sent must be dismissed once the success
		// toast appears.
		assertFalse(progress.isShowing());
	}

	@Test
	public void opensGiftCallAvatarPhotosGiftsAndEvaluations() throws Exception {
		FriendPersonActivity activity = open(friend);
		activity.findViewById(R.id.friend_person_biq_image).performClick();
		assertEquals(friend, next(activity, SendGiftActivity.class).getStringExtra("key_tnum"));

		activity.findViewById(R.id.friend_list_view_chat_tv).performClick();
		Intent call = next(activity, PhoneCallDialogActivity.class);
		assertEquals(friend, call.getStringExtra("key_num"));
		// The call screen receives the caller's balance as an int and the rate as the string
		// "1.00".
		assertEquals(20, call.getIntExtra("key_showmoney", -1)); // a new user's balance
		assertEquals("1.00", call.getStringExtra("key_platform"));

		activity.findViewById(R.id.friend_person_info_layout).performClick();
		next(activity, SpaceImageDetailActivity.class);

		activity.findViewById(R.id.pefp_content_relativeLayout).performClick();
		// The photo, gift and evaluation screens all get the friend's number in key_num.
		assertEquals(friend, next(activity, FriendPhotoActivity.class).getStringExtra("key_num"));
		activity.findViewById(R.id.relation_layout_gift).performClick();
		assertEquals(friend, next(activity, FriendGiftActivity.class).getStringExtra("key_num"));
		activity.findViewById(R.id.person_praise_layout).performClick();
		assertEquals(friend, next(activity, DetailEvaluateActivity.class).getStringExtra("key_num"));
	}

	@Test
	public void detailsAndImpressionsExpandThenLeave() throws Exception {
		FriendPersonActivity activity = open(friend);
		View details = activity.findViewById(R.id.friend_person_info_more);
		assertEquals(View.GONE, details.getVisibility());
		// Each click on expand_layout toggles the details panel between GONE and VISIBLE.
		activity.findViewById(R.id.expand_layout).performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		activity.findViewById(R.id.expand_layout).performClick();
		assertEquals(View.GONE, details.getVisibility());

		// Two impression rows are added straight into the activity's list, the first with three
		// labels separated by two spaces. The labels panel must then open.
		List<String> rows = StandIn.field(activity, "impressionItems");
		rows.add("温柔  大方  幽默");
		rows.add("稳重");
		View impressions = activity.findViewById(R.id.info_more_list_layout);
		activity.findViewById(R.id.top_lables_layout).performClick();
		assertEquals(View.VISIBLE, impressions.getVisibility());

		activity.findViewById(R.id.button_back).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(9, shadowOf(activity).getResultCode());
		// getBooleanExtra defaults to true here, so a false result proves the extra was set and is
		// false.
		assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isAddBadMan", true));
	}

	@Test
	public void ownPageRefusesCallAndGift() throws Exception {
		// On one's own page the call button starts only PhoneCallErrorDialog with the refusal
		// text, and the gift text only shows a toast.
		FriendPersonActivity activity = open(me);
		activity.findViewById(R.id.friend_list_view_chat_tv).performClick();
		assertEquals("您不能呼叫自己", next(activity, PhoneCallErrorDialog.class).getStringExtra("errorMessage"));
		// Null proves nothing was started after the error dialog.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.friend_person_text_im).performClick();
		assertEquals("不可以给自己赠送礼物", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void endedSessionLogsOut() throws Exception {
		// the reply for an unknown number carries an event: the page treats it as a lost session
		FriendPersonActivity activity = Robolectric
				.buildActivity(FriendPersonActivity.class, new Intent().putExtra("num", "999999999")).setup().get();
		// The page finishes, starts LoginActivity and clears the stored user to number "0" with an
		// empty token.
		StandIn.waitFor(() -> activity.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0", AppConfig.userNum);
		assertEquals("", AppConfig.userToken);
	}
}
