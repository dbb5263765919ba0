/*
 * Drives a PullToRefreshListView with made-up touch drags and records which listener callbacks
 * fire. setUp attaches a three-row adapter and a listener that appends to calls. It then shows the
 * view and runs the main looper, so the view is laid out before any drag. Each test makes one drag
 * and compares the recorded callback names.
 */
package com.evriza.www.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	private final List<String> calls = new ArrayList<String>();
	private PullToRefreshListView listView;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new PullToRefreshListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		listView.setPullListViewListener(new PullListViewListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore() {
				calls.add("loadMore");
			}
		});
		activity.setContentView(listView);
		// Idling the main looper runs the pending layout and posted work, so rows and header have
		// sizes before the first touch.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullPastHeaderCallsOnRefresh() {
		// A 450-pixel pull down from near the top is expected to reach the refresh point; the
		// 30-pixel pull in shortPullCallsNothing is not.
		drag(50, 500);
		assertEquals(Arrays.asList("refresh"), calls);
	}

	@Test
	public void shortPullCallsNothing() {
		drag(50, 80);
		assertTrue(calls.isEmpty());
	}

	@Test
	public void pullUpAtTheEndCallsOnLoadMore() {
		// With only three short rows the list already shows its end, so a 200-pixel drag upward is
		// expected to ask for more rows.
		drag(300, 100);
		assertEquals(Arrays.asList("loadMore"), calls);
	}

	/**
	 * Sends one down event, ten evenly spaced moves and one up event, all at x 100. For fromY 50
	 * and toY 500 the moves land at 95, 140, and so on up to 500.
	 */
	private void drag(float fromY, float toY) {
		long start = SystemClock.uptimeMillis();
		listView.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			float y = fromY + (toY - fromY) * i / 10;
			listView.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
			// Idling after each move runs whatever the view posts in reaction to that move, before
			// the next move arrives.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The up event comes 10 ms after the last move, which is at start + 100, and repeats the
		// final y, so the release happens where the drag ended.
		listView.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
