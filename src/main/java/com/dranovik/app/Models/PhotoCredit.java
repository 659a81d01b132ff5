/*
 * Plain mutable holder for a photo credit's url, name and creator strings, each with a getter and
 * setter and no checks; all three start null.
 */
package com.dranovik.app.Models;

public class PhotoCredit {
    String url;
    String name;
    String creator;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
