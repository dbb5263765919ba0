package com.evriza.www.entity;

// 发送验证码结果
public class PhoneSendResult extends SendPhoneResult {
    public PhoneSendResult() {}
}
