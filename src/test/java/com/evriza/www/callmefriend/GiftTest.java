/*
 * Covers the gift catalogue in SendGiftActivity: loading, header and footer refresh, sending a
 * gift through the popup and confirm dialog, and a refusal for lack of balance. It also covers
 * FriendGiftActivity, which shows a gift posted straight to the server, and FriendGiftDetail with
 * its return-gift button. The last test builds FriendPhotoActivity while holding back its async
 * work until the lifecycle has been cycled. The gift count and the gift log id are read back from
 * the server through StandIn.post.
 */
package com.evriza.www.callmefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.www.R;
import com.evriza.www.activity.callmefriend.FriendGiftActivity;
import com.evriza.www.activity.callmefriend.FriendGiftDetail;
import com.evriza.www.activity.callmefriend.FriendPhotoActivity;
import com.evriza.www.activity.callmefriend.SendGiftActivity;
import com.evriza.www.entity.Gift;
import com.evriza.www.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The gift catalogue and sending a gift; also the friend's gift wall, gift detail and album. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	private String me;
	private String friend;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		me = StandIn.newUser("送礼人", "1", 30);
		friend = StandIn.newUser("收礼人", "2", 22);
		StandIn.signIn(me, "1");
	}

	/**
	 * The catalogue is ready once the grid adapter has rows and the loading layout is GONE.
	 */
	private SendGiftActivity catalogue(String to) throws Exception {
		SendGiftActivity activity = Robolectric.buildActivity(SendGiftActivity.class,
				new Intent().putExtra("key_tnum", to)).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		StandIn.waitFor(() -> grid.getAdapter().getCount() > 0
				&& activity.findViewById(R.id.rl_loading_layout).getVisibility() == View.GONE);
		return activity;
	}

	/** Picks the gift at the position, writes the message, confirms. */
	private static void send(SendGiftActivity activity, int position, String message) throws Exception {
		((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, position, 0);
		// The popup must open on a grid click. Its message and sure button lead to giftDialog, and
		// linear_sure in that dialog sends the gift.
		PopupWindow popup = StandIn.field(activity, "popupWindow");
		assertTrue(popup.isShowing());
		((EditText) popup.getContentView().findViewById(R.id.et_sent_language)).setText(message);
		((Button) popup.getContentView().findViewById(R.id.btn_sure)).performClick();
		Dialog confirm = StandIn.field(activity, "giftDialog");
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.linear_sure).performClick();
	}

	@Test
	public void catalogueAndSendingAGift() throws Exception {
		SendGiftActivity activity = catalogue(friend);
		// A live reference, so later waits see reloads of the same list.
		List<Gift> gifts = StandIn.field(activity, "gifts");
		int count = gifts.size();
		assertEquals("玫瑰", gifts.get(0).getGiftname());

		// pulling the header reloads page 1 (after the view's one-second delay)
		activity.onHeaderRefresh((PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view));
		StandIn.settle();
		// The size returning to its first value shows that page 1 replaced the rows instead of
		// being appended.
		StandIn.waitFor(() -> gifts.size() == count);
		// pulling the footer finds no second page
		activity.onFooterRefresh((PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view));
		StandIn.waitFor(() -> "数据已全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
		// A footer pull that finds no further page shows a toast and leaves the list unchanged.
		assertEquals(count, gifts.size());

		send(activity, 0, "送你一朵花");
		StandIn.waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(((PopupWindow) StandIn.field(activity, "popupWindow")).isShowing());
		JSONObject numbers = StandIn.post("/GiftCount.aspx", "num", friend);
		// After one gift, the first value in the recipient's count list is 1.
		assertEquals(1, numbers.getJSONArray("list").getIntValue(0));
	}

	@Test
	public void refusedGiftShowsTheReason() throws Exception {
		SendGiftActivity activity = catalogue(friend);
		List<Gift> gifts = StandIn.field(activity, "gifts");
		int dear = 0;
		// Finds the first gift priced above 20, which the sender cannot afford, so the server
		// refuses with "余额不足". The loop throws IndexOutOfBoundsException if no gift costs more.
		while (Double.parseDouble(gifts.get(dear).getPrice()) <= 20) {
			dear++;
		}
		send(activity, dear, "");
		StandIn.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, activity.findViewById(R.id.rl_loading_layout).getVisibility());
	}

	@Test
	public void giftWallDetailAndReGift() throws Exception {
		// Sends gift "2" to the friend on the server before the wall opens, so the wall's single
		// entry is that gift.
		StandIn.post("/SendGift.aspx", "fnum", me, "tnum", friend, "tid", "2", "desc", "请你喝咖啡", "t", "1");
		ActivityController<FriendGiftActivity> shown = Robolectric.buildActivity(FriendGiftActivity.class,
				new Intent().putExtra("key_num", friend)).setup();
		FriendGiftActivity wall = shown.get();
		StandIn.waitFor(() -> ((List<?>) StandIn.field(wall, "gifts")).size() == 1
				&& wall.findViewById(R.id.loadingView).getVisibility() == View.GONE);
		StandIn.settle();
		// one load, no reloading after it
		assertFalse((Boolean) StandIn.field(wall, "isLoading"));
		// coming back to the loaded list shows no loading view over it
		shown.pause().resume();
		assertEquals(View.GONE, wall.findViewById(R.id.loadingView).getVisibility());
		List<Gift> received = StandIn.field(wall, "gifts");
		assertEquals("咖啡", received.get(0).getGiftname());

		// The id of the first entry in the friend's gift log is the key_pid that opens its detail.
		String logId = StandIn.post("/GiftList.aspx", "num", friend, "pi", "1").getJSONArray("list").getJSONObject(0)
				.getString("id");
		FriendGiftDetail detail = Robolectric.buildActivity(FriendGiftDetail.class, new Intent().putExtra("key_num", friend)
				.putExtra("key_pid", logId).putExtra("key_tnum", me).putExtra("key_type", 1)).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.timeText);
		// With these extras the detail shows "礼物：" plus the gift name in timeText and the sender's
		// nickname in senderText.
		StandIn.waitFor(() -> "礼物：咖啡".equals(name.getText().toString()));
		assertEquals("送礼人", ((TextView) detail.findViewById(R.id.senderText)).getText().toString());
		Button again = (Button) detail.findViewById(R.id.sendButton);
		assertEquals("回赠", again.getText().toString());
		again.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(SendGiftActivity.class.getName(), next.getComponent().getClassName());
		// The return gift goes to key_tnum, the original sender.
		assertEquals(me, next.getStringExtra("key_tnum"));
	}

	@Test
	public void emptyAlbum() throws Exception {
		// leaving before the first load ends and coming back still loads
		List<Runnable> held = new ArrayList<Runnable>();
		// Queued AsyncTasks are collected instead of run. The album then goes through pause, stop,
		// restart and resume before its load runs.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		FriendPhotoActivity album = Robolectric.buildActivity(FriendPhotoActivity.class,
				new Intent().putExtra("key_num", friend)).setup().pause().stop().restart().start().resume().get();
		held.forEach(Runnable::run);
		View empty = album.findViewById(R.id.rl_nodata_layout);
		// An album with no photos shows the no-data layout and hides the loading layout.
		StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, album.findViewById(R.id.rl_loading_layout).getVisibility());
	}
}
