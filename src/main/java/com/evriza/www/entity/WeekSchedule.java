/*
 * Holds one weekday's call schedule: the day number wd, a tt string, the begin and end of the
 * range being edited, and timeMap with the day's ranges. The constructor and setEnd feed the
 * edited range into timeMap, so begin has to be set before end. compareTo orders schedules by wd,
 * ascending.
 */
package com.evriza.www.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedHashMap;
import java.util.Map;

// 每周通话时段
public class WeekSchedule implements Comparable<WeekSchedule> {
    private int wd;
    private String tt;
    private String begin;
    private String end;
    private Map<String, String> timeMap = new LinkedHashMap<String, String>();

    public WeekSchedule() {}

    public WeekSchedule(int wd, String tt, String begin, String end) {
        this.wd = wd;
        this.tt = tt;
        // setBegin runs first because setEnd reads begin; in the other order the range would not
        // reach timeMap.
        setBegin(begin);
        setEnd(end);
    }

    public int getWd() {
        return wd;
    }

    public void setWd(int wd) {
        this.wd = wd;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getBegin() {
        return begin;
    }

    // begin and end are the range just edited, not read from the server's answer
    @JSONField(deserialize = false)
    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    // the edited range shows among the day's ranges at once
    @JSONField(deserialize = false)
    public void setEnd(String end) {
        this.end = end;
        // Both ends must be non-empty. Key and value are the same text, for example begin "08:00"
        // and end "10:00" give "08:00-10:00". Setting the same range again overwrites that entry,
        // and the LinkedHashMap keeps the order ranges were first added.
        if (begin != null && !begin.isEmpty() && end != null && !end.isEmpty()) {
            timeMap.put(begin + "-" + end, begin + "-" + end);
        }
    }

    public Map<String, String> getTimeMap() {
        return timeMap;
    }

    public void setTimeMap(Map<String, String> timeMap) {
        this.timeMap = timeMap;
    }

    // 按星期排序
    public int compareTo(WeekSchedule another) {
        // For example, wd 2 against wd 5 gives -3, so day 2 sorts first.
        return wd - another.wd;
    }
}
