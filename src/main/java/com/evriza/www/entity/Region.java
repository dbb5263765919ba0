/*
 * Record of three Strings read and written through plain getters and setters.
 */
package com.evriza.www.entity;

// 省份/城市
public class Region {
    private String id;
    private String parentId;
    /**
     * The underscore name gives accessors getCity_name and setCity_name, which bean-style tools
     * map to the property city_name, not cityName.
     */
    private String city_name;

    public Region() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
