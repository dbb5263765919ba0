/*
 * Exchange order record whose seven fields are all Strings with plain getters and setters; no
 * value is parsed, validated or copied.
 */
package com.evriza.www.entity;

// 兑换订单
public class Order {
    private String orderNumber;
    /**
     * Uses camelCase names, unlike Gift and GiftGoods, whose fields are giftname and giftimg, so
     * copying between them must map the names by hand.
     */
    private String giftName;
    private String giftImg;
    /**
     * Score and date stay text, so sorting orders by them needs parsing first; as Strings, "10"
     * sorts before "9".
     */
    private String score;
    private String date;
    private String state;
    private String logisticsMessage;

    public Order() {}

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLogisticsMessage() {
        return logisticsMessage;
    }

    public void setLogisticsMessage(String logisticsMessage) {
        this.logisticsMessage = logisticsMessage;
    }
}
