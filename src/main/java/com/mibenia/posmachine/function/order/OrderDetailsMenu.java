/*
 * Holds one title and content pair, fixed at construction since there are no setters; either value
 * may be null.
 */
package com.mibenia.posmachine.function.order;

/**
 * One row of the order details: a title and its content.
 */
public class OrderDetailsMenu {
    private String title;
    private String content;

    public OrderDetailsMenu(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
