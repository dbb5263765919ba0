/*
 * Exchange goods item made of an int id and twelve String fields, each with a plain getter and
 * setter. Values that look numeric or boolean, such as score, showprice, surplussecond, isgrad and
 * isreal, stay as text. Nothing is parsed, checked or converted here, so callers do that
 * themselves.
 */
package com.evriza.www.entity;

// 兑换商品
public class GiftGoods {
    private int id;
    private String giftname;
    private String giftimg;
    private String desc;
    /**
     * Score is text; parsing it with Integer.parseInt throws NumberFormatException on an empty or
     * non-numeric value, so callers must handle that.
     */
    private String score;
    private String showprice;
    private String state;
    private String starttime;
    /**
     * A String, so a countdown built from it must parse it first; this class does no time
     * arithmetic.
     */
    private String surplussecond;
    private String gradquantity;
    /**
     * Flag-like fields isgrad and isreal are Strings, not booleans, so comparisons must use equals
     * rather than ==.
     */
    private String isgrad;
    private String isreal;
    private String verifyimg;

    public GiftGoods() {}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getShowprice() {
        return showprice;
    }

    public void setShowprice(String showprice) {
        this.showprice = showprice;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getSurplussecond() {
        return surplussecond;
    }

    public void setSurplussecond(String surplussecond) {
        this.surplussecond = surplussecond;
    }

    public String getGradquantity() {
        return gradquantity;
    }

    public void setGradquantity(String gradquantity) {
        this.gradquantity = gradquantity;
    }

    public String getIsgrad() {
        return isgrad;
    }

    public void setIsgrad(String isgrad) {
        this.isgrad = isgrad;
    }

    public String getIsreal() {
        return isreal;
    }

    public void setIsreal(String isreal) {
        this.isreal = isreal;
    }

    public String getVerifyimg() {
        return verifyimg;
    }

    public void setVerifyimg(String verifyimg) {
        this.verifyimg = verifyimg;
    }
}
