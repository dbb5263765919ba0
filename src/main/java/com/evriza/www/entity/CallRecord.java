/*
 * Mutable bean for one call record, with plain get/set pairs and no logic. The accessor names are
 * lower-case after the first word, so bean properties come out as callminutes, starttime, orderid,
 * isevaluate and evaluatescore rather than as the field names.
 */
package com.evriza.www.entity;

// 通话记录
public final class CallRecord {
    /**
     * Every String field stays null until its setter runs; nothing here converts or validates
     * input.
     */
    private String callMinutes;
    private String score;
    private String isEvaluate; // 是否评价
    private String meterno;
    private String orderId;
    private String startTime;
    private String nickname;
    /**
     * sex is the only int field; minutes, scores and the evaluation flag are all kept as strings
     * and never parsed here.
     */
    private int sex;
    private String evaluateScore; // 评价评分

    public final String getCallminutes() {
        return callMinutes;
    }

    public final String getEvaluatescore() {
        return evaluateScore;
    }

    public final String getIsevaluate() {
        return isEvaluate;
    }

    public final String getMeterno() {
        return meterno;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getOrderid() {
        return orderId;
    }

    public final String getScore() {
        return score;
    }

    public final int getSex() {
        return sex;
    }

    public final String getStarttime() {
        return startTime;
    }

    public final void setCallminutes(String callMinutes) {
        this.callMinutes = callMinutes;
    }

    public final void setEvaluatescore(String evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public final void setIsevaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public final void setMeterno(String meterno) {
        this.meterno = meterno;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOrderid(String orderId) {
        this.orderId = orderId;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setStarttime(String startTime) {
        this.startTime = startTime;
    }
}
