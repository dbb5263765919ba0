package com.evriza.www.activity;

final class ViewUrlJsBridge {

	final ViewUrlActivity activity;
	ViewUrlJsBridge(final ViewUrlActivity outer){
		activity = outer;
	}
	public final void finish(){
		activity.mainHandler.post(new JsBridgeFinishRunnable(this));
	}

}
