/*
 * Two-outcome callback reporting whether a share succeeded or failed.
 */
package com.dranovik.app.Interfaces;

public interface Listener_Dynamic_Share {
    void Success();

    void Fail();
}
