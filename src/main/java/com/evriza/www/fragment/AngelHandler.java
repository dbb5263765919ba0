/*
 * Handles message 0, which AngelLoadTask sends only after a load that threw no exception. It runs
 * on the thread that created it, stops the pull animation, hides the loading view and clears
 * refreshing.
 */
package com.evriza.www.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Applies the list AngelLoadTask stored on HallAngelFrag.
 */
final class AngelHandler extends Handler {
    final HallAngelFrag fragment;

    AngelHandler(HallAngelFrag fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.pullListView.stopRefresh();
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.refreshing = false;
            // A null allData keeps the rows already shown. Otherwise dataList is emptied and
            // refilled from allData, and the adapter is given the refilled list.
            if (fragment.allData != null) {
                fragment.dataList.clear();
                fragment.dataList.addAll(fragment.allData);
                fragment.listAdapter.notifyDataChanged(fragment.dataList);
            }
        }
    }
}
