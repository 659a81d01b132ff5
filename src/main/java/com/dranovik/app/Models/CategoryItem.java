/*
 * Holds a category name and an image URL, built either empty and filled by the setters or in one
 * call with both values.
 */
package com.dranovik.app.Models;

public class CategoryItem {

	private String CategoryName;
    private String ImageUrl;

    public CategoryItem() {
	    //Empty Constructor
    }

    /**
     * The category name comes first and the image URL second; both are Strings.
     */
    public CategoryItem(String categoryName, String imageUrl) {
        CategoryName = categoryName;
        ImageUrl = imageUrl;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
