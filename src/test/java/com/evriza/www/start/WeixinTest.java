/*
 * Covers Weixin sign-in. The auth code that WeixinAuthStub hands the app is set uniquely per test,
 * so the server treats each test as a new Weixin person; wxPerson asks the server which openid and
 * unionid that code maps to. A unionid with no binding goes to WeixinLoginActivity for phone
 * verification. A bound one goes straight to MainActivity. After verification, a new number goes
 * to WeixinCompleteMsgActivity, an old account with an avatar signs in, and an old account without
 * one goes to RegisterFourActivity. assertStoredOnce checks that a sign-in leaves exactly one
 * customer row.
 */
package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.www.R;
import com.evriza.www.activity.InitialActivity;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.activity.start.RegisterFourActivity;
import com.evriza.www.activity.start.WeixinCompleteMsgActivity;
import com.evriza.www.activity.start.WeixinLoginActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.db.CustomerTable;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.UserInfo;
import com.evriza.www.stub.WeixinAuthStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 8: WeChat sign-in, from the auth code the SDK stand-in hands over. The WeChat user-info call
 * is https: with Robolectric's Conscrypt provider installed the JDK's TLS fails to start, so it is
 * off here.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WeixinTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Static, so the counter keeps rising across the tests of this class; with nanoTime it gives
	 * codes such as "test-code-3-" followed by nanoseconds, never repeated.
	 */
	private static int codes;

	@Before
	public void setUp() throws Exception {
		StartServer.start();
		WeixinAuthStub.code = "test-code-" + (++codes) + "-" + System.nanoTime();
	}

	@After
	public void tearDown() {
		StartServer.stop();
	}

	/** The WeChat person the stand-in makes of the current auth code. */
	private static UserInfo wxPerson() throws Exception {
		// The server's verify call returns the openid and unionid for the current code; nickname,
		// sex and avatar are fixed here.
		JSONObject t = StartServer.post("/ThirdPartyLogin/WX_VerifyReality.aspx", "code", WeixinAuthStub.code);
		UserInfo u = new UserInfo();
		u.setOpenid(t.getString("openid"));
		u.setUnionid(t.getString("unionid"));
		u.setNickname("微信用户");
		u.setSex(1);
		u.setHeadimgurl("");
		return u;
	}

	/** The signed-in account is stored once: the customer table holds one row. */
	private void assertStoredOnce() {
		// try-with-resources closes the cursor even when the count assertion fails.
		try (Cursor rows = new CustomerTable(app).selectAllCustomerData()) {
			assertEquals(1, rows.getCount());
		}
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private Intent signInFromStartScreen() throws Exception {
		InitialActivity start = Robolectric.buildActivity(InitialActivity.class).setup().get();
		start.findViewById(R.id.btn_weixin).performClick();
		// The Weixin button leads to a server lookup, so the next screen is polled for.
		return StartServer.waitForStart(start);
	}

	@Test
	public void unboundAccountGoesOnToVerifyAPhone() throws Exception {
		Intent next = signInFromStartScreen();
		assertEquals(WeixinLoginActivity.class.getName(), next.getComponent().getClassName());
		// The Weixin person arrives serialized under "user" inside the "userBundle" bundle.
		UserInfo user = (UserInfo) next.getBundleExtra("userBundle").getSerializable("user");
		assertEquals(wxPerson().getUnionid(), user.getUnionid());
	}

	@Test
	public void boundAccountSignsInByUnionid() throws Exception {
		UserInfo person = wxPerson();
		String mobile = StartServer.newAccount("1", true);
		// Binding needs a fresh registration code sent to the account's number.
		StartServer.post("/SendRegistCode.aspx", "mobile", mobile);
		JSONObject bind = StartServer.post("/ThirdPartyLogin/WX_RegisterLogin.aspx", "rc", StartServer.server.lastCode(mobile),
				"mobile", mobile, "unionid", person.getUnionid(), "openid", person.getOpenid());
		// The reply JSON is the failure message, so a refused binding shows the server's answer.
		assertEquals(bind.toJSONString(), 1, bind.getIntValue("success"));

		Intent next = signInFromStartScreen();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Clearing unionid proves the value checked next is reloaded from the stored row.
		AppConfig.unionid = null;
		assertTrue(new CustomerDao(app).getCustomerData(app));
		assertEquals(person.getUnionid(), AppConfig.unionid);
	}

	private WeixinLoginActivity verifyScreen(UserInfo person) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", person);
		// Passes the person the way the start screen does, in a bundle under "userBundle".
		return Robolectric.buildActivity(WeixinLoginActivity.class, new Intent().putExtra("userBundle", bundle)).setup().get();
	}

	/** Sends the code to the number, then submits it with the password; returns the code. */
	private String verifyPhone(WeixinLoginActivity screen, String mobile) throws Exception {
		type(screen, R.id.phone_edi, mobile);
		screen.findViewById(R.id.get_code_btn).performClick();
		StartServer.waitForToast("验证短信已发送至您的手机");
		// After sending, the button stays disabled while its countdown runs.
		assertFalse(screen.findViewById(R.id.get_code_btn).isEnabled());
		String code = StartServer.server.lastCode(mobile);
		type(screen, R.id.code_edi, code);
		type(screen, R.id.password_edi, "123456");
		screen.findViewById(R.id.submit_btn).performClick();
		return code;
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		WeixinLoginActivity screen = verifyScreen(wxPerson());
		screen.findViewById(R.id.submit_btn).performClick();
		// Submitting with the number empty is refused first.
		StartServer.waitForToast("请输入手机号");
		String mobile = StartServer.newMobile();
		type(screen, R.id.phone_edi, mobile);
		screen.findViewById(R.id.get_code_btn).performClick();
		StartServer.waitForToast("验证短信已发送至您的手机");
		String code = StartServer.server.lastCode(mobile);
		// Chooses a code that cannot match: "111111" if the real one is "000000", otherwise
		// "000000".
		type(screen, R.id.code_edi, "000000".equals(code) ? "111111" : "000000");
		type(screen, R.id.password_edi, "123456");
		screen.findViewById(R.id.submit_btn).performClick();
		StartServer.waitForToast("验证码错误");
		// A refused code must start no screen.
		assertTrue(shadowOf(screen).getNextStartedActivity() == null);
	}

	@Test
	public void newPhoneGoesOnToCompleteTheProfile() throws Exception {
		UserInfo person = wxPerson();
		WeixinLoginActivity screen = verifyScreen(person);
		String mobile = StartServer.newMobile();
		String code = verifyPhone(screen, mobile);
		Intent next = StartServer.waitForStart(screen);
		assertEquals(WeixinCompleteMsgActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(mobile, next.getStringExtra("mobile"));
		assertEquals("123456", next.getStringExtra("pass"));
		assertEquals(code, next.getStringExtra("vcode"));
		UserInfo user = (UserInfo) next.getSerializableExtra("wxUser");
		// The server marks a number with no account by isnewuser "1".
		assertEquals("1", user.getIsnewuser());
		assertEquals(person.getUnionid(), user.getUnionid());
	}

	@Test
	public void completeOldAccountIsBoundAndSignsIn() throws Exception {
		UserInfo person = wxPerson();
		String mobile = StartServer.newAccount("1", true);
		WeixinLoginActivity screen = verifyScreen(person);
		verifyPhone(screen, mobile);
		Intent next = StartServer.waitForStart(screen);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Signing in an old account stores its row once, not once per step.
		assertStoredOnce();
		AppConfig.unionid = null;
		assertTrue(new CustomerDao(app).getCustomerData(app));
		assertEquals(person.getUnionid(), AppConfig.unionid);
	}

	/** The profile screen for a new number whose code was sent, once it has loaded the region tables. */
	private static WeixinCompleteMsgActivity completeScreen(UserInfo person) throws Exception {
		String mobile = StartServer.newMobile();
		StartServer.post("/SendRegistCode.aspx", "mobile", mobile);
		WeixinCompleteMsgActivity complete = Robolectric.buildActivity(WeixinCompleteMsgActivity.class,
				new Intent().putExtra("wxUser", person).putExtra("mobile", mobile).putExtra("pass", "123456")
						.putExtra("vcode", StartServer.server.lastCode(mobile))).setup().get();
		// The screen loads the region tables first; the form is used only after loading_layout is
		// hidden.
		StartServer.waitFor(() -> complete.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		return complete;
	}

	@Test
	public void newPhoneWithWeixinAvatarIsRegisteredAndSignsIn() throws Exception {
		UserInfo person = wxPerson();
		person.setHeadimgurl("http://img.test/a.jpg");
		person.setIsbirthdayreality("1");
		// With both flags "1" the form is submitted without a birth date or area, unlike the test
		// that sets them to "0".
		person.setIsareareality("1");
		WeixinCompleteMsgActivity complete = completeScreen(person);
		complete.findViewById(R.id.txt_chat_topic).performClick();
		// The topic screen is answered with result code 8, as in step three of sign-up.
		shadowOf(complete).receiveResult(shadowOf(complete).getNextStartedActivity(), 8,
				new Intent().putExtra("key_topicId", "1").putExtra("key_topic", "电影"));
		complete.findViewById(R.id.submit_btn).performClick();
		Intent next = StartServer.waitForStart(complete);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertStoredOnce();
	}

	@Test
	public void oldAccountWithoutAvatarPicksOne() throws Exception {
		UserInfo person = wxPerson();
		// Made without an image, so the account has no avatar.
		String mobile = StartServer.newAccount("1", false);
		WeixinLoginActivity screen = verifyScreen(person);
		verifyPhone(screen, mobile);
		Intent next = StartServer.waitForStart(screen);
		assertEquals(RegisterFourActivity.class.getName(), next.getComponent().getClassName());
		// isWXRegister tells the avatar screen that the sign-up came through Weixin.
		assertTrue(next.getBooleanExtra("isWXRegister", false));
		assertEquals(person.getUnionid(), ((UserInfo) next.getSerializableExtra("wxUser")).getUnionid());
	}

	@Test
	public void profileCompletedThenAvatarPickedThenSignedIn() throws Exception {
		UserInfo person = wxPerson();
		person.setIsnewuser("1");
		person.setIsbirthdayreality("0");
		person.setIsareareality("0");
		WeixinCompleteMsgActivity complete = completeScreen(person);

		complete.findViewById(R.id.submit_btn).performClick();
		// With the flags "0", a birth date is required before anything else.
		StartServer.waitForToast("请输入您的出生日期！");
		complete.findViewById(R.id.txt_birth_day).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.birth_day_picker_confirm).performClick();
		complete.findViewById(R.id.txt_active_area).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.city_picker_confirm).performClick();
		assertEquals("北京东城区", ((TextView) complete.findViewById(R.id.txt_active_area)).getText().toString());
		complete.findViewById(R.id.txt_chat_topic).performClick();
		Intent topics = shadowOf(complete).getNextStartedActivity();
		shadowOf(complete).receiveResult(topics, 8, new Intent().putExtra("key_topicId", "1").putExtra("key_topic", "电影"));
		complete.findViewById(R.id.submit_btn).performClick();
		// Submitting the completed form starts the avatar screen at once, with the chosen region
		// and topic as extras.
		Intent toFour = shadowOf(complete).getNextStartedActivity();
		assertEquals(RegisterFourActivity.class.getName(), toFour.getComponent().getClassName());
		assertTrue(toFour.getBooleanExtra("isWXRegister", false));
		assertEquals("1", toFour.getStringExtra("pid"));
		assertEquals("101", toFour.getStringExtra("cid"));
		assertEquals("1", toFour.getStringExtra("chattarget"));

		RegisterFourActivity four = Robolectric.buildActivity(RegisterFourActivity.class, toFour).setup().get();
		// The same gallery-and-crop path as in ordinary sign-up.
		RegisterTest.pickAvatar(four);
		four.findViewById(R.id.skip).performClick();
		Intent next = StartServer.waitForStart(four);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertStoredOnce();
		AppConfig.unionid = null;
		assertTrue(new CustomerDao(app).getCustomerData(app));
		assertEquals(person.getUnionid(), AppConfig.unionid);
		// The account must now sign in by unionid with type "2" and have chat topics saved.
		JSONObject login = StartServer.post("/LoginAction.aspx", "unionid", person.getUnionid(), "type", "2");
		assertEquals(1, login.getIntValue("success"));
		assertFalse(login.getString("chattopics").isEmpty());
	}
}
