/*
 * Lets ButterKnife bind Fragment_settings_changepassword: bind creates a ViewBinding that fills
 * the fragment's view fields and returns it as the Unbinder that clears them.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_settings_changepassword_ViewBinder implements ViewBinder<Fragment_settings_changepassword> {
    @Override public Unbinder bind(Finder finder, Fragment_settings_changepassword target, Object source) {
        return new Fragment_settings_changepassword_ViewBinding<>(target, finder, source);
    }
}
