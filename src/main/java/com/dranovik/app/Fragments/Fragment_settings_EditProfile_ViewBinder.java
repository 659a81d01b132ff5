/*
 * Builds the view binding for Fragment_settings_EditProfile and returns it as the Unbinder that
 * clears those views.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Its only job is to pair the fragment type with its binding class.
 */
public final class Fragment_settings_EditProfile_ViewBinder implements ViewBinder<Fragment_settings_EditProfile> {
    @Override
    public Unbinder bind(Finder finder, Fragment_settings_EditProfile target, Object source) {
        return new Fragment_settings_EditProfile_ViewBinding<Fragment_settings_EditProfile>(target, finder, source);
    }
}
