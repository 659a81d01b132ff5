package com.dranovik.app.Interfaces;

import android.graphics.Bitmap;

public interface Listener_Upload_Tasks {


	/**
	 * Delivers the resized Bitmap with the dimension it was resized to.
	 */
	void onBitmapResized(Bitmap bitmap, int imageDimension);
}
