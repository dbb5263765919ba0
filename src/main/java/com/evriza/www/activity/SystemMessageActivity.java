/*
 * Fragment that lists system messages in a pull-to-refresh list and loads them page by page with
 * SystemMessageLoadTask. A full reload resets the page counter and clears messageList, while
 * load-more keeps the current paging state. onResume reloads every time unless onMessageOpened has
 * set a one-time skip flag. Long-press and tap listeners, a shared delete dialog and two handlers
 * are all built around this fragment, and onActivityResult marks the message at selectedIndex as
 * read when the returning screen reports it.
 */
package com.evriza.www.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.adapter.NoticeAdapter;
import com.evriza.www.entity.SystemMessage;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends Fragment implements View.OnClickListener, PullListViewListener {

	Context context;

	PullToRefreshListView listView;
	LinearLayout emptyView;
	NoticeAdapter adapter;
	List<SystemMessage> messageList;
	private Button backButton;

	private TextView titleText, dialogTitle;
	private LinearLayout confirmOption, cancelOption;
	Dialog deleteDialog;
	int deletePosition;
	private View rootView;


	private void refreshMessages() {
		// onMessagesLoaded is the method here that sets this back to false.
		refreshing = true;
		pageNumber = 1;
		// messageList may still be null here, and only an existing list is cleared.
		if(messageList != null)
			messageList.clear();
		
		new SystemMessageLoadTask(this).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 11 with result code 12 is handled, and data must then carry a
		// "key_bundle" bundle.
		if (requestCode == 11
				&& resultCode == 12) {
			Bundle bundle = data.getBundleExtra("key_bundle");

			// 用户已读
			int isRead = bundle.getInt("key_success");
			// A key_success of 1 marks the message at selectedIndex as read and redraws the list;
			// any other value, including the 0 read for a missing key, changes nothing.
			switch (isRead) {
			case 1:
				messages.get(selectedIndex).setIsRead(1);
				adapter.notifyDataSetChanged();

				break;
			default:
				break;
			}

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			MainActivity.showSlidingMenu();
			break;

		}
	}



	public List<SystemMessage> cachedMessages = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		context = this.getActivity();
		
		rootView = LayoutInflater.from(context).inflate(R.layout.system_message_layout, null);
		
		cachedMessages = new ArrayList<SystemMessage>();

		listView = (PullToRefreshListView) rootView.findViewById(R.id.system_message_list);
		listView.setPullListViewListener(this);
		listView.setFastScrollEnabled(false);
		// Load-more is enabled but its footer starts hidden, and pull-down refresh is off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadVisible(false);
		
		emptyView = (LinearLayout)rootView.findViewById(R.id.common_prompt_layout);
		
		adapter = new NoticeAdapter(context);
		listView.setAdapter(adapter);
		
		backButton = (Button)rootView.findViewById(R.id.btn_back); 
		titleText = (TextView)rootView.findViewById(R.id.common_title_text);
		titleText.setText("系统消息");
		
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_record_callback, null);
		deleteDialog = new Dialog(context, R.style.BleDialog);
		deleteDialog.setContentView(layout);
		// Dismissing the delete dialog in any way resets deleteDialogShown.
		deleteDialog.setOnDismissListener(d -> deleteDialogShown = false);

		dialogTitle = (TextView)layout.findViewById(R.id.dialog_title);
		dialogTitle.setText("是否删除此条消息");
		confirmOption = (LinearLayout)layout.findViewById(R.id.dialog_first);
		cancelOption = (LinearLayout)layout.findViewById(R.id.dialog_second);
		confirmOption.setOnClickListener(optionClickListener);
		cancelOption.setOnClickListener(optionClickListener);

		// 对话框居中显示并设置宽度
		Window dialogWindow = deleteDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = (int) (getResources().getDimension(R.dimen.common_dialog_width));
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		
		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setOnItemClickListener(itemClickListener);
		
		backButton.setOnClickListener(this);

		
		return rootView;
	}

	
	boolean refreshing = false; // 是否正在刷新
	int pageNumber = 1;
	/**
	 * A boxed Boolean that starts false and is set back to false whenever the delete dialog is
	 * dismissed.
	 */
	Boolean deleteDialogShown = false;

	public List<SystemMessage> messages = new ArrayList<SystemMessage>();

	protected Handler messageHandler = new SystemMessageHandler(this);

	View.OnClickListener optionClickListener = new SystemMessageDialogClickListener(this);

	AdapterView.OnItemLongClickListener itemLongClickListener = new SystemMessageItemLongClickListener(this);

	int selectedIndex = 0;

	AdapterView.OnItemClickListener itemClickListener = new SystemMessageItemClickListener(this);

	Handler deleteHandler = new SystemMessageDeleteHandler(this);

	@Override
	public void onRefresh() {
		refreshMessages();
	}

	@Override
	public void onLoadMore() {
		// Unlike onRefresh, this neither resets pageNumber nor clears the list.
		new SystemMessageLoadTask(this).execute();
	}

	boolean skipNextRefresh = false;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// The skip covers a single resume: the flag is cleared here, so the next resume reloads
		// again.
		if (skipNextRefresh) {
			skipNextRefresh = false;
		} else {
			refreshMessages();
		}
	}
	
	private String pageName = "SystemMessageActivity";

	/**
	 * These static helpers change this fragment's package-private flags from outside: one ends the
	 * refreshing state, the other makes the next onResume skip its reload.
	 */
	static void onMessagesLoaded(SystemMessageActivity activity) {
		activity.refreshing = false;
	}

	static void onMessageOpened(SystemMessageActivity activity) {
		activity.skipNextRefresh = true;
	}
	
	public void refreshData(){
		// Asks the list view to start its own refresh instead of calling refreshMessages directly.
		listView.startForRefresh();
	}


}
