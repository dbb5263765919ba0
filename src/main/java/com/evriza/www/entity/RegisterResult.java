package com.evriza.www.entity;

// 注册结果
public class RegisterResult extends BaseResult {
    private String num;

    public RegisterResult() {}

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
