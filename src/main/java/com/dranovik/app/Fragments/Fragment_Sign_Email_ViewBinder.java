/*
 * Butter Knife entry point that binds Fragment_Sign_Email by creating its ViewBinding and
 * returning it as the Unbinder.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Sign_Email_ViewBinder implements ViewBinder<Fragment_Sign_Email> {
  @Override public Unbinder bind(Finder finder, Fragment_Sign_Email target, Object source) {
    return new Fragment_Sign_Email_ViewBinding<>(target, finder, source);
  }
}
