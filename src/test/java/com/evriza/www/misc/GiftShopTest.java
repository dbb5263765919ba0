/*
 * Robolectric tests for the gift shop: the goods grid, the panic-buy countdown and quiz, the order
 * commit, result and confirm pages, the address manager and form, and exchange records. Each test
 * starts MiscServer and signs in a new user. Helpers post straight to server actions to seed
 * addresses or read back orders, so a screen's effect is confirmed on the server side. Screens are
 * built one after another from the intents the previous screen started, and waitFor polls until
 * asynchronous loads reach views or toasts.
 */
package com.evriza.www.misc;

import static com.evriza.www.misc.MiscServer.field;
import static com.evriza.www.misc.MiscServer.post;
import static com.evriza.www.misc.MiscServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evriza.www.R;
import com.evriza.www.activity.giftexch.AddressManagerActivity;
import com.evriza.www.activity.giftexch.CommitOrderActivity;
import com.evriza.www.activity.giftexch.CommitOrderResultActivity;
import com.evriza.www.activity.giftexch.ConfirmOrderAcitivity;
import com.evriza.www.activity.giftexch.DetailGiftExchangeActivity;
import com.evriza.www.activity.giftexch.FillInOrderActivity;
import com.evriza.www.activity.giftexch.GiftPanicBuyingActivity;
import com.evriza.www.activity.giftexch.GiftStaggeredFrag;
import com.evriza.www.activity.giftexch.VerificationCodeActivity;
import com.evriza.www.entity.Address;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.GiftGoods;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The gift shop, panic buying, orders, addresses and exchange records. */
@RunWith(RobolectricTestRunner.class)
public class GiftShopTest {
	private String me;

	@Before
	public void setUp() throws Exception {
		MiscServer.start();
		me = MiscServer.newUser("小兑", "1");
		MiscServer.signIn(me);
	}

	@After
	public void tearDown() {
		MiscServer.stop();
	}

	private static Intent to(Class<?> screen) {
		// Explicit intent for a screen in the test application, used to pass extras when an
		// activity is built directly.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	private void addAddress(String name) throws Exception {
		// Seeds an address through AddShippingAddress.aspx and fails the test unless success is 1.
		// The first one added is the address the order page shows by default.
		assertEquals(1, post("/AddShippingAddress.aspx", "num", me, "name", name, "mobile", "13900000000",
				"address", "北京市海淀区").getIntValue("success"));
	}

	private JSONArray orders() throws Exception {
		// Page 1 of the user's orders. Its size and fields are how tests confirm that an order
		// reached the server.
		return post("/Commodity_OrderListAction.aspx", "num", me, "pi", "1").getJSONArray("list");
	}

	/** The shop's grid, shown as the main screen shows it, once its goods are in. */
	private static GridView shop(FragmentActivity host) throws Exception {
		GiftStaggeredFrag shop = new GiftStaggeredFrag();
		Bundle args = new Bundle();
		// The fragment shows this personScore in its scoreText view.
		args.putInt("personScore", 500);
		shop.setArguments(args);
		// commitNow attaches the fragment synchronously, so getView is non-null on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop, "giftExchangeFragment").commitNow();
		GridView grid = shop.getView().findViewById(R.id.stgv);
		// Goods load asynchronously. The tests rely on exactly three of them: gift 1 at position
		// 0, a second at 1 and the panic item at 2.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		return grid;
	}

	@Test
	public void gridListsTheGoodsAndAGiftIsPicked() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GridView grid = shop(host);
		// scoreText is a static field on the fragment, so it holds the view from the most recently
		// created fragment.
		assertEquals("500", GiftStaggeredFrag.scoreText.getText().toString());

