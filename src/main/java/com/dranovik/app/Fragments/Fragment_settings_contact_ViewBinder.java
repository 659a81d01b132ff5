/*
 * Gives ButterKnife a factory that creates Fragment_settings_contact_ViewBinding, which fills the
 * contact fragment's view fields from a source view.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_settings_contact_ViewBinder implements ViewBinder<Fragment_settings_contact> {
  @Override
  public Unbinder bind(Finder finder, Fragment_settings_contact target, Object source) {
    return new Fragment_settings_contact_ViewBinding<>(target, finder, source);
  }
}
