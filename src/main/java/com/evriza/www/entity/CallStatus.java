/*
 * Call status record with an int result and three Strings. Fields can be set one by one or, except
 * calltime, through the three-argument constructor.
 */
package com.evriza.www.entity;

// 通话状态记录
public class CallStatus {
    private int result;
    private String time;
    private String msg;
    private String calltime;

    /**
     * Leaves result at 0 and every String field null.
     */
    public CallStatus() {}

    /**
     * Leaves calltime null; only setCalltime fills it in later.
     */
    public CallStatus(int result, String time, String msg) {
        this.result = result;
        this.time = time;
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCalltime() {
        return calltime;
    }

    public void setCalltime(String calltime) {
        this.calltime = calltime;
    }
}
