/*
 * Bean for one impression tag with an id, name, count and sex, plus a selected flag that only the
 * caller changes.
 */
package com.evriza.www.entity;

public final class ImpressTag {
    private int count; // 印象标签计数
    private int id;
    private String impressName;
    private int sex;
    /**
     * Starts false in every constructor; the bean property is "selected", through isSelected and
     * setSelected.
     */
    private boolean selected = false;

    public ImpressTag() {}

    /**
     * Leaves count and sex at 0; no constructor sets sex, only setSex does.
     */
    public ImpressTag(int id, String impressName) {
        this.id = id;
        this.impressName = impressName;
    }

    /**
     * Same as the two-argument form, but it also fills count.
     */
    public ImpressTag(int id, String impressName, int count) {
        this.id = id;
        this.impressName = impressName;
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final int getId() {
        return id;
    }

    public final String getImpressName() {
        return impressName;
    }

    public final int getSex() {
        return sex;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImpressName(String impressName) {
        this.impressName = impressName;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }
}
