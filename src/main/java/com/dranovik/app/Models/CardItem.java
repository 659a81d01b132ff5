/*
 * Immutable value for one intro card: the constructor sets all four ints once, and the getters
 * only read them back.
 */
package com.dranovik.app.Models;

/**
 * One intro card: string and drawable resource ids, and a resolved colour value.
 */
public class CardItem {

    private final int mTitleResource;
    private final int mTextResource;
    private final int mImageResource;
    private final int mColorResource;

    public CardItem(int titleResource, int textResource, int imageResource, int color) {
        mTitleResource = titleResource;
        mTextResource = textResource;
        mImageResource = imageResource;
        mColorResource = color;
    }

    public int getmTitleResource() {
        return mTitleResource;
    }

    public int getmTextResource() {
        return mTextResource;
    }

    public int getmImageResource() {
        return mImageResource;
    }

    /**
     * Returns the colour value itself, not a resource id, so callers can use it directly as a
     * colour int.
     */
    public int getmColorResource() {
        return mColorResource;
    }
}
