/*
 * Holds one cell's values, fixed at construction with no setters.
 */
package com.mibenia.posmachine.pos;

/**
 * One cell of a printed row: its text, alignment (1 left, 2 centre, 4 right) and width in columns.
 */
public class PosStringRow {
    private String content;
    private int align;
    private int max;

    /**
     * Nothing here checks that align is one of the listed codes or that content fits in max
     * columns.
     */
    public PosStringRow(String content, int align, int max) {
        this.content = content;
        this.align = align;
        this.max = max;
    }

    public String getContent() {
        return content;
    }

    public int getAlign() {
        return align;
    }

    public int getMax() {
        return max;
    }
}
