/*
 * Operation result that adds an order number to the fields BaseResult holds.
 */
package com.evriza.www.entity;

// 操作结果
public class ActionResult extends BaseResult {
    private String orderNo;

    public ActionResult() {}

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
