/*
 * Friend list entry that mixes String fields with four int fields. Every field has a plain getter
 * and setter with no checks.
 */
package com.evriza.www.entity;

// 朋友列表项
public class Friend {
    private String num;
    private String nick;
    private String img;
    /**
     * Age is held as a String, while sex, state, isvip and pcount are ints; FriendEntity keeps
     * sex, pcount and isvip as Strings, so copying between the two needs conversion.
     */
    private String age;
    /**
     * Int fields default to 0 when never set, so a stored 0 cannot be told apart from a missing
     * value.
     */
    private int sex;
    private int state;
    private int isvip;
    private int pcount;
    private String topic;
    private String tag;
    private String gift;

    public Friend() {}

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getPcount() {
        return pcount;
    }

    public void setPcount(int pcount) {
        this.pcount = pcount;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }
}
