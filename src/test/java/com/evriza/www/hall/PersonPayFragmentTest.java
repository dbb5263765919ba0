/*
 * Robolectric tests for the pay fragment that MainActivity shows after its pay tab is clicked.
 * setUp starts HallServer, creates and signs in a user, stores FIRST in MY_DATA, then builds
 * MainActivity and opens the fragment tagged personMoneyFragment. tap clicks a button in that
 * fragment's view and returns the intent the activity started. assertPayPage checks that the
 * intent opens ViewUrlActivity for the user's payment page.
 */
package com.evriza.www.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.PayMoneyForSmsActivity;
import com.evriza.www.activity.ViewUrlActivity;
import com.evriza.www.activity.hall.MainActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonPayFragmentTest {
	private String me;
	private MainActivity activity;
	private View pay;

	@Before
	public void setUp() throws IOException {
		HallServer.start();
		me = HallServer.newUser("小明", "1");
		HallServer.signIn(me, "1", "0");
		// FIRST is written before MainActivity is built, so the activity starts with the
		// preference already present.
		RuntimeEnvironment.getApplication().getSharedPreferences("MY_DATA", Context.MODE_PRIVATE).edit()
				.putString("FIRST", "first").commit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.linear_pay).performClick();
		// The click's fragment transaction runs on the main looper, so idling it lets the tag
		// lookup find the fragment and its view.
		shadowOf(Looper.getMainLooper()).idle();
		pay = activity.getSupportFragmentManager().findFragmentByTag("personMoneyFragment").getView();
	}

	@After
	public void tearDown() {
		HallServer.stop();
	}

	private Intent tap(int id) {
		pay.findViewById(id).performClick();
		// getNextStartedActivity also removes the intent from the shadow's queue, so consecutive
		// taps each read their own intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void assertPayPage(Intent intent, String page) {
		assertEquals(ViewUrlActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("充值", intent.getStringExtra("key_title"));
		// Only the suffix is checked, so the base URL may vary. For alipay.aspx and user 1001 the
		// URL must end in /payment/alipay.aspx?num=1001.
		assertTrue(intent.getStringExtra("key_url").endsWith("/payment/" + page + "?num=" + me));
	}

	@Test
	public void webPaymentsOpenTheirPages() {
		assertEquals("快速充值", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
		assertPayPage(tap(R.id.btn_alipay), "alipay.aspx");
		assertPayPage(tap(R.id.btn_wechat), "WcuPay.aspx");
		assertPayPage(tap(R.id.btn_easypay), "easyownlist.aspx");
	}

	@Test
	public void smsPaymentOpensItsScreen() {
		assertEquals(PayMoneyForSmsActivity.class.getName(), tap(R.id.btn_sms).getComponent().getClassName());
	}

	@Test
	public void menuButtonOpensMenu() {
		pay.findViewById(R.id.btn_menu).performClick();
		// isShown needs the view and all its ancestors to be visible, so this proves the
		// activity's sliding panel actually opened.
		assertTrue(activity.findViewById(R.id.rl_sliding_person_info).isShown());
	}
}
