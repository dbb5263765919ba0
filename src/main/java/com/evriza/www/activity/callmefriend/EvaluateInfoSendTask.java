/*
 * Sends a call evaluation to EvaluateService and reports the outcome to the dialog's resultHandler
 * as a message. The level and the three ids are fixed at construction. The meter number is read
 * from the dialog's intent when run is called.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Message;
import android.util.Log;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.EvaluateService;

final class EvaluateInfoSendTask implements Runnable {
    private final int level;
    private final String impressionId;
    private final String topicId;
    private final String orderId;
    final DetailCallEvaluateDialog dialog;

    EvaluateInfoSendTask(DetailCallEvaluateDialog detailCallEvaluateDialog, int level, String impressionId,
            String topicId, String orderId) {
        dialog = detailCallEvaluateDialog;
        this.level = level;
        this.impressionId = impressionId;
        this.topicId = topicId;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        String meterNo = dialog.getIntent().getStringExtra("key_meterno");
        Log.i("dev", "meterno:" + meterNo);
        // The level goes out as a decimal string, so 2 becomes "2".
        ActionResult actionResult = EvaluateService.sendEvaluateInfoReq(meterNo, level + "", impressionId, topicId, orderId);
        Message msg = dialog.resultHandler.obtainMessage();
        if (actionResult != null) {
            // The success code becomes the message's what and the event its obj; a null result
            // gives what 0 and no obj.
            msg.what = actionResult.getSuccess();
            msg.obj = actionResult.getEvent();
        } else {
            msg.what = 0;
        }
        msg.sendToTarget();
    }
}
