/*
 * Creates a Fragment_sign_genres_ViewBinding for ButterKnife, which fills the fragment's bound
 * views from the given source.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_sign_genres_ViewBinder implements ViewBinder<Fragment_sign_genres> {
  @Override
  public Unbinder bind(Finder finder, Fragment_sign_genres target, Object source) {
    return new Fragment_sign_genres_ViewBinding<>(target, finder, source);
  }
}
