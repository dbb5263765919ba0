/*
 * Shows the user's system messages in a list that loads more pages by pulling up, with pull-down
 * refresh turned off. Loading is done by LoadSystemMessageTask and paged by pageIndex.
 * reloadMessages goes back to page 1 and is run on every onResume unless skipResumeRefresh was
 * set, which skips exactly one resume. A confirm-delete dialog is built once, and item,
 * long-press, option and data handling live in helper classes that are each given this activity. A
 * result from a detail screen can set isRead to 1 on the message at selectedPosition.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.adapter.NoticeAdapter;
import com.evriza.www.entity.SystemMessage;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: PersonSystemMessageActivity
 * @Description: 个人系统消息界面
 * 
 */
public class PersonSystemMessageActivity extends Activity implements
		PullListViewListener, View.OnClickListener {
	// 系统消息列表
	public List<SystemMessage> systemMessages = new ArrayList<SystemMessage>();
	/**
	 * Starts null and is given an empty list in onCreate.
	 */
	public List<SystemMessage> cachedMessages = null;
	PullToRefreshListView listView;
	LinearLayout loadingView;
	// 系统消息适配器
	NoticeAdapter adapter;
	// 返回按钮，标题显示
	private Button backButton;
	private TextView titleView;
	// 分页参数
	int pageIndex = 1;
	// 是否正在刷新
	boolean isRefreshing = false;
	// 为true时下次onResume不自动刷新
	boolean skipResumeRefresh = false;
	// menu
	private TextView deleteHintView;
	private LinearLayout confirmDeleteLayout;
	private LinearLayout cancelOptionLayout;
	// 选中项位置
	int selectedPosition = 0;
	// 长按待删除项位置
	int pendingIndex;
	int messageId;
	Dialog deleteDialog;
	List<SystemMessage> messageList;
	Boolean deletePending = false;

	Context context;
	private String pageName = PersonSystemMessageActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = PersonSystemMessageActivity.this;
		setContentView(R.layout.person_system_message_layout);
		cachedMessages = new ArrayList<SystemMessage>();
		listView = (PullToRefreshListView) findViewById(R.id.person_sys_msg_listview);
		// Pull events come back to onRefresh and onLoadMore below.
		listView.setPullListViewListener(this);
		// 先禁止经过字母快速弹跳功能
		listView.setFastScrollEnabled(false);
		// 开启上拉加载
		listView.setPullLoadEnable(true);
		// 禁止下拉
		listView.setPullRefreshEnable(false);
		// 隐藏底部
		listView.setPullLoadVisible(false);
		loadingView = (LinearLayout) findViewById(R.id.person_sys_loading);
		// 适配器
		adapter = new NoticeAdapter(context);
		listView.setAdapter(adapter);
		// 标题栏返回
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setBackgroundResource(R.drawable.title_back_button);
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText("\u7cfb\u7edf\u6d88\u606f");
		// 长按弹出选项，删除此消息
		// 长按删除对话框显示
		View dialogContent = LayoutInflater.from(context).inflate(
				R.layout.dialog_delete_message, null);
		// Built once in onCreate; both of its buttons share optionClickListener.
		deleteDialog = new Dialog(context, R.style.CommonDialog);
		deleteDialog.setContentView(dialogContent);
		// 显示删除
		deleteHintView = (TextView) dialogContent
				.findViewById(R.id.custom_crowd_dialog_hint_view);
		deleteHintView.setText("\u662f\u5426\u5220\u9664\u6b64\u6761\u6d88\u606f");
		// 确定删除按钮
		confirmDeleteLayout = (LinearLayout) dialogContent
				.findViewById(R.id.item_menu_left_custom_layout);
		// 取消删除按钮
		cancelOptionLayout = (LinearLayout) dialogContent
				.findViewById(R.id.item_menu_right_custom_layout);
		// optionClickListener is already set here, because field initializers run when the
		// activity is constructed, before onCreate.
		confirmDeleteLayout.setOnClickListener(optionClickListener);
		cancelOptionLayout.setOnClickListener(optionClickListener);
		Window dialogWindow = deleteDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// getDimension gives the width in pixels, while the height wraps the content.
		params.width = (int) (getResources().getDimension(
				R.dimen.photo_dialog_width)); // 宽度
		params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(params);
		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(this);
	}

	/**
	 * Each listener and handler field is given this activity when it is constructed.
	 */
	View.OnClickListener optionClickListener = new SystemMessageOptionClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new SystemMessageItemClickListener(this);

	AdapterView.OnItemLongClickListener itemLongClickListener = new SystemMessageItemLongClickListener(this);

	@Override
	public void onRefresh() {
		// A pull-down restarts from the first page, the same as onResume.
		reloadMessages();
	}

	@Override
	public void onLoadMore() {
		// Loading more keeps pageIndex and messageList as they are, unlike reloadMessages.
		new LoadSystemMessageTask(this).execute(new Void[0]);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 当主动点击之后不刷新
		MobclickAgent.onPageStart(pageName);
		// The flag set by skipNextResumeRefresh suppresses one reload and is then cleared, so the
		// following resume reloads again; page tracking still starts first.
		if (skipResumeRefresh) {
			skipResumeRefresh = false;
			return;
		}
		reloadMessages();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	/**
	 * 重新加载系统消息
	 */
	private void reloadMessages() {
		isRefreshing = true;
		pageIndex = 1;
		// messageList can still be null before the first load.
		if (messageList != null)
			messageList.clear();
		new LoadSystemMessageTask(this).execute(new Void[0]);
	}

	static void finishRefreshing(PersonSystemMessageActivity activity) {
		activity.isRefreshing = false;
	}

	/**
	 * Sets the flag that onResume reads, so the next resume returns after page tracking without
	 * reloading.
	 */
	static void skipNextResumeRefresh(PersonSystemMessageActivity activity) {
		activity.skipResumeRefresh = true;
	}

	Handler dataHandler = new SystemMessageDeleteHandler(this);

	protected Handler messageHandler = new SystemMessageHandler(this);

	public void refreshData() {
		listView.startForRefresh();
	}

	/**
	 * 按钮点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 11 with result 12 is handled. data must carry a bundle under key_bundle,
		// and a key_success of 1 sets isRead to 1 on the message at selectedPosition, which must
		// still be inside systemMessages. Any other value changes nothing.
		if (requestCode == 11
				&& resultCode == 12) {
			Bundle bundle = data.getBundleExtra("key_bundle");
			int isRead = bundle.getInt("key_success");
			switch (isRead) {
			case 1:
				systemMessages.get(selectedPosition).setIsRead(1);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
}
