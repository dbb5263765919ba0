/*
 * Has no fields; only a public no-argument constructor is declared.
 */
package com.evriza.www.entity;

// 通话评价数
public class ChatCount {
    public ChatCount() {}
}
