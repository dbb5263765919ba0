/*
 * Upgrade reply extending BaseResult with six String fields, each with a plain getter and setter;
 * nothing is parsed or compared here.
 */
package com.evriza.www.entity;

// 升级信息
public class UpgradeInfo extends BaseResult {
    /**
     * Held as text; comparing versions as Strings puts them in the wrong order, for example "1.10"
     * sorts before "1.9", so each part must be parsed first.
     */
    private String ver;
    private String url;
    private String text;
    /**
     * Also a String; it must be parsed before any size arithmetic.
     */
    private String size;
    private String level;
    private String type;

    public UpgradeInfo() {}

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
