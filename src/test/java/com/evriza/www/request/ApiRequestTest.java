/*
 * Exercises the app's request classes against one ApiServer shared by the whole class;
 * routeAppTraffic points the proxy settings at it so app requests reach it. Because the server is
 * shared, each test registers its own users with distinct phone numbers from a static counter.
 * Each test picks the acting user by setting AppConfig.userNum. Verification codes are never
 * typed: lastCode reads back the code the server issued for a number, which lets the multi-step
 * sign-up, reset and binding flows run end to end.
 */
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

import java.io.File;
import java.nio.file.Files;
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
	/**
	 * One server for every test in the class, started in startServer and stopped in stopServer.
	 */
	private static ApiServer server;
	/**
	 * Counter behind the generated phone numbers. register pre-increments it, so the first user
	 * gets 13900000001, and tests that need the last registered number reuse the current value.
	 */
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
		// Each call makes a new 11-digit number; for example, the third registration gives
		// 13900000003.
		String phone = "1390000" + String.format("%04d", ++phones);
		assertEquals(1, AccountApi.regSendPhone(phone, "", "mac", "test").getSuccess());
		// The code is read from the server for that phone, so this step is the same as a user
		// typing the SMS code.
		assertEquals(1, AccountApi.regValidateMsg(phone, "", server.lastCode(phone)).getSuccess());
		RegisterResponse r = AccountApi.register(phone, "imei", "pw", nick, sex, "1995-5-6", "3", "301", "1,2",
				phone, null, "test");
		assertEquals(r.getEvent(), 1, r.getSuccess());
		return r.getNum();
	}

	/**
	 * Only sets the acting user number. Tests that need a token set AppConfig.userToken
	 * themselves.
	 */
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
		// register sent topics "1,2", and the login reply gives them by name.
		assertEquals("电影,音乐", login.getChattopics());
	}

	/**
	 * Passwords, codes, session keys and tokens go over TLS: with plain http reaching nothing, each
	 * call that carries one still gets through (the codes themselves are sent over http first).
	 */
	@Test
	public void secretsTravelOverTls() throws Exception {
		// A three-byte temp file serves as the image for the avatar and photo uploads.
		File img = File.createTempFile("face", ".jpg");
		Files.write(img.toPath(), new byte[] { 1, 2, 3 });
		// With the http proxy port set to 1, no plain http request can get through, so each call
		// that succeeds in this block has gone over TLS.
		System.setProperty("http.proxyPort", "1");
		try {
			// mobile repeats the number register has just used, because phones was already
			// incremented.
			String num = register("小青", "2"), mobile = "1390000" + String.format("%04d", phones);
			LoginResponse login = AccountApi.login(num, "pw", "", "");
			assertEquals(1, login.getSuccess());
			signIn(num);
			AppConfig.userToken = login.getIdent();
			assertEquals(1, ShopService.modifyPwd(num, "pw", "pw2", "pw2").getSuccess());
			assertEquals(1, MeterApi.updateAvatarReq(img.getPath(), num).getSuccess());
			assertEquals(1, MeterApi.uploadAvatarReq(img.getPath()).getSuccess());
			assertEquals(1, MeterApi.uploadPhoto(1, "照片", img.getPath()).getSuccess());
			// Restores routing so the following plain-http calls can reach the server and make it
			// issue the codes read back below.
			server.routeAppTraffic();
			AccountApi.findpwdOne(num);
			String bindTo = "1390001" + String.format("%04d", phones);
			MeterApi.reqMeterCenterSendVerificationCode(bindTo);
			// Plain http is cut off again before the calls that carry those codes.
			System.setProperty("http.proxyPort", "1");
			assertEquals(1, AccountApi.findpwdTwo(num, "imei", server.lastCode(mobile)).getSuccess());
			assertEquals(1, AccountApi.findPwd(mobile, server.lastCode(mobile), "pw3").getSuccess());
			assertEquals(1, AccountApi.login(num, "pw3", "", "").getSuccess());
			assertEquals(1, MeterApi.reqMeterCenterBindPhone(bindTo, server.lastCode(bindTo)).getSuccess());

			// A third number for the WeChat sign-up, kept distinct from mobile and bindTo by its
			// 1390002 prefix.
			String wx = "1390002" + String.format("%04d", phones);
			assertEquals(1, ThirdPartyLoginApi.regSendPhone(wx, "", "mac", "test").getSuccess());
			OAuthToken token = ThirdPartyLoginApi.getToken("code-tls");
			// The new unionid is not yet tied to an account, so isBindThird is 0 and checkOldUser
			// reports a new user ("1").
			assertEquals(0, ThirdPartyLoginApi.checkThirdParty(token.getUnionid(), 1).getIsBindThird());
			assertEquals("1", ThirdPartyLoginApi.checkOldUser(server.lastCode(wx), wx).getIsnewuser());
			assertEquals(1, ThirdPartyLoginApi.WXRegister(server.lastCode(wx), token.getOpenid(), "微信", 1,
					token.getUnionid(), "pw", wx, "1995-5-6", "301", "3", "1", "").getSuccess());
			assertEquals(1, ThirdPartyLoginApi.WXRegister2(server.lastCode(wx), token.getOpenid(), "微信", 1,
					token.getUnionid(), "pw", wx, "1995-5-6", "301", "3", "1", img.getPath(), "test").getSuccess());
		} finally {
			// Restores proxy routing even when an assertion fails, so later tests are not left
			// with http cut off.
			server.routeAppTraffic();
		}
	}

	@Test
	public void wrongPasswordRefused() {
		LoginResponse login = AccountApi.login(register("小刚", "1"), "nope", "", "");
		assertEquals(0, login.getSuccess());
		// The server's own message comes back as the event text.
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
		// b calls reqDischarge(0) first, so that b can appear in the discChargeFriend list a reads
		// later.
		assertEquals(1, MeterApi.reqDischarge(0).getSuccess());
		signIn(a);
		assertEquals(1, FriendService.addAttentionMessage(b).getSuccess());
		assertEquals(b, FriendService.myFriend(0, 1, 0).get(0).getNum());
		// Relation "2" is what the detail data reports once a follows b.
		assertEquals("2", FriendService.getDetailUserData(b).getRelation());
		boolean found = false;
		for (Friend f : FriendListApi.discChargeFriend(0, 1)) {
			// ORs over the whole list, so b may be at any position, but it only counts with state
			// 2.
			found |= f.getNum().equals(b) && f.getState() == 2;
		}
		assertTrue(found);
	}

	@Test
	public void giftSentIsReceived() {
		String a = register("丙", "1"), b = register("丁", "2");
		signIn(a);
		// Gift "1" is named 玫瑰 in the received-gift list, and the count list starts with 1 for the
		// single gift sent.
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
		// Three polls of the same order return 1, then 2, then a call time of "1", so the order of
		// these calls matters.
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
		// The score comes back as a string and is parsed; ordering gift 1 must lower it.
		int before = Integer.parseInt(MeterApi.reqMeterCenterData().getScore());
		assertEquals("保温杯", ShopService.GiftGoods(1).get(0).getGiftname());
		assertEquals(1, ShopService.addNewAddress(num, "庚", "13900009999", "某路1号").getSuccess());
		// The address just added is the first entry, and its id is passed to the order as a
		// string.
		int aid = ShopService.getAddress(num).get(0).getId();
		ShopService.commitOrderNormal(num, 1, aid + "", "");
		assertEquals("保温杯", ShopService.getAllOrders(num, 1).get(0).getGiftName());
		assertTrue(Integer.parseInt(MeterApi.reqMeterCenterData().getScore()) < before);
	}

	@Test
	public void topicsFromSeed() {
		List<?> topics = TopicService.reqTopicData();
		// The server's seed holds six topics, with 电影 first.
		assertEquals(6, topics.size());
		assertEquals("电影", TopicService.reqTopicData().get(0).getContent());
	}

	@Test
	public void weixinUserOverHttps() {
		// getToken and wxUser go to the WeChat endpoints over https, and the unionid from both
		// must agree.
		OAuthToken token = ThirdPartyLoginApi.getToken("code-1");
		assertNotNull(token.getAccess_token());
		assertEquals(token.getUnionid(), ThirdPartyLoginApi.wxUser(token.getAccess_token(), token.getOpenid()).getUnionid());
		assertEquals(0, ThirdPartyLoginApi.checkThirdParty(token.getUnionid(), 1).getIsBindThird());
	}
}
