/*
 * Callbacks that each pass one int to update a toolbar, a menu icon and an app badge.
 */
package com.dranovik.app.Interfaces;

public interface Listner_Notification {
    void UpdateToolBar(int i);

    void UpdateMenuIcon(int i);

    void UpdateAppBadge(int i);
}
