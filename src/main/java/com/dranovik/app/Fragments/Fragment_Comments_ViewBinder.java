/*
 * Gives ButterKnife a binding object for Fragment_Comments, built from the finder and the view
 * source so its view fields get filled.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Comments_ViewBinder implements ViewBinder<Fragment_Comments> {
  @Override public Unbinder bind(Finder finder, Fragment_Comments target, Object source) {
    return new Fragment_Comments_ViewBinding<>(target, finder, source);
  }
}
