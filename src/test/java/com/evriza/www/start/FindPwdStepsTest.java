/*
 * Runs the two-screen password reset under Robolectric against the StartServer test API server.
 * setUp creates a fresh account and builds the first screen. stepOne types the account's number,
 * submits it, and waits for the intent that starts the second screen, which each test then builds
 * itself. The codes typed in step two are read back from the server with lastCode. The back test
 * compares codes before and after to show that returning to step one and going on again sends no
 * new code.
 */
package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evriza.www.R;
import com.evriza.www.activity.start.FindPwdOneActivity;
import com.evriza.www.activity.start.FindPwdTwoActivity;
import com.evriza.www.activity.start.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Job 6: the two-step password reset (code sent, verified, resent; back keeps the number). */
@RunWith(RobolectricTestRunner.class)
public class FindPwdStepsTest {
	private String mobile;
	/**
	 * Step-one screen built in setUp; backKeepsTheNumber also uses it to receive step two's
	 * result.
	 */
	private FindPwdOneActivity one;

	@Before
	public void setUp() throws Exception {
		StartServer.start();
		// The account is created with topic "1" and an avatar, and its mobile is what step one is
		// given.
		mobile = StartServer.newAccount("1", true);
		one = Robolectric.buildActivity(FindPwdOneActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		StartServer.stop();
	}

	/** Step one with the account's number; returns the intent of step two. */
	private Intent stepOne() throws Exception {
		((EditText) one.findViewById(R.id.find_account)).setText(mobile);
		one.findViewById(R.id.next_step).performClick();
		// Waits for the screen's background check to finish and returns the intent it started.
		// That intent must carry the number as "act".
		Intent next = StartServer.waitForStart(one);
		assertEquals(FindPwdTwoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(mobile, next.getStringExtra("act"));
		return next;
	}

	@Test
	public void codeSentThenVerified() throws Exception {
		FindPwdTwoActivity two = Robolectric.buildActivity(FindPwdTwoActivity.class, stepOne()).setup().get();
		((EditText) two.findViewById(R.id.code)).setText(StartServer.server.lastCode(mobile));
		two.findViewById(R.id.ok_pwd).performClick();
		StartServer.waitForToast("密码已发送至您的手机，请耐心等待，请重新登录！");
		// After the success toast, the screen must have started the sign-in screen.
		Intent next = shadowOf(two).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void resendAfterTheCountdown() throws Exception {
		FindPwdTwoActivity two = Robolectric.buildActivity(FindPwdTwoActivity.class, stepOne()).setup().get();
		// The resend button starts disabled because the countdown runs from when step two opens.
		assertFalse(two.findViewById(R.id.btn_send_check).isEnabled());
		// Advancing the main looper by 101 seconds runs the countdown out, which re-enables the
		// button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
		assertTrue(two.findViewById(R.id.btn_send_check).isEnabled());
		two.findViewById(R.id.btn_send_check).performClick();
		// The resent code replaces the first one, so lastCode is read only after the resend toast.
		StartServer.waitForToast(two.getString(R.string.send_codeok));
		((EditText) two.findViewById(R.id.code)).setText(StartServer.server.lastCode(mobile));
		two.findViewById(R.id.ok_pwd).performClick();
		StartServer.waitForToast("密码已发送至您的手机，请耐心等待，请重新登录！");
	}

	@Test
	public void backKeepsTheNumber() throws Exception {
		Intent toTwo = stepOne();
		FindPwdTwoActivity two = Robolectric.buildActivity(FindPwdTwoActivity.class, toTwo).setup().get();
		two.findViewById(R.id.top_back).performClick();
		ShadowActivity back = shadowOf(two);
		// Back returns result code 2 with the number as "phoneNum"; step one receives it under the
		// same intent to refill its field.
		assertEquals(2, back.getResultCode());
		assertEquals(mobile, back.getResultIntent().getStringExtra("phoneNum"));
		shadowOf(one).receiveResult(toTwo, 2, back.getResultIntent());
		// Code before pressing next again. An equal code afterwards shows step one went straight
		// to step two without requesting a new code.
		String code = StartServer.server.lastCode(mobile);
		one.findViewById(R.id.next_step).performClick();
		Intent again = shadowOf(one).getNextStartedActivity();
		assertEquals(FindPwdTwoActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(mobile, again.getStringExtra("act"));
		assertEquals(code, StartServer.server.lastCode(mobile));
	}

	@Test
	public void unknownAccountShowsTheServersMessage() throws Exception {
		((EditText) one.findViewById(R.id.find_account)).setText("13999999999");
		one.findViewById(R.id.next_step).performClick();
		// The server's reply for an unknown number is shown as it is.
		StartServer.waitForToast("账号不存在");
	}
}
