/*
 * Factory that ButterKnife calls to bind a Fragment_Notifications, returning a new binding whose
 * unbind later clears the same fields.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Notifications_ViewBinder implements ViewBinder<Fragment_Notifications> {
  @Override public Unbinder bind(Finder finder, Fragment_Notifications target, Object source) {
    return new Fragment_Notifications_ViewBinding<>(target, finder, source);
  }
}
