/*
 * Lets ButterKnife bind Fragment_Content by creating a Fragment_Content_ViewBinding, which fills
 * the fragment's views and is returned as its Unbinder.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Content_ViewBinder implements ViewBinder<Fragment_Content> {
    @Override
    public Unbinder bind(Finder finder, Fragment_Content target, Object source) {
        return new Fragment_Content_ViewBinding<>(target, finder, source);
    }
  }
