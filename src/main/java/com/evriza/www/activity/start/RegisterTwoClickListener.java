package com.evriza.www.activity.start;

import android.view.View;

final class RegisterTwoClickListener implements View.OnClickListener{

	final RegisterTwoActivity activity;
	RegisterTwoClickListener(RegisterTwoActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Every click asks for a new code.
		activity.sendCode();
	}
}
