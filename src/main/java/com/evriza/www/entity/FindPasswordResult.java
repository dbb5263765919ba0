/*
 * Adds an ident String to the success and event fields inherited from BaseResult.
 */
package com.evriza.www.entity;

// 找回密码验证结果
public class FindPasswordResult extends BaseResult {
    private String ident;

    public FindPasswordResult() {}

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }
}
