/*
 * Adds two string fields, attach and ident, to BaseResult, with a no-argument constructor and
 * plain getters and setters that store and return the values unchanged.
 */
package com.evriza.www.entity;

// 验证码验证结果
public class ValidateCodeResult extends BaseResult {
    private String attach;
    private String ident;

    public ValidateCodeResult() {}

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }
}
