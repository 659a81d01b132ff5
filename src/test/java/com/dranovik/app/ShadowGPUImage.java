package com.dranovik.app;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no OpenGL ES: a GPU filter (the blurred covers and album art Picasso draws through
 * picasso-transformations) gives the picture unfiltered, as a device without the filter would
 * show it. Registered in robolectric.properties.
 */
@Implements(className = "jp.co.cyberagent.android.gpuimage.GPUImage")
public class ShadowGPUImage {
    private Bitmap mImage;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        mImage = bitmap;
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return mImage.copy(mImage.getConfig(), false);
    }
}
