/*
 * Checks the single-screen reset: the user asks for an SMS code, types it with a new password, and
 * is sent to sign-in. Each test builds a fresh screen against StartServer. sendCode waits for the
 * sent toast and then requires the send button to be disabled. Success is confirmed by signing in
 * at the server with the new password, not only by the next screen.
 */
package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.evriza.www.R;
import com.evriza.www.activity.start.FindPwdActivity;
import com.evriza.www.activity.start.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: a new password set with a code sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {
	private FindPwdActivity screen;

	@Before
	public void setUp() throws Exception {
		StartServer.start();
		screen = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		StartServer.stop();
	}

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Types the number, asks for a code and waits for the server's reply toast, after which the
	 * send button must be disabled.
	 */
	private void sendCode(String mobile) throws Exception {
		type(R.id.userphone, mobile);
		screen.findViewById(R.id.btn_send_check).performClick();
		StartServer.waitForToast("验证短信已发送至您的手机");
		assertFalse(screen.findViewById(R.id.btn_send_check).isEnabled());
	}

	@Test
	public void resetsThePasswordWithTheCode() throws Exception {
		String mobile = StartServer.newAccount("1", true);
		sendCode(mobile);
		type(R.id.user_code, StartServer.server.lastCode(mobile));
		type(R.id.upass, "654321");
		screen.findViewById(R.id.change).performClick();
		Intent next = StartServer.waitForStart(screen);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Signing in at the server with 654321 proves the new password was stored, not just that
		// the screen moved on.
		assertEquals(1, StartServer.post("/LoginAction.aspx", "act", mobile, "pass", "654321").getIntValue("success"));
	}

	@Test
	public void wrongCodeShowsTheServersMessage() throws Exception {
		String mobile = StartServer.newAccount("1", true);
		sendCode(mobile);
		// Picks a code that surely differs from the one issued: "111111" if the server happened to
		// issue "000000", otherwise "000000".
		type(R.id.user_code, "000000".equals(StartServer.server.lastCode(mobile)) ? "111111" : "000000");
		type(R.id.upass, "654321");
		screen.findViewById(R.id.change).performClick();
		StartServer.waitForToast("验证码错误");
	}

	@Test
	public void emptyFieldsAndBadNumbersAreRefused() throws Exception {
		// Checks run in order: an empty number, then a bad number, then a missing code on the
		// change button. Each is refused with its own toast.
		screen.findViewById(R.id.btn_send_check).performClick();
		StartServer.waitForToast("请填写手机号码！");
		// "12345" is too short to pass the number check.
		type(R.id.userphone, "12345");
		screen.findViewById(R.id.btn_send_check).performClick();
		StartServer.waitForToast("请输入正确的手机号码");
		screen.findViewById(R.id.change).performClick();
		StartServer.waitForToast("请输入验证码");
	}
}
