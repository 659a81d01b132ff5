/*
 * Delivers Notification rows one at a time with a position, or signals no data.
 */
package com.dranovik.app.Interfaces;

import com.dranovik.app.Models.Notification;

public interface Listener_Notification_Controller {
    void SingleRow(Notification notification, int positions);

    void NoData();
}
