/*
 * Submits the phone, code and new password for password recovery in the background, then handles
 * the reply on the main thread. doInBackground stores the server reply in the activity's result
 * field and onPostExecute reads it back. The two steps share that field rather than the return
 * value, which is always null.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evriza.www.request.AccountApi;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class FindPwdTask extends AsyncTask {

    final FindPwdActivity findPwdActivity;

    FindPwdTask(FindPwdActivity findpwdactivity) {
        super();
        this.findPwdActivity = findpwdactivity;
    }

        protected final Object doInBackground(Object aobj[]) {
            String phone = findPwdActivity.phoneEdit.getText().toString();
            String code = findPwdActivity.codeEdit.getText().toString();
            String password = findPwdActivity.passwordEdit.getText().toString();
            // result is the only channel to onPostExecute, and each run overwrites it.
            findPwdActivity.result = AccountApi.findPwd(phone, code, password);
            return null;
        }

        protected final void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // The dialog is dismissed before any branch, so it closes on success and on failure
            // alike.
            DialogUtil.cancelDialog(findPwdActivity.dialog);
            if(findPwdActivity.result != null)
            {
                // Success shows a toast, opens LoginActivity and finishes this screen. Otherwise
                // the server's event text is shown if present; a null result or an empty event
                // gives the same fixed toast.
                if(findPwdActivity.result.getSuccess() == 1) {
                    ToastUtil.showToast(findPwdActivity.context, "\u4fee\u6539\u6210\u529f\uff01");
                    Intent intent = new Intent(findPwdActivity.context, LoginActivity.class);
                    findPwdActivity.startActivity(intent);
                    findPwdActivity.finish();
                } else
                if(!TextUtils.isEmpty(findPwdActivity.result.getEvent()))
                {
                    ToastUtil.showToast(findPwdActivity.context, findPwdActivity.result.getEvent());
                } else
                {
                    ToastUtil.showToast(findPwdActivity.context, "\u4fee\u6539\u5931\u8d25\uff01");
                }
            } else
            {
                ToastUtil.showToast(findPwdActivity.context, "\u4fee\u6539\u5931\u8d25\uff01");
            }
        }
    }
