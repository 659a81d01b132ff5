/*
 * Pairs a title with a Boolean value, and both start as null.
 */
package com.dranovik.app.Models;

public class AuthorSearch {
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }

    private String Title;
    /**
     * Boxed, so getValue can return null, and unboxing that null into a boolean throws a
     * NullPointerException.
     */
    private Boolean value;
}
