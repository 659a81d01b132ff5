/*
 * Butter Knife entry point that binds Fragment_Settings_PhotoCredit by creating its ViewBinding,
 * which is returned as the Unbinder that later clears those fields.
 */
package com.dranovik.app.Fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Fragment_Settings_PhotoCredit_ViewBinder implements ViewBinder<Fragment_Settings_PhotoCredit> {
  @Override public Unbinder bind(Finder finder, Fragment_Settings_PhotoCredit target, Object source) {
    return new Fragment_Settings_PhotoCredit_ViewBinding<>(target, finder, source);
  }
}
