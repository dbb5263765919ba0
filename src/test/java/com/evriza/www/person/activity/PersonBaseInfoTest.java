/*
 * Tests PersonBaseInfoActivity and the editors it starts for results: nickname, hobby, topics,
 * region and birthday dialogs, angel service, and avatar pick, crop and upload. setUp registers
 * and signs in a male user. open() builds the screen from the server's center record as a User and
 * waits for the profile load. Each editor activity is built from the exact intent the screen
 * started. The test checks the saved profile on the server, then hands the editor's result back
 * with receiveResult to check the screen.
 */
package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.post;
import static com.evriza.www.person.activity.PersonServer.profile;
import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evriza.www.R;
import com.evriza.www.activity.AngleSeviceActivity;
import com.evriza.www.activity.ImageCropActivity;
import com.evriza.www.entity.User;
import com.evriza.www.util.CacheUtil;
import com.evriza.www.util.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Base info, each item saved to the stand-in and shown again. */
@RunWith(RobolectricTestRunner.class)
public class PersonBaseInfoTest {
	private String me;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("阿明", "1");
		PersonServer.signIn(me);
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	private PersonBaseInfoActivity open() throws Exception {
		// The center JSON is turned into a User through fastjson and passed as key_user, as a
		// caller would.
		User user = JSON.parseObject(PersonServer.center(me).toJSONString(), User.class);
		PersonBaseInfoActivity screen = Robolectric
				.buildActivity(PersonBaseInfoActivity.class, new Intent().putExtra("key_user", user)).setup().get();
		// Both conditions matter: the loading view can be gone before userProfile is set.
		waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE && screen.userProfile != null);
		return screen;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void loadsTheProfile() throws Exception {
		PersonBaseInfoActivity screen = open();
		assertEquals("阿明", text(screen, R.id.people_nickname));
		assertEquals("男", text(screen, R.id.people_sex));
		// The angel-service row is hidden with no tag; angelServiceOpensItsScreenAndIsShown shows
		// it after a tag is posted.
		assertEquals(View.GONE, screen.findViewById(R.id.people_angleservice_layout).getVisibility());

		// Opened with no user: the editors' results are shown, and so is a profile with no sex.
		PersonBaseInfoActivity bare = Robolectric.buildActivity(PersonBaseInfoActivity.class).setup().get();
		waitFor(() -> bare.loadingLayout.getVisibility() == View.GONE && bare.userProfile != null);
		bare.findViewById(R.id.people_alterinfo_layout).performClick();
		// Result 1 carries key_nickname and result 2 key_hobby; the screen shows them without a
		// save.
		shadowOf(bare).receiveResult(shadowOf(bare).getNextStartedActivityForResult().intent, 1,
				new Intent().putExtra("key_nickname", "明明"));
		assertEquals("明明", text(bare, R.id.people_nickname));
		bare.findViewById(R.id.people_hobby_layout).performClick();
		shadowOf(bare).receiveResult(shadowOf(bare).getNextStartedActivityForResult().intent, 2,
				new Intent().putExtra("key_hobby", "唱歌"));
		assertEquals("唱歌", text(bare, R.id.people_hobby));
		bare.userProfile.setSex(null);
		// With sex null, showUserInfo still binds; the nickname returns to the server's "阿明",
		// since "明明" was never saved.
		bare.showUserInfo(bare.userProfile);
		assertEquals("阿明", text(bare, R.id.people_nickname));
	}

