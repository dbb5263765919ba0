/*
 * Superclass for the result types here that extend it, carrying an int success code and an event
 * string through plain getters and setters.
 */
package com.evriza.www.entity;

// 服务器返回的基本结果
public class BaseResult {
    /**
     * Stays 0 until setSuccess runs, because int fields default to zero.
     */
    private int success;
    private String event;

    public BaseResult() {}

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
