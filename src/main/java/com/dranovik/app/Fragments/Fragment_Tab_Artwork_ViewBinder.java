/*
 * Gives ButterKnife a ViewBinder for Fragment_Tab_Artwork by returning a new
 * Fragment_Tab_Artwork_ViewBinding for the given finder and source.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Tab_Artwork_ViewBinder implements ViewBinder<Fragment_Tab_Artwork> {
  @Override
  public Unbinder bind(Finder finder, Fragment_Tab_Artwork target, Object source) {
    return new Fragment_Tab_Artwork_ViewBinding<>(target, finder, source);
  }
}
