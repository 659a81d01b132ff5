/*
 * Acts as ButterKnife's factory for Fragment_sign_type_choice: bind returns a
 * Fragment_sign_type_choice_ViewBinding for target and source.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_sign_type_choice_ViewBinder implements ViewBinder<Fragment_sign_type_choice> {
  @Override public Unbinder bind(Finder finder, Fragment_sign_type_choice target, Object source) {
    return new Fragment_sign_type_choice_ViewBinding<>(target, finder, source);
  }
}
