/*
 * Gives ButterKnife the binding for the name fragment by building a new
 * Fragment_Sign_Name_ViewBinding on each bind call.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Sign_Name_ViewBinder implements ViewBinder<Fragment_Sign_Name> {
  @Override
  public Unbinder bind(Finder finder, Fragment_Sign_Name target, Object source) {
    return new Fragment_Sign_Name_ViewBinding<>(target, finder, source);
  }
}
