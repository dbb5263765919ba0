package com.evriza.www.person.activity;

import static com.evriza.www.person.activity.PersonServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evriza.www.R;
import com.evriza.www.activity.PayMoneyForSmsActivity;
import com.evriza.www.activity.ViewUrlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7: money detail and recharge. */
@RunWith(RobolectricTestRunner.class)
public class PersonMoneyAndPayTest {
	private String me;

	@Before
	public void setUp() throws Exception {
		PersonServer.start();
		me = PersonServer.newUser("阿钱", "1");
		String other = PersonServer.newUser("阿财", "2");
		for (int i = 0; i < 11; i++) {
			PersonServer.gift(me, other, "1");
		}
		PersonServer.signIn(me);
	}

	@After
	public void tearDown() {
		PersonServer.stop();
	}

	@Test
	public void detailPagesAndRefreshes() throws Exception {
		PersonMoneyDetail screen = Robolectric.buildActivity(PersonMoneyDetail.class).setup().get();
		waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE);
		assertEquals(10, screen.adapter.getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_title_forum).getVisibility());
		screen.onLoadMore();
		waitFor(() -> screen.adapter.getCount() == 11);
		assertEquals("暂无更多内容", ShadowToast.getTextOfLatestToast());
		screen.onRefresh();
		waitFor(() -> screen.adapter.getCount() == 10 && !screen.loading);
	}

	@Test
	public void rechargeOpensPayPagesAndPaysNothing() throws Exception {
		String money = PersonServer.center(me).getString("money");
		PersonPayActivity pay = Robolectric.buildActivity(PersonPayActivity.class).setup().get();
		String[][] pages = { { "alipay", "/payment/alipay.aspx?num=" }, { "wcupay", "/payment/WcuPay.aspx?num=" },
				{ "easyownpay", "/payment/easyownlist.aspx?num=" } };
		int[] ids = { R.id.alipay_layout, R.id.wcupay_layout, R.id.easyownpay_layout };
		for (int i = 0; i < ids.length; i++) {
			pay.findViewById(ids[i]).performClick();
			Intent web = shadowOf(pay).getNextStartedActivity();
			assertEquals(ViewUrlActivity.class.getName(), web.getComponent().getClassName());
			assertTrue(web.getStringExtra("key_url"), web.getStringExtra("key_url").endsWith(pages[i][1] + me));
		}
		pay.findViewById(R.id.smspay_layout).performClick();
		assertEquals(PayMoneyForSmsActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertEquals(money, PersonServer.center(me).getString("money"));
		pay.findViewById(R.id.back_id).performClick();
		assertTrue(pay.isFinishing());
	}
}
