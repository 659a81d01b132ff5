/*
 * Hands binding of a Fragment_Feeds to Fragment_Feeds_ViewBinding and returns it as the Unbinder
 * that later clears those bindings.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Feeds_ViewBinder implements ViewBinder<Fragment_Feeds> {
  @Override
  public Unbinder bind(Finder finder, Fragment_Feeds target, Object source) {
    return new Fragment_Feeds_ViewBinding<>(target, finder, source);
  }
}
