/*
 * Holds an author's display name, profile URL and uid. It can be built empty and filled through
 * the setters, or set all at once with the three-argument constructor.
 */
package com.dranovik.app.Models;

public class Author {

    private String display_name;
    private String profile_url;
    private String uid;

    /**
     * All three fields stay null until the setters run.
     */
    public Author() {
        //Empty Constructor
    }

    /**
     * The order is display name, profile URL, uid; all three are Strings, so a swap still
     * compiles.
     */
    public Author(String display_name, String profile_url, String uid) {
        this.display_name = display_name;
        this.profile_url = profile_url;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getProfile_url() {
        return profile_url;
    }

    public String getDisplay_name() {
        return display_name;
    }


    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setProfile_url(String profile_url) {
        this.profile_url = profile_url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
