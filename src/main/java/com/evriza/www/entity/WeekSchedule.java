package com.evriza.www.entity;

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
        this.begin = begin;
        this.end = end;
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

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public Map<String, String> getTimeMap() {
        return timeMap;
    }

    public void setTimeMap(Map<String, String> timeMap) {
        this.timeMap = timeMap;
    }

    // 按星期排序
    public int compareTo(WeekSchedule another) {
        return wd - another.wd;
    }
}
