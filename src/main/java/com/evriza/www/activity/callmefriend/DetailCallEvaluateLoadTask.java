/*
 * Fetches impressions and topics from EvaluateService off the main thread into the activity's
 * fields, then tells the activity's handler which outcome to show.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.request.EvaluateService;

/**
 * 后台异步加载数据
 *
 */
public final class DetailCallEvaluateLoadTask extends AsyncTask<Object, Integer, Object> {
    final DetailCallEvaluateActivity activity;

    public DetailCallEvaluateLoadTask(DetailCallEvaluateActivity detailCallEvaluateActivity) {
        activity = detailCallEvaluateActivity;
    }

    protected final Object doInBackground(Object[] params) {
        activity.impressions = EvaluateService.getImpression();
        activity.topics = EvaluateService.getTopic();
        // The handler has no case for message 0, but it hides impressionLayout on any message.
        activity.handler.sendEmptyMessage(0);
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        super.onPostExecute(o);
        Message message = activity.handler.obtainMessage();
        // Both lists must be non-null for message 1, which builds the grids; otherwise message 2
        // shows the no-data toast.
        if (activity.impressions != null && activity.topics != null) {
            message.what = 1;
        } else {
            message.what = 2;
        }
        message.sendToTarget();
    }
}
