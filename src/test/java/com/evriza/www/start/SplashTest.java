/*
 * Checks how the welcome screen decides where to go. With no saved login it starts DownDataService
 * and opens InitialActivity. With a saved login the server accepts, it opens MainActivity and
 * fills AppConfig. With a refused password it opens LoginActivity and deletes the saved row. With
 * no server reply it opens MainActivity and starts CheckLoginService. saveLogin writes the
 * customer row the screen reads.
 */
package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evriza.www.activity.InitialActivity;
import com.evriza.www.activity.WelcomeActivity;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.activity.start.LoginActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.service.CheckLoginService;
import com.evriza.www.service.DownDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the splash screen and the automatic sign-in with a saved login. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StartServer.start();
	}

	@After
	public void tearDown() {
		StartServer.stop();
	}

	/** Saves the login as the app does after a sign-in; returns the account number. */
	private String saveLogin(String mobile, String password) throws Exception {
		// Always signs in with PASS to get the real account fields, but stores the given password,
		// so a test can save a wrong one.
		JSONObject r = StartServer.post("/LoginAction.aspx", "act", mobile, "pass", StartServer.PASS);
		new CustomerDao(app).insertCustomerData(r.getString("account"), password, r.getString("ident"), "",
				r.getString("nick"), System.currentTimeMillis(), "1", "");
		return r.getString("account");
	}

	@Test
	public void freshInstallLoadsDataThenShowsTheStartScreen() throws Exception {
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The download service is the first service the screen starts on a fresh install.
		Intent service = shadowOf(app).getNextStartedService();
		assertNotNull(service);
		assertEquals(DownDataService.class.getName(), service.getComponent().getClassName());
		Intent next = StartServer.waitForStart(splash);
		assertEquals(InitialActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void savedLoginSignsInAgain() throws Exception {
		// The account has a topic and an avatar, so it is a complete one the server accepts.
		String num = saveLogin(StartServer.newAccount("1", true), StartServer.PASS);
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = StartServer.waitForStart(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(num, AppConfig.userNum);
		assertEquals("500", AppConfig.balance);
	}

	@Test
	public void refusedLoginIsClearedAndAsksToSignIn() throws Exception {
		// "999999" differs from PASS, so the server refuses the saved login.
		saveLogin(StartServer.newAccount("1", true), "999999");
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = StartServer.waitForStart(splash);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		StartServer.waitForToast("密码错误,请重新登录");
		// The refused login must also be removed from the local table.
		assertFalse(new CustomerDao(app).getCustomerData(app));
	}

	@Test
	public void noReplyOpensTheMainScreenAndChecksLater() throws Exception {
		saveLogin(StartServer.newAccount("1", true), StartServer.PASS);
		// After offline() the welcome screen gets no reply, but it must still open the main
		// screen.
		StartServer.offline();
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = StartServer.waitForStart(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Intent service;
		// Skips other started services, such as the data download, until CheckLoginService appears
		// or the queue is empty; assertNotNull fails in the empty case.
		do {
			service = shadowOf(app).getNextStartedService();
		} while (service != null && !CheckLoginService.class.getName().equals(service.getComponent().getClassName()));
		assertNotNull(service);
	}
}
