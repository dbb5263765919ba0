/*
 * Runs the two background services directly under Robolectric against the API server and checks
 * their effects. DownDataService fills the local region and topic tables. CheckLoginService signs
 * in with the credentials in AppConfig and broadcasts the outcome. Both tests poll with
 * StartServer.waitFor, because the services finish their work after startCommand returns.
 */
package com.evriza.www.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.evriza.www.database.CityDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.database.TopicDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.service.CheckLoginService;
import com.evriza.www.service.DownDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 9: the base-data download and the later sign-in check. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StartServer.start();
	}

	@After
	public void tearDown() {
		StartServer.stop();
	}

	@Test
	public void downDataFillsRegionsAndTopics() throws Exception {
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(DownDataService.class).create().startCommand(0, 1);
		// Six topics is the sign that the download has finished; the region counts are checked
		// only after that.
		StartServer.waitFor(() -> new TopicDao(app).getAllTopicData(app).size() == 6);
		// Four provinces and nine cities are the counts the test server returns.
		assertEquals(4, new ProvinceDao(app).getProvinceData(app).size());
		assertEquals(9, new CityDao(app).getCityData(app).size());
	}

	@Test
	public void checkLoginSignsInAndTellsTheMainScreen() throws Exception {
		// Signs in by post only to learn the account number, then writes AppConfig as a saved
		// login would.
		String mobile = StartServer.newAccount("1", true);
		JSONObject r = StartServer.post("/LoginAction.aspx", "act", mobile, "pass", StartServer.PASS);
		AppConfig.userNum = r.getString("account");
		AppConfig.password = StartServer.PASS;
		AppConfig.unionid = "";
		final List<Integer> told = new ArrayList<Integer>();
		// RECEIVER_EXPORTED is required when registering a receiver for a non-system broadcast on
		// newer Android levels.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				told.add(intent.getIntExtra("downUser", 0));
			}
		}, new IntentFilter("com.checkUser.service"), Context.RECEIVER_EXPORTED);
		Robolectric.buildService(CheckLoginService.class).create().startCommand(0, 1);
		// The first broadcast must carry downUser 2.
		StartServer.waitFor(() -> !told.isEmpty());
		assertEquals(2, (int) told.get(0));
		// Balance was reset to "0" by StartServer.start, so "500" shows the service stored the
		// server's value.
		assertTrue("500".equals(AppConfig.balance));
	}
}
