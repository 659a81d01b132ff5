/*
 * Pairs a category's stored value with the name shown for it, either empty through the no-arg
 * constructor or filled through the two-argument one.
 */
package com.dranovik.app.Models;

public class TagItem {

    private String  CategoryDisplayName;
    private String  Categoryvalue;

    public TagItem()
    {

    }

    /**
     * Takes the value first and the display name second, the reverse of the field order, so
     * swapped arguments silently mislabel a tag.
     */
    public TagItem(String Categoryvalue, String CategoryDisplayName)
    {
        this.CategoryDisplayName = CategoryDisplayName;
        this.Categoryvalue = Categoryvalue;
    }

    public String getCategoryDisplayName() {
        return CategoryDisplayName;
    }

    public void setCategoryDisplayName(String categoryDisplayName) {
        CategoryDisplayName = categoryDisplayName;
    }

    public void setCategoryvalue(String categoryvalue) {
        Categoryvalue = categoryvalue;
    }

    public String getCategoryvalue() {
        return Categoryvalue;
    }
}
