/*
 * Exercises the evaluation screen against an order that setUp has already placed and ended through
 * direct posts. open waits for the screen to load its topic and impression grids. submitAndConfirm
 * plays the confirmation dialog by hand and feeds its result back, and that result is what makes
 * the screen toast and finish. One test checks the submission's extras and its acceptance; the
 * other checks that an order already evaluated is refused.
 */
package com.evriza.www.callmefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.callmefriend.DetailCallEvaluateActivity;
import com.evriza.www.activity.callmefriend.DetailCallEvaluateDialog;
import com.evriza.www.entity.Topic;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Evaluating a finished call. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
	/**
	 * The callee's number and the order that both tests evaluate.
	 */
	private String friend;
	private String orderId;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		String me = StandIn.newUser("评价人", "1", 30);
		friend = StandIn.newUser("被评价的人", "2", 22);
		StandIn.signIn(me, "1");
		// a call placed and ended on the stand-in
		orderId = StandIn.post("/CallPanelAction.aspx", "caller", me, "answer", friend).getString("orderId");
		// Three refresh polls take the order through calling, connected and ended, as the call
		// screen's timer does.
		for (int i = 0; i < 3; i++) {
			StandIn.post("/CallRefresh.aspx", "num", me, "orderId", orderId);
		}
	}

	private DetailCallEvaluateActivity open() throws Exception {
		// key_calltime "1" becomes the one-minute line checked in the first test.
		Intent intent = new Intent().putExtra("key_meterno", friend).putExtra("key_orderId", orderId)
				.putExtra("key_nickName", "被评价的人").putExtra("key_calltime", "1").putExtra("key_sex", 2);
		DetailCallEvaluateActivity activity = Robolectric.buildActivity(DetailCallEvaluateActivity.class, intent).setup().get();
		GridView topics = (GridView) activity.findViewById(R.id.topicGrid);
		GridView impressions = (GridView) activity.findViewById(R.id.impressionGrid);
		// The grids get adapters only once their content has loaded, so items are clicked only
		// after this.
		StandIn.waitFor(() -> topics.getAdapter() != null && impressions.getAdapter() != null);
		return activity;
	}

	/** Submits what is chosen and confirms it in the dialog; returns the dialog's result. */
	private static Intent submitAndConfirm(DetailCallEvaluateActivity activity) throws Exception {
		activity.findViewById(R.id.submit_btn).performClick();
		Intent toDialog = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailCallEvaluateDialog.class.getName(), toDialog.getComponent().getClassName());
		// Robolectric only records the dialog's intent, so the dialog is built from it here.
		DetailCallEvaluateDialog dialog = Robolectric.buildActivity(DetailCallEvaluateDialog.class, toDialog).setup().get();
		dialog.findViewById(R.id.moreFriendPickBtn).performClick();
		StandIn.waitFor(() -> dialog.isFinishing());
		// The dialog finishes with result code 2 whether or not the evaluation was accepted; the
		// success extra tells which.
		assertEquals(2, shadowOf(dialog).getResultCode());
		Intent result = shadowOf(dialog).getResultIntent();
		// Passing the result back under the same intent produces the screen's toast and its
		// finish.
		shadowOf(activity).receiveResult(toDialog, 2, result);
		return result;
	}

	@Test
	public void rateChooseSubmitAndConfirm() throws Exception {
		DetailCallEvaluateActivity activity = open();
		assertEquals("本次通话1分钟，请对TA做出评价",
				((TextView) activity.findViewById(R.id.evaluate_calltime_detail)).getText().toString());
		// titleTab2 is the rating sent as st 2, with the label checked below.
		activity.findViewById(R.id.titleTab2).performClick();
		((GridView) activity.findViewById(R.id.topicGrid)).performItemClick(null, 0, 0);
		((GridView) activity.findViewById(R.id.impressionGrid)).performItemClick(null, 0, 0);
		List<Topic> topics = StandIn.field(activity, "topics");

		activity.findViewById(R.id.submit_btn).performClick();
		// peek leaves the intent queued; the later getNext removes it, so submitAndConfirm sees
		// only its own.
		Intent toDialog = shadowOf(activity).peekNextStartedActivity();
		assertEquals("2", toDialog.getStringExtra("key_st"));
		assertEquals("中评", toDialog.getStringExtra("key_goodEvaluate"));
		assertEquals(topics.get(0).getId() + "", toDialog.getStringExtra("key_tpid"));
		assertEquals(topics.get(0).getContent(), toDialog.getStringExtra("key_chattopic"));
		assertTrue(!toDialog.getStringExtra("key_simid").isEmpty());
		shadowOf(activity).getNextStartedActivity();

		// chosen again after the peek; the dialog sends it
		activity.findViewById(R.id.titleTab3).performClick();
		Intent result = submitAndConfirm(activity);
		assertEquals(1, result.getIntExtra("success", -1));
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void secondEvaluationIsRefused() throws Exception {
		// An evaluation of the same order, posted directly as the signed-in user, so the screen's
		// submission becomes the second.
		StandIn.post("/ChatEvaluateAction.aspx", "num", com.evriza.www.entity.AppConfig.userNum, "enum", friend,
				"st", "1", "simid", "", "tpid", "", "orderId", orderId);
		DetailCallEvaluateActivity activity = open();
		Intent result = submitAndConfirm(activity);
		// success 0 marks the refusal.
		assertEquals(0, result.getIntExtra("success", -1));
		assertEquals("已评价，不能再评", ShadowToast.getTextOfLatestToast());
	}
}
