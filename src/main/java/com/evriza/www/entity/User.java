/*
 * Serializable user center profile holding 21 String fields and five lists: four lists of Strings
 * and voicetag, a list of ArrayList<String>. Every field has a plain getter and setter that store
 * or return references directly, with no parsing, checks or copies. Counts, money and flag-like
 * values such as isvip and talltype are all kept as text.
 */
package com.evriza.www.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 用户中心资料
public class User implements Serializable {
    /**
     * Kept fixed at 1 so serialized forms still load after fields change; fields absent from the
     * stream read as null.
     */
    private static final long serialVersionUID = 1L;

    private String num;
    private String nick;
    private String img;
    /**
     * Sex is a String here and in FriendEntity but an int in Friend.
     */
    private String sex;
    private String age;
    private String addr;
    private String role;
    private String mobile;
    private String score;
    /**
     * Money is text; any arithmetic must parse it first, and new BigDecimal(money) throws
     * NumberFormatException on empty or non-numeric input.
     */
    private String money;
    private String cstate;
    private String scount;
    private String bcount;
    private String calltotal;
    private String giftcount;
    /**
     * Named photoCount in camelCase, unlike giftcount and voicecount beside it, so any mapping by
     * name must match each spelling exactly.
     */
    private String photoCount;
    private String praise;
    private String isvip;
    /**
     * A String here but an int in FriendEntity, so copying between the two needs conversion.
     */
    private String talltype;
    private String voicecount;
    private String chattopics;
    /**
     * Starts null, as does every list field here, so check for null before iterating.
     */
    private List<String> servicetime;
    /**
     * Serializing a User succeeds only if each stored list is itself serializable; ArrayList is,
     * and a list that is not makes writeObject throw NotSerializableException.
     */
    private List<String> stphotos;
    private List<String> giftlist;
    private List<String> voiceshow;
    /**
     * The inner type is the concrete ArrayList, so setVoicetag accepts only lists whose elements
     * are ArrayList, not any List<String>.
     */
    private List<ArrayList<String>> voicetag;

    public User() {}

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCstate() {
        return cstate;
    }

    public void setCstate(String cstate) {
        this.cstate = cstate;
    }

    public String getScount() {
        return scount;
    }

    public void setScount(String scount) {
        this.scount = scount;
    }

    public String getBcount() {
        return bcount;
    }

    public void setBcount(String bcount) {
        this.bcount = bcount;
    }

    public String getCalltotal() {
        return calltotal;
    }

    public void setCalltotal(String calltotal) {
        this.calltotal = calltotal;
    }

    public String getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(String giftcount) {
        this.giftcount = giftcount;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getTalltype() {
        return talltype;
    }

    public void setTalltype(String talltype) {
        this.talltype = talltype;
    }

    public String getVoicecount() {
        return voicecount;
    }

    public void setVoicecount(String voicecount) {
        this.voicecount = voicecount;
    }

    public String getChattopics() {
        return chattopics;
    }

    public void setChattopics(String chattopics) {
        this.chattopics = chattopics;
    }

    public List<String> getServicetime() {
        return servicetime;
    }

    public void setServicetime(List<String> servicetime) {
        this.servicetime = servicetime;
    }

    public List<String> getStphotos() {
        return stphotos;
    }

    public void setStphotos(List<String> stphotos) {
        this.stphotos = stphotos;
    }

    public List<String> getGiftlist() {
        return giftlist;
    }

    public void setGiftlist(List<String> giftlist) {
        this.giftlist = giftlist;
    }

    public List<String> getVoiceshow() {
        return voiceshow;
    }

    public void setVoiceshow(List<String> voiceshow) {
        this.voiceshow = voiceshow;
    }

    public List<ArrayList<String>> getVoicetag() {
        // Returns the stored reference, so changes made by callers alter this User.
        return voicetag;
    }

    public void setVoicetag(List<ArrayList<String>> voicetag) {
        this.voicetag = voicetag;
    }
}
