/*
 * Callback telling the implementer whether a follow action ended as followed or unfollowed.
 */
package com.dranovik.app.Interfaces;

public interface Listener_Follow_Action {
	void Followed();

	void Unfollowed();
}
