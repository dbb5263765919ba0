/*
 * Shows the hall's active-friend list in a pull-to-refresh list. refresh() resets paging and
 * starts ActiveFriendLoadTask, and ActiveFriendHandler moves its results into dataList and the
 * adapter. Page state lives in package-private fields shared with the task, the handler and the
 * listeners. Loads start on each onResume unless needReload was set, and whenever the host calls
 * refreshData.
 */
package com.evriza.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evriza.www.R;
import com.evriza.www.adapter.ChatRoomAdapter;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Friend;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

// 大厅活跃好友列表
public class HallActiveFriendFrag extends BaseFragment {
    Context context;
    ChatRoomAdapter listAdapter;
    PullToRefreshListView pullListView;
    LinearLayout loadingLayout;

    List<Friend> allData; // 当前数据
    List<Friend> dataList = null; // 朋友列表数据
    List<Friend> moreData; // 更多数据

    /**
     * Set by refresh() and cleared only by ActiveFriendHandler on message 0.
     */
    boolean refreshing = false;
    int page = 1;
    /**
     * One ahead of page; reset to 2 on refresh and raised by the handler after each non-empty
     * batch, so two further batches move it from 2 to 4.
     */
    int nextPage = 2;

    boolean needReload = false;
    int refreshMode;

    private String pageName = "HallActiveFriendFrag";

    AdapterView.OnItemClickListener itemClickListener = new ActiveFriendItemClickListener(this);

    protected Handler handler = new ActiveFriendHandler(this);

    /**
     * 初始化创建数据
     */
    final void refresh() {
        refreshing = true;
        page = 1;
        nextPage = 2;
        new ActiveFriendLoadTask(this).execute();
    }

    @Override
    public void loadAllData() {
        super.loadAllData();
        if (pullListView != null) {
            // pullListView is null before onCreateView, so a call before the view exists only runs
            // the base load.
            pullListView.requestFocusFromTouch();
            ((ListView) pullListView.getRefreshableView()).setSelection(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.chatroom_list, null);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        // BOTH lets the user pull from the top or the bottom, and ActiveFriendRefreshListener
        // receives both gestures.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new ActiveFriendRefreshListener(this));

        dataList = new ArrayList<Friend>();

        listAdapter = new ChatRoomAdapter(context, 1);
        pullListView.setAdapter(listAdapter);
        pullListView.setOnItemClickListener(itemClickListener);
        loadingLayout = (LinearLayout) view.findViewById(R.id.load_layout);// 正在加载中

        // userSex "1" gives refreshMode 2 and any other value gives 1; a null sex leaves the int
        // at 0 until refreshData sets it.
        if (AppConfig.userSex != null) {
            if (AppConfig.userSex.equals("1")) {
                refreshMode = 2;
            } else {
                refreshMode = 1;
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // needReload suppresses exactly one reload and is cleared here, so the next resume reloads
        // again.
        if (needReload) {
            needReload = false;
        } else {
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 从外面重绘列表
     */
    @Override
    public void refreshData(int refreshMode) {
        super.refreshData(refreshMode);
        this.refreshMode = refreshMode;
        refresh();
    }
}
