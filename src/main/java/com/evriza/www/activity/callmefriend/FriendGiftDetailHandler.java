/*
 * Fills the gift detail views once the load task has stored the gift and sent message 0. Other
 * messages are ignored, and a null gift leaves the views unchanged.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;

/**
 * 调用礼物详情接口返回消息处理Handler
 *
 */
final class FriendGiftDetailHandler extends Handler {
    final FriendGiftDetail detail;

    FriendGiftDetailHandler(FriendGiftDetail friendGiftDetail) {
        detail = friendGiftDetail;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (detail.gift != null) {// 成功
                    // When isSelf is 1, only the first character of the nick is shown, so "Alex"
                    // becomes "A**"; otherwise giftType 1 shows the gift's nick and any other type
                    // shows the targetNick field.
                    if (detail.isSelf == 1)
                        detail.senderText.setText(detail.gift.getNick().subSequence(0, 1) + "**");
                    else if (detail.giftType == 1)
                        detail.senderText.setText(detail.gift.getNick());
                    else
                        detail.senderText.setText(detail.targetNick);

                    // The gift time goes into messageText and is skipped when empty; timeText,
                    // countText and noteText take the name, price and note lines.
                    if (!TextUtils.isEmpty(detail.gift.getGifttime()))
                        detail.messageText.setText(detail.gift.getGifttime());
                    detail.timeText.setText("礼物：" + detail.gift.getGiftname());
                    detail.countText.setText("价值：" + detail.gift.getPrice() + "考米币");
                    detail.noteText.setText("赠言：" + detail.gift.getGiftdesc());
                    if (!TextUtils.isEmpty(detail.gift.getImg())) {
                        // The image path goes through formatPath before the loader fetches it into
                        // giftImage.
                        String giftImgPath = ToastUtil.formatPath(detail.gift.getImg());
                        ImageLoader.getInstance()
                                .requestBitmap(giftImgPath, detail.giftImage);
                    }
                }
                break;
        }
    }
}
