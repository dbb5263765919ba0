package com.evriza.www.hall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evriza.www.service.TextColorService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TextColorServiceTest {

	private static List<Integer> ticks() {
		List<Integer> ticks = new ArrayList<Integer>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("android.intent.action.discharge".equals(intent.getAction())) {
				ticks.add(intent.getIntExtra("i", -1));
			}
		}
		return ticks;
	}

	// job 6: the blink ticks while discharging, and stop with the service
	@Test
	public void broadcastsCountingTicksUntilStopped() {
		ServiceController<TextColorService> controller = Robolectric.buildService(TextColorService.class).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertEquals(java.util.Arrays.asList(0, 1, 2), ticks());
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(3, ticks().size());
	}
}
