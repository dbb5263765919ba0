/*
 * Registration reply: the fields of BaseResult plus a num String.
 */
package com.evriza.www.entity;

// 注册返回
public class RegisterResponse extends BaseResult {
    private String num;

    public RegisterResponse() {}

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
