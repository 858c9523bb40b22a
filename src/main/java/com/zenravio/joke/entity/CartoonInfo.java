/*
 * A serializable comic page with a title and an image value, both read-only.
 */
package com.zenravio.joke.entity;

import java.io.Serializable;

/** One comic page. */
public class CartoonInfo implements Serializable {
    private String title;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
