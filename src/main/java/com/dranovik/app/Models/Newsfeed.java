/*
 * Pairs an object id with a timestamp, and both are stored as Strings.
 */
package com.dranovik.app.Models;

public class Newsfeed {
    private String object_id;
    private String timestamp;

    /**
     * The order is object id, then timestamp; both are Strings, so a swap still compiles.
     */
    public Newsfeed(String object_id, String timestamp) {
        this.object_id = object_id;
        this.timestamp = timestamp;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
