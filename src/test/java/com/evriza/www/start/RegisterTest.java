/*
 * Drives the four sign-up screens under Robolectric against the ApiServer that StartServer starts
 * before each test and stops after it. Each test builds a screen from the intent the previous step
 * started, or from extras it writes itself. It then clicks views and checks the toast or the
 * intent of the next screen. stepOne takes a fresh number past the first screen, and pickAvatar
 * runs the gallery-then-crop path; WeixinTest calls pickAvatar too. Codes the server sends are
 * read back through server.lastCode, so no test needs to know a code in advance.
 */
package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.ImageCropActivity;
import com.evriza.www.activity.ViewUrlActivity;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.activity.start.RegisterFourActivity;
import com.evriza.www.activity.start.RegisterOneActivity;
import com.evriza.www.activity.start.RegisterThreeActivity;
import com.evriza.www.activity.start.RegisterTwoActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.person.activity.PersonInfoTopicActivity;
import com.evriza.www.util.CacheUtil;
import com.evriza.www.util.CameraUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Job 7: sign-up in four steps. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Robolectric's application context, passed to the DAOs that read what the screens stored.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// StartServer.start also clears the AppConfig login fields and sets balance to "0", so
		// static values from an earlier test cannot satisfy a later assertion.
		StartServer.start();
	}

	@After
	public void tearDown() {
		StartServer.stop();
	}

	/**
	 * Casts without checking, so an id naming a view that is not an EditText throws
	 * ClassCastException.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Step one for a new number; returns the intent of step two. */
	private Intent stepOne(RegisterOneActivity one, String mobile) throws Exception {
		type(one, R.id.etPhone, mobile);
		one.findViewById(R.id.btnNext).performClick();
		// The next screen starts only after the server replies, so this polls instead of reading
		// the started activity once.
		Intent next = StartServer.waitForStart(one);
		assertEquals(RegisterTwoActivity.class.getName(), next.getComponent().getClassName());
		// Step two gets the number under the extra "phone"; the later steps rely on that key.
		assertEquals(mobile, next.getStringExtra("phone"));
		return next;
	}

	@Test
	public void stepOneChecksThePhoneAndShowsTheAgreement() throws Exception {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist before any click.
		RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
		// Clicking with the phone field still empty must stop at the toast and start no screen.
		one.findViewById(R.id.btnNext).performClick();
		assertEquals("请填写手机号码！", ShadowToast.getTextOfLatestToast());
		// Clicking the agreement box opens the agreement page in ViewUrlActivity, whose URL
		// arrives in "key_url".
		one.findViewById(R.id.cbAgreement).performClick();
		Intent page = shadowOf(one).getNextStartedActivity();
		assertEquals(ViewUrlActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("key_url").endsWith("/xieyi.aspx"));
		// With the bad-input cases checked, the normal path must still reach step two.
		stepOne(one, StartServer.newMobile());
	}

	@Test
	public void backFromStepTwoKeepsTheNumber() throws Exception {
		RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
		String mobile = StartServer.newMobile();
		Intent toTwo = stepOne(one, mobile);
		RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, toTwo).setup().get();
		// The back key makes step two finish with result code 2 instead of closing silently.
		two.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowActivity back = shadowOf(two);
		assertEquals(2, back.getResultCode());
		// Hands that result back to step one, as the framework would when step two closes.
		shadowOf(one).receiveResult(toTwo, 2, back.getResultIntent());
		// The code is recorded before the second click so it can be compared after it.
		String code = StartServer.server.lastCode(mobile);
		one.findViewById(R.id.btnNext).performClick();
		// This is read once, without waiting, so going to step two again must start the screen
		// synchronously; the unchanged code then shows that no new code was requested.
		Intent again = shadowOf(one).getNextStartedActivity();
		assertEquals(RegisterTwoActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(code, StartServer.server.lastCode(mobile));
	}

	@Test
	public void stepTwoVerifiesAndResendsTheCode() throws Exception {
		RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
		String mobile = StartServer.newMobile();
		RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, stepOne(one, mobile)).setup().get();
		// Resending is blocked while the countdown started on arrival is running.
		assertFalse(two.findViewById(R.id.tvAgainSendVerifyCode).isEnabled());
		// Advancing the main looper clock by 101 seconds runs the countdown out without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
		assertTrue(two.findViewById(R.id.tvAgainSendVerifyCode).isEnabled());
		two.findViewById(R.id.tvAgainSendVerifyCode).performClick();
		StartServer.waitForToast(two.getString(R.string.msg_send_success));

		String code = StartServer.server.lastCode(mobile);
		// Types a code that differs from the real one: if the server sent "000000", "111111" is
		// typed, otherwise "000000".
		type(two, R.id.edVerifyCode, "000000".equals(code) ? "111111" : "000000");
		two.findViewById(R.id.btnSubmitCode).performClick();
		StartServer.waitForToast("验证码错误");
		type(two, R.id.edVerifyCode, code);
		two.findViewById(R.id.btnSubmitCode).performClick();
		// Step three must receive both the number and the accepted code as "phone" and "vcode".
		Intent next = StartServer.waitForStart(two);
		assertEquals(RegisterThreeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(mobile, next.getStringExtra("phone"));
		assertEquals(code, next.getStringExtra("vcode"));
	}

	@Test
	public void stepThreeCollectsTheProfile() throws Exception {
		// Built from written extras, because this step only passes them on to step four.
		final RegisterThreeActivity three = Robolectric.buildActivity(RegisterThreeActivity.class,
				new Intent().putExtra("phone", "13800001111").putExtra("vcode", "123456")).setup().get();
		// the region tables are empty: they are loaded first
		StartServer.waitFor(() -> three.findViewById(R.id.rlQueryProgress).getVisibility() == View.GONE);
		// Loading must leave more than one province in the local table.
		assertTrue(new ProvinceDao(app).getProvinceData(app).size() > 1);

		three.findViewById(R.id.btnRegister).performClick();
		// Registering with the nickname empty is refused with a toast before anything else is
		// checked.
		assertEquals("请输入您的昵称！", ShadowToast.getTextOfLatestToast());
		type(three, R.id.edNickname, "小明");
		type(three, R.id.edPwd, "123456");
		three.findViewById(R.id.edBirthDate).performClick();
		// Confirming the date dialog unchanged accepts its default date.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		String birth = ((TextView) three.findViewById(R.id.edBirthDate)).getText().toString();
		// The date is shown as year-month-day, with one or two digits for month and day, e.g.
		// "1990-1-1"; the assertion message is the text itself.
		assertTrue(birth, birth.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
		three.findViewById(R.id.edRegion).performClick();
		// Confirming the region dialog unchanged gives the first province and city.
		ShadowDialog.getLatestDialog().findViewById(R.id.cityConfirm).performClick();
		assertEquals("北京东城区", ((TextView) three.findViewById(R.id.edRegion)).getText().toString());
		three.findViewById(R.id.tvTopic).performClick();
		Intent topics = shadowOf(three).getNextStartedActivity();
		assertEquals(PersonInfoTopicActivity.class.getName(), topics.getComponent().getClassName());
		// Answers the topic screen with result code 8 and the "key_topicId" and "key_topic" extras
		// the screen reads.
		shadowOf(three).receiveResult(topics, 8, new Intent().putExtra("key_topicId", "1").putExtra("key_topic", "电影"));

		three.findViewById(R.id.btnRegister).performClick();
		// The second click starts step four at once, with pid "1" and cid "101" from the default
		// region.
		Intent next = shadowOf(three).getNextStartedActivity();
		assertEquals(RegisterFourActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800001111", next.getStringExtra("mobile"));
		assertEquals("123456", next.getStringExtra("pass"));
		assertEquals("小明", next.getStringExtra("nick"));
		assertEquals(birth, next.getStringExtra("birth"));
		assertEquals("1", next.getStringExtra("pid"));
		assertEquals("101", next.getStringExtra("cid"));
		assertEquals("1", next.getStringExtra("topicId"));
	}

	/** A real JPEG where the app's pickers would leave one. */
	static File photo(String name) throws Exception {
		// The file is placed in the app's cache directory; mkdirs covers a directory that does not
		// exist yet.
		File f = new File(CacheUtil.getCacheDirectory(RuntimeEnvironment.getApplication()), name);
		f.getParentFile().mkdirs();
		// ImageIO writes a real 400×300 JPEG, so the crop screen has an image it can decode.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/** Picks an avatar from the gallery through the crop screen. */
	static void pickAvatar(RegisterFourActivity four) throws Exception {
		four.findViewById(R.id.avatar).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.chooseFromlocal).performClick();
		// The gallery pick is started for a result, with the request code the screen checks when
		// the result comes back.
		ShadowActivity.IntentForResult gallery = shadowOf(four).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals(CameraUtil.REQUEST_ALBUM, gallery.requestCode);
		// Returns the photo as a file URI, as a gallery app would.
		shadowOf(four).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo("picked.jpg"))));
		// Only a successful pick leads step four to start the crop screen.
		ShadowActivity.IntentForResult crop = shadowOf(four).getNextStartedActivityForResult();
		assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
		ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
		// The right button confirms the crop; it must report RESULT_OK and write a non-empty
		// faceImage.jpg in the "cropImagePath" directory.
		cropper.findViewById(R.id.imagefactory_btn_right).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		Intent cropped = shadowOf(cropper).getResultIntent();
		assertTrue(new File(cropped.getStringExtra("cropImagePath"), "faceImage.jpg").length() > 0);
		shadowOf(four).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		// Empties the queue of started activities, so the caller's next waitForStart sees only
		// screens started after the avatar was picked.
		while (shadowOf(four).getNextStartedActivity() != null) {
			// the gallery and crop screens started above
		}
	}

	@Test
	public void stepFourTakesAnAvatarAndSignsIn() throws Exception {
		String mobile = StartServer.newMobile();
		// Registers and validates the number by posting directly, so the server is in the state
		// screens one to three would leave it in.
		StartServer.post("/RegistPreAction.aspx", "mobile", mobile);
		StartServer.post("/ValidateCode.aspx", "mobile", mobile, "vcode", StartServer.server.lastCode(mobile));
		Intent intent = new Intent().putExtra("mobile", mobile).putExtra("imei", "x").putExtra("pass", "123456")
				.putExtra("nick", "小明").putExtra("sex", "1").putExtra("birth", "1990-1-1").putExtra("pid", "1")
				.putExtra("cid", "101").putExtra("topicId", "1").putExtra("phone", "").putExtra("from", "default");
		RegisterFourActivity four = Robolectric.buildActivity(RegisterFourActivity.class, intent).setup().get();
		four.findViewById(R.id.skip).performClick();
		// Skipping without an avatar is refused with a toast.
		assertEquals(four.getString(R.string.register_tips_not_save_face), ShadowToast.getTextOfLatestToast());

		pickAvatar(four);
		// With an avatar set, skip submits the registration and opens the main screen once the
		// server accepts.
		four.findViewById(R.id.skip).performClick();
		Intent next = StartServer.waitForStart(four);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The password is cleared first, so the value checked afterwards can only come from the
		// stored customer row loaded by getCustomerData.
		AppConfig.password = null;
		assertTrue(new CustomerDao(app).getCustomerData(app));
		assertEquals("123456", AppConfig.password);
		// The new account must also sign in with the same password.
		assertEquals(1, StartServer.post("/LoginAction.aspx", "act", mobile, "pass", "123456").getIntValue("success"));
	}

	@Test
	public void cameraChoiceAsksTheCamera() throws Exception {
		// Built without extras, since only the camera request is checked.
		RegisterFourActivity four = Robolectric.buildActivity(RegisterFourActivity.class).setup().get();
		StartServer.freshFileProvider();
		four.findViewById(R.id.avatar).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(four).getNextStartedActivityForResult();
		assertNotNull(camera);
		// Choosing the camera must start an image-capture intent for a result, with CameraUtil's
		// camera request code.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(CameraUtil.REQUEST_CAMERA, camera.requestCode);
	}
}
