/*
 * Plain data holder of four Strings, each with a getter and setter. No value is checked or
 * converted.
 */
package com.evriza.www.entity;

// 通话评价
public class ChatEvaluate {
    private String nick;
    private String title;
    private String imprename;
    private String stime;

    /**
     * All four fields start null until their setters run.
     */
    public ChatEvaluate() {}

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImprename() {
        return imprename;
    }

    public void setImprename(String imprename) {
        this.imprename = imprename;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }
}
