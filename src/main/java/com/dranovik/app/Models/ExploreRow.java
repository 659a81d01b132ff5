/*
 * Bundles what describes one explore row: a TagItem category, a user id, a content type string and
 * a Firebase Database Query. The Query is only stored and returned here; nothing in this class
 * runs it or attaches listeners to it.
 */
package com.dranovik.app.Models;

import com.google.firebase.database.Query;

public class ExploreRow {

    private TagItem category;
    private String UserID;
    private String ContentType;
    private Query query;

    /**
     * The order is category, user id, content type, query; the two Strings in the middle still
     * compile if swapped.
     */
    public ExploreRow(TagItem category, String userID, String contentType, Query query) {
        this.category = category;
        UserID = userID;
        ContentType = contentType;
        this.query = query;
    }

    public TagItem getCategory() {
        return category;
    }

    public void setCategory(TagItem category) {
        this.category = category;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }
}
