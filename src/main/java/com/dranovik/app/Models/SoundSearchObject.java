package com.dranovik.app.Models;

/**
 * A sound search hit, with its author's name and picture. The field names are the JSON keys of
 * the search server.
 */
public class SoundSearchObject {

    private String id;
    private String author_uid;
    private String display_name;
    private String profile_url = "";
    private String title;
    private String description;
    private String type;
    private String thumb_url;

    public SoundSearchObject() {
    }

    public String getId() {
        return id;
    }

    public String getAuthor_uid() {
        return author_uid;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getProfile_url() {
        return profile_url;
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
}
