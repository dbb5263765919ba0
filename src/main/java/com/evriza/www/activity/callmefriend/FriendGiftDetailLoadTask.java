/*
 * Fetches a gift's detail for friendNum and productId off the main thread, stores it in
 * detail.gift and signals the handler with message 0.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;

import com.evriza.www.request.GiftService;

/**
 * 调用礼物详情接口异步任务
 *
 */
final class FriendGiftDetailLoadTask extends
        AsyncTask<Object, Integer, Object> {
    final FriendGiftDetail detail;

    FriendGiftDetailLoadTask(FriendGiftDetail friendGiftDetail) {
        detail = friendGiftDetail;
    }

    private Void loadGiftDetail() {
        try {
            detail.gift = GiftService.reqGiftDetail(detail.friendNum,
                    detail.productId);
            // The message is sent only after gift is set, so the handler reads the new value; an
            // exception skips it and the views stay as they were.
            detail.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadGiftDetail();
    }

    /**
     * Nothing happens here; the handler message is the only UI update.
     */
    @Override
    protected void onPostExecute(Object result) {
    }
}
