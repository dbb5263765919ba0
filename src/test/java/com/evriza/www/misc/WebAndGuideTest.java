/*
 * Tests activities that run from their intents alone. ViewUrlActivity covers WebView loading,
 * links, back, refresh and its JavaScript finish bridge. UserGuideActivity covers its steps and
 * the stored first-run flag. PayMoneyForSmsActivity covers the signed requests recorded by
 * SmsBilling, and SpaceImageDetailActivity closes after its exit animation. No server is started;
 * tests idle the main looper where the screen posts work.
 */
package com.evriza.www.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evriza.www.R;
import com.evriza.www.activity.PayMoneyForSmsActivity;
import com.evriza.www.activity.SpaceImageDetailActivity;
import com.evriza.www.activity.UserGuideActivity;
import com.evriza.www.activity.ViewUrlActivity;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.stub.SmsBilling;
import com.evriza.www.util.Md5Utils;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page, the first-run guide, SMS top-up and the avatar zoom. */
@RunWith(RobolectricTestRunner.class)
public class WebAndGuideTest {

	/**
	 * The title decides the close button: with "使用帮助" it is hidden, with "活动" it is shown.
	 */
	private static ViewUrlActivity page(String title, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewUrlActivity.class)
				.putExtra("key_title", title).putExtra("key_url", url);
		return Robolectric.buildActivity(ViewUrlActivity.class, intent).setup().get();
	}

	@Test
	public void webPageLoadsNavigatesAndRefreshes() {
		String url = "http://stand-in.test/help.aspx";
		ViewUrlActivity screen = page("使用帮助", url);
		WebView web = screen.findViewById(R.id.view_webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, screen.findViewById(R.id.title_close_btn).getVisibility());
		View loading = screen.findViewById(R.id.webview_loading);
		assertEquals(View.VISIBLE, loading.getVisibility());
		// onPageFinished hides the loading view shown while the page loads.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, loading.getVisibility());

		// Links stay in the page's own WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://stand-in.test/xieyi.aspx"));
		// true means the activity handled the link itself by loading it in the same WebView.
		assertEquals("http://stand-in.test/xieyi.aspx", shadowOf(web).getLastLoadedUrl());
		// Giving the WebView history makes the back button call goBack once.
		shadowOf(web).setCanGoBack(true);
		screen.findViewById(R.id.webview_back).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		screen.findViewById(R.id.webview_refresh).performClick();
		// Refresh posts its work, so the looper is idled. It reloads the intent's key_url, not the
		// last link followed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		screen.findViewById(R.id.title_back_btn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pageFinishCallIsVisibleToScriptAndCloses() throws Exception {
		ViewUrlActivity screen = page("活动", "http://stand-in.test/help.aspx");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.title_close_btn).getVisibility());
		WebView web = screen.findViewById(R.id.view_webview);
		// The bridge is registered under the script name "callme_java"; finish must carry
		// @JavascriptInterface or page scripts could not call it.
		Object bridge = shadowOf(web).getJavascriptInterface("callme_java");
		assertNotNull(bridge);
		Method finish = bridge.getClass().getMethod("finish");
		// setAccessible lets invoke reach finish even when the bridge's class is not public.
		finish.setAccessible(true);
		assertNotNull(finish.getAnnotation(JavascriptInterface.class));
		finish.invoke(bridge);
		// finish is posted to the main thread, so the looper is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void userGuideStepsThroughAndIsRemembered() {
		UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
		View next = guide.findViewById(R.id.next_step);
		next.performClick();
		next.performClick();
		// Two Next clicks do not end the guide; a click on guide_frame does.
		assertFalse(guide.isFinishing());
		guide.findViewById(R.id.guide_frame).performClick();
		assertTrue(guide.isFinishing());
		// The same MY_DATA "FIRST"="first" value is what PersonActivityTest writes before it
		// builds MainActivity.
		assertEquals("first", guide.getSharedPreferences("MY_DATA", Context.MODE_PRIVATE).getString("FIRST", null));
	}

	@Test
	public void smsTopUpHandsASignedRequestToBillingWhichAnswersUnpaid() {
		// SmsBilling keeps its recorded requests in static state, so it is cleared first.
		SmsBilling.reset();
		AppConfig.userNum = "10086";
		PayMoneyForSmsActivity screen = Robolectric.buildActivity(PayMoneyForSmsActivity.class).setup().get();
		screen.findViewById(R.id.tab_two).performClick();
		// tab_two then button1 gives an amount (mz) of 30; button4 later gives 5.
		screen.findViewById(R.id.button1).performClick();
		String request = SmsBilling.lastRequest();
		assertNotNull(request);
		String oid = SmsBilling.param(request, "oid");
		assertEquals("30", SmsBilling.param(request, "mz"));
		assertEquals("10086", SmsBilling.param(request, "uid"));
		// The md5 is over oid, amount, "101" and uid joined: for oid X it hashes "X3010110086".
		assertEquals(Md5Utils.md5(oid + "30" + "101" + "10086"), SmsBilling.param(request, "md5"));
		assertFalse(SmsBilling.isPaid(oid));
		// Only the test's own call marks it paid.
		SmsBilling.markPaid(oid);
		assertTrue(SmsBilling.isPaid(oid));
		screen.findViewById(R.id.button4).performClick();
		assertEquals("5", SmsBilling.param(SmsBilling.lastRequest(), "mz"));
		// The 5-unit order gets a new oid that is still unpaid.
		assertFalse(SmsBilling.isPaid(SmsBilling.param(SmsBilling.lastRequest(), "oid")));
	}

	/** The zoom animation starts at the view's next draw. */
	private static void drawAndWait(View image) {
		shadowOf(Looper.getMainLooper()).idle();
		// Laying out at 320×480 gives the view a size so draw runs and the animation starts.
		image.layout(0, 0, 320, 480);
		image.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 480,
				android.graphics.Bitmap.Config.ARGB_8888)));
		// Two seconds of clock covers the out animation and the finish after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void avatarZoomClosesAfterTheOutAnimation() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceImageDetailActivity.class)
				.putExtra("portraitPath", "http://stand-in.test/img/a.png").putExtra("locationX", 10)
				.putExtra("locationY", 20).putExtra("width", 40).putExtra("height", 40);
		SpaceImageDetailActivity screen = Robolectric.buildActivity(SpaceImageDetailActivity.class, intent).setup().get();
		// The zoomed image is the first child of the content view.
		View image = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		image.performClick();
		drawAndWait(image);
		assertTrue(screen.isFinishing());

		SpaceImageDetailActivity back = Robolectric.buildActivity(SpaceImageDetailActivity.class, intent).setup().get();
		// Back starts the same out animation as a tap, so it also needs a draw before it finishes.
		back.onBackPressed();
		drawAndWait(((android.view.ViewGroup) back.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(back.isFinishing());
	}
}
