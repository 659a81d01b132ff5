/*
 * Holds one artwork hit from a search page. Gson fills the private fields through the no-argument
 * constructor when SearchApi converts a response, and the values can then only be read through the
 * getters, since there are no setters.
 */
package com.dranovik.app.Models;

/**
 * An artwork search hit. The field names are the JSON keys of the search server.
 */
public class ArtworkSearchObject {

    private String id;
    private String author_uid;
    private String title;
    private String description;
    private String type;
    private String thumb_url;
    private String large_thumb_url;
    /**
     * If a key is absent from the JSON, Gson leaves the field at its default: 0 for height and
     * width, and null for the strings above.
     */
    private int height;
    private int width;

    public ArtworkSearchObject() {
    }

    public String getId() {
        return id;
    }

    public String getAuthor_uid() {
        return author_uid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getLarge_thumb_url() {
        return large_thumb_url;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
