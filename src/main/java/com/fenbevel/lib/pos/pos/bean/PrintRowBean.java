/*
 * Describes one print row: either single content or a list of column texts, plus alignment and a
 * font code.
 */
package com.fenbevel.lib.pos.pos.bean;

import java.util.List;

public class PrintRowBean {

    /**
     * Values are 1, 2 and 4; LDPrinter maps 2 to centre and 4 to right and prints any other value,
     * including the default 0, left.
     */
    public static final int ALIGN_LEFT = 1;//左对齐
    public static final int ALIGN_CENTER = 2;//居中对齐
    public static final int ALIGN_RIGHT = 4;//右对齐

    /**
     * These font codes and chineseCharFormat are not read by LDPrinter.printGroup, which uses one
     * fixed body font.
     */
    public static final int FONT_SMALL = 0;//小号字体
    public static final int FONT_NORMAL = 1;//正常字体
    public static final int FONT_LARGE = 2;//大号字体

    public String content;
    //从左到右的排序依次是列，例如(商品数量，商品名称，商品价格)
    public List<String> texts;
    public int chineseCharFormat;
    public int align;

    /**
     * Leaves align at 0, which LDPrinter prints left-aligned.
     */
    public PrintRowBean(String content) {
        this.content = content;
    }

    /**
     * Leaves content null.
     */
    public PrintRowBean(List<String> texts, int chineseCharFormat,int align) {
        this.texts = texts;
        this.chineseCharFormat = chineseCharFormat;
        this.align = align;
    }

    public PrintRowBean(String content, int align) {
        this.content = content;
        this.align = align;
    }

    public PrintRowBean(String content, int chineseCharFormat, int align) {
        this.content = content;
        this.chineseCharFormat = chineseCharFormat;
        this.align = align;
    }
}
