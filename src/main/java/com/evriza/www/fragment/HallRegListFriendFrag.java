/*
 * Shows the hall's newly-registered-friend list (adapter type 5) with pulls from both ends.
 * refresh() resets paging and starts RegFriendLoadTask, and RegFriendHandler and the listeners
 * read the package-private fields. The host drives it through the two-argument refreshData, which
 * also records a list type.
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

// 大厅新注册好友列表
public class HallRegListFriendFrag extends BaseFragment {
    Context context;
    ChatRoomAdapter listAdapter;
    PullToRefreshListView pullListView;
    LinearLayout loadingLayout;

    List<Friend> allData; // 当前数据
    List<Friend> dataList; // 列表数据
    List<Friend> moreData = null; // 更多数据

    boolean refreshing = false;
    int page = 1;
    int nextPage = 2;
    /**
     * Stays -1 until the two-argument refreshData stores a type.
     */
    int listType = -1;
    boolean needReload = false;
    int refreshMode;

    private String pageName = "HallRegListFriendFrag";

    AdapterView.OnItemClickListener itemClickListener = new RegFriendItemClickListener(this);

    protected Handler handler = new RegFriendHandler(this);

    /**
     * 初始化创建数据
     */
    final void refresh() {
        refreshing = true;
        page = 1;
        nextPage = 2;
        new RegFriendLoadTask(this).execute();
    }

    @Override
    public void loadAllData() {
        super.loadAllData();
        if (pullListView != null) {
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
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        // A single RegFriendRefreshListener handles pulls from either end.
        pullListView.setOnRefreshListener(new RegFriendRefreshListener(this));

        // Only moreData is created here; dataList stays unassigned in this class.
        moreData = new ArrayList<Friend>();
        listAdapter = new ChatRoomAdapter(context, 5);
        pullListView.setAdapter(listAdapter);
        pullListView.setOnItemClickListener(itemClickListener);
        loadingLayout = (LinearLayout) view.findViewById(R.id.load_layout);// 正在加载中

        // The first load starts only when the user's sex is known: "1" gives refreshMode 2 and any
        // other value gives 1. With a null sex, no load starts here.
        if (AppConfig.userSex != null) {
            if (AppConfig.userSex.equals("1")) {
                refreshMode = 2;
                refresh();
            } else {
                refreshMode = 1;
                refresh();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // Clears needReload to skip one reload; otherwise each resume starts another load,
        // including the first resume right after onCreateView.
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
    public void refreshData(int refreshMode, int listType) {
        // The base class receives only the mode, not listType.
        super.refreshData(refreshMode);
        // Both fields are stored before refresh(), so they are in place when the load task is
        // created.
        this.listType = listType;
        this.refreshMode = refreshMode;
        refresh();
    }
}
