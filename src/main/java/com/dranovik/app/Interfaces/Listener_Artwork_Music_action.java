/*
 * Callbacks for an artwork or music action: loading started, success, failure, or success with a
 * position.
 */
package com.dranovik.app.Interfaces;

public interface Listener_Artwork_Music_action {
    void Success();

    void Failure();

    void LoadingStarted();

    void SuccessAndAnimate(int position);
}
