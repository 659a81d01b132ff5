/*
 * Builds the about screen's view binding and returns it as the Unbinder that clears those views.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_settings_about_ViewBinder implements ViewBinder<Fragment_settings_about> {
    @Override
    public Unbinder bind(Finder finder, Fragment_settings_about target, Object source) {
        return new Fragment_settings_about_ViewBinding<Fragment_settings_about>(target, finder, source);
    }
}
