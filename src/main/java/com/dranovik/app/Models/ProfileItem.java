/*
 * Holds two int values, color and image, with a url string for one profile entry. The constructor
 * sets all three, and the setters can replace any of them later without validation.
 */
package com.dranovik.app.Models;

public class ProfileItem {
    int color,image;
    String url;
    public ProfileItem(int color,int image,String url){
        this.color=color;
        this.image=image;
        this.url=url;
    }


    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
