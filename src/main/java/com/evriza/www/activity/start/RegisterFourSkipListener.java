/*
 * Saves the avatar only when one has been chosen: a null avatarPath shows the
 * register_tips_not_save_face toast instead.
 */
package com.evriza.www.activity.start;

import android.view.View;

import com.evriza.www.R;
import com.evriza.www.util.ToastUtil;

/**
 * 换个头像点击监听器
 * @ClassName:RegisterFourSkipListener
 */
 final class RegisterFourSkipListener implements View.OnClickListener {
	 
	 final RegisterFourActivity activity;
	 RegisterFourSkipListener(RegisterFourActivity registerFourActivity) {
		 super();
		 this.activity=registerFourActivity;
	}
	@Override
	public final void onClick(View arg0) {
		if(activity.avatarPath == null){
			//头像文件不存在时给出提示
			ToastUtil.showToast(activity,
					R.string.register_tips_not_save_face);
		}else{
			// Only a non-null avatarPath reaches this call, so editProfileAvatar can rely on it
			// being set.
			activity.editProfileAvatar();
		}
	}
}
