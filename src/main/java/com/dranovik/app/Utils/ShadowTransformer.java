package com.dranovik.app.Utils;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.dranovik.app.Interfaces.CardAdapter;

/**
 * Lifts the intro card in focus: as the pager scrolls, the card moving out sinks to the base
 * elevation and the one moving in rises to MAX_ELEVATION_FACTOR times it, growing a little when
 * scaling is enabled. It listens to the pager itself, so transformPage has nothing to do.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE_GAIN = 0.1f;
    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        if (mAdapter.getCount() > 0) {
            lift(mAdapter.getCardViewAt(mViewPager.getCurrentItem()), 1f);
        }
    }

    @Override
    public void transformPage(View page, float position) {
    }

    /**
     * position is the page on the left of the screen and offset how far the next one has come in.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position >= mAdapter.getCount()) {
            return;
        }
        lift(mAdapter.getCardViewAt(position), 1f - positionOffset);
        if (position + 1 < mAdapter.getCount()) {
            lift(mAdapter.getCardViewAt(position + 1), positionOffset);
        }
    }

    /**
     * focus 0 leaves the card flat, 1 raises it fully. Cards not yet created are skipped.
     */
    private void lift(CardView card, float focus) {
        if (card == null) {
            return;
        }
        float base = mAdapter.getBaseElevation();
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * focus);
        float scale = mScalingEnabled ? 1f + SCALE_GAIN * focus : 1f;
        card.setScaleX(scale);
        card.setScaleY(scale);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
