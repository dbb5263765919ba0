/*
 * Robolectric tests for ShakeAniActivity, which finishes or moves on by itself. Each test starts
 * HallServer with a signed-in new user and sets or clears FIRST in MY_DATA. It then calls shake,
 * which builds the activity, waits until it is finishing and returns its shadow. The result, the
 * started intent and the user's state from HallServer.cstate are checked after that.
 */
package com.evriza.www.hall;

import static com.evriza.www.hall.HallServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.evriza.www.activity.UserGuideActivity;
import com.evriza.www.activity.hall.ShakeAniActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShakeAniActivityTest {
	private String me;

	@Before
	public void setUp() throws IOException {
		HallServer.start();
		me = HallServer.newUser("小明", "1");
		HallServer.signIn(me, "1", "0");
	}

	@After
	public void tearDown() {
		HallServer.stop();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MY_DATA", Context.MODE_PRIVATE);
	}

	private static ShadowActivity shake() {
		ShakeAniActivity activity = Robolectric.buildActivity(ShakeAniActivity.class).setup().get();
		// The activity finishes asynchronously, so the result code and intents are read only once
		// isFinishing turns true.
		waitFor(activity::isFinishing);
		return shadowOf(activity);
	}

	@Test
	public void animationThenDischargeOnAndResult() {
		prefs().edit().putString("FIRST", "first").commit();
		ShadowActivity shake = shake();
		assertEquals(1, shake.getResultCode());
		// The setVisible_shakeLayout extra is 2 when the run goes through. The default of 0 would
		// show that the extra is missing.
		assertEquals(2, shake.getResultIntent().getIntExtra("setVisible_shakeLayout", 0));
		assertEquals("2", HallServer.cstate(me));
	}

	@Test
	public void refusedDischargeGivesResult3() {
		prefs().edit().putString("FIRST", "first").commit();
		// Signing in as 0 after the test user is what makes this run end with 3 instead of 2.
		HallServer.signIn("0", "1", "0");
		ShadowActivity shake = shake();
		assertEquals(1, shake.getResultCode());
		assertEquals(3, shake.getResultIntent().getIntExtra("setVisible_shakeLayout", 0));
	}

	@Test
	public void firstRunGoesToGuide() {
		// Clearing MY_DATA removes FIRST, so the activity starts UserGuideActivity instead, yet
		// the user's state still becomes 2.
		prefs().edit().clear().commit();
		ShadowActivity shake = shake();
		assertEquals(UserGuideActivity.class.getName(), shake.getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", HallServer.cstate(me));
	}
}
