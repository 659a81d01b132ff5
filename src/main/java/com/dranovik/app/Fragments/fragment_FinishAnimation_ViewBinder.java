/*
 * Lets ButterKnife bind fragment_FinishAnimation by creating a
 * fragment_FinishAnimation_ViewBinding, which does the view lookups and is returned as the
 * Unbinder.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class fragment_FinishAnimation_ViewBinder implements ViewBinder<fragment_FinishAnimation> {
  @Override public Unbinder bind(Finder finder, fragment_FinishAnimation target, Object source) {
    return new fragment_FinishAnimation_ViewBinding<>(target, finder, source);
  }
}
