package com.evriza.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evriza.www.activity.InitialActivity;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A fresh start rests on the start screen, with the province table filled by DownDataService. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void freshStartRestsOnTheStartScreen() throws Exception {
		ApiServer server = ApiServer.start(0);
		try {
			server.routeAppTraffic();
			assertEquals(InitialActivity.class, Launcher.start().getClass());
			assertTrue(new ProvinceDao(RuntimeEnvironment.getApplication()).getProvinceData(RuntimeEnvironment.getApplication()).size() > 0);
		} finally {
			server.stop();
		}
	}
}
