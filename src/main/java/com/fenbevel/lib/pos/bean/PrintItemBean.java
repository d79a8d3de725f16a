/*
 * Pairs a public name with a public checked flag that defaults to false.
 */
package com.fenbevel.lib.pos.bean;

public class PrintItemBean {

    public boolean isCheck;
    public String name;
}
