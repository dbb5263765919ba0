/*
 * Pairs a nick with a num, both Strings, through plain getters and setters.
 */
package com.evriza.www.entity;

// 兑换用户
public class OrderUser {
    private String nick;
    private String num;

    public OrderUser() {}

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
