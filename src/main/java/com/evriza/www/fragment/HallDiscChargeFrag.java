/*
 * Shows one of the hall's friend lists through ChatRoomAdapter, with pulls from both ends.
 * DiscChargeTask, DiscChargeHandler and the listeners share the package-private fields below. A
 * load starts on each onResume unless needReload skips one, and refreshData stores the mode and
 * reloads.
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
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.adapter.ChatRoomAdapter;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Friend;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * This follows the same load flow as HallActiveFriendFrag: refresh() resets page to 1 and nextPage
 * to 2, and a task loads the first page.
 */
public class HallDiscChargeFrag extends BaseFragment {
    Context context;
    ChatRoomAdapter listAdapter;
    PullToRefreshListView pullListView;
    LinearLayout loadingLayout;
    TextView emptyText;

    List<Friend> allData; // 当前数据
    List<Friend> dataList = null; // 列表数据
    List<Friend> moreData; // 更多数据

    boolean refreshing = false;
    int page = 1;
    int nextPage = 2;

    boolean needReload = false;
    /**
     * Explicitly 0; onCreateView changes it only when AppConfig.userSex is set, where "1" gives 2
     * and anything else gives 1.
     */
    int refreshMode = 0;

    private String pageName = "HallDiscChargeFrag";

    AdapterView.OnItemClickListener itemClickListener = new DiscChargeItemClickListener(this);

    /**
     * DiscChargeHandler gets this fragment at construction, so it can reach the fields above.
     */
    protected Handler handler = new DiscChargeHandler(this);

    /**
     * 初始化创建数据
     */
    final void refresh() {
        // refreshing stays true until the load result is handled.
        refreshing = true;
        page = 1;
        nextPage = 2;
        new DiscChargeTask(this).execute();
    }

    @Override
    public void loadAllData() {
        super.loadAllData();
        // pullListView is null until onCreateView runs, and in that case only the base load
        // happens.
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
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        // One listener object gets both pull directions, since the mode is BOTH.
        pullListView.setOnRefreshListener(new DiscChargeRefreshListener(this));

        dataList = new ArrayList<Friend>();
        // The second argument is 4 here; the other hall fragments pass 1, 3 and 5 to the same
        // adapter.
        listAdapter = new ChatRoomAdapter(context, 4);
        pullListView.setAdapter(listAdapter);
        pullListView.setOnItemClickListener(itemClickListener);
        loadingLayout = (LinearLayout) view.findViewById(R.id.load_layout);// 正在加载中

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
        // Skips just one reload when needReload was set, then clears the flag so that later
        // resumes reload.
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
        // Does not call super.refreshData; it stores the mode and reloads page 1 right away.
        this.refreshMode = refreshMode;
        refresh();
    }
}
