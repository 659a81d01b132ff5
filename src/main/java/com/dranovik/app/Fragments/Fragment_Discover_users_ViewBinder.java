/*
 * Lets ButterKnife bind Fragment_Discover_users by creating a Fragment_Discover_users_ViewBinding,
 * which fills the fragment's views and serves as its Unbinder.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Discover_users_ViewBinder implements ViewBinder<Fragment_Discover_users> {
    @Override
    public Unbinder bind(Finder finder, Fragment_Discover_users target, Object source) {
        return new Fragment_Discover_users_ViewBinding<>(target, finder, source);
    }
  }
