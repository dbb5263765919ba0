/*
 * Holds the error code and message carried by API replies; OAuthToken extends it, so token replies
 * carry both.
 */
package com.evriza.www.entity;

// API通用对象
public class ApiResponse {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
