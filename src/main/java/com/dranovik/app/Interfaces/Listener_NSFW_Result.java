/*
 * Callback that lets a check either start or cancel an upload.
 */
package com.dranovik.app.Interfaces;

public interface Listener_NSFW_Result {
	void StartUpload();

	void CancelUpload();
}
