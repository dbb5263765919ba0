/*
 * Serializable photo record with an int id and three String fields, read and written through plain
 * accessors.
 */
package com.evriza.www.entity;

import java.io.Serializable;

// 相片
public class Photo implements Serializable {
    /**
     * Kept fixed at 1, so forms serialized with a different field set still load, with absent
     * fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String img;
    private String simg;
    private String name;

    public Photo() {}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSimg() {
        return simg;
    }

    public void setSimg(String simg) {
        this.simg = simg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
