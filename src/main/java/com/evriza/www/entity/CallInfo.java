/*
 * Mutable call-settings bean whose String fields and one list of WeekSchedule entries are read and
 * written through plain getters and setters. Only the list has a starting value.
 */
package com.evriza.www.entity;

import java.util.ArrayList;
import java.util.List;

// 通话设置
public class CallInfo {
    private String id; // 时段id，删除时发送
    private String callType;
    private String tel;
    private String tt;
    private String crange;
    private String begin;
    private String end;
    /**
     * Starts as an empty ArrayList, so getCalltimesList returns a non-null list until
     * setCalltimesList stores another reference, which may be null.
     */
    private List<WeekSchedule> calltimesList = new ArrayList<WeekSchedule>();

    public CallInfo() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getCrange() {
        return crange;
    }

    public void setCrange(String crange) {
        this.crange = crange;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public List<WeekSchedule> getCalltimesList() {
        // Returns the stored list itself, not a copy, so anything a caller adds or removes changes
        // this object.
        return calltimesList;
    }

    public void setCalltimesList(List<WeekSchedule> calltimesList) {
        // Keeps the caller's reference as given, so the caller's later changes to that list show
        // through here.
        this.calltimesList = calltimesList;
    }
}
