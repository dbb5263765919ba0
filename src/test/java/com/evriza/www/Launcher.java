package com.evriza.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evriza.www.activity.WelcomeActivity;
import com.evriza.www.stub.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would, with Robolectric as its host and the API server's stand-in on
 * loopback: WelcomeActivity on a fresh install, then each activity and service it starts, in turn,
 * until the app rests. It prints each screen it shows and writes the last one to target/screen.png.
 * Run it with the README's start command (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Launcher {

	@Test
	public void run() throws Exception {
		ApiServer server = ApiServer.start(0);
		try {
			server.routeAppTraffic();
			Activity shown = start();
			View screen = shown.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/screen.png");
			try (OutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("The app rests on " + shown.getClass().getSimpleName() + "; its picture: " + png);
		} finally {
			server.stop();
		}
	}

	/** Launches WelcomeActivity and follows what it starts until nothing new starts for 3 s. */
	static Activity start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity shown = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		System.out.println("screen: " + shown.getClass().getSimpleName());
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 3000) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			Intent service = shadowOf(app).getNextStartedService();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (service != null) {
				System.out.println("service: " + service.getComponent().getShortClassName());
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
						.create().startCommand(0, 1);
				quietSince = System.currentTimeMillis();
			}
			if (next != null) {
				shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
				System.out.println("screen: " + shown.getClass().getSimpleName());
				quietSince = System.currentTimeMillis();
			}
		}
		return shown;
	}
}
