/*
 * Column entry with an int id, a name String and an int select value, all read and written through
 * plain accessors.
 */
package com.evriza.www.entity;

// 栏目
public class ColumnItem {
    private int id;
    private String name;
    /**
     * Defaults to 0; the code puts no range on it.
     */
    private int select;

    public ColumnItem() {}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
