/*
 * Tests MainActivity as a whole against the HallServer API. It covers the sliding menu's page
 * fragments, the first-run guide and delayed startup step, the upgrade dialog and download, and
 * the score dialog. It also covers the user's status in the menu, the discharge and do-not-disturb
 * toggles, and the double-back exit. setUp starts the server, registers a male user, signs him in
 * with balance "0" and marks the first run done. Tests launch the activity and wait on the main
 * looper with waitFor or settle. serveUpgrade points the HTTP proxy at a second local host, which
 * tearDown stops.
 */
package com.evriza.www.hall;

import static com.evriza.www.hall.HallServer.settle;
import static com.evriza.www.hall.HallServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.MoreActivity;
import com.evriza.www.activity.SystemMessageActivity;
import com.evriza.www.activity.UserGuideActivity;
import com.evriza.www.activity.callmefriend.FriendMyActivity;
import com.evriza.www.activity.giftexch.GiftStaggeredFrag;
import com.evriza.www.activity.hall.CallMe;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.fragment.PersonPayFragment;
import com.evriza.www.person.activity.PersonActivity;
import com.evriza.www.service.TextColorService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private String me;
	private HttpServer upgradeHost;

	@Before
	public void setUp() throws IOException {
		HallServer.start();
		me = HallServer.newUser("小明", "1");
		HallServer.signIn(me, "1", "0");
		// Marks the first run done so that launches skip the user guide; only the first-run test
		// clears it.
		firstRunDone(true);
	}

	@After
	public void tearDown() {
		HallServer.stop();
		// Only tests that called serveUpgrade have this second host to stop.
		if (upgradeHost != null) {
			upgradeHost.stop(0);
		}
	}

	/**
	 * Clearing empties the whole MY_DATA preferences file, not only the FIRST key.
	 */
	private static void firstRunDone(boolean done) {
		Application app = RuntimeEnvironment.getApplication();
		if (done) {
			app.getSharedPreferences("MY_DATA", Context.MODE_PRIVATE).edit().putString("FIRST", "first").commit();
		} else {
			app.getSharedPreferences("MY_DATA", Context.MODE_PRIVATE).edit().clear().commit();
		}
	}

	private static MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for the fresh user's status text, which is shown only once the profile reply has been
	 * applied.
	 */
	private static MainActivity launchWithStatus() {
		MainActivity activity = launch();
		waitFor(() -> "热聊中".equals(text(activity, R.id.sliding_user_state)));
		return activity;
	}

	private static boolean menuShown(Activity activity) {
		return activity.findViewById(R.id.rl_sliding_person_info).isShown();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The fragment under the tag, checked to be the only one not hidden. */
	private static Fragment shown(MainActivity activity, String tag) {
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		assertNotNull(tag, fragment);
		for (Fragment f : fm.getFragments()) {
			// Across all fragments in the manager, exactly the one under the tag may be visible.
			// The tag is the failure message, so a wrong fragment is named.
			assertEquals(f.getTag(), f == fragment, !f.isHidden());
		}
		return fragment;
	}

	private static AlertDialog upgradeOffer() {
		// The offer comes from a background version check, and getLatestAlertDialog stays null
		// until some alert dialog has been shown.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void menuShowsEachPageAsItsFragment() {
		MainActivity activity = launchWithStatus();
		assertNotNull(activity.findViewById(R.id.LinearFragment));
		// At start the hall fragment is the only visible one, and each menu item below must show
		// its own fragment under a fixed tag.
		assertTrue(shown(activity, "callMeFragment") instanceof CallMe);

		click(activity, R.id.rl_sliding_person_info);
		Fragment person = shown(activity, "personFragment");
		assertTrue(person instanceof PersonActivity);
		// The person page gets the very userInfo object as its detailUser argument.
		assertSame(activity.userInfo, person.getArguments().getSerializable("detailUser"));

		click(activity, R.id.linear_voiceShow);
		// voiceShow hides every fragment and only recolors its own menu text.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			assertTrue(f.isHidden());
		}
		assertEquals(activity.getResources().getColor(R.color.sliding_item_textcolor),
				((TextView) activity.findViewById(R.id.tx_sliding_voiceShow)).getCurrentTextColor());

		click(activity, R.id.linear_friend);
		assertTrue(shown(activity, "friendMyFragment") instanceof FriendMyActivity);
		click(activity, R.id.linear_pay);
		assertTrue(shown(activity, "personMoneyFragment") instanceof PersonPayFragment);
		click(activity, R.id.linear_giftExchange);
		Fragment gift = shown(activity, "giftExchangeFragment");
		assertTrue(gift instanceof GiftStaggeredFrag);
		// The gift page gets the user's score parsed to an int. The default -1 makes a missing
		// argument fail instead of matching a score of 0.
		assertEquals(Integer.parseInt(activity.userInfo.getScore()), gift.getArguments().getInt("personScore", -1));
		click(activity, R.id.linear_systemMessage);
		assertTrue(shown(activity, "systemMessageFragment") instanceof SystemMessageActivity);
		click(activity, R.id.linear_more);
		assertTrue(shown(activity, "moreFragment") instanceof MoreActivity);
		click(activity, R.id.linear_hall);
		shown(activity, "callMeFragment");
	}

	@Test
	public void firstRunShowsGuideThenStartupStep() {
		firstRunDone(false);
		MainActivity activity = launch();
		// The guide is started for a result, and no dialog shows until it returns. RESULT_OK then
		// brings up the checking dialog, while the menu stays closed until the delayed step runs.
		Intent guide = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());

		shadowOf(activity).receiveResult(guide, Activity.RESULT_OK, null);
		Dialog checking = ShadowDialog.getLatestDialog();
		assertTrue(checking.isShowing());
		assertFalse(menuShown(activity));
		// the delayed step: the menu opens and the version is checked
		waitFor(() -> menuShown(activity));
		// With the server's version reply, the delayed step offers an upgrade and dismisses the
		// checking dialog.
		assertEquals("发现新版本", shadowOf(upgradeOffer()).getTitle().toString());
		assertFalse(checking.isShowing());
	}

	@Test
	public void tappingStartupDialogDoesStepAtOnce() {
		MainActivity activity = launch();
		Dialog checking = ShadowDialog.getLatestDialog();
		assertTrue(checking.isShowing());
		((ViewGroup) checking.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(checking.isShowing());
		assertTrue(menuShown(activity));
		upgradeOffer();
		// the cancelled delayed step does not run a second time
		settle(1500);
		// Counts every alert dialog shown so far. Exactly one after 1.5 s of settling means the
		// delayed copy of the step never fired.
		int offers = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog) {
				offers++;
			}
		}
		assertEquals(1, offers);
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		MainActivity activity = launch();
		AlertDialog offer = upgradeOffer();
		// The message carries the version from the server's reply, and iv_select becomes visible
		// once a newer version is known.
		assertTrue(shadowOf(offer).getMessage().toString().contains("最新版本：2.1.0"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_select).getVisibility());

		// Mounted external storage and a fresh file provider are set up before the neutral button
		// starts the download.
		ShadowEnvironment.setExternalStorageState("mounted");
		com.evriza.www.TestStandIn.freshFileProvider();
		offer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The process kill recorded by ShadowProcess marks the end of the download step, after
		// which the install intent can be read.
		waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package is saved as updata.apk in the cache directory and opened with ACTION_VIEW
		// and the package archive MIME type.
		assertTrue(install.getData().getPath().endsWith("updata.apk"));
		// the package stays in the app's own storage; the installer gets to read it
		assertEquals("content", install.getData().getScheme());
		assertTrue(new java.io.File(activity.getCacheDir(), "updata.apk").exists());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void failedDownloadSaysSo() {
		MainActivity activity = launch();
		AlertDialog offer = upgradeOffer();
		ShadowEnvironment.setExternalStorageState("mounted");
		// Going offline after the offer makes the download fail, and the activity stays open with
		// a failure toast.
		HallServer.offline();
		offer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void decliningForcedUpgradeClosesApp() throws IOException {
		// Level "1" makes this offer forced, so the negative button finishes the activity. With
		// the default reply, the next test keeps it open.
		serveUpgrade("1", "2.1.0");
		MainActivity activity = launch();
		upgradeOffer().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void decliningOrdinaryUpgradeKeepsApp() {
		MainActivity activity = launch();
		upgradeOffer().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void versionPartsCompareAsNumbers() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		// Installed 2.9 against offered 2.10: compared part by part as numbers, 9 < 10 and an
		// offer appears. As text, "2.10" sorts before "2.9", so no offer would appear.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.9";
		serveUpgrade("0", "2.10");
		launch();
		assertTrue(shadowOf(upgradeOffer()).getMessage().toString().contains("最新版本：2.10"));
	}

	/** A host on the proxy port that offers the version at the given level (the stand-in's is not forced). */
	private void serveUpgrade(String level, String ver) throws IOException {
		// Port 0 lets the system pick a free loopback port. Writing that port to http.proxyPort
		// sends the app's plain HTTP requests here whatever their host.
		upgradeHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		upgradeHost.createContext("/", exchange -> {
			// Paths ending in .apk get 2048 zero bytes as the package. Every other path, API calls
			// included, gets the version reply with the given ver and level.
			byte[] body = exchange.getRequestURI().getPath().endsWith(".apk") ? new byte[2048]
					: ("{\"success\":1,\"event\":\"\",\"ver\":\"" + ver + "\",\"url\":\"http://stand-in.example/app.apk\","
							+ "\"text\":\"修复\",\"size\":\"1\",\"level\":\"" + level + "\",\"type\":\"1\"}")
							.getBytes(StandardCharsets.UTF_8);
			// The length sent with the headers matches the body, and closing the stream ends the
			// exchange.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		upgradeHost.start();
		System.setProperty("http.proxyPort", String.valueOf(upgradeHost.getAddress().getPort()));
	}

	@Test
	public void scoreDialogLeadsToGiftExchange() {
		// With balance "5" a score dialog appears after launch; the next test, with balance "0",
		// finds none.
		HallServer.signIn(me, "1", "5");
		MainActivity activity = launch();
		waitFor(() -> menuShown(activity));
		Dialog score = null;
		// The score dialog is picked out of all shown dialogs by its img_getScore view, since the
		// startup and upgrade dialogs are in the list too.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.img_getScore) != null) {
				score = d;
			}
		}
		assertTrue(score.isShowing());
		// Tapping the image closes the dialog and switches to the gift exchange page.
		score.findViewById(R.id.img_getScore).performClick();
		idle();
		assertFalse(score.isShowing());
		assertTrue(shown(activity, "giftExchangeFragment") instanceof GiftStaggeredFrag);
	}

	@Test
	public void noScoreDialogWithoutBalance() {
		MainActivity activity = launch();
		waitFor(() -> menuShown(activity));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertNull(d.findViewById(R.id.img_getScore));
		}
	}

	@Test
	public void ownStatusShownOnResume() {
		MainActivity activity = launchWithStatus();
		assertEquals("小明", text(activity, R.id.sliding_user_nick));
		// Nick and number come from the profile reply, and userInfo holds the same user.
		assertEquals(me, text(activity, R.id.sliding_user_num));
		// the welcome message is unread
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_sys_select).getVisibility());
		assertEquals(me, activity.userInfo.getNum());
	}

	@Test
	public void refetchedWhenBackgroundLoginReports() {
		// Launching offline leaves userInfo null. Once traffic is routed back, the
		// com.checkUser.service broadcast with downUser 2 makes the activity fetch the profile
		// again.
		HallServer.offline();
		MainActivity activity = launch();
		settle(500);
		assertNull(activity.userInfo);
		HallServer.server.routeAppTraffic();
		activity.sendBroadcast(new Intent("com.checkUser.service").putExtra("downUser", 2));
		waitFor(() -> "热聊中".equals(text(activity, R.id.sliding_user_state)));
		assertEquals("小明", text(activity, R.id.sliding_user_nick));
	}

	@Test
	public void togglesRefusedWithoutProfile() {
		HallServer.offline();
		MainActivity activity = launch();
		// Without a loaded profile both toggles are refused with the same toast, before any
		// request.
		settle(300);
		click(activity, R.id.iv_discharge);
		assertEquals("未获取到个人中心的信息，暂不能进行相关操作", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.iv_disturb);
		assertEquals("未获取到个人中心的信息，暂不能进行相关操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dischargeTurnsOnAndOffAndBlinks() {
		MainActivity activity = launchWithStatus();
		// no looper turn before the waiting text is read: the stand-in's reply would replace it
		activity.findViewById(R.id.iv_discharge).performClick();
		assertEquals("等待中", text(activity, R.id.sliding_user_state));
		// A second tap while the first is still waiting is refused with the too-fast toast.
		activity.findViewById(R.id.iv_discharge).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("不要过快点我"));

		waitFor(() -> "放电中".equals(text(activity, R.id.sliding_user_state)));
		// Server state 2 matches the discharging text, and TextColorService is started for the
		// blinking.
		assertEquals("2", HallServer.cstate(me));
		assertEquals(TextColorService.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
		TextView state = activity.findViewById(R.id.sliding_user_state);
		// The broadcast's i extra picks the status text color: 0 gives color 0, and 1 gives the
		// normal sliding text color.
		activity.sendBroadcast(new Intent("android.intent.action.discharge").putExtra("i", 0));
		idle();
		assertEquals(0, state.getCurrentTextColor());
		activity.sendBroadcast(new Intent("android.intent.action.discharge").putExtra("i", 1));
		idle();
		assertEquals(activity.getResources().getColor(R.color.sliding_textColor), state.getCurrentTextColor());

		click(activity, R.id.iv_discharge);
		waitFor(() -> "空闲中".equals(text(activity, R.id.sliding_user_state)));
		// Turning discharge off sets server state 5 and the idle text.
		assertEquals("5", HallServer.cstate(me));
		// the next tap starts discharging again
		click(activity, R.id.iv_discharge);
		waitFor(() -> "放电中".equals(text(activity, R.id.sliding_user_state)));
		assertEquals("2", HallServer.cstate(me));
		// After two discharge starts only one blink receiver is registered, so starting again adds
		// no second one.
		assertEquals(1, blinkReceivers(activity));
	}

	@Test
	public void blinkReceiverRegisteredOnceOverRefreshes() {
		// The user is discharging before launch, so the blink receiver is registered during the
		// first refresh.
		HallServer.post("/MeterDischargeAction.aspx", "num", me, "dt", "0");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		waitFor(() -> "放电中".equals(text(activity, R.id.sliding_user_state)));
		// A pause and resume refreshes the status again without adding a receiver, and destroy
		// removes the one there is.
		controller.pause().resume();
		settle(500);
		assertEquals(1, blinkReceivers(activity));
		controller.pause().stop().destroy();
		assertEquals(0, blinkReceivers(activity));
	}

	private static int blinkReceivers(Activity activity) {
		int n = 0;
		// Counts the application's registered receivers whose filter includes the discharge
		// action.
		for (ShadowApplication.Wrapper w : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction("android.intent.action.discharge")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void disturbTurnsOnAndOff() {
		MainActivity activity = launchWithStatus();
		activity.findViewById(R.id.iv_disturb).performClick();
		// Do-not-disturb shows the same waiting text first, then maps to server state 3, and back
		// to 5 when turned off.
		assertEquals("等待中", text(activity, R.id.sliding_user_state));
		waitFor(() -> "免打扰中".equals(text(activity, R.id.sliding_user_state)));
		assertEquals("3", HallServer.cstate(me));
		click(activity, R.id.iv_disturb);
		waitFor(() -> "空闲中".equals(text(activity, R.id.sliding_user_state)));
		assertEquals("5", HallServer.cstate(me));
		click(activity, R.id.iv_disturb);
		waitFor(() -> "免打扰中".equals(text(activity, R.id.sliding_user_state)));
		assertEquals("3", HallServer.cstate(me));
	}

	@Test
	public void failedToggleSaysSoAndPutsStateBack() {
		MainActivity activity = launchWithStatus();
		// Going offline makes the toggle fail, so the failure toast shows and the previous status
		// text comes back.
		HallServer.offline();
		click(activity, R.id.iv_discharge);
		waitFor(() -> "失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("热聊中", text(activity, R.id.sliding_user_state));
	}

	@Test
	public void doubleBackExits() {
		MainActivity activity = launch();
		// The first back press only shows the toast, and the second finishes the activity.
		activity.onBackPressed();
		assertEquals("再按一次退出本程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void singleBackExpiresAfterTwoSeconds() {
		MainActivity activity = launch();
		activity.onBackPressed();
		// 2.3 s passes between presses, which is past the two-second window, so the second press
		// does not finish the activity.
		settle(2300);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
}
