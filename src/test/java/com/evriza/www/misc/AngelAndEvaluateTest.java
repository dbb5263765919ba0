/*
 * Robolectric tests for the angel-service picker and the evaluations list, each run against
 * MiscServer with a newly created, signed-in user. Screens are built directly from intents and
 * driven through clicks and item listeners. MiscServer.waitFor polls until background loads show
 * up in views, toasts or private fields, which are read with MiscServer.field. MiscServer.offline
 * makes the following requests fail, so the error paths can be checked.
 */
package com.evriza.www.misc;

import static com.evriza.www.misc.MiscServer.field;
import static com.evriza.www.misc.MiscServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.AngleSeviceActivity;
import com.evriza.www.activity.DetailEvaluateActivity;
import com.evriza.www.adapter.ImpressSelectAdapter;
import com.evriza.www.entity.Topic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Angel services and the evaluations list. */
@RunWith(RobolectricTestRunner.class)
public class AngelAndEvaluateTest {
	private String me;

	@Before
	public void setUp() throws Exception {
		MiscServer.start();
		me = MiscServer.newUser("小天", "2");
		MiscServer.signIn(me);
	}

	@After
	public void tearDown() {
		MiscServer.stop();
	}

	@Test
	public void angelServicesPickUpToThreeAndReturnTheirNames() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AngleSeviceActivity.class)
				.putExtra("key_angleservice", "情感咨询");
		AngleSeviceActivity screen = Robolectric.buildActivity(AngleSeviceActivity.class, intent).setup().get();
		// adapter is set once the service list has loaded, so reading selectedAngels before this
		// could miss the preselection.
		waitFor(() -> field(screen, "adapter") != null);
		Map<Integer, Topic> selected = field(screen, "selectedAngels");
		// The one preselected entry comes from the key_angleservice extra.
		assertEquals(1, selected.size());
		GridView grid = screen.findViewById(R.id.angle_service_grid);
		// Positions 0 and 2 join the preselected one to make three. The click on position 3 would
		// be a fourth and must only raise the at-most-three toast.
		grid.getOnItemClickListener().onItemClick(grid, null, 0, 0);
		grid.getOnItemClickListener().onItemClick(grid, null, 2, 0);
		grid.getOnItemClickListener().onItemClick(grid, null, 3, 0);
		assertEquals("最多可选择三项", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.angle_service_save).performClick();
		waitFor(screen::isFinishing);
		// Saving finishes with result code 6 and returns the chosen names joined by single spaces.
		assertEquals(6, shadowOf(screen).getResultCode());
		String names = shadowOf(screen).getResultIntent().getStringExtra("key_angleservice");
		assertEquals("陪聊解闷 情感咨询 叫醒服务", names);

		// What the profile screen keeps is what the picker and the adapter read back next time.
		List<Topic> angels = field(screen, "angels");
		Map<Integer, Topic> again = new HashMap<Integer, Topic>();
		// A new adapter given the returned names fills the empty map with each topic it matches.
		// Three entries show that the saved string reads back to the same three picks.
		new ImpressSelectAdapter(screen, angels, again, names);
		assertEquals(3, again.size());
	}

	@Test
	public void angelServicesWithNoServerSayTheNetworkIsWeak() throws Exception {
		MiscServer.offline();
		AngleSeviceActivity screen = Robolectric.buildActivity(AngleSeviceActivity.class).setup().get();
		// Offline, the load fails with the weak-network toast and adapter is never set.
		waitFor(() -> "网络不给力哦".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, field(screen, "adapter"));
	}

	@Test
	public void evaluationsShowTheirCountsPerTab() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailEvaluateActivity.class)
				.putExtra("key_num", me).putExtra("key_isself", true);
		DetailEvaluateActivity screen = Robolectric.buildActivity(DetailEvaluateActivity.class, intent).setup().get();
		View loading = screen.findViewById(R.id.layout_loading);
		waitFor(() -> loading.getVisibility() == View.GONE);
		TextView all = screen.findViewById(R.id.evaluate_tab_all);
		// Tab labels carry counts in parentheses. A new user has no evaluations, so both tabs read
		// (0) and the empty text shows.
		waitFor(() -> all.getText().toString().equals("全部(0)"));
		assertEquals("好评(0)", ((TextView) screen.findViewById(R.id.evaluate_tab_good)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.evaluate_empty_text).getVisibility());
		screen.findViewById(R.id.evaluate_tab_bad).performClick();
		assertEquals(0, (int) (Integer) field(screen, "filterType"));
		// Switching tabs starts a new load, so the test waits for the loading view to hide again
		// before checking the selection.
		waitFor(() -> loading.getVisibility() == View.GONE);
		assertTrue(screen.findViewById(R.id.evaluate_tab_bad).isSelected());
		// a tab whose load fails does not stay loading
		MiscServer.offline();
		screen.findViewById(R.id.evaluate_tab_good).performClick();
		// The loading view must show at once on the click and hide again after the offline request
		// fails.
		assertEquals(View.VISIBLE, loading.getVisibility());
		waitFor(() -> loading.getVisibility() == View.GONE);
	}
}
