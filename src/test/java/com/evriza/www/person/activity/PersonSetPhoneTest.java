/*
 * Drives the call-settings screen under Robolectric against the test API server that PersonServer
 * starts, checking both what the screen shows and what the server then stores. Each test begins
 * with a freshly signed-up and signed-in user, so server data from earlier tests does not leak in.
 * The user's mobile is read back from the server rather than assumed. The screen loads in the
 * background, so open() waits before any widget is touched, and slots() reads stored call times
 * straight from the server, apart from what the screens hold.
 */
package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.post;
import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evriza.www.R;
import com.evriza.www.constants.AppBroadcasts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Call settings: the bound phone, the call type and the weekly call times. */
@RunWith(RobolectricTestRunner.class)
public class PersonSetPhoneTest {
	/**
	 * Number of the user signed up in setUp; every server call in these tests is made for this
	 * user.
	 */
	private String me;
	private String mobile;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("阿华", "1");
		PersonServer.signIn(me);
		// The bound mobile is read from the server's page for the user, since newUser generates
		// the number internally and returns only the user number.
		mobile = PersonServer.center(me).getString("mobile");
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	/**
	 * Builds and fully sets up a new instance of the screen, then blocks until contentLayout is
	 * GONE and phoneInfo is non-null, which the tests take as the end of its load. Each call gives
	 * an independent screen.
	 */
	private PersonSetPhoneActivity open() throws Exception {
		PersonSetPhoneActivity screen = Robolectric.buildActivity(PersonSetPhoneActivity.class).setup().get();
		waitFor(() -> screen.contentLayout.getVisibility() == View.GONE && screen.phoneInfo != null);
		return screen;
	}

	/**
	 * Reads the stored call times for weekday wd from the server. For example, wd 3 is expected to
	 * hold two entries after the add and one after the delete.
	 */
	private JSONArray slots(int wd) throws Exception {
		return post("/ViewDayChat.aspx", "num", me, "wd", String.valueOf(wd)).getJSONArray("list");
	}

	@Test
	public void loadsAndSetsTheCallType() throws Exception {
		PersonSetPhoneActivity screen = open();
		assertEquals(mobile, screen.telText.getText().toString());
		screen.findViewById(R.id.options_layout).performClick();
		assertTrue(screen.optionsDialog.isShowing());
		// The fourth menu item is expected to select the charge_direct_call_back label. The toast
		// wait is needed because the choice is saved in the background.
		screen.optionsDialog.findViewById(R.id.menu_item_four_layout).performClick();
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(screen.getString(R.string.charge_direct_call_back), screen.callTypeText.getText().toString());
		// reopened, it shows the same label, and the profile's call scope is untouched
		assertEquals(screen.getString(R.string.charge_direct_call_back), open().callTypeText.getText().toString());
		// "talltype" must still read "0" after the call type changes, which shows the call type is
		// kept apart from the profile's call scope.
		assertEquals("0", PersonServer.center(me).getString("talltype"));
		screen.findViewById(R.id.options_layout).performClick();
		screen.optionsDialog.findViewById(R.id.btn_cancel_layout).performClick();
		assertTrue(!screen.optionsDialog.isShowing());
	}

	@Test
	public void refusedCallTypeShowsFailure() throws Exception {
		PersonSetPhoneActivity screen = open();
		// With userNum set to "0", the save goes out for a user number the server refuses, so the
		// failure toast must appear and contentLayout stays hidden.
		com.evriza.www.entity.AppConfig.userNum = "0";
		screen.findViewById(R.id.options_layout).performClick();
		screen.optionsDialog.findViewById(R.id.menu_item_one_layout).performClick();
		waitFor(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, screen.contentLayout.getVisibility());
	}

