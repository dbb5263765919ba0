/*
 * Adds an attach String to the success and event fields inherited from BaseResult.
 */
package com.evriza.www.entity;

// 找回密码验证码结果
public class FindPasswordCodeResult extends BaseResult {
    private String attach;

    public FindPasswordCodeResult() {}

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
