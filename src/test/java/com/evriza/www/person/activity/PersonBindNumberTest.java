/*
 * Drives the two-step phone binding screens against PersonServer: step one takes a number and asks
 * for a code, step two takes the code, and the tests then check which screen the app opens next.
 * setUp starts PersonServer and signs in a new user, and tearDown stops it, so users and bound
 * numbers do not carry over between tests. stepTwo always runs step one first and builds step two
 * from the exact intent step one started. verify needs that step-two screen plus the code
 * PersonServer recorded for PHONE. The extras handed to stepOne decide which path the later
 * assertions expect.
 */
package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.constants.AppBroadcasts;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.ActivityStack;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone: code sent, verified, bound, and the screens after it. */
@RunWith(RobolectricTestRunner.class)
public class PersonBindNumberTest {
	/**
	 * Static so it is shared by every setUp in this class rather than reset with each test
	 * instance.
	 */
	private static int phones = 12345000;
	private String me;
	/** A number not bound yet (the stand-in keeps running across tests). */
	private String PHONE;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("阿强", "1");
		// Reads the counter and adds one, so the first test binds 13512345000 and the next
		// 13512345001; the number stays eleven digits while the counter is below 100000000.
		PHONE = "135" + (phones++);
		PersonServer.signIn(me);
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views and click handlers
	 * are ready on return.
	 */
	private PersonBindNumberActivity stepOne(Intent intent) {
		return Robolectric.buildActivity(PersonBindNumberActivity.class, intent).setup().get();
	}

	/**
	 * The extras in flags go to step one only; step two is built from whatever intent step one
	 * starts, so the later tests rely on step one passing those extras on.
	 */
	private PersonBindNumberTwoActivity stepTwo(Intent flags) throws Exception {
		PersonBindNumberActivity one = stepOne(flags);
		((TextView) one.findViewById(R.id.people_number_edit)).setText(PHONE);
		one.findViewById(R.id.bindButton).performClick();
		// Clicking sends the code request asynchronously, so the next started activity is only
		// peeked here; getNextStartedActivity below then removes it from the shadow's queue.
		waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
		Intent next = shadowOf(one).getNextStartedActivity();
		assertEquals(PersonBindNumberTwoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PHONE, next.getStringExtra("key_tel"));
		// Confirms PersonServer recorded a code for this number, which verify later reads back and
		// types in.
		assertNotNull(PersonServer.server.lastCode(PHONE));
		// Building from next rather than a fresh intent gives step two the same key_tel and path
		// extras that step one set.
		return Robolectric.buildActivity(PersonBindNumberTwoActivity.class, next).setup().get();
	}

	private void verify(PersonBindNumberTwoActivity two) throws Exception {
		// Clears earlier toasts so a success toast from a previous step cannot satisfy the wait
		// below.
		ShadowToast.reset();
		((TextView) two.findViewById(R.id.et_verify)).setText(PersonServer.server.lastCode(PHONE));
		two.findViewById(R.id.btn_next).performClick();
		// The success toast is the only sign the asynchronous verify call finished; the center
		// data is checked only after it.
		waitFor(() -> "成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PHONE, PersonServer.center(me).getString("mobile"));
	}

	@Test
	public void numberIsCheckedBeforeSending() {
		PersonBindNumberActivity one = stepOne(new Intent().putExtra("key_tel", "0"));
		// Starting with key_tel "0" leaves the number field empty, which the first click below
		// relies on.
		assertEquals("", ((TextView) one.findViewById(R.id.people_number_edit)).getText().toString());
		one.findViewById(R.id.bindButton).performClick();
		assertEquals("请输入需要绑定的手机号码！", ShadowToast.getTextOfLatestToast());
		((TextView) one.findViewById(R.id.people_number_edit)).setText("12345");
		one.findViewById(R.id.bindButton).performClick();
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		PersonBindNumberTwoActivity two = stepTwo(new Intent());
		// Clicking with no code gives a toast at once, before any request is sent.
		two.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
		((TextView) two.findViewById(R.id.et_verify)).setText("000000x");
		two.findViewById(R.id.btn_next).performClick();
		// Lets the reply to the wrong code be handled first; without it the two negative checks
		// could pass only because no reply had arrived yet.
		PersonServer.settle();
		assertFalse("成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(PHONE.equals(PersonServer.center(me).getString("mobile")));
	}

	@Test
	public void boundFromSettingsTellsTheSettingsAndKeepsMainActivity() throws Exception {
		// A plain Activity registered under the name "MainActivity" lets the test see whether the
		// bind flow finishes it.
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityStack.add("MainActivity", main);
		// Created before binding so its receiver is registered when the phone-changed broadcast
		// goes out.
		PersonSetPhoneActivity settings = Robolectric.buildActivity(PersonSetPhoneActivity.class).setup().get();
		PersonBindNumberTwoActivity two = stepTwo(new Intent().putExtra("key_tel", "0"));
		verify(two);
		// Lets the finish and the broadcast run before the screens are checked.
		PersonServer.settle();
		assertTrue(two.isFinishing());
		assertFalse(main.isFinishing());
		// The phone-changed broadcast reached the settings screen's receiver.
		assertEquals(PHONE, settings.telText.getText().toString());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast is checked, so other broadcasts sent earlier in the flow do not
		// matter.
		assertEquals(AppBroadcasts.PHONE_CHANGED_ACTION, sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void loginPathWithoutPhoneGoesToMainActivity() throws Exception {
		// With is_phone false the flow is treated as the login path and ends on MainActivity
		// instead of the settings screen.
		PersonBindNumberTwoActivity two = stepTwo(new Intent().putExtra("is_phone", false));
		verify(two);
		Intent next = shadowOf(two).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity is handed the current AppConfig.userToken under "ident".
		assertEquals(AppConfig.userToken, next.getStringExtra("ident"));
		assertTrue(two.isFinishing());
	}

	@Test
	public void loginPathWithoutTopicsGoesToTheTopicScreen() throws Exception {
		// Adding is_chattopics false on top of the login path sends the user to the topic screen
		// instead of MainActivity.
		PersonBindNumberTwoActivity two = stepTwo(new Intent().putExtra("is_phone", false)
				.putExtra("is_chattopics", false));
		verify(two);
		Intent next = shadowOf(two).getNextStartedActivity();
		assertEquals(PersonInfoTopicActivity.class.getName(), next.getComponent().getClassName());
		// The topic screen reads the same key, so it works as a first-time setting.
		PersonInfoTopicActivity topics = Robolectric.buildActivity(PersonInfoTopicActivity.class, next).setup().get();
		// isChatTopic false is what makes the topic screen show the first-time title checked next.
		assertFalse(topics.isChatTopic);
		assertEquals("设置聊天目的", ((TextView) topics.findViewById(R.id.tv_title_name)).getText().toString());
	}
}
