/*
 * Detailed friend profile bean with 31 fields, nearly all Strings; curminutes and talltype are
 * ints and showmoney is a double. Three fields are lists of Strings. Each field has a matching
 * getter and setter that stores or returns it directly, with no checks, conversion or copying. An
 * event String sits beside the data fields as in BaseResult, though this class does not extend it.
 */
package com.evriza.www.entity;

import java.util.List;

// 朋友详细资料
public class FriendEntity {
    private String num;
    private String nick;
    private String img;
    private String age;
    /**
     * Sex is a String here, while Friend stores it as an int.
     */
    private String sex;
    private String addr;
    private String role;
    private String tag;
    private String hobby;
    private String chattopics;
    private String impressions;
    private String crange;
    private String callhour;
    /**
     * One of only two int fields; it stays 0 if never set.
     */
    private int curminutes;
    private String fee;
    /**
     * The only double field; it stays 0.0 if never set, and as a binary double it cannot hold a
     * value such as 0.1 exactly.
     */
    private double showmoney;
    /**
     * Kept as a String beside the numeric showmoney; this class does nothing to keep the two in
     * step.
     */
    private String webMoney;
    private String platform;
    private String pgift;
    private String praise;
    /**
     * A String here, though Friend stores pcount as an int.
     */
    private String pcount;
    /**
     * A String here but an int in Friend; compare its text with equals, not ==.
     */
    private String isvip;
    private String islock;
    private String black;
    private String relation;
    private String callstatus;
    /**
     * An int here, while User keeps talltype as a String.
     */
    private int talltype;
    /**
     * Starts null, not empty, unlike the list in CallInfo; check for null before iterating this or
     * the other two list fields.
     */
    private List<String> voiceinfo;
    private List<String> stphotos;
    private List<String> stgifts;
    /**
     * Same name and type as the event field in BaseResult, but this class does not inherit from
     * it, so code typed to BaseResult cannot take a FriendEntity.
     */
    private String event;

    public FriendEntity() {}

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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getChattopics() {
        return chattopics;
    }

    public void setChattopics(String chattopics) {
        this.chattopics = chattopics;
    }

    public String getImpressions() {
        return impressions;
    }

    public void setImpressions(String impressions) {
        this.impressions = impressions;
    }

    public String getCrange() {
        return crange;
    }

    public void setCrange(String crange) {
        this.crange = crange;
    }

    public String getCallhour() {
        return callhour;
    }

    public void setCallhour(String callhour) {
        this.callhour = callhour;
    }

    public int getCurminutes() {
        return curminutes;
    }

    public void setCurminutes(int curminutes) {
        this.curminutes = curminutes;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public double getShowmoney() {
        return showmoney;
    }

    public void setShowmoney(double showmoney) {
        this.showmoney = showmoney;
    }

    public String getWebMoney() {
        return webMoney;
    }

    public void setWebMoney(String webMoney) {
        this.webMoney = webMoney;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPgift() {
        return pgift;
    }

    public void setPgift(String pgift) {
        this.pgift = pgift;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getPcount() {
        return pcount;
    }

    public void setPcount(String pcount) {
        this.pcount = pcount;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public String getBlack() {
        return black;
    }

    public void setBlack(String black) {
        this.black = black;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCallstatus() {
        return callstatus;
    }

    public void setCallstatus(String callstatus) {
        this.callstatus = callstatus;
    }

    public int getTalltype() {
        return talltype;
    }

    public void setTalltype(int talltype) {
        this.talltype = talltype;
    }

    public List<String> getVoiceinfo() {
        // Returns the stored list reference itself, so changes made through it alter this object.
        return voiceinfo;
    }

    public void setVoiceinfo(List<String> voiceinfo) {
        // Stores the caller's list without copying, so the caller's later changes show through
        // here.
        this.voiceinfo = voiceinfo;
    }

    public List<String> getStphotos() {
        return stphotos;
    }

    public void setStphotos(List<String> stphotos) {
        this.stphotos = stphotos;
    }

    public List<String> getStgifts() {
        return stgifts;
    }

    public void setStgifts(List<String> stgifts) {
        this.stgifts = stgifts;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
