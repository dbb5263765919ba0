/*
 * System message with three int fields and two Strings, all with plain accessors and no checks.
 */
package com.evriza.www.entity;

// 系统消息
public class SystemMessage {
    private int id;
    /**
     * Defaults to 0; no constants here limit its values.
     */
    private int type;
    private String content;
    private String addTime;
    /**
     * An int, not a boolean; it stays 0 until set, and the class puts no range on it.
     */
    private int isRead;

    public SystemMessage() {}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
