/*
 * Tests the system-message list fragment and its detail activity against the server. setUp
 * registers two users and signs in the first. open() attaches the fragment and waits until its
 * cached list has the expected rows and its refresh flag is false. Extra messages for the
 * signed-in user are produced by the other user adding and removing a relationship with them. Each
 * new user already has one welcome message.
 */
package com.evriza.www.misc;

import static com.evriza.www.misc.MiscServer.field;
import static com.evriza.www.misc.MiscServer.post;
import static com.evriza.www.misc.MiscServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.DetailSystemMessageActivity;
import com.evriza.www.activity.SystemMessageActivity;
import com.evriza.www.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The system messages. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
	private String me;
	/**
	 * Only used as the sender of relationship changes, which give the signed-in user more
	 * messages.
	 */
	private String other;
	private FragmentActivity host;
	private SystemMessageActivity screen;

	@Before
	public void setUp() throws Exception {
		MiscServer.start();
		me = MiscServer.newUser("小信", "1");
		other = MiscServer.newUser("小友", "2");
		MiscServer.signIn(me);
	}

	@After
	public void tearDown() {
		MiscServer.stop();
	}

	private void open(int rows) throws Exception {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		screen = new SystemMessageActivity();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen, "systemMessageFragment").commitNow();
		// Waiting on both the row count and the refreshing flag keeps a test from acting while a
		// load is still running.
		waitFor(() -> screen.cachedMessages.size() == rows && !(Boolean) field(screen, "refreshing"));
	}

	@Test
	public void listsAndLoadMoreAppends() throws Exception {
		// The welcome message plus ten more: two pages.
		for (int i = 0; i < 10; i++) {
			post("/RelationShipAction.aspx", "num", other, "snum", me, "st", "0");
			post("/RemoveRelationShipAction.aspx", "num", other, "snum", me, "st", "0");
		}
		// The first page holds 10 of the 11 messages, so onLoadMore fetches the last one and then
		// toasts that there is no more.
		open(10);
		screen.onLoadMore();
		waitFor(() -> screen.cachedMessages.size() == 11);
		assertEquals("暂无更多内容", ShadowToast.getTextOfLatestToast());
		// messages, the list the adapter shows, must match the cached list after the append.
		assertEquals(11, screen.messages.size());
	}

	@Test
	public void aMessageOpensAndIsMarkedRead() throws Exception {
		open(1);
		PullToRefreshListView list = screen.getView().findViewById(R.id.system_message_list);
		// List position 1 is the first message, messages.get(0), as the key_tid check below shows.
		list.getOnItemClickListener().onItemClick(list, null, 1, 0);
		ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(DetailSystemMessageActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(screen.messages.get(0).getId(), opened.intent.getIntExtra("key_tid", -1));

		DetailSystemMessageActivity detail = Robolectric.buildActivity(DetailSystemMessageActivity.class, opened.intent).setup().get();
		// Result code 12 is set once the detail's read request has answered; its bundle carries
		// key_success 1.
		waitFor(() -> shadowOf(detail).getResultCode() == 12);
		// The message content includes the signed-in user's number.
		assertTrue(((TextView) detail.findViewById(R.id.system_message_content)).getText().toString().contains(me));
		Bundle read = shadowOf(detail).getResultIntent().getBundleExtra("key_bundle");
		assertEquals(1, read.getInt("key_success"));

		// Delivering result 12 to the host reaches the fragment. The fragment marks the row read
		// locally and sets skipNextRefresh.
		shadowOf(host).receiveResult(opened.intent, 12, new Intent().putExtra("key_bundle", read));
		assertEquals(1, screen.messages.get(0).getIsRead());
		assertTrue((Boolean) field(screen, "skipNextRefresh"));
	}

	@Test
	public void aMessageIsDeletedThroughItsDialog() throws Exception {
		open(1);
		PullToRefreshListView list = screen.getView().findViewById(R.id.system_message_list);
		// The same dialog instance is reused for each long click, so it is read once before both.
		Dialog dialog = field(screen, "deleteDialog");
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		assertTrue(dialog.isShowing());
		// Dismissing it any way lets taps through again.
		dialog.cancel();
		// Idling runs the queued dismiss callback before deleteDialogShown is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse((Boolean) field(screen, "deleteDialogShown"));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		// Confirming deletes the message on the server too; page 1 of the server's list is then
		// empty.
		dialog.findViewById(R.id.dialog_first).performClick();
		waitFor(() -> screen.cachedMessages.isEmpty());
		assertEquals(0, post("/SystemLetterAction.aspx", "num", me, "pi", "1").getJSONArray("list").size());
	}
}