	@Test
	public void slotsAreAddedEditedAndDeleted() throws Exception {
		// One slot, 08:00-09:00, is stored for weekday 3 before the screen opens, so the list must
		// show data loaded from the server.
		post("/ChatSetAction.aspx", "num", me, "wd", "3", "begin", "08:00", "end", "09:00");
		PersonSetPhoneActivity screen = open();
		ListView week = (ListView) screen.findViewById(R.id.coll_contact_id);
		assertEquals(7, week.getAdapter().getCount());
		// Row 0 has no stored slot, so it must show the all-day unavailable text.
		assertEquals("全天不可通话", ((TextView) week.getAdapter().getView(0, null, week).findViewById(R.id.week_time_view))
				.getText().toString());
		// Clicking position 2 starts the day screen with key_wd 3, so rows map to weekdays as
		// position + 1.
		week.getOnItemClickListener().onItemClick(week, null, 2, 0);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PersonAddChatTimeActivity.class.getName(), started.intent.getComponent().getClassName());
		// The result from the day screen is later delivered back under this request code 100.
		assertEquals(100, started.requestCode);
		assertEquals(3, started.intent.getIntExtra("key_wd", 0));
		assertEquals("08:00-09:00", started.intent.getCharSequenceArrayListExtra("timeList").get(0).toString());

		PersonAddChatTimeActivity day = Robolectric.buildActivity(PersonAddChatTimeActivity.class, started.intent).setup().get();
		waitFor(() -> day.timeList.size() == 1);
		assertEquals("星期三", ((TextView) day.findViewById(R.id.tv_week)).getText().toString());
		assertEquals(View.VISIBLE, day.emptyView.getVisibility());
		// add
		((TextView) day.findViewById(R.id.et_begin_time)).setText("");
		day.findViewById(R.id.tv_add_time).performClick();
		assertEquals("请输入开始和结束时间", ShadowToast.getTextOfLatestToast());
		((TextView) day.findViewById(R.id.et_begin_time)).setText("20:00");
		((TextView) day.findViewById(R.id.et_end_time)).setText("21:30");
		day.findViewById(R.id.tv_add_time).performClick();
		// Adding 20:00-21:30 to the stored 08:00-09:00 gives two entries, both on the screen and
		// on the server.
		waitFor(() -> day.timeList.size() == 2);
		assertEquals(2, slots(3).size());
		// a refused one (overlapping)
		day.findViewById(R.id.tv_add_time).performClick();
		waitFor(() -> "时间段与已有时间段重叠".equals(ShadowToast.getTextOfLatestToast()));
		// delete the first
		ListView times = (ListView) day.findViewById(R.id.lv_time_fragment);
		// getView builds row 0 (the 08:00-09:00 slot) fresh, so its delete button can be clicked.
		View row = times.getAdapter().getView(0, null, times);
		row.findViewById(R.id.delete).performClick();
		waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> day.timeList.size() == 1);
		assertEquals(1, slots(3).size());
		// After the delete, only the slot added on this screen remains, so its begin is 20:00.
		assertEquals("20:00", slots(3).getJSONObject(0).getString("begin"));

		// back on the settings screen the edited day shows the range added
		shadowOf(screen).receiveResult(started.intent, shadowOf(day).getResultCode(), shadowOf(day).getResultIntent());
		// The day screen must have set RESULT_OK. Once that result is delivered, row 2 on the
		// settings screen shows the added range.
		assertEquals(Activity.RESULT_OK, shadowOf(day).getResultCode());
		assertEquals(7, week.getAdapter().getCount());
		assertTrue(((TextView) week.getAdapter().getView(2, null, week).findViewById(R.id.week_time_view)).getText()
				.toString().contains("20:00-21:30"));
	}

	@Test
	public void phoneChangedBroadcastAndBindingFromHere() throws Exception {
		PersonSetPhoneActivity screen = open();
		// The app-wide BIND_USER_TEL_RESP broadcast carries the new number as key_tel, and the
		// screen shows it without reading from the server.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(AppBroadcasts.BIND_USER_TEL_RESP).putExtra("key_tel", "13800001111"));
		// Lets the broadcast be delivered before the label is checked.
		PersonServer.settle();
		assertEquals("13800001111", screen.telText.getText().toString());
		// note_layout opens the bind screen, passing the number now shown as key_tel.
		screen.findViewById(R.id.note_layout).performClick();
		Intent bind = shadowOf(screen).getNextStartedActivity();
		assertEquals(PersonBindNumberActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("13800001111", bind.getStringExtra("key_tel"));
	}
}
