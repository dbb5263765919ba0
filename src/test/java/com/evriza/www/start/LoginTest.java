/*
 * Tests the sign-in screen against StartServer: refusal of empty fields, a refused password, and
 * where a successful sign-in leads. Accounts come from newAccount, whose arguments set the
 * account's topics and whether it has an avatar. Those settings decide whether sign-in opens the
 * main screen, the topic screen or the avatar screen. A successful sign-in is also checked in the
 * local store that CustomerDao reads.
 */
package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.evriza.www.R;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.activity.start.LoginActivity;
import com.evriza.www.activity.start.RegisterFourActivity;
import com.evriza.www.activity.start.RegisterOneActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.person.activity.PersonInfoTopicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: sign-in with account and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Application context used to open CustomerDao.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private LoginActivity screen;

	@Before
	public void setUp() throws Exception {
		StartServer.start();
		screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		StartServer.stop();
	}

	/**
	 * Fills both fields and clicks sign-in. Field checks toast at once, while server replies need
	 * waitForToast or waitForStart.
	 */
	private void login(String account, String password) {
		((EditText) screen.findViewById(R.id.user_logo)).setText(account);
		((EditText) screen.findViewById(R.id.user_password)).setText(password);
		screen.findViewById(R.id.user_login).performClick();
	}

	@Test
	public void emptyFieldsAreRefused() {
		login("", "");
		assertEquals("请输入您的帐号", ShadowToast.getTextOfLatestToast());
		login("13800000000", "");
		assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
		// Neither refusal may start another screen.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		login(StartServer.newAccount("1", true), "999999");
		StartServer.waitForToast("密码错误");
		// A refused sign-in leaves nothing in the local customer store.
		assertFalse(new CustomerDao(app).getCustomerData(app));
	}

	@Test
	public void successSavesTheLoginAndOpensTheMainScreen() throws Exception {
		String mobile = StartServer.newAccount("1", true);
		login(mobile, StartServer.PASS);
		Intent next = StartServer.waitForStart(screen);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// Clearing AppConfig.password first shows that getCustomerData loads it back from the
		// saved sign-in.
		AppConfig.password = null;
		assertTrue(new CustomerDao(app).getCustomerData(app));
		assertEquals(StartServer.PASS, AppConfig.password);
		// A password sign-in saves an empty unionid.
		assertEquals("", AppConfig.unionid);
	}

	@Test
	public void noTopicsLeadToTheTopicScreen() throws Exception {
		// An account with empty topics leads to the topic screen with isLogin true, and the
		// sign-in screen stays open.
		login(StartServer.newAccount("", true), StartServer.PASS);
		Intent next = StartServer.waitForStart(screen);
		assertEquals(PersonInfoTopicActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isLogin", false));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void noAvatarLeadsToTheAvatarScreen() throws Exception {
		// An account made without an avatar leads to RegisterFourActivity with is_img false.
		login(StartServer.newAccount("1", false), StartServer.PASS);
		Intent next = StartServer.waitForStart(screen);
		assertEquals(RegisterFourActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("is_img", true));
	}

	@Test
	public void registerButtonOpensRegistration() {
		screen.findViewById(R.id.user_register).performClick();
		assertEquals(RegisterOneActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
