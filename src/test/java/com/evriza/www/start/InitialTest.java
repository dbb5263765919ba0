/*
 * Checks that the start screen's two buttons open the sign-in screen and the sign-up screen. Only
 * the started intents are inspected, not the screens they name, so no server is started.
 */
package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evriza.www.R;
import com.evriza.www.activity.InitialActivity;
import com.evriza.www.activity.start.LoginActivity;
import com.evriza.www.activity.start.RegisterOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the start screen leads to sign-in and to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class InitialTest {
	@Test
	public void leadsToLoginAndRegistration() {
		InitialActivity screen = Robolectric.buildActivity(InitialActivity.class).setup().get();
		screen.findViewById(R.id.welcome_btn_login).performClick();
		// getNextStartedActivity takes each intent off the queue, so the second read sees only the
		// sign-up click.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		screen.findViewById(R.id.welcome_btn_register).performClick();
		next = shadowOf(screen).getNextStartedActivity();
		assertEquals(RegisterOneActivity.class.getName(), next.getComponent().getClassName());
	}
}
