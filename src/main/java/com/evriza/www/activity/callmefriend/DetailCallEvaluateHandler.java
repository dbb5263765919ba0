/*
 * Applies results from the evaluation load task on the activity's main thread. Every message first
 * hides impressionLayout. Message 1 builds the topic adapter and a sex-filtered impression
 * adapter, and message 2 shows a no-data toast. It reads and rewrites the activity's topics and
 * impressions lists, so it must run after those lists are filled.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.adapter.ImpressSelectAdapter;
import com.evriza.www.adapter.ImpressionAdapter;
import com.evriza.www.util.ToastUtil;

/**
 * 话单评论-主Handler
 *
 */
final class DetailCallEvaluateHandler extends Handler {
    final DetailCallEvaluateActivity activity;

    DetailCallEvaluateHandler(DetailCallEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.impressionLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:// 根据数据初始化列表Adapter
                activity.topicAdapter = new ImpressSelectAdapter(activity.context, activity.topics, activity.selectedTopics, "");
                activity.topicGrid.setAdapter(activity.topicAdapter);
                // A key_sex of 1 drops impressions with sex 2; any other value, including the
                // default 0, drops those with sex 1.
                int sex = activity.getIntent().getIntExtra("key_sex", 0);
                if (sex == 1) {
                    for (int i = 0; i < activity.impressions.size(); i++) {
                        if (activity.impressions.get(i).getSex() == 2) {
                            activity.impressions.remove(i);
                            // Removal shifts later items left, so the index steps back to recheck
                            // the same slot; for sexes [1,2,2,1] with key_sex 1 the list ends as
                            // [1,1].
                            i--;
                        }
                    }
                } else {
                    for (int i = 0; i < activity.impressions.size(); i++) {
                        if (activity.impressions.get(i).getSex() == 1) {
                            activity.impressions.remove(i);
                            i--;
                        }
                    }
                }
                // The adapter gets the filtered list, so click positions in the impression grid
                // refer to that list.
                activity.impressionAdapter = new ImpressionAdapter(activity.context, activity.impressions);
                activity.impressionGrid.setAdapter(activity.impressionAdapter);
                break;
            case 2:// 显示错误消息
                ToastUtil.showToast(activity.context, "暂无数据！");
                break;
        }
    }
}
