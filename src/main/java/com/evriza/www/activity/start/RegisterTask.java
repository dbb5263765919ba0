package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.entity.BaseResult;
import com.evriza.www.entity.RegisterResponse;
import com.evriza.www.request.AccountApi;
import com.evriza.www.request.MeterApi;
import com.evriza.www.request.ThirdPartyLoginApi;

/**
 * 注册任务
 * @ClassName:RegisterTask
 */
 final class RegisterTask implements Runnable{

	final RegisterFourActivity activity;
	   
	   RegisterTask(RegisterFourActivity registerFourActivity){
		   super();
		   this.activity=registerFourActivity;
	   }
	   
	/**
	 * Runs off the main thread and reports back only by messages. A null server result leaves what
	 * at its default of 0.
	 */
	@Override
	public final void run() {
		Message msg = activity.resultHandler.obtainMessage();
		// Without isImg only the avatar is uploaded. With it a full registration is sent, through
		// ThirdPartyLoginApi or AccountApi.
		if (!activity.isImg) {
			BaseResult registerR = MeterApi
					.uploadAvatarReq(activity.avatarPath);
			if (registerR != null) {
				msg.what = registerR.getSuccess();
			}
			msg.sendToTarget();

		} else {

			if (activity.isWxRegister) {

				BaseResult wxRegisterR = ThirdPartyLoginApi.WXRegister2(activity.vcode,
						activity.wxUser.getOpenid(),
						activity.wxUser.getNickname(), activity.wxUser.getSex(),
						activity.wxUser.getUnionid(), activity.password,
						activity.mobile, activity.birth, activity.cid,
						activity.pid, activity.topicId, activity.avatarPath,
						activity.from);
				// WeChat registration reports to wxRegisterHandler, so msg from resultHandler is left
				// unsent on this path.
				Message wxMsg = activity.wxRegisterHandler.obtainMessage();
				if (wxRegisterR != null) {
					wxMsg.what = wxRegisterR.getSuccess();
					wxMsg.obj = wxRegisterR.getEvent();
				}
				wxMsg.sendToTarget();
			}else {
			RegisterResponse commonRegisterR = AccountApi.register(
					activity.mobile, activity.imei, activity.password,
					activity.nickname, activity.sex, activity.birth, activity.pid,
					activity.cid, activity.topicId, activity.phone,
					activity.avatarPath,activity.from);
			if (commonRegisterR != null) {
				// account is set before sending so the handler can read it.
				activity.account = commonRegisterR.getNum();
				msg.what = commonRegisterR.getSuccess();
				msg.obj=commonRegisterR.getEvent();
			}
			msg.sendToTarget();
			}
		}
	}

}
