/*
 * Holds no data; only a public no-argument constructor is declared.
 */
package com.evriza.www.entity;

// 目的
public class Aim {
    public Aim() {}
}
