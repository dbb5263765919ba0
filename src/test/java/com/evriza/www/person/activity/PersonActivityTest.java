/*
 * Tests the PersonActivity profile fragment, hosted in a bare FragmentActivity. setUp registers
 * and signs in a female user. open() passes a filled User as detailUser, so the page is bound at
 * once, and a RefreshTask later binds the server's copy of the user. Tests check bound texts and
 * drawables, the tag list toggle, the intent each row starts and the results from editors. Through
 * MainActivity, they check that the back button opens the sliding menu.
 */
package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.DetailEvaluateActivity;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.entity.User;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The own profile page (a fragment of MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {
	private String me;
	private FragmentActivity host;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("小红", "2");
		PersonServer.signIn(me);
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	/** A user as MainActivity passes it, with every field the page binds. */
	private User user(int tags) {
		User u = new User();
		u.setNum(me);
		u.setNick("小红");
		u.setSex("2");
		u.setAge("20");
		u.setAddr("北京");
		// Values here differ from the server's user on purpose: cstate "2" and isvip "True" give
		// the free icon and a shown VIP badge. The server copy gives busy and a hidden badge.
		u.setCstate("2");
		u.setIsvip("True");
		u.setPhotoCount("0");
		u.setStphotos(new ArrayList<String>());
		// calltotal "7" shows as "7分钟", scount "3" as "3条未读" and bcount "0" as "0人".
		u.setCalltotal("7");
		u.setChattopics("电影");
		u.setMoney("20.00");
		u.setTalltype("0");
		u.setServicetime(Arrays.asList("08:00", "22:00"));
		List<ArrayList<String>> voiceTags = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < tags; i++) {
			voiceTags.add(new ArrayList<String>(Arrays.asList("标签" + i, "1")));
		}
		u.setVoicetag(voiceTags);
		u.setGiftcount("0");
		u.setGiftlist(new ArrayList<String>());
		u.setVoiceshow(new ArrayList<String>());
		u.setVoicecount("0");
		u.setPraise("95");
		u.setBcount("0");
		u.setScount("3");
		u.setRole("1");
		return u;
	}

	private PersonActivity open(User user) {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PersonActivity page = new PersonActivity();
		Bundle args = new Bundle();
		args.putInt("callStates", 1);
		args.putSerializable("detailUser", user);
		page.setArguments(args);
		// commitNow makes getView usable as soon as open returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		return page;
	}

	private String text(PersonActivity page, int id) {
		return ((TextView) page.getView().findViewById(id)).getText().toString();
	}

	/**
	 * Fails at once if the click started nothing; each call takes the oldest queued intent.
	 */
	private Intent click(PersonActivity page, int id) {
		page.getView().findViewById(id).performClick();
		ShadowActivity shadow = shadowOf(host);
		Intent started = shadow.getNextStartedActivity();
		assertNotNull(started);
		return started;
	}

	@Test
	public void showsTheUserItIsGivenThenTheServersOne() throws Exception {
		PersonActivity page = open(user(2));
		// The Serializable detailUser is read, so the page is filled before any reply.
		assertEquals("小红", text(page, R.id.person_name));
		assertEquals("ID号:" + me, text(page, R.id.person_num));
		// No avatar: the sex still shows.
		assertEquals("女 20岁  北京", text(page, R.id.txt_personInfo));
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.person_isvip).getVisibility());
		assertEquals(R.drawable.cstate_free,
				shadowOf(page.getView().findViewById(R.id.person_isPhone).getBackground()).getCreatedFromResId());
		assertEquals("7分钟", text(page, R.id.txt_personPhoneTime));
		assertEquals("3条未读", text(page, R.id.tv_person_system_msg));

		// RefreshTask then binds the stand-in's user: one unread welcome message.
		waitFor(() -> text(page, R.id.tv_person_system_msg).equals("1条未读"));
		assertEquals("0人", text(page, R.id.tv_personBadMan));
		assertEquals(View.GONE, page.getView().findViewById(R.id.person_isvip).getVisibility());
		assertEquals(R.drawable.cstate_busy,
				shadowOf(page.getView().findViewById(R.id.person_isPhone).getBackground()).getCreatedFromResId());
	}

	@Test
	public void callStateIconFollowsSetCstate() {
		PersonActivity page = open(user(0));
		// setCstate is static and acts on the static cstateView: "5" gives the free icon, "3" the
		// busy one.
		PersonActivity.setCstate("5");
		assertEquals(R.drawable.cstate_free, shadowOf(PersonActivity.cstateView.getBackground()).getCreatedFromResId());
		PersonActivity.setCstate("3");
		assertEquals(R.drawable.cstate_busy, shadowOf(PersonActivity.cstateView.getBackground()).getCreatedFromResId());
		assertEquals(page.getView().findViewById(R.id.person_isPhone), PersonActivity.cstateView);
	}

	@Test
	public void voiceTagListExpandsAndCollapses() {
		// 13 tags make five lines: one inline and four in the list, enough for the toggle.
		PersonActivity page = open(user(13));
		View list = page.getView().findViewById(R.id.ll_personTag);
		// The inline text joins the first tags with two spaces.
		assertTrue(text(page, R.id.tv_personTag).startsWith("标签0  标签1  标签2"));
		assertEquals(View.VISIBLE, list.getVisibility());
		// Each click on layout_personTag flips the list between shown and gone.
		page.getView().findViewById(R.id.layout_personTag).performClick();
		assertEquals(View.GONE, list.getVisibility());
		page.getView().findViewById(R.id.layout_personTag).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		// The server's user (RefreshTask) has the same topic as the one passed in.
		PersonServer.post("/DataEditAction.aspx", "num", me, "topic", "1");
		PersonActivity page = open(user(0));
		Intent baseInfo = click(page, R.id.rl_person_baseInfo);
		assertEquals(PersonBaseInfoActivity.class.getName(), baseInfo.getComponent().getClassName());
		// Base info gets the whole User under key_user.
		assertEquals(me, ((User) baseInfo.getSerializableExtra("key_user")).getNum());
		// Both the photo row and the photo grid open the photo screen with the user number under
		// key_num.
		for (int id : new int[] { R.id.layout_personPhoto, R.id.ll_photo_grid }) {
			Intent photos = click(page, id);
			assertEquals(PersonPhotoActivity.class.getName(), photos.getComponent().getClassName());
			assertEquals(me, photos.getStringExtra("key_num"));
		}
		assertEquals(PersonGiftActivity.class.getName(), click(page, R.id.layout_personGift).getComponent().getClassName());
		Intent topics = click(page, R.id.layout_personAim);
		assertEquals(PersonInfoTopicActivity.class.getName(), topics.getComponent().getClassName());
		// Topic id 1 is "电影", as PersonBaseInfoTest shows ids 1,2 as "电影 音乐".
		assertEquals("电影", topics.getStringExtra("key_topic"));
		assertEquals(PersonCallRecordsActivity.class.getName(),
				click(page, R.id.layout_personPhoneTime).getComponent().getClassName());
		assertEquals(PersonMoneyDetail.class.getName(), click(page, R.id.layout_personMoney).getComponent().getClassName());
		assertEquals(PersonSetPhoneActivity.class.getName(),
				click(page, R.id.layout_personSetPhone).getComponent().getClassName());
		Intent evaluate = click(page, R.id.layout_personEvaluate);
		assertEquals(DetailEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
		// key_isself true opens the evaluations as the user's own.
		assertTrue(evaluate.getBooleanExtra("key_isself", false));
		assertEquals(PersonBadManActivity.class.getName(), click(page, R.id.layout_personBadMan).getComponent().getClassName());
		assertEquals(PersonSystemMessageActivity.class.getName(),
				click(page, R.id.layout_person_system_msg).getComponent().getClassName());
	}

	@Test
	public void topicAndBlacklistResultsAreShown() throws Exception {
		PersonActivity page = open(user(0));
		// the stand-in's user is bound first, so it does not replace the results below
		waitFor(() -> text(page, R.id.tv_person_system_msg).equals("1条未读"));
		// Request 6 with result 3 updates both the shown topics and page.user; result 8 with
		// key_badman 2 shows "2人".
		page.onActivityResult(6, 3, new Intent().putExtra("key_topic", "旅行,美食"));
		assertEquals("旅行,美食", text(page, R.id.txt_personAim));
		assertEquals("旅行,美食", page.user.getChattopics());
		page.onActivityResult(6, 8, new Intent().putExtra("key_badman", 2));
		assertEquals("2人", text(page, R.id.tv_personBadMan));
	}

	@Test
	public void backButtonOpensTheMenuOfMainActivity() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// FIRST is stored before MainActivity is built; UserGuideActivity writes the same value
		// when its guide ends.
		app.getSharedPreferences("MY_DATA", Context.MODE_PRIVATE).edit().putString("FIRST", "first").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_sliding_person_info).performClick();
		PersonServer.settle();
		PersonActivity page = (PersonActivity) main.getSupportFragmentManager().findFragmentByTag("personFragment");
		assertNotNull(page);
		page.getView().findViewById(R.id.btn_return).performClick();
		Field menuField = MainActivity.class.getDeclaredField("slidingMenu");
		menuField.setAccessible(true);
		// get(null) because slidingMenu is static. Its private showing flag is true once the back
		// button has opened the menu.
		Object menu = menuField.get(null);
		Field showing = menu.getClass().getDeclaredField("showing");
		showing.setAccessible(true);
		assertTrue(showing.getBoolean(menu));
	}
}
