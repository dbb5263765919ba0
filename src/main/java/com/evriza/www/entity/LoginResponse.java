package com.evriza.www.entity;

// 登陆返回
public class LoginResponse extends LoginResult {
    private String chattopics;
    private String headerpath;
    private String ismobile;

    public LoginResponse() {}

    public String getChattopics() {
        return chattopics;
    }

    public void setChattopics(String chattopics) {
        this.chattopics = chattopics;
    }

    public String getHeaderpath() {
        return headerpath;
    }

    public void setHeaderpath(String headerpath) {
        this.headerpath = headerpath;
    }

    public String getIsmobile() {
        return ismobile;
    }

    public void setIsmobile(String ismobile) {
        this.ismobile = ismobile;
    }
}
