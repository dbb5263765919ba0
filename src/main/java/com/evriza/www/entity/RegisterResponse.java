package com.evriza.www.entity;

// 注册返回
public class RegisterResponse extends RegisterResult {
    public RegisterResponse() {}
}
