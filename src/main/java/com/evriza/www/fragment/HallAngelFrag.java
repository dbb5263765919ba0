/*
 * Shows the hall's angel list using the app's own pull-to-refresh ListView, with this fragment as
 * its PullListViewListener. The first page loads in onCreateView; a pull refresh reloads page 1,
 * and load-more asks AngelLoadTask for the next page. Resuming only records analytics and clears
 * needReload, so unlike refreshData it starts no load.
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

import com.evriza.www.R;
import com.evriza.www.adapter.ChatRoomAdapter;
import com.evriza.www.entity.Friend;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 大厅天使列表
 */
public class HallAngelFrag extends BaseFragment implements PullListViewListener {
    Context context;
    ChatRoomAdapter listAdapter;
    PullToRefreshListView pullListView;
    LinearLayout loadingLayout;

    /**
     * Starts as an empty list, not null, so it has a value before the first load finishes.
     */
    List<Friend> allData = new ArrayList<Friend>(); // 当前数据
    List<Friend> dataList = null; // 朋友列表数据

    boolean refreshing = false;
    int page = 1;

    boolean needReload = false;
    /**
     * Stays 0 until refreshData sets it; this fragment does not derive it from AppConfig.userSex.
     */
    int refreshMode;
    private String pageName = "HallAngelFrag";

    AdapterView.OnItemClickListener itemClickListener = new AngelItemClickListener(this);

    protected Handler handler = new AngelHandler(this);

    // 刷新数据，1页
    private void refresh() {
        refreshing = true;
        page = 1;
        new AngelLoadTask(this).execute();
    }

    @Override
    public void loadAllData() {
        super.loadAllData();
        // Needs onCreateView to have set pullListView.
        pullListView.requestFocusFromTouch();
        pullListView.setSelection(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.chatroom_list, null);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        pullListView.setPullListViewListener(this);
        pullListView.setFastScrollEnabled(false);
        // Hides the list's pull-load view when it is created.
        pullListView.setPullLoadVisible(false);

        dataList = new ArrayList<Friend>();

        listAdapter = new ChatRoomAdapter(context, 5);
        pullListView.setAdapter(listAdapter);
        pullListView.setOnItemClickListener(itemClickListener);
        loadingLayout = (LinearLayout) view.findViewById(R.id.load_layout);// 正在加载中

        refresh();
        return view;
    }

    @Override
    public void onLoadMore() {
        // page is raised before the task runs and never lowered here, so each call requests the
        // following page (1, then 2, then 3) until refresh() resets it to 1.
        page += 1;
        new AngelLoadTask(this).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        if (needReload) {
            needReload = false;
        }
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
