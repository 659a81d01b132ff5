/*
 * Gives ButterKnife a ViewBinder for Fragment_Sign_password by returning a new
 * Fragment_Sign_password_ViewBinding for the given finder and source.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Sign_password_ViewBinder implements ViewBinder<Fragment_Sign_password> {
  @Override
  public Unbinder bind(Finder finder, Fragment_Sign_password target, Object source) {
    return new Fragment_Sign_password_ViewBinding<>(target, finder, source);
  }
}
