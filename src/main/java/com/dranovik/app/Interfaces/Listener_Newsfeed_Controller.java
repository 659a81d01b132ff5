/*
 * Newsfeed callbacks: one Models.Object at a time, an error message, an empty feed, or a deleted
 * post id.
 */
package com.dranovik.app.Interfaces;

import com.dranovik.app.Models.Object;

public interface Listener_Newsfeed_Controller {
    void InsertObject(Object object);

    void Error(String message);

    void NoNewsFeed();

    void PostDeleted(String object_id);
}
