/*
 * Record of four String fields with plain accessors; no value is parsed or checked.
 */
package com.evriza.www.entity;

// 收支明细
public class MoneyDetail {
    private String type;
    private String detail;
    /**
     * Held as text, so summing or comparing these values needs parsing by the caller.
     */
    private String last;
    private String time;

    public MoneyDetail() {}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
