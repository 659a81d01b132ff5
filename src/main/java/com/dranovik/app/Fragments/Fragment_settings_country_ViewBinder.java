/*
 * Gives ButterKnife a factory that creates Fragment_settings_country_ViewBinding, which fills the
 * country fragment's view fields from a source view.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_settings_country_ViewBinder implements ViewBinder<Fragment_settings_country> {
  @Override
  public Unbinder bind(Finder finder, Fragment_settings_country target, Object source) {
    return new Fragment_settings_country_ViewBinding<>(target, finder, source);
  }
}
