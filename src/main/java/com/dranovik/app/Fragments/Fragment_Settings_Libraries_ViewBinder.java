/*
 * Butter Knife entry point that binds Fragment_Settings_Libraries by creating its ViewBinding,
 * which fills the view fields and is returned as the Unbinder.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Settings_Libraries_ViewBinder implements ViewBinder<Fragment_Settings_Libraries> {
  @Override public Unbinder bind(Finder finder, Fragment_Settings_Libraries target, Object source) {
    return new Fragment_Settings_Libraries_ViewBinding<>(target, finder, source);
  }
}
