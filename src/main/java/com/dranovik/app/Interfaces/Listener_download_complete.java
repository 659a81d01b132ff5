/*
 * Callbacks a host implements to toggle back-button handling, remove a fragment and show ads.
 */
package com.dranovik.app.Interfaces;

public interface Listener_download_complete {


    void DisableOnBackButton();

    void EnableOnBackButton();

    void RemoveFragment();

    void ShowAds();
}
