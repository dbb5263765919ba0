/*
 * Gift record with an int id and seven String fields, each with a plain getter and setter. Nothing
 * is parsed or checked.
 */
package com.evriza.www.entity;

// 礼物
public class Gift {
    /**
     * Defaults to 0 when never set.
     */
    private int id;
    private String giftname;
    private String giftimg;
    /**
     * Kept apart from giftimg; the class does not link the two values in any way.
     */
    private String img;
    /**
     * Price is a String, so any arithmetic needs parsing by the caller, and Integer.parseInt or
     * new BigDecimal throws NumberFormatException on empty or non-numeric text.
     */
    private String price;
    private String giftdesc;
    private String gifttime;
    private String nick;

    public Gift() {}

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGiftdesc() {
        return giftdesc;
    }

    public void setGiftdesc(String giftdesc) {
        this.giftdesc = giftdesc;
    }

    public String getGifttime() {
        return gifttime;
    }

    public void setGifttime(String gifttime) {
        this.gifttime = gifttime;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
