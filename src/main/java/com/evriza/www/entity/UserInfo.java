/*
 * Mutable user-profile bean that adds location, birthday, avatar, binding flags and ids to the
 * ActionResult it extends. Each field has a plain get/set pair with no checks or conversion. It is
 * Serializable, so a whole instance can be written with Java serialization.
 */
package com.evriza.www.entity;

import java.io.Serializable;

/**
 * Java serialization writes the fields declared here. State held by ActionResult goes along only
 * if that class is itself Serializable; otherwise its no-arg constructor rebuilds it on reading.
 */
public final class UserInfo extends ActionResult implements Serializable {
    private String atcities;
    private String atprovinces;
    private String birthday;
    private String chattopic; // 聊天热点
    private String city;
    private String country;
    /**
     * haveimg is a String next to headimgurl, and this class never checks that the two agree.
     */
    private String haveimg;
    private String headimgurl;
    /**
     * Unlike the other is... fields, this flag is an int, so it reads 0 when the reply never set
     * it.
     */
    private int isBindThird; // 是否绑定过第三方
    private String isareareality;
    private String isbirthdayreality;
    /**
     * isnewuser, isperfect and the two ...reality flags are Strings, so callers compare text, and
     * an unset flag is null rather than false.
     */
    private String isnewuser;
    private String isperfect;
    private String language;
    private String meterno;
    private String mobile;
    private String nickname;
    private String openid;
    private String province;
    /**
     * An int like isBindThird, so it defaults to 0, while AppConfig.userSex keeps the sex as a
     * String.
     */
    private int sex;
    private String unionid; // 联合登陆的ID

    /**
     * After the first letter, the accessor names match the field names letter for letter, so bean
     * properties equal the field names; for example, getHeadimgurl gives headimgurl.
     */
    public final String getAtcities() {
        return atcities;
    }

    public final String getAtprovinces() {
        return atprovinces;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final String getChattopic() {
        return chattopic;
    }

    public final String getCity() {
        return city;
    }

    public final String getCountry() {
        return country;
    }

    public final String getHaveimg() {
        return haveimg;
    }

    public final String getHeadimgurl() {
        return headimgurl;
    }

    public final int getIsBindThird() {
        return isBindThird;
    }

    public final String getIsareareality() {
        return isareareality;
    }

    public final String getIsbirthdayreality() {
        return isbirthdayreality;
    }

    public final String getIsnewuser() {
        return isnewuser;
    }

    public final String getIsperfect() {
        return isperfect;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getMeterno() {
        return meterno;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getOpenid() {
        return openid;
    }

    public final String getProvince() {
        return province;
    }

    public final int getSex() {
        return sex;
    }

    public final String getUnionid() {
        return unionid;
    }

    public final void setAtcities(String atcities) {
        this.atcities = atcities;
    }

    public final void setAtprovinces(String atprovinces) {
        this.atprovinces = atprovinces;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setChattopic(String chattopic) {
        this.chattopic = chattopic;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setHaveimg(String haveimg) {
        this.haveimg = haveimg;
    }

    public final void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public final void setIsBindThird(int isBindThird) {
        this.isBindThird = isBindThird;
    }

    public final void setIsareareality(String isareareality) {
        this.isareareality = isareareality;
    }

    public final void setIsbirthdayreality(String isbirthdayreality) {
        this.isbirthdayreality = isbirthdayreality;
    }

    public final void setIsnewuser(String isnewuser) {
        this.isnewuser = isnewuser;
    }

    public final void setIsperfect(String isperfect) {
        this.isperfect = isperfect;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setMeterno(String meterno) {
        this.meterno = meterno;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
