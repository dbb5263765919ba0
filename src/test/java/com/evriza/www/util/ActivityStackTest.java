/*
 * Checks, under Robolectric, that ActivityStack finishes a held activity by the name it was added
 * under, and finishes all held activities at once. Each test starts from two newly created
 * activities held under two names.
 */
package com.evriza.www.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

	private Activity login;
	private Activity register;

	@Before
	public void holdTwoActivities() {
		// Finishing everything first clears what an earlier test may have left in the stack. The
		// stack is reached through static calls, so no fresh instance is made for each test.
		ActivityStack.finishAllActivity();
		login = Robolectric.buildActivity(Activity.class).create().get();
		register = Robolectric.buildActivity(Activity.class).create().get();
		ActivityStack.add("LoginActivity", login);
		ActivityStack.add("RegisterOneActivity", register);
	}

	@Test
	public void finishByNameFinishesOnlyThatActivity() {
		ActivityStack.finish("LoginActivity");

		assertTrue(login.isFinishing());
		assertFalse(register.isFinishing());
	}

	@Test
	public void finishAllActivityFinishesEveryActivityHeld() {
		ActivityStack.finishAllActivity();

		assertTrue(login.isFinishing());
		assertTrue(register.isFinishing());
	}
}
