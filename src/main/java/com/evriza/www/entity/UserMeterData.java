/*
 * Basic profile data of seven Strings and three ints, each with a plain getter and setter. Nothing
 * is parsed, checked or derived.
 */
package com.evriza.www.entity;

// 用户基本资料
public class UserMeterData {
    private String nick;
    private String sex;
    private String addr;
    /**
     * Birthday is a plain String; no date format is enforced, so parsing it is up to the caller.
     */
    private String birthday;
    private String hobby;
    /**
     * Named topics here, while User, FriendEntity and LoginResponse use chattopics, so name-based
     * mapping will not link them.
     */
    private String topics;
    private String service;
    /**
     * Role is an int here while User and FriendEntity hold role as a String, so moving it between
     * them needs Integer.parseInt or String.valueOf.
     */
    private int role;
    /**
     * The int fields isauthadd and isauthbirth stay 0 until set; the class puts no range on them.
     */
    private int isauthadd;
    private int isauthbirth;

    public UserMeterData() {}

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIsauthadd() {
        return isauthadd;
    }

    public void setIsauthadd(int isauthadd) {
        this.isauthadd = isauthadd;
    }

    public int getIsauthbirth() {
        return isauthbirth;
    }

    public void setIsauthbirth(int isauthbirth) {
        this.isauthbirth = isauthbirth;
    }
}
