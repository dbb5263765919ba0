/*
 * Drives the More fragment, hosted in a bare FragmentActivity, and the activities its rows open.
 * setUp starts the server, registers one user and signs them in, and tearDown stops the server.
 * Each test clicks views and checks the started intents, dialogs or toasts. It uses waitFor where
 * the screen acts on a network reply.
 */
package com.evriza.www.misc;

import static com.evriza.www.misc.MiscServer.field;
import static com.evriza.www.misc.MiscServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.evriza.www.R;
import com.evriza.www.activity.CallHotLineDialogActivity;
import com.evriza.www.activity.InitialActivity;
import com.evriza.www.activity.ModifyPassWordActivity;
import com.evriza.www.activity.MoreActivity;
import com.evriza.www.activity.NoviceGuideActivity;
import com.evriza.www.activity.SuggestionActivity;
import com.evriza.www.activity.ViewUrlActivity;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.MyScrollLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * Number of the signed-in user; the password test logs in as this user to check the saved
	 * password.
	 */
	private String me;
	/**
	 * Set by open(); next() and the logout test read started activities and finishing state from
	 * it.
	 */
	private FragmentActivity host;
	private MoreActivity more;

	@Before
	public void setUp() throws Exception {
		MiscServer.start();
		me = MiscServer.newUser("小更", "1");
		MiscServer.signIn(me);
	}

	@After
	public void tearDown() {
		MiscServer.stop();
	}

	/**
	 * commitNow attaches the fragment at once, so its view exists on return. haveNewVersion true
	 * is why the new-version badge must be visible.
	 */
	private View open() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		more = new MoreActivity();
		Bundle args = new Bundle();
		args.putBoolean("haveNewVersion", true);
		more.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more, "moreFragment").commitNow();
		return more.getView();
	}

	/**
	 * getNextStartedActivity takes the oldest started intent off the queue, so each call sees the
	 * intent from its own click. If the click starts nothing, started is null and getComponent
	 * throws.
	 */
	private String next(int row) {
		more.getView().findViewById(row).performClick();
		Intent started = shadowOf(host).getNextStartedActivity();
		return started.getComponent().getClassName();
	}

	@Test
	public void menuOpensItsScreens() throws Exception {
		View root = open();
		assertEquals(View.VISIBLE, root.findViewById(R.id.new_version_badge).getVisibility());
		// The help row is checked by hand because its key_title extra is also checked, not only
		// its target class.
		root.findViewById(R.id.help_row).performClick();
		Intent help = shadowOf(host).getNextStartedActivity();
		assertEquals(ViewUrlActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("使用帮助", help.getStringExtra("key_title"));
		assertEquals(NoviceGuideActivity.class.getName(), next(R.id.guide_row));
		assertEquals(CallHotLineDialogActivity.class.getName(), next(R.id.hotline_row));
		assertEquals(ModifyPassWordActivity.class.getName(), next(R.id.password_row));
		assertEquals(SuggestionActivity.class.getName(), next(R.id.suggestion_row));
	}

	@Test
	public void noviceGuidePagesAndFinishes() {
		NoviceGuideActivity guide = Robolectric.buildActivity(NoviceGuideActivity.class).setup().get();
		MyScrollLayout pages = guide.findViewById(R.id.ScrollLayoutIntro);
		assertTrue(pages.getChildCount() > 1);
		android.widget.LinearLayout dots = guide.findViewById(R.id.linearLayoutPoint);
		// The dot of the current page is disabled: page 0 at start, then after onViewChange(1) dot
		// 0 turns on and dot 1 off.
		assertFalse(dots.getChildAt(0).isEnabled());
		guide.onViewChange(1);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		guide.findViewById(R.id.finish_btn).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void hotlineDialsOrCancels() {
		CallHotLineDialogActivity hotline = Robolectric.buildActivity(CallHotLineDialogActivity.class).setup().get();
		hotline.findViewById(R.id.hotline_call_btn).performClick();
		Intent dial = shadowOf(hotline).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent's URI is "tel:" plus the hotline_number string resource.
		assertEquals("tel:" + hotline.getString(R.string.hotline_number), dial.getData().toString());
		// A second activity checks cancel on its own: it must finish and start nothing, not even a
		// dial intent.
		CallHotLineDialogActivity other = Robolectric.buildActivity(CallHotLineDialogActivity.class).setup().get();
		other.findViewById(R.id.hotline_cancel_btn).performClick();
		assertTrue(other.isFinishing());
		assertEquals(null, shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void updateCheckOffersTheNewVersionAndDownloadFailureIsToasted() throws Exception {
		open().findViewById(R.id.update_row).performClick();
		// The version check answers on a reply, so the test polls until an alert dialog appears;
		// its message carries the server's version 2.1.0.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("2.1.0"));
		// The neutral button starts the download; it fails here, and the test waits for the
		// failure toast.
		offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));

		// a version 10 is newer than the server's 2.1.0
		shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).versionName = "10.0";
		// The same fragment checks again; the newer local version now gives the up-to-date toast
		// instead of an offer dialog.
		more.getView().findViewById(R.id.update_row).performClick();
		waitFor(() -> "当前版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logoutClearsTheLoginAndOpensTheStartScreen() throws Exception {
		open().findViewById(R.id.btn_call_account).performClick();
		// field reads the fragment's private logoutDialog, which is reused by both clicks below.
		Dialog dialog = field(more, "logoutDialog");
		assertTrue(dialog.isShowing());
		// dialog_second only closes the dialog: the login is kept and the host keeps running.
		dialog.findViewById(R.id.dialog_second).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(host.isFinishing());
		more.getView().findViewById(R.id.btn_call_account).performClick();
		// dialog_first logs out: userNum becomes "0", the token becomes empty, InitialActivity
		// starts and the host finishes.
		dialog.findViewById(R.id.dialog_first).performClick();
		assertEquals("0", AppConfig.userNum);
		assertEquals("", AppConfig.userToken);
		assertEquals(InitialActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertTrue(host.isFinishing());
	}

	@Test
	public void passwordChangeIsSavedAndRefusalsShown() throws Exception {
		ModifyPassWordActivity screen = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
		EditText old = screen.findViewById(R.id.old_pwd_edit);
		EditText pwd = screen.findViewById(R.id.new_pwd_edit);
		EditText again = screen.findViewById(R.id.confirm_pwd_edit);
		// With every field empty, the first local check is the old password.
		screen.findViewById(R.id.modify_pwd_btn).performClick();
		assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
		// A wrong old password passes the local checks and is refused by the server, so the toast
		// comes after a reply.
		old.setText("000000");
		pwd.setText("654321");
		again.setText("654321");
		screen.findViewById(R.id.modify_pwd_btn).performClick();
		waitFor(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// Only the old password changes; the new and confirm fields still hold "654321".
		old.setText("123456");
		screen.findViewById(R.id.modify_pwd_btn).performClick();
		// The success dialog is read before the save ends, and waitFor polls until it shows.
		Dialog done = field(screen, "dialog");
		waitFor(done::isShowing);
		assertEquals("654321", AppConfig.password);
		// A login with the new password proves the server stored it, not only AppConfig.
		assertEquals(1, MiscServer.post("/LoginAction.aspx", "act", me, "pass", "654321").getIntValue("success"));
		done.findViewById(R.id.dialog_first).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSends() throws Exception {
		SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		// Empty text is refused locally, without a request.
		screen.findViewById(R.id.suggestion_btn).performClick();
		assertEquals("请填写意见反馈!", ShadowToast.getTextOfLatestToast());
		EditText text = screen.findViewById(R.id.et_sug);
		text.setText("希望增加夜间模式");
		screen.findViewById(R.id.suggestion_btn).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A sent suggestion clears the input box.
		assertEquals("", text.getText().toString());
		assertNotNull(screen);
	}
}
