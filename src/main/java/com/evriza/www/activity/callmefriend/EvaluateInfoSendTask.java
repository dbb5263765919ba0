package com.evriza.www.activity.callmefriend;

import android.os.Message;
import android.util.Log;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.EvaluateService;

/**
 * Sends one evaluation. The result code goes to the dialog's resultHandler.
 */
final class EvaluateInfoSendTask implements Runnable {
    private final int level;
    private final String tag;
    private final String content;
    private final String remark;
    final DetailCallEvaluateDialog dialog;

    EvaluateInfoSendTask(DetailCallEvaluateDialog detailCallEvaluateDialog, int i, String s, String s1, String s2) {
        dialog = detailCallEvaluateDialog;
        level = i;
        tag = s;
        content = s1;
        remark = s2;
    }

    @Override
    public final void run() {
        String meterNo = dialog.getIntent().getStringExtra("key_meterno");
        Log.i("dev", "meterno:" + meterNo);
        // The level is sent as a decimal string, for example 5 becomes "5".
        ActionResult actionResult = EvaluateService.sendEvaluateInfoReq(meterNo, level + "", tag, content, remark);
        Message msg = dialog.resultHandler.obtainMessage();
        if (actionResult != null) {
            // The success value becomes the message code and the event is carried in obj.
            msg.what = actionResult.getSuccess();
            msg.obj = actionResult.getEvent();
        } else {
            // A null result is reported as code 0 with no obj.
            msg.what = 0;
        }
        msg.sendToTarget();
    }
}
