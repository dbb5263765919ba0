/*
 * Login reply that extends BaseResult, so the success code and event arrive together with nine
 * String profile fields. Every value, including score and ismobile, is kept as text with plain
 * accessors and no parsing.
 */
package com.evriza.www.entity;

// 登陆返回
public class LoginResponse extends BaseResult {
    private String account;
    /**
     * FindPasswordResult also carries an ident String, so both replies expose the value under the
     * same getter name.
     */
    private String ident;
    private String nick;
    private String img;
    private String sex;
    /**
     * Score is a String here, as in User and GiftGoods; it must be parsed before any arithmetic.
     */
    private String score;
    private String chattopics;
    private String headerpath;
    /**
     * A String, not a boolean; compare it with equals.
     */
    private String ismobile;

    public LoginResponse() {}

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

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
