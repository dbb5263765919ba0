/*
 * Extends ActionResult with an orderId String, exposed through a getter and setter.
 */
package com.evriza.www.entity;

// 拨号结果
public class CallPanelResult extends ActionResult {
    private String orderId;

    public CallPanelResult() {}

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
