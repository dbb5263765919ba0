/*
 * Topic record with an int id, content text and a selected flag that the constructors never touch.
 */
package com.evriza.www.entity;

// 话题
public class Topic {
    private int id;
    private String content;
    /**
     * Neither constructor sets this, so it starts false; only setSelected changes it.
     */
    private boolean selected;

    public Topic() {}

    /**
     * Fills id and content only; selected stays false.
     */
    public Topic(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
