/*
 * Exercises the friend search screen and its picker activities. One test recreates
 * FriendFindFragActivity and follows the quick and condition fragments through the tabs by their
 * tags. It then checks the quick search by keyword and by hot tag. Another fills the condition
 * fragment through its age, city and user type dialogs and checks the extras sent to
 * SearchFriendResultActivity. Each picker screen is also built alone to check the result it hands
 * back. The province and city tables are filled before the screens that read them are built.
 */
package com.evriza.www.callmefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.callmefriend.AgePickerDialog;
import com.evriza.www.activity.callmefriend.CityPickerDialog;
import com.evriza.www.activity.callmefriend.DatePickerDialog;
import com.evriza.www.activity.callmefriend.FriendConditionFragment;
import com.evriza.www.activity.callmefriend.FriendFindFragActivity;
import com.evriza.www.activity.callmefriend.SearchFriendResultActivity;
import com.evriza.www.activity.callmefriend.TimePickerDialog;
import com.evriza.www.activity.callmefriend.UserTypeDialog;
import com.evriza.www.database.CityDao;
import com.evriza.www.database.ImpressionDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.util.CityPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Friend search, quick and by condition, and the picker screens. */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchTest {
	/**
	 * Set by openSearch or by the recreate path in the quick search test.
	 */
	private FriendFindFragActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		StandIn.signIn(StandIn.newUser("搜索者", "1", 30), "1");
	}

	private void openSearch() {
		activity = Robolectric.buildActivity(FriendFindFragActivity.class).setup().get();
	}

	/**
	 * Pops the next started intent and requires it to target the result screen.
	 */
	private Intent nextResultScreen() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchFriendResultActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void quickSearchByKeywordAndTag() throws Exception {
		// after a recreation the tabs show and hide the fragments the manager restored
		ActivityController<FriendFindFragActivity> shown = Robolectric.buildActivity(FriendFindFragActivity.class).setup();
		shown.get().findViewById(R.id.tab_call).performClick();
		activity = shown.recreate().get();
		FragmentManager fragments = activity.getSupportFragmentManager();
		for (int tab : new int[] { 0, R.id.tab_call, R.id.tab_msg }) {
			if (tab != 0) {
				activity.findViewById(tab).performClick();
			}
			// Hide and show transactions commit asynchronously, and running them here makes
			// isHidden reflect the last click.
			fragments.executePendingTransactions();
			assertEquals(tab == R.id.tab_call, !fragments.findFragmentByTag("conditionFragment").isHidden());
			assertEquals(tab != R.id.tab_call, !fragments.findFragmentByTag("fastFragment").isHidden());
		}
		GridView hot = (GridView) activity.findViewById(R.id.hotGrid);
		// the tags come from the server once and are kept in the impression table
		StandIn.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
		// The tag rows must be stored in the local impression table as well as shown in the grid.
		assertTrue(new ImpressionDao(activity).getAllImpressionData(activity).size() > 0);

		activity.findViewById(R.id.searchButton).performClick();
		assertEquals("输入内容为空!", ShadowToast.getTextOfLatestToast());
		// An empty keyword only shows a toast and starts no result screen.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		((EditText) activity.findViewById(R.id.keywordInput)).setText("阿花");
		activity.findViewById(R.id.searchButton).performClick();
		Intent byWord = nextResultScreen();
		// Keyword search is type 0 and carries the typed text. A hot tag search is type 1 and
		// carries the tag's id in key_stid.
		assertEquals(0, byWord.getIntExtra("key_type", -1));
		assertEquals("阿花", byWord.getStringExtra("key_keywords"));

		hot.performItemClick(null, 0, 0);
		Intent byTag = nextResultScreen();
		assertEquals(1, byTag.getIntExtra("key_type", -1));
		assertNotNull(byTag.getStringExtra("key_stid"));
	}

	@Test
	public void conditionSearch() throws Exception {
		ProvinceDao provinces = new ProvinceDao(org.robolectric.RuntimeEnvironment.getApplication());
		// Two provinces with one city each give the city picker rows to read.
		provinces.insertProvinceData(1, "北京");
		provinces.insertProvinceData(2, "广东");
		CityDao cities = new CityDao(org.robolectric.RuntimeEnvironment.getApplication());
		cities.insertCityData(11, 1, "北京");
		cities.insertCityData(21, 2, "广州");
		openSearch();
		activity.findViewById(R.id.tab_call).performClick();
		// Waits until the condition fragment is attached and its confirm button is in the view
		// tree.
		StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("conditionFragment") != null
				&& activity.findViewById(R.id.confirmButton) != null);
		FriendConditionFragment fragment = (FriendConditionFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("conditionFragment");
		// a male user searches for men by default (searchSex 2)
		assertEquals(2, (int) (Integer) StandIn.field(fragment, "searchSex"));

		Button confirm = (Button) activity.findViewById(R.id.confirmButton);
		confirm.performClick();
		// With nothing chosen, confirm only shows a toast.
		assertEquals("请输入搜索条件！", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.sex_female).performClick();
		activity.findViewById(R.id.ageText).performClick();
		Dialog ageDialog = StandIn.field(fragment, "ageDialog");
		assertTrue(ageDialog.isShowing());
		// A click on age_layout confirms the picked range and closes the dialog. The field then
		// reads two ages joined by "至".
		ageDialog.findViewById(R.id.age_layout).performClick();
		assertFalse(ageDialog.isShowing());
		String ageText = ((TextView) activity.findViewById(R.id.ageText)).getText().toString();
		assertTrue(ageText, ageText.contains("至"));

		activity.findViewById(R.id.cityText).performClick();
		Dialog cityDialog = StandIn.field(fragment, "cityDialog");
		assertTrue(cityDialog.isShowing());
		// The picker's ids and names are read before confirming. Afterwards the field must show
		// province name plus city name, and the area must be two numbers joined by "-".
		CityPicker cityPicker = StandIn.field(fragment, "cityPicker");
		String area = cityPicker.getProvinceId() + "-" + cityPicker.getCityId();
		String place = cityPicker.getProvinceName() + cityPicker.getCityName();
		cityDialog.findViewById(R.id.city_layout).performClick();
		assertEquals(place, ((TextView) activity.findViewById(R.id.cityText)).getText().toString());
		assertTrue(area, area.matches("\\d+-\\d+"));

		activity.findViewById(R.id.userTypeText).performClick();
		Dialog typeDialog = StandIn.field(fragment, "userTypeDialog");
		typeDialog.findViewById(R.id.usertype_layout).performClick();
		// Confirming the user type dialog without a change picks "全部".
		assertEquals("全部", ((TextView) activity.findViewById(R.id.userTypeText)).getText().toString());

		confirm.performClick();
		Intent next = nextResultScreen();
		assertEquals(2, next.getIntExtra("key_type", -1));
		assertEquals(1, next.getIntExtra("key_sex", -1));
		// The age text is sent with "至" replaced by "-", so "18至25" would be sent as "18-25". Sex
		// 1 is sent for the female choice and role 0 for "全部".
		assertEquals(ageText.replace("至", "-"), next.getStringExtra("key_age"));
		assertEquals(area, next.getStringExtra("key_area"));
		assertEquals(0, next.getIntExtra("key_role", -1));

		// back to the quick tab: the condition texts are cleared and searching needs a condition again
		activity.findViewById(R.id.tab_msg).performClick();
		assertEquals("", ((TextView) fragment.getView().findViewById(R.id.ageText)).getText().toString());
		// confirm still refers to the condition fragment's button while that fragment is hidden.
		confirm.performClick();
		assertEquals("请输入搜索条件！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the picker and clicks moreFriendPickBtn, or linear_sure when that id is absent. It
	 * requires the picker to finish and returns the intent it set as its result.
	 */
	private static Intent confirm(ActivityController<? extends Activity> controller) {
		Activity picker = controller.setup().get();
		View button = picker.findViewById(R.id.moreFriendPickBtn);
		(button != null ? button : picker.findViewById(R.id.linear_sure)).performClick();
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent();
	}

	@Test
	public void pickerScreensHandBackTheirResults() throws Exception {
		ProvinceDao provinces = new ProvinceDao(org.robolectric.RuntimeEnvironment.getApplication());
		// The city picker is expected to hand back exactly this seeded province and city.
		provinces.insertProvinceData(3, "上海");
		new CityDao(org.robolectric.RuntimeEnvironment.getApplication()).insertCityData(31, 3, "上海");

		ActivityController<DatePickerDialog> date = Robolectric.buildActivity(DatePickerDialog.class);
		Bundle d = confirm(date).getBundleExtra("date_select");
		// The date picker returns code 7 and the city picker code 5, while the age picker uses
		// RESULT_OK.
		assertEquals(7, shadowOf(date.get()).getResultCode());
		assertTrue(Integer.parseInt(d.getString("year")) > 1900);
		// parseInt throws on anything that is not an integer, which fails the test, so these lines
		// check the format of month and day.
		Integer.parseInt(d.getString("month"));
		Integer.parseInt(d.getString("day"));

		ActivityController<CityPickerDialog> city = Robolectric.buildActivity(CityPickerDialog.class);
		Bundle c = confirm(city).getBundleExtra("city_select");
		assertEquals(5, shadowOf(city.get()).getResultCode());
		assertEquals("3", c.getString("province_id"));
		assertEquals("31", c.getString("city_id"));
		assertEquals("上海", c.getString("province_name"));
		assertEquals("上海", c.getString("city_name"));

		ActivityController<AgePickerDialog> age = Robolectric.buildActivity(AgePickerDialog.class);
		Bundle a = confirm(age).getBundleExtra("age_select");
		assertEquals(Activity.RESULT_OK, shadowOf(age.get()).getResultCode());
		// The lower age must not exceed the upper one.
		assertTrue(Integer.parseInt(a.getString("age_down")) <= Integer.parseInt(a.getString("age_up")));

		ActivityController<TimePickerDialog> time = Robolectric.buildActivity(TimePickerDialog.class);
		// The time is a single string of two digits, a colon and two digits.
		assertTrue(confirm(time).getStringExtra("time_select").matches("\\d\\d:\\d\\d"));

		ActivityController<UserTypeDialog> type = Robolectric.buildActivity(UserTypeDialog.class);
		Bundle t = confirm(type).getBundleExtra("usertype_select");
		assertEquals(0, t.getInt("usertype_id"));
		assertEquals("全部", t.getString("usertype_name"));
	}
}
