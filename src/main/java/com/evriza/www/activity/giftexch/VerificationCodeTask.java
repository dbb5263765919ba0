/*
 * Sends the answer the user typed for the category id, together with AppConfig.userNum and the
 * fixed argument "1", and routes on the server's reply. On success it opens
 * CommitOrderResultActivity with the gift details copied from this activity's own intent plus the
 * returned order number, then finishes. Failures are told apart by their exact event text. Each
 * failure either shows a toast or opens the result screen marked as failed.
 */
package com.evriza.www.activity.giftexch;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.ShopService;
import com.evriza.www.util.ToastUtil;

public final class VerificationCodeTask extends AsyncTask<Object, Integer, ActionResult> {
	final VerificationCodeActivity activity;

	public VerificationCodeTask(VerificationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ActionResult doInBackground(Object... params) {
		return ShopService.VerificationCodeCommit(
				AppConfig.userNum, "1", activity.codeInput.getText().toString(),
				activity.getIntent().getIntExtra("cid", 0));
	}

	@Override
	protected void onPostExecute(ActionResult result) {
		super.onPostExecute(result);

		// The dialog is dismissed before anything else, so it closes on every outcome, including a
		// null result, where the user stays on this screen.
		activity.loadingDialog.dismiss();
		Intent in = new Intent(activity.context,
				CommitOrderResultActivity.class);
		if (result != null) {
			if (result.getSuccess() == 1) {
				// Most extras are forwarded under the same key, but "name" is renamed to
				// "gift_name".
				in.putExtra("isreal", activity.getIntent().getStringExtra("isreal"));
				in.putExtra("isSuccess", "1");
				in.putExtra("gift_name", activity.getIntent().getStringExtra("name"));
				in.putExtra("gift_img", activity.getIntent().getStringExtra("gift_img"));
				in.putExtra("cid", activity.getIntent().getIntExtra("cid", 0));
				in.putExtra("showprice", activity.getIntent().getStringExtra("showprice"));
				in.putExtra("score", activity.getIntent().getStringExtra("score"));
				in.putExtra("orderNo", result.getOrderNo());
				in.putExtra("desc", activity.getIntent().getStringExtra("desc"));
				activity.startActivity(in);
				activity.finish();
			}else{
				// An unsuccessful reply with an empty event shows nothing.
				if(!TextUtils.isEmpty(result.getEvent())){
					// These are exact string matches against the server's event text. Any other
					// text is shown to the user as it came.
					if(result.getEvent().equals("答案输入不正确!")){
						ToastUtil.showToast(activity.context, "答案不对哦~");
					}else if(result.getEvent().equals("商品已售完!")){
						// The sold-out reply opens the result screen with isSuccess "0" and no
						// gift details.
						in.putExtra("isSuccess", "0");
						activity.startActivity(in);
						activity.finish();
					}else if(result.getEvent().equals("此商品暂未支持秒杀或您已秒杀一次不能重复秒杀哦!")){
						ToastUtil.showToast(activity.context,"您已秒杀一次不能重复秒杀哦!");
					}else {
						ToastUtil.showToast(activity.context,result.getEvent());
					}
				}
			}
		}
	}
}
