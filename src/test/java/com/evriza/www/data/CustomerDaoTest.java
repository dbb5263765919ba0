/*
 * Checks that a saved login comes back. insertCustomerData stores the fields, and getCustomerData
 * copies them into the static AppConfig fields and reports true. After deleteAllCustomerData, a
 * later read reports false.
 */
package com.evriza.www.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The saved login is what WelcomeTimerTask reads at start to decide on auto-login.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDaoTest {

	@Test
	public void savedLoginIsReadBackIntoAppConfigAndDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		new CustomerDao(context).insertCustomerData("10086", "secret", "tok-1",
				"/img/a.png", "小明", 1234567L, "2", "union-9");
		// Clearing these two first means the assertions below pass only if getCustomerData writes
		// them, not because earlier tests left the values behind.
		AppConfig.userNum = null;
		AppConfig.userToken = null;

		assertTrue(new CustomerDao(context).getCustomerData(context));
		assertEquals("10086", AppConfig.userNum);
		assertEquals("secret", AppConfig.password);
		assertEquals("tok-1", AppConfig.userToken);
		assertEquals("/img/a.png", AppConfig.avatar);
		assertEquals("小明", AppConfig.nickname);
		assertEquals(1234567L, AppConfig.loginTime);
		assertEquals("2", AppConfig.userSex);
		assertEquals("union-9", AppConfig.unionid);

		// Every step uses a new CustomerDao on the same context, so the saved row has to outlive
		// the instance that wrote it.
		new CustomerDao(context).deleteAllCustomerData();
		assertFalse(new CustomerDao(context).getCustomerData(context));
	}
}
