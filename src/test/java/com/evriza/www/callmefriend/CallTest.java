/*
 * Drives the call screens one at a time, each built by hand from an intent: the cost dialog, the
 * refusal dialog and the live call screen, the last working against StandIn. setUp makes a caller
 * and a callee through StandIn and signs the caller in, so every test starts with both numbers
 * ready.
 */
package com.evriza.www.callmefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.callmefriend.DetailCallActivity;
import com.evriza.www.activity.callmefriend.DetailCallEvaluateActivity;
import com.evriza.www.activity.callmefriend.PhoneCallDialogActivity;
import com.evriza.www.activity.callmefriend.PhoneCallErrorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A call, from the cost confirmation to the evaluation. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
	/**
	 * Numbers returned by newUser; me is the one signed in.
	 */
	private String me;
	private String friend;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		me = StandIn.newUser("主叫", "1", 30);
		friend = StandIn.newUser("被叫的人", "2", 22);
		StandIn.signIn(me, "1");
	}

	/**
	 * The extras the cost dialog reads; key_platform is the per-minute divisor in its total, and
	 * key_webMoney is the price it shows.
	 */
	private Intent costIntent() {
		return new Intent().putExtra("key_num", friend).putExtra("key_nick", "被叫的人").putExtra("key_avatar", "")
				.putExtra("key_role", "1").putExtra("key_fee", "0.50").putExtra("key_platform", "1.50")
				.putExtra("key_webMoney", "2.00").putExtra("key_curminutes", 3).putExtra("key_showmoney", 20);
	}

	@Test
	public void costConfirmation() {
		PhoneCallDialogActivity dialog = Robolectric.buildActivity(PhoneCallDialogActivity.class, costIntent()).setup().get();
		// 20 / 1.50 = 13 minutes, plus the 3 already held
		assertEquals("16分钟", ((TextView) dialog.findViewById(R.id.tv_callTimeTotal)).getText().toString());
		// The four-character nickname is cut to three with an ellipsis.
		assertEquals("被叫的…", ((TextView) dialog.findViewById(R.id.hallTitleTxt2)).getText().toString());
		assertEquals("￥2.00 考米币/分钟", ((TextView) dialog.findViewById(R.id.tv_count_price)).getText().toString());
		View breakdown = dialog.findViewById(R.id.ll_cast_detail);
		// The breakdown stays hidden until its header row is clicked.
		assertEquals(View.GONE, breakdown.getVisibility());
		dialog.findViewById(R.id.rl_cast_detail).performClick();
		assertEquals(View.VISIBLE, breakdown.getVisibility());

		dialog.findViewById(R.id.linear_sure).performClick();
		// Robolectric records the started activity rather than opening it, so the intent is
		// checked here.
		Intent call = shadowOf(dialog).getNextStartedActivity();
		assertEquals(DetailCallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals(friend, call.getStringExtra("key_num"));
		assertTrue(dialog.isFinishing());

		// A second dialog, since the first has already finished.
		PhoneCallDialogActivity cancelled = Robolectric.buildActivity(PhoneCallDialogActivity.class, costIntent()).setup().get();
		cancelled.findViewById(R.id.linear_cancel).performClick();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void refusalMessage() {
		PhoneCallErrorDialog dialog = Robolectric.buildActivity(PhoneCallErrorDialog.class,
				new Intent().putExtra("errorMessage", "您在对方的黑名单中")).setup().get();
		assertEquals("您在对方的黑名单中", ((TextView) dialog.findViewById(R.id.tv_phoneCall_error)).getText().toString());
		dialog.findViewById(R.id.linear_cancel).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void placesTheCallFollowsItAndGoesOnToTheEvaluation() throws Exception {
		// Creating the screen is enough to place the call; waitFor turns the looper until the
		// success toast shows.
		DetailCallActivity activity = Robolectric.buildActivity(DetailCallActivity.class,
				new Intent().putExtra("key_num", friend).putExtra("key_nick", "被叫的人").putExtra("key_avatar", ""))
				.setup().get();
		StandIn.waitFor(() -> "呼叫成功".equals(ShadowToast.getTextOfLatestToast()));
		// A private field read by reflection: the order id the call screen keeps after placing the
		// call.
		String orderId = StandIn.field(activity, "orderId");
		assertFalse(orderId.isEmpty());
		assertEquals("呼叫请求已提交", ((TextView) activity.findViewById(R.id.status_tv)).getText().toString());

		// the 3 s timer polls: calling, connected, ended
		StandIn.waitFor(() -> activity.isFinishing());
		// After the last poll the screen finishes with this toast and hands the same order and
		// callee on to the evaluation.
		assertEquals("通话结束", ShadowToast.getTextOfLatestToast());
		Intent evaluate = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailCallEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals(orderId, evaluate.getStringExtra("key_orderId"));
		assertEquals(friend, evaluate.getStringExtra("key_meterno"));
	}

	@Test
	public void refusedCallShowsTheReason() throws Exception {
		// The signed-in user calls their own number; the refusal reaches the user only as this
		// toast.
		Robolectric.buildActivity(DetailCallActivity.class,
				new Intent().putExtra("key_num", me).putExtra("key_nick", "我").putExtra("key_avatar", "")).setup();
		StandIn.waitFor(() -> "您不能呼叫自己".equals(ShadowToast.getTextOfLatestToast()));
	}
}
