/*
 * Mutable shipping address record with an id, a name, a phone, the address text and a selection
 * flag.
 */
package com.evriza.www.entity;

// 收货地址
public class Address {
    /**
     * The server id, passed to ShopService.delAddress when the row is deleted.
     */
    private int id;
    private String name;
    private String phone;
    private String address;
    /**
     * Defaults to false, and ContactCheckListener sets it so that only one address in the list is
     * checked at a time.
     */
    private boolean isSelect;

    public Address() {}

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
