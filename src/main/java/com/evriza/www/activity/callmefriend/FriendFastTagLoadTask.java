/*
 * Refreshes the local tag store from the server off the main thread, then rebuilds the two tag
 * grids from the store on the main thread. The store, not the fetched list, feeds the grids, so a
 * failed fetch still shows whatever the store held before.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;

import com.evriza.www.adapter.ImpressGridAdapter;
import com.evriza.www.entity.ImpressTag;
import com.evriza.www.request.FriendService;

import java.util.List;

/**
 * 兴趣标签数据加载任务
 *
 */
public final class FriendFastTagLoadTask extends AsyncTask<Object, Integer, Object> {
    final FriendFastFragment fragment;

    public FriendFastTagLoadTask(FriendFastFragment friendFastFragment) {
        fragment = friendFastFragment;
    }

    protected final Object doInBackground(Object[] params) {
        // The stored tag count is passed to getAllTag.
        long tagCount = fragment.impressionStore.findImpressionCount();
        fragment.cachedList = FriendService.getAllTag(tagCount);
        // A null result leaves the store untouched; otherwise the store is cleared and refilled,
        // so tags missing from the new list disappear.
        if (fragment.cachedList != null) {
            fragment.impressionStore.delImpression();
            for (int i = 0; i < fragment.cachedList.size(); i++) {
                // Each row keeps the tag's id, name and sex.
                fragment.impressionStore.insertImpressionData(fragment.cachedList.get(i).getId(), fragment.cachedList.get(i).getImpressName(), fragment.cachedList.get(i).getSex());
            }
        }
        return fragment.cachedList;
    }

    @Override
    protected final void onPostExecute(Object list) {
        // The returned list is not used below.
        super.onPostExecute((List<ImpressTag>) list);
        // hotList is read with argument 2 and recentList with argument 1, and each gets its own
        // ImpressGridAdapter that the click listeners later redraw.
        fragment.hotList = fragment.impressionStore.getImpressionData(fragment.context, 2);
        fragment.recentList = fragment.impressionStore.getImpressionData(fragment.context, 1);
        fragment.recentAdapter = new ImpressGridAdapter(fragment.context, fragment.recentList);
        fragment.hotAdapter = new ImpressGridAdapter(fragment.context, fragment.hotList);
        fragment.recentGrid.setAdapter(fragment.recentAdapter);
        fragment.hotGrid.setAdapter(fragment.hotAdapter);
    }
}
