/*
 * Gives ButterKnife the binding for the password recovery fragment by building a new
 * Fragment_Sign_RecoverPw_ViewBinding on each bind call.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Sign_RecoverPw_ViewBinder implements ViewBinder<Fragment_Sign_RecoverPw> {
  @Override
  public Unbinder bind(Finder finder, Fragment_Sign_RecoverPw target, Object source) {
    return new Fragment_Sign_RecoverPw_ViewBinding<>(target, finder, source);
  }
}
