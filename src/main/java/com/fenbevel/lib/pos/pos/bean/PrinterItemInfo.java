/*
 * Serializable name/value pair for printing, with an optional alignment.
 */
package com.fenbevel.lib.pos.pos.bean;

import java.io.Serializable;

/**
 * 打印信息bean
 */
public class PrinterItemInfo implements Serializable {
    public String name;
    public String value;
    /**
     * -1 marks that no alignment was given; the two-argument constructor keeps it.
     */
    public int align = -1;

    public PrinterItemInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public PrinterItemInfo(String name, String value, int align) {
        this.name = name;
        this.value = value;
        this.align = align;
    }
}
