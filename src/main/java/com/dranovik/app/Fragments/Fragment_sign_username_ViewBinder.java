/*
 * Butter Knife's entry point for the username fragment: bind creates the binding that assigns its
 * view fields.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class Fragment_sign_username_ViewBinder implements ViewBinder<Fragment_sign_username> {
  @Override public Unbinder bind(Finder finder, Fragment_sign_username target, Object source) {
    return new Fragment_sign_username_ViewBinding<>(target, finder, source);
  }
}
