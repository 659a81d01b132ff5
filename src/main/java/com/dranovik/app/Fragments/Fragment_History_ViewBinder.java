/*
 * Hands binding of a Fragment_History to Fragment_History_ViewBinding and returns it as the
 * Unbinder that later clears those bindings.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_History_ViewBinder implements ViewBinder<Fragment_History> {
  @Override
  public Unbinder bind(Finder finder, Fragment_History target, Object source) {
    return new Fragment_History_ViewBinding<>(target, finder, source);
  }
}
