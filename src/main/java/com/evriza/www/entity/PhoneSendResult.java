/*
 * Extends BaseResult with an attach String, matching FindPasswordCodeResult field for field.
 */
package com.evriza.www.entity;

// 发送验证码结果
public class PhoneSendResult extends BaseResult {
    private String attach;

    public PhoneSendResult() {}

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