		// getView builds a fresh row whose click listener can be driven without laying out the
		// grid.
		View row = grid.getAdapter().getView(0, null, grid);
		row.performClick();
		Intent order = shadowOf(host).getNextStartedActivity();
		assertEquals(CommitOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("保温杯", order.getStringExtra("gift_name"));
		// isreal 1 marks a physical gift, which later needs a shipping address. cid is the gift id
		// carried to the order.
		assertEquals("1", order.getStringExtra("isreal"));
		assertEquals(1, order.getIntExtra("cid", 0));

		// AppConfig.coins is static. At 100 the second gift is unaffordable, so its button only
		// toasts and starts nothing, and getNextStartedActivity returns null.
		AppConfig.coins = "100";
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.bt_exch_now).performClick();
		assertEquals("矮油~积分不够哦!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(host).getNextStartedActivity());

		// A reused cell shows its own gift: a sold-out one has no start time; an affordable one an
		// ungreyed button and no badge.
		View cell = grid.getAdapter().getView(2, null, grid);
		// Position 2 is the panic item, whose start time is visible. Passing this cell back as
		// convertView below checks that rebinding resets it for other gifts.
		assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_start_time).getVisibility());
		((GiftGoods) grid.getAdapter().getItem(1)).setState("3");
		assertEquals(View.GONE, grid.getAdapter().getView(1, cell, grid).findViewById(R.id.tv_start_time).getVisibility());
		AppConfig.coins = "500";
		// Rebinding the same cell to gift 0 with 500 coins must undo what the panic item set: the
		// button loses view_will_open_btn and the badge has no background.
		grid.getAdapter().getView(0, cell, grid);
		assertNotEquals(R.drawable.view_will_open_btn, shadowOf(cell.findViewById(R.id.bt_exch_now).getBackground()).getCreatedFromResId());
		assertNull(cell.findViewById(R.id.iv_panic_background).getBackground());
	}

	@Test
	public void panicBuyQuizAndResultLeadToTheOrder() throws Exception {
		// the seed's panic item starts a while after the stand-in: the grid opens its countdown
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GridView grid = shop(host);
		// Tapping the panic item opens GiftPanicBuyingActivity, not the order page. Its intent is
		// then used to build that screen.
		grid.getAdapter().getView(2, null, grid).performClick();
		Intent countdown = shadowOf(host).getNextStartedActivity();
		assertEquals(GiftPanicBuyingActivity.class.getName(), countdown.getComponent().getClassName());
		GiftPanicBuyingActivity panic = Robolectric.buildActivity(GiftPanicBuyingActivity.class, countdown).setup().get();
		Button grab = panic.findViewById(R.id.panic_action_btn);
		waitFor(() -> "蓝牙耳机".equals(((TextView) panic.findViewById(R.id.panic_gift_name)).getText().toString()));
		// Before the start the button reads 即将开抢, and a tap only toasts that the event has not
		// begun.
		assertEquals("即将开抢", grab.getText().toString());
		grab.performClick();
		assertEquals("活动还未开始", ShadowToast.getTextOfLatestToast());
		// the last second of the countdown
		java.lang.reflect.Field left = GiftPanicBuyingActivity.class.getDeclaredField("remainingSeconds");
		left.setAccessible(true);
		left.setInt(panic, 1);
		waitFor(() -> "马上抢".equals(grab.getText().toString()));
		grab.performClick();
		Intent quizIntent = shadowOf(panic).getNextStartedActivity();
		assertEquals(VerificationCodeActivity.class.getName(), quizIntent.getComponent().getClassName());
		// cid 3 is the panic gift, carried from the grid through the countdown into the quiz.
		assertEquals(3, quizIntent.getIntExtra("cid", 0));

		VerificationCodeActivity quiz = Robolectric.buildActivity(VerificationCodeActivity.class, quizIntent).setup().get();
		EditText answer = quiz.findViewById(R.id.code_edit);
		// An empty answer toasts at once. A wrong answer such as 3 is answered asynchronously, so
		// that toast is awaited, and 7 is accepted.
		quiz.findViewById(R.id.code_submit_btn).performClick();
		assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
		answer.setText("3");
		quiz.findViewById(R.id.code_submit_btn).performClick();
		waitFor(() -> "答案不对哦~".equals(ShadowToast.getTextOfLatestToast()));
		answer.setText("7");
		quiz.findViewById(R.id.code_submit_btn).performClick();
		waitFor(quiz::isFinishing);
		// A correct answer starts CommitOrderResultActivity with isSuccess 1 and leaves exactly
		// one order on the server.
		Intent resultIntent = shadowOf(quiz).getNextStartedActivity();
		assertEquals(CommitOrderResultActivity.class.getName(), resultIntent.getComponent().getClassName());
		assertEquals("1", resultIntent.getStringExtra("isSuccess"));
		assertEquals(1, orders().size());

		CommitOrderResultActivity result = Robolectric.buildActivity(CommitOrderResultActivity.class, resultIntent).setup().get();
		assertEquals(result.getString(R.string.giftexch_success),
				((TextView) result.findViewById(R.id.txt_primary)).getText().toString());
		// Confirming the result opens CommitOrderActivity for the same gift, with orderNo equal to
		// the server's order number, and finishes the result page.
		result.findViewById(R.id.btn_confirm).performClick();
		Intent orderIntent = shadowOf(result).getNextStartedActivity();
		assertEquals(CommitOrderActivity.class.getName(), orderIntent.getComponent().getClassName());
		assertEquals("蓝牙耳机", orderIntent.getStringExtra("gift_name"));
		assertEquals(orders().getJSONObject(0).getString("orderNumber"), orderIntent.getStringExtra("orderNo"));
		assertEquals(3, orderIntent.getIntExtra("cid", 0));
		assertTrue(result.isFinishing());

		// A second grab by the same user is refused.
		VerificationCodeActivity again = Robolectric.buildActivity(VerificationCodeActivity.class, quizIntent).setup().get();
		((EditText) again.findViewById(R.id.code_edit)).setText("7");
		// The refusal arrives as an asynchronous toast, so it is awaited rather than asserted
		// right after the click.
		again.findViewById(R.id.code_submit_btn).performClick();
		waitFor(() -> "您已秒杀一次不能重复秒杀哦!".equals(ShadowToast.getTextOfLatestToast()));
	}

	private ConfirmOrderAcitivity confirmFrom(CommitOrderActivity order) {
		// The order page starts ConfirmOrderAcitivity for a result. Building the confirm screen
		// from that intent carries over what the order page put in, such as the address name.
		order.findViewById(R.id.btn_confirm).performClick();
		ShadowActivity.IntentForResult next = shadowOf(order).getNextStartedActivityForResult();
		assertEquals(ConfirmOrderAcitivity.class.getName(), next.intent.getComponent().getClassName());
		return Robolectric.buildActivity(ConfirmOrderAcitivity.class, next.intent).setup().get();
	}

	@Test
	public void aRealGiftIsOrderedToTheDefaultAddress() throws Exception {
		addAddress("张三");
		CommitOrderActivity order = Robolectric.buildActivity(CommitOrderActivity.class,
				to(CommitOrderActivity.class).putExtra("isreal", "1").putExtra("gift_name", "保温杯").putExtra("score", "300")
						.putExtra("showprice", "39").putExtra("desc", "不锈钢保温杯").putExtra("cid", 1)).setup().get();
		TextView name = order.findViewById(R.id.name);
		// The default address loads asynchronously. Once its name shows, the address hint must be
		// gone.
		waitFor(() -> "张三".equals(name.getText().toString()));
		assertEquals(View.GONE, order.findViewById(R.id.address_hint).getVisibility());
		ConfirmOrderAcitivity confirm = confirmFrom(order);
		assertEquals("张三", ((TextView) confirm.findViewById(R.id.edit_nickname)).getText().toString());
		confirm.findViewById(R.id.btn_confirm).performClick();
		waitFor(confirm::isFinishing);
		// successResultCode and the success toast mean the order was submitted. The server's first
		// order confirms the gift name.
		assertEquals(ConfirmOrderAcitivity.successResultCode, shadowOf(confirm).getResultCode());
		assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("保温杯", orders().getJSONObject(0).getString("giftName"));

		// The confirm page's result takes the order page on to the exchange records.
		shadowOf(order).receiveResult(new Intent(order, ConfirmOrderAcitivity.class),
				ConfirmOrderAcitivity.successResultCode, null);
		assertEquals(DetailGiftExchangeActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		// receiveResult delivers successResultCode to the order page, which must start the records
		// screen and finish itself.
		assertTrue(order.isFinishing());
	}

	@Test
	public void aRealGiftNeedsAnAddress() throws Exception {
		CommitOrderActivity order = Robolectric.buildActivity(CommitOrderActivity.class,
				to(CommitOrderActivity.class).putExtra("isreal", "1").putExtra("gift_name", "保温杯").putExtra("cid", 1)).setup().get();
		// Called before the click so that the page's address load, which finds nothing for this
		// new user, is not still pending when confirm is pressed.
		MiscServer.settle();
		order.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		// The address row opens AddressManagerActivity for a result, through which a chosen
		// address comes back.
		order.findViewById(R.id.address_row).performClick();
		assertEquals(AddressManagerActivity.class.getName(),
				shadowOf(order).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aVirtualGiftIsOrderedWithARequest() throws Exception {
		CommitOrderActivity order = Robolectric.buildActivity(CommitOrderActivity.class,
				to(CommitOrderActivity.class).putExtra("isreal", "0").putExtra("gift_name", "话费10元").putExtra("score", "200")
						.putExtra("cid", 2)).setup().get();
		// isreal 0 is a virtual gift. The order page shows no address hint, the confirm page hides
		// the name row, and the order is still submitted without an address.
		assertEquals(View.GONE, order.findViewById(R.id.address_hint).getVisibility());
		ConfirmOrderAcitivity confirm = confirmFrom(order);
		assertEquals(View.GONE, confirm.findViewById(R.id.layout_name).getVisibility());
		confirm.findViewById(R.id.btn_confirm).performClick();
		waitFor(confirm::isFinishing);
		assertEquals(ConfirmOrderAcitivity.successResultCode, shadowOf(confirm).getResultCode());
		assertEquals(1, orders().size());
		assertEquals("话费10元", orders().getJSONObject(0).getString("giftName"));
	}

	@Test
	public void addressesAreListedChosenDeletedAndEdited() throws Exception {
		addAddress("张三");
		addAddress("李四");
		AddressManagerActivity screen = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lst_contact);
		// Both seeded addresses must be listed before the private addresses field is read.
		waitFor(() -> list.getAdapter().getCount() == 2);
		List<Address> addresses = field(screen, "addresses");

		// Row tap edits that address.
		list.getOnItemClickListener().onItemClick(list, null, 1, 1);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(FillInOrderActivity.class.getName(), edit.getComponent().getClassName());
		assertTrue(edit.getBooleanExtra("isUpdate", false));
		assertEquals("李四", edit.getStringExtra("name"));
		assertEquals(addresses.get(1).getId(), edit.getIntExtra("aid", 0));

		// The hardware back key hands back the chosen address with its count.
		addresses.get(0).setIsSelect(false);
		addresses.get(1).setIsSelect(true);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(AddressManagerActivity.selectResultCode, shadowOf(screen).getResultCode());
		Bundle chosen = shadowOf(screen).getResultIntent().getBundleExtra("orderMessage");
		assertEquals("李四", chosen.getString("name"));
		assertEquals(1, chosen.getInt("ordersSize"));

		// Swipe menu delete.
		View row = list.getAdapter().getView(0, null, list);
		// The row's call view deletes that address. The adapter shrinks to one, and the server
		// list shows the delete took effect there too.
		row.findViewById(R.id.call).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, post("/ShippingAddressListAction.aspx", "num", me).getJSONArray("list").size());
	}

	@Test
	public void addressFormAddsAndEdits() throws Exception {
		FillInOrderActivity add = Robolectric.buildActivity(FillInOrderActivity.class).setup().get();
		// Checks run in order: an empty form toasts the missing name, and once name and address
		// are set the missing phone is reported. Only a complete form submits and finishes.
		add.findViewById(R.id.btn_confirm).performClick();
		assertEquals("尚未填写收货人姓名", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edit_nickname)).setText("王五");
		((EditText) add.findViewById(R.id.edit_address)).setText("上海市");
		add.findViewById(R.id.btn_confirm).performClick();
		assertEquals("尚未填写收货人联系电话", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edit_flag_or_phonenum)).setText("13800000000");
		add.findViewById(R.id.btn_confirm).performClick();
		waitFor(add::isFinishing);
		JSONArray list = post("/ShippingAddressListAction.aspx", "num", me).getJSONArray("list");
		assertEquals("王五", list.getJSONObject(0).getString("name"));

		// Editing reuses the form with isUpdate and the aid of the address just created. Only the
		// address text changes, and the server's first entry shows the new value.
		FillInOrderActivity edit = Robolectric.buildActivity(FillInOrderActivity.class, to(FillInOrderActivity.class)
				.putExtra("isUpdate", true).putExtra("aid", list.getJSONObject(0).getIntValue("id")).putExtra("name", "王五")
				.putExtra("address", "上海市").putExtra("phone", "13800000000")).setup().get();
		((EditText) edit.findViewById(R.id.edit_address)).setText("上海市浦东新区");
		edit.findViewById(R.id.btn_confirm).performClick();
		waitFor(edit::isFinishing);
		assertEquals("上海市浦东新区", post("/ShippingAddressListAction.aspx", "num", me).getJSONArray("list")
				.getJSONObject(0).getString("address"));
	}

	@Test
	public void exchangeRecordsListTheOrders() throws Exception {
		// The order is posted straight to SubmitOrderAction.aspx with cid 2 and empty aid and
		// message, so the records screen has exactly one entry to list.
		assertEquals(1, post("/SubmitOrderAction.aspx", "num", me, "cid", "2", "aid", "", "mess", "").getIntValue("success"));
		DetailGiftExchangeActivity screen = Robolectric.buildActivity(DetailGiftExchangeActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_exchrecord);
		// txt_more shows the total, 共1条 for one order. It is awaited together with the adapter
		// rows because both fill in asynchronously.
		waitFor(() -> list.getAdapter().getCount() >= 1 && "共1条".equals(((TextView) screen.findViewById(R.id.txt_more)).getText().toString()));
		assertNotNull(screen);
		assertFalse(screen.isFinishing());
	}
}
