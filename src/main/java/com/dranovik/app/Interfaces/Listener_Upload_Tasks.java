package com.dranovik.app.Interfaces;

import android.graphics.Bitmap;

public interface Listener_Upload_Tasks {


	/**
	 * Delivers a Bitmap with an int whose meaning is set by the callers.
	 */
	void onBitmapResized(Bitmap bitmap, int i);
}
