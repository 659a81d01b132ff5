/*
 * Hands binding of a Fragment_Explore to Fragment_Explore_ViewBinding and returns it as the
 * Unbinder that later clears those bindings.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Explore_ViewBinder implements ViewBinder<Fragment_Explore> {
  @Override
  public Unbinder bind(Finder finder, Fragment_Explore target, Object source) {
    return new Fragment_Explore_ViewBinding<>(target, finder, source);
  }
}
