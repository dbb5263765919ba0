/*
 * Walks the album screen through adding, viewing, selecting and deleting photos, with PersonServer
 * holding the album. setUp uploads one photo named 旧照 through MeterApi, so each test starts with
 * one photo at the server. The picker and crop screens are not run: the test takes each started
 * intent and feeds a result back with receiveResult, writing the image files those results point
 * to. The naming screen is built from its intent, and its result is passed back the same way.
 * photosAtServer counts the first page straight from the server to confirm what the screens did.
 */
package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.post;
import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.ImageCropActivity;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;
import com.evriza.www.util.CacheUtil;
import com.evriza.www.util.CameraUtil;
import com.evriza.www.view.ViewFlow;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The album: load, add, name and upload, full screen, select and delete. */
@RunWith(RobolectricTestRunner.class)
public class PersonPhotoTest {
	private String me;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("阿影", "2");
		PersonServer.signIn(me);
		File old = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.jpg");
		write(old);
		// Type 3 is the same image type the album passes to the crop screen later; a success of 1
		// means the upload was accepted.
		ActionResult r = MeterApi.uploadPhoto(3, "旧照", old.getAbsolutePath());
		assertEquals(1, r.getSuccess());
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	/**
	 * Writes an 8x8 bitmap compressed as PNG, creating the parent folders first so any cache path
	 * works.
	 */
	private static void write(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private PersonPhotoActivity open(String num) throws Exception {
		PersonPhotoActivity screen = Robolectric
				.buildActivity(PersonPhotoActivity.class, new Intent().putExtra("key_num", num)).setup().get();
		// The content layout hides once the album has loaded, so counts and visibility are read
		// after that.
		waitFor(() -> screen.contentLayout.getVisibility() == View.GONE);
		return screen;
	}

	private int photosAtServer() throws Exception {
		return post("/MeterPhotosAction.aspx", "num", me, "pi", "1").getJSONArray("list").size();
	}

	@Test
	public void addsAPhotoFromTheAlbum() throws Exception {
		PersonPhotoActivity screen = open(me);
		// Only the photo from setUp is present at this point.
		assertEquals(1, screen.photoAdapter.getCount());
		assertEquals(View.GONE, screen.tipLayout.getVisibility());
		// The owner of the album sees the add button and no tip.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.add_id).getVisibility());

		screen.findViewById(R.id.add_id).performClick();
		assertTrue(screen.photoSourceDialog.isShowing());
		// The second item of the source dialog picks from the album and closes the dialog.
		screen.photoSourceDialog.findViewById(R.id.photo_menu_two_layout).performClick();
		assertFalse(screen.photoSourceDialog.isShowing());
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(CameraUtil.REQUEST_ALBUM, pick.requestCode);

		File picked = new File(screen.getCacheDir(), "picked.jpg");
		write(picked);
		// Returning a file URI from the picker makes the screen start the crop screen.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(3, crop.intent.getBundleExtra("bundle").getInt("imgType"));

		File dir = CacheUtil.getCacheDirectory(screen);
		// The crop result names only the folder, so the file the screen reads from it is written
		// first.
		write(new File(dir, "albumphoto.jpg"));
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("cropImagePath", dir.getAbsolutePath()));
		ShadowActivity.IntentForResult naming = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PersonSetPhotoNameActivity.class.getName(), naming.intent.getComponent().getClassName());

		PersonSetPhotoNameActivity name = Robolectric.buildActivity(PersonSetPhotoNameActivity.class, naming.intent)
				.setup().get();
		TextView nameEdit = (TextView) name.findViewById(R.id.photo_name);
		name.findViewById(R.id.btn_id).performClick();
		assertEquals("图片名称不能为空", ShadowToast.getTextOfLatestToast());
		// Sixteen characters, one past the 15 allowed.
		nameEdit.setText("一二三四五六七八九十一二三四五六");
		name.findViewById(R.id.btn_id).performClick();
		assertEquals("图片名称长度为1到15之间", ShadowToast.getTextOfLatestToast());
		nameEdit.setText("新照");
		name.findViewById(R.id.btn_id).performClick();
		waitFor(name::isFinishing);
		// Result code 4 with isUpload true is what the album screen takes as a finished upload.
		assertEquals(4, shadowOf(name).getResultCode());
		assertTrue(shadowOf(name).getResultIntent().getBooleanExtra("isUpload", false));
		assertEquals(2, photosAtServer());

		// Feeding that result back makes the album reload and show both photos.
		shadowOf(screen).receiveResult(naming.intent, 4, shadowOf(name).getResultIntent());
		waitFor(() -> screen.photoAdapter.getCount() == 2);
	}

	@Test
	public void opensFullScreenAndSwipes() throws Exception {
		File second = new File(RuntimeEnvironment.getApplication().getCacheDir(), "second.jpg");
		write(second);
		// Uploaded after setUp, so it is the photo at grid position 0.
		MeterApi.uploadPhoto(3, "第二张", second.getAbsolutePath());
		PersonPhotoActivity screen = open(me);
		View cell = screen.photoAdapter.getView(0, null, screen.photoGrid);
		screen.photoGrid.getOnItemClickListener().onItemClick(screen.photoGrid, cell, 0, 0);
		Intent full = shadowOf(screen).getNextStartedActivity();
		assertEquals(PersonBigPhotoActivity.class.getName(), full.getComponent().getClassName());

		PersonBigPhotoActivity big = Robolectric.buildActivity(PersonBigPhotoActivity.class, full).setup().get();
		assertEquals("第二张", big.titleText.getText().toString());
		// Lets the full-screen view lay out and load before it is swiped.
		PersonServer.settle();
		ViewFlow flow = (ViewFlow) big.findViewById(R.id.viewflow);
		long t = SystemClock.uptimeMillis();
		int w = flow.getWidth();
		// A drag from near the right edge to the left edge over 600 ms moves the flow one page
		// forward, to the older photo.
		flow.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 10, 0));
		flow.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, w / 2, 10, 0));
		flow.onTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 0, 10, 0));
		flow.onTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 0, 10, 0));
		assertEquals(1, big.currentPosition);
		assertEquals("旧照", big.titleText.getText().toString());
	}

	@Test
	public void selectsAndDeletes() throws Exception {
		PersonPhotoActivity screen = open(me);
		View cell = screen.photoAdapter.getView(0, null, screen.photoGrid);
		// The long press is consumed and turns on select mode with that photo selected.
		assertTrue(screen.photoGrid.getOnItemLongClickListener().onItemLongClick(screen.photoGrid, cell, 0, 0));
		assertTrue(screen.selectMode);
		assertEquals(1, screen.pendingPhotos.size());
		assertEquals(View.VISIBLE, screen.manageLayout.getVisibility());
		screen.manageLayout.performClick();
		assertTrue(screen.photoOptionsDialog.isShowing());
		// The first item of the options dialog deletes the selected photos and leaves select mode.
		screen.photoOptionsDialog.findViewById(R.id.dialog_item_one_layout).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, screen.photoAdapter.getCount());
		assertFalse(screen.selectMode);
		assertEquals(0, photosAtServer());
	}

	@Test
	public void someoneElsesAlbumCannotBeChanged() throws Exception {
		String other = PersonServer.newUser("阿他", "1");
		PersonPhotoActivity screen = open(other);
		// For another user's album the add button is hidden and the tip is shown.
		assertEquals(View.GONE, screen.findViewById(R.id.add_id).getVisibility());
		assertEquals(View.VISIBLE, screen.tipLayout.getVisibility());
	}
}
