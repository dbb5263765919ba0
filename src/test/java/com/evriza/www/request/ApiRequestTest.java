package com.evriza.www.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.CallPanelResult;
import com.evriza.www.entity.Friend;
import com.evriza.www.entity.LoginResponse;
import com.evriza.www.entity.OAuthToken;
import com.evriza.www.entity.RegisterResponse;
import com.evriza.www.stub.ApiServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The request classes against the API server stand-in (stubs/), reached through the proxy settings.
 * Conscrypt is off: with it first among the providers the JDK's TLS (the WeChat https path) fails to
 * initialise.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ApiRequestTest {
	private static ApiServer server;
	private static int phones;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start(0);
		server.routeAppTraffic();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Registers a new user through the three steps and returns its number. */
	private static String register(String nick, String sex) {
		String phone = "1390000" + String.format("%04d", ++phones);
		assertEquals(1, AccountApi.regSendPhone(phone, "", "mac", "test").getSuccess());
		assertEquals(1, AccountApi.regValidateMsg(phone, "", server.lastCode(phone)).getSuccess());
		RegisterResponse r = AccountApi.register(phone, "imei", "pw", nick, sex, "1995-5-6", "3", "301", "1,2",
				phone, null, "test");
		assertEquals(r.getEvent(), 1, r.getSuccess());
		return r.getNum();
	}

	private static void signIn(String num) {
		AppConfig.userNum = num;
	}

	@Test
	public void registerThenLogIn() {
		String num = register("小明", "1");
		LoginResponse login = AccountApi.login(num, "pw", "", "");
		assertEquals(1, login.getSuccess());
		assertEquals(num, login.getAccount());
		assertFalse(login.getIdent().isEmpty());
		assertEquals("电影,音乐", login.getChattopics());
	}

	@Test
	public void wrongPasswordRefused() {
		LoginResponse login = AccountApi.login(register("小刚", "1"), "nope", "", "");
		assertEquals(0, login.getSuccess());
		assertEquals("密码错误", login.getEvent());
	}

	@Test
	public void profileEditReadBack() {
		String num = register("小红", "2");
		assertEquals(1, MeterApi.updateNickNameReq(num, "新昵称").getSuccess());
		signIn(num);
		assertEquals("新昵称", MeterApi.reqMeterCenterData().getNick());
	}

	@Test
	public void followShowsInFriendListAndHall() {
		String a = register("甲", "1"), b = register("乙", "2");
		signIn(b);
		assertEquals(1, MeterApi.reqDischarge(0).getSuccess());
		signIn(a);
		assertEquals(1, FriendService.addAttentionMessage(b).getSuccess());
		assertEquals(b, FriendService.myFriend(0, 1, 0).get(0).getNum());
		assertEquals("2", FriendService.getDetailUserData(b).getRelation());
		boolean found = false;
		for (Friend f : FriendListApi.discChargeFriend(0, 1)) {
			found |= f.getNum().equals(b) && f.getState() == 2;
		}
		assertTrue(found);
	}

	@Test
	public void giftSentIsReceived() {
		String a = register("丙", "1"), b = register("丁", "2");
		signIn(a);
		assertEquals(1, GiftService.reqSendGift("1", b, "送你").getSuccess());
		assertEquals("玫瑰", GiftService.reqGiftInfoListData(b, "1").get(0).getGiftname());
		assertEquals(Integer.valueOf(1), GiftService.reqGiftNumber(b).get(0));
	}

	@Test
	public void callThenEvaluate() {
		String a = register("戊", "1"), b = register("己", "2");
		signIn(a);
		CallPanelResult call = PanelService.call(b);
		assertEquals(1, call.getSuccess());
		assertEquals(1, PanelService.getCallStatus(a, call.getOrderId()).getResult());
		assertEquals(2, PanelService.getCallStatus(a, call.getOrderId()).getResult());
		assertEquals("1", PanelService.getCallStatus(a, call.getOrderId()).getCalltime());
		assertEquals(1, EvaluateService.sendEvaluateInfoReq(b, "1", "1", "2", call.getOrderId()).getSuccess());
		assertEquals("音乐", EvaluateService.detailEvaluateInfoReq(b, "1", 1).get(0).getTitle());
	}

	@Test
	public void shopOrderTakesPoints() {
		String num = register("庚", "1");
		signIn(num);
		int before = Integer.parseInt(MeterApi.reqMeterCenterData().getScore());
		assertEquals("保温杯", ShopService.GiftGoods(1).get(0).getGiftname());
		assertEquals(1, ShopService.addNewAddress(num, "庚", "13900009999", "某路1号").getSuccess());
		int aid = ShopService.getAddress(num).get(0).getId();
		ShopService.commitOrderNormal(num, 1, aid + "", "");
		assertEquals("保温杯", ShopService.getAllOrders(num, 1).get(0).getGiftName());
		assertTrue(Integer.parseInt(MeterApi.reqMeterCenterData().getScore()) < before);
	}

	@Test
	public void topicsFromSeed() {
		List<?> topics = TopicService.reqTopicData();
		assertEquals(6, topics.size());
		assertEquals("电影", TopicService.reqTopicData().get(0).getContent());
	}

	@Test
	public void weixinUserOverHttps() {
		OAuthToken token = ThirdPartyLoginApi.getToken("code-1");
		assertNotNull(token.getAccess_token());
		assertEquals(token.getUnionid(), ThirdPartyLoginApi.wxUser(token.getAccess_token(), token.getOpenid()).getUnionid());
		assertEquals(0, ThirdPartyLoginApi.checkThirdParty(token.getUnionid(), 1).getIsBindThird());
	}
}
