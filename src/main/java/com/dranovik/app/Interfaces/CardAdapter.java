/*
 * Supplies CardViews by position, their count and a base elevation, plus a shared maximum
 * elevation factor.
 */
package com.dranovik.app.Interfaces;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    /**
     * Interface fields are implicitly public static final, so every implementer shares this
     * constant of 8.
     */
    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
