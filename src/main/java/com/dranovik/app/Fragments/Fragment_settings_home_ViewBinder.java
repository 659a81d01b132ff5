/*
 * Binds a Fragment_settings_home by returning a new Fragment_settings_home_ViewBinding, whose
 * constructor looks up the views and whose unbind clears them.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_settings_home_ViewBinder implements ViewBinder<Fragment_settings_home> {
  @Override
  public Unbinder bind(Finder finder, Fragment_settings_home target, Object source) {
    return new Fragment_settings_home_ViewBinding<>(target, finder, source);
  }
}
