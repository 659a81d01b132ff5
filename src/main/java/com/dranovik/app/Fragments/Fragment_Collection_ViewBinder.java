/*
 * Gives ButterKnife a binding object for Fragment_Collection, built from the finder and the view
 * source so the fragment's view fields get filled.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Collection_ViewBinder implements ViewBinder<Fragment_Collection> {
  @Override public Unbinder bind(Finder finder, Fragment_Collection target, Object source) {
    return new Fragment_Collection_ViewBinding<>(target, finder, source);
  }
}
