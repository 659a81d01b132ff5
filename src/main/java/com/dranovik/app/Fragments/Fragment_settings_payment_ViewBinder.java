/*
 * Binds a Fragment_settings_payment by returning a new Fragment_settings_payment_ViewBinding,
 * which finds the form views now and clears them on unbind.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_settings_payment_ViewBinder implements ViewBinder<Fragment_settings_payment> {
  @Override
  public Unbinder bind(Finder finder, Fragment_settings_payment target, Object source) {
    return new Fragment_settings_payment_ViewBinding<>(target, finder, source);
  }
}
