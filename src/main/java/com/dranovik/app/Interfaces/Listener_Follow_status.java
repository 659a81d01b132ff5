/*
 * Callback reporting whether the user is following or not following.
 */
package com.dranovik.app.Interfaces;

public interface Listener_Follow_status {
    void UserisFollowing();

    void UserNotFollowing();
}
