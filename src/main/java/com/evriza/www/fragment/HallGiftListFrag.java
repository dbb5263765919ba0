/*
 * Shows the hall's gift list (adapter type 3) with pulls from both ends. It loads page 1 once in
 * onCreateView and again whenever refreshData is called. Resuming records analytics and clears
 * needReload but starts no load. GiftListLoadTask, GiftListHandler and the listeners share the
 * package-private fields.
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
import com.evriza.www.entity.Friend;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

// 大厅礼物列表 fragment
public class HallGiftListFrag extends BaseFragment {
    Context context;
    ChatRoomAdapter listAdapter;
    PullToRefreshListView pullListView;
    LinearLayout loadingLayout;

    List<Friend> allData; // 当前数据
    /**
     * Not created in this class, so refresh() clears it only once something has assigned a list.
     */
    List<Friend> dataList; // 列表数据
    List<Friend> moreData = null; // 更多数据

    boolean refreshing = false;
    int page = 1;
    int nextPage = 2;

    boolean needReload = false;
    /**
     * Not set from AppConfig.userSex here; it stays 0 until refreshData passes a mode.
     */
    int refreshMode;

    private String pageName = "HallGiftListFrag";

    AdapterView.OnItemClickListener itemClickListener = new GiftListItemClickListener(this);

    protected Handler handler = new GiftListHandler(this);

    /**
     * 初始化创建数据
     */
    final void refresh() {
        refreshing = true;
        page = 1;
        nextPage = 2;
        // The null check covers the first refresh from onCreateView, when dataList has not been
        // assigned.
        if (dataList != null) {
            // Clearing here means the old rows are gone from dataList before the new page arrives.
            dataList.clear();
        }
        new GiftListLoadTask(this).execute();
    }

    @Override
    public void loadAllData() {
        super.loadAllData();
        // Guards calls made before onCreateView has created the list.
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
        // Both pull directions go to the one GiftListRefreshListener.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new GiftListRefreshListener(this));

        // moreData starts as an empty list here, while dataList is left unassigned.
        moreData = new ArrayList<Friend>();
        listAdapter = new ChatRoomAdapter(context, 3);
        pullListView.setAdapter(listAdapter);
        pullListView.setOnItemClickListener(itemClickListener);
        loadingLayout = (LinearLayout) view.findViewById(R.id.load_layout);// 正在加载中

        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        if (needReload) {
            needReload = false;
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