	@Test
	public void nicknameIsSavedAndShown() throws Exception {
		PersonBaseInfoActivity screen = open();
		screen.findViewById(R.id.people_alterinfo_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PersonAlterInfoActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("阿明", started.intent.getStringExtra("key_nickname"));

		PersonAlterInfoActivity alter = Robolectric.buildActivity(PersonAlterInfoActivity.class, started.intent).setup().get();
		// A nickname of spaces is refused like an empty one.
		alter.nickEdit.setText("  ");
		alter.findViewById(R.id.btnSend).performClick();
		assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
		alter.nickEdit.setText("明明");
		alter.findViewById(R.id.btnSend).performClick();
		// The editor finishes only after the server save, with result code 1.
		waitFor(alter::isFinishing);
		assertEquals(1, shadowOf(alter).getResultCode());
		assertEquals("明明", profile(me).getString("nick"));

		shadowOf(screen).receiveResult(started.intent, 1, shadowOf(alter).getResultIntent());
		assertEquals("明明", text(screen, R.id.people_nickname));
		// The success toast comes from the base-info screen when it gets the result, not from the
		// editor.
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void regionDataIsFetchedAndTheRegionSaved() throws Exception {
		PersonBaseInfoActivity screen = open();
		// The region tables were empty, so the regions were fetched and the city dialog built.
		waitFor(() -> PersonServer.field(screen, "cityDialog") != null);
		// More than one province row shows the fetched regions were stored.
		assertTrue(screen.provinceDao.getProvinceData(screen).size() > 1);
		screen.findViewById(R.id.people_region_layout).performClick();
		Dialog cityDialog = PersonServer.field(screen, "cityDialog");
		// The click shows the dialog built earlier; no new one is made.
		assertSame(cityDialog, ShadowDialog.getLatestDialog());
		assertTrue(cityDialog.isShowing());
		// Confirming with the default pick saves a non-empty address, which is also shown.
		cityDialog.findViewById(R.id.datepicker_confirm_layout).performClick();
		waitFor(() -> "所在地修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		String addr = profile(me).getString("addr");
		assertTrue(addr, addr.length() > 0);
		assertEquals(addr, text(screen, R.id.people_region));
		// The birthday is left alone (what 3 is the address, not the birthday).
		assertEquals("", text(screen, R.id.people_birthday));
		// A region once set can be changed again.
		PersonBaseInfoActivity again = open();
		// The toast is cleared so waitFor below sees the second save's toast, not the first.
		ShadowToast.reset();
		waitFor(() -> PersonServer.field(again, "cityDialog") != null);
		again.findViewById(R.id.people_region_layout).performClick();
		Dialog againCity = PersonServer.field(again, "cityDialog");
		assertTrue(againCity.isShowing());
		againCity.findViewById(R.id.datepicker_confirm_layout).performClick();
		waitFor(() -> "所在地修改成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void birthdayIsSavedAndShown() throws Exception {
		PersonBaseInfoActivity screen = open();
		screen.findViewById(R.id.people_birthday_layout).performClick();
		Dialog birthDialog = PersonServer.field(screen, "birthDialog");
		assertTrue(birthDialog.isShowing());
		birthDialog.findViewById(R.id.datepicker_confirm_layout2).performClick();
		waitFor(() -> "生日修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		String birth = profile(me).getString("birthday");
		// Months and days may be one digit, e.g. "1990-1-5".
		assertTrue(birth.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
		assertEquals(birth, text(screen, R.id.people_birthday));
		// A birthday once set can be changed again.
		PersonBaseInfoActivity again = open();
		// Cleared for the same reason as in the region test.
		ShadowToast.reset();
		again.findViewById(R.id.people_birthday_layout).performClick();
		Dialog againBirth = PersonServer.field(again, "birthDialog");
		assertTrue(againBirth.isShowing());
		againBirth.findViewById(R.id.datepicker_confirm_layout2).performClick();
		waitFor(() -> "生日修改成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void hobbyIsSavedAndAnUnchangedOneIsNoAvatar() throws Exception {
		PersonBaseInfoActivity screen = open();
		screen.findViewById(R.id.people_hobby_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PersonInfoHobbyActivity.class.getName(), started.intent.getComponent().getClassName());

		PersonInfoHobbyActivity hobby = Robolectric.buildActivity(PersonInfoHobbyActivity.class, started.intent).setup().get();
		TextView input = (TextView) hobby.findViewById(R.id.et_hobby);
		input.setText("");
		hobby.findViewById(R.id.btn_title_save).performClick();
		assertEquals("兴趣爱好不能为空!", ShadowToast.getTextOfLatestToast());
		// Twelve characters is one over the 11-character limit.
		input.setText("一二三四五六七八九十一二");
		hobby.findViewById(R.id.btn_title_save).performClick();
		assertEquals("长度最多为11个字", ShadowToast.getTextOfLatestToast());
		input.setText("唱歌");
		hobby.findViewById(R.id.btn_title_save).performClick();
		waitFor(hobby::isFinishing);
		// Result code 2 marks a saved hobby.
		assertEquals(2, shadowOf(hobby).getResultCode());
		assertEquals("唱歌", profile(me).getString("hobby"));
		shadowOf(screen).receiveResult(started.intent, 2, shadowOf(hobby).getResultIntent());
		assertEquals("唱歌", text(screen, R.id.people_hobby));

		// An unchanged hobby comes back as RESULT_OK under request 6, like a crop, but is no avatar.
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("key_hobby", "唱歌"));
		// cropImagePath stays null and loading stays hidden, so no upload started.
		assertNull(screen.cropImagePath);
		assertEquals(View.GONE, screen.loadingLayout.getVisibility());
	}

	@Test
	public void topicsArePickedAndSaved() throws Exception {
		post("/DataEditAction.aspx", "num", me, "topic", "1,2");
		PersonBaseInfoActivity screen = open();
		// Ids 1 and 2 show as "电影 音乐 ", each name followed by a space.
		assertEquals("电影 音乐 ", text(screen, R.id.topics_text));
		screen.findViewById(R.id.people_topics_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PersonInfoTopicActivity.class.getName(), started.intent.getComponent().getClassName());

		PersonInfoTopicActivity topics = Robolectric.buildActivity(PersonInfoTopicActivity.class, started.intent).setup().get();
		waitFor(() -> topics.topicAdapter != null);
		// Six topics; the user's two current ones start selected.
		assertEquals(6, topics.topicAdapter.getCount());
		// The current topics start selected.
		assertEquals(2, topics.selectedTopics.size());
		// Positions 1 and 0 are the current topics, so these clicks unselect both and saving is
		// refused.
		topics.topicGrid.getOnItemClickListener().onItemClick(topics.topicGrid, null, 1, 1);
		topics.topicGrid.getOnItemClickListener().onItemClick(topics.topicGrid, null, 0, 0);
		topics.findViewById(R.id.btn_topic_save).performClick();
		assertEquals("你至少选择一项", ShadowToast.getTextOfLatestToast());
		topics.topicGrid.getOnItemClickListener().onItemClick(topics.topicGrid, null, 2, 2);
		// Positions 2 and 3 are then selected; they are 旅行 and 美食.
		topics.topicGrid.getOnItemClickListener().onItemClick(topics.topicGrid, null, 3, 3);

		// A refused save, then a second one: the names and ids are not doubled.
		String signedIn = com.evriza.www.entity.AppConfig.userNum;
		// With userNum "0" the server answers "用户不存在"; the real number is put back before the
		// second save.
		com.evriza.www.entity.AppConfig.userNum = "0";
		topics.findViewById(R.id.btn_topic_save).performClick();
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		com.evriza.www.entity.AppConfig.userNum = signedIn;
		topics.findViewById(R.id.btn_topic_save).performClick();
		waitFor(topics::isFinishing);
		// Result code 3 marks saved topics.
		assertEquals(3, shadowOf(topics).getResultCode());
		String names = shadowOf(topics).getResultIntent().getStringExtra("key_topic");
		assertEquals(2, names.split(",").length);
		assertTrue(names, names.contains("旅行") && names.contains("美食"));
		String saved = profile(me).getString("topics");
		assertTrue(saved, saved.contains("旅行") && saved.contains("美食") && saved.split(",").length == 2);
		shadowOf(screen).receiveResult(started.intent, 3, shadowOf(topics).getResultIntent());
		assertEquals(names, text(screen, R.id.topics_text));
	}

	@Test
	public void angelServiceOpensItsScreenAndIsShown() throws Exception {
		post("/DataEditAction.aspx", "num", me, "tag", "1,2");
		PersonBaseInfoActivity screen = open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.people_angleservice_layout).getVisibility());
		screen.findViewById(R.id.people_angleservice_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(AngleSeviceActivity.class.getName(), started.intent.getComponent().getClassName());
		// Angel service is started with request code 6 and returns result 6 with key_angleservice,
		// which updates the text and userProfile.
		assertEquals(6, started.requestCode);
		shadowOf(screen).receiveResult(started.intent, 6, new Intent().putExtra("key_angleservice", "1,3"));
		assertEquals("1,3", text(screen, R.id.people_angleservice));
		assertEquals("1,3", screen.userProfile.getService());
	}

	@Test
	public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
		PersonBaseInfoActivity screen = open();
		screen.findViewById(R.id.people_addphoto_layout).performClick();
		// Tapping the avatar row shows photoDialog; its album entry starts ACTION_PICK with
		// CameraUtil.REQUEST_ALBUM.
		assertTrue(screen.photoDialog.isShowing());
		screen.photoDialog.findViewById(R.id.album_layout).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(CameraUtil.REQUEST_ALBUM, pick.requestCode);

		File picked = new File(screen.getCacheDir(), "picked.png");
		// A real PNG is written so the picked URI points at a decodable image.
		write(picked);
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
		// The crop screen uses request code 6 with imgType 2 in its bundle.
		assertEquals(6, crop.requestCode);
		assertEquals(2, crop.intent.getBundleExtra("bundle").getInt("imgType"));

		File dir = CacheUtil.getCacheDirectory(screen);
		write(new File(dir, "avatar.jpg"));
		// cropImagePath names the cache directory; the screen reads avatar.jpg in it, as the path
		// check below shows.
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("cropImagePath", dir.getAbsolutePath()));
		waitFor(() -> "上传头像成功，请等待管理员审核！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(new File(dir, "avatar.jpg").getAbsolutePath(), screen.cropImagePath);
		// A non-empty img in the center record shows the upload reached the server.
		assertTrue(PersonServer.center(me).getString("img").length() > 0);
	}

	/**
	 * Writes an 8×8 PNG, making parent folders first.
	 */
	private static void write(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
