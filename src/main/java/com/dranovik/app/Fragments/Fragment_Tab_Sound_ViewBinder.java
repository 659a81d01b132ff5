/*
 * Lets ButterKnife create a Fragment_Tab_Sound_ViewBinding for a fragment and return it as the
 * Unbinder that later clears its views.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Tab_Sound_ViewBinder implements ViewBinder<Fragment_Tab_Sound> {
    @Override public Unbinder bind(Finder finder, Fragment_Tab_Sound target, Object source) {
        return new Fragment_Tab_Sound_ViewBinding<>(target, finder, source);
    }
}
