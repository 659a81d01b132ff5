/*
 * Gives Butter Knife the binding object for Fragment_Search_Sound, built from the supplied finder
 * and view source.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Search_Sound_ViewBinder implements ViewBinder<Fragment_Search_Sound> {
  @Override public Unbinder bind(Finder finder, Fragment_Search_Sound target, Object source) {
    return new Fragment_Search_Sound_ViewBinding<>(target, finder, source);
  }
}
