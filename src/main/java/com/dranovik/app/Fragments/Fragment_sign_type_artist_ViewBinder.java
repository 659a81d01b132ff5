/*
 * Acts as ButterKnife's factory for Fragment_sign_type_artist: bind returns a
 * Fragment_sign_type_artist_ViewBinding built from target and source.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_sign_type_artist_ViewBinder implements ViewBinder<Fragment_sign_type_artist> {
  @Override public Unbinder bind(Finder finder, Fragment_sign_type_artist target, Object source) {
    return new Fragment_sign_type_artist_ViewBinding<>(target, finder, source);
  }
}
