/*
 * Butter Knife entry point that binds Fragment_SignIn by creating its ViewBinding and returning it
 * as the Unbinder.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_SignIn_ViewBinder implements ViewBinder<Fragment_SignIn> {
  @Override public Unbinder bind(Finder finder, Fragment_SignIn target, Object source) {
    return new Fragment_SignIn_ViewBinding<>(target, finder, source);
  }
}
