/*
 * Hands binding of a Fragment_Home to Fragment_Home_ViewBinding and returns it as the Unbinder
 * that later clears those bindings.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Home_ViewBinder implements ViewBinder<Fragment_Home> {
  @Override
  public Unbinder bind(Finder finder, Fragment_Home target, Object source) {
    return new Fragment_Home_ViewBinding<>(target, finder, source);
  }
}
