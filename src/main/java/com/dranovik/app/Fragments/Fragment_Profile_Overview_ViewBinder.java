/*
 * Factory that ButterKnife calls to bind a Fragment_Profile_Overview, returning a new binding that
 * fills the fragment's four views and can later clear them.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Profile_Overview_ViewBinder implements ViewBinder<Fragment_Profile_Overview> {
  @Override public Unbinder bind(Finder finder, Fragment_Profile_Overview target, Object source) {
    return new Fragment_Profile_Overview_ViewBinding<>(target, finder, source);
  }
}
