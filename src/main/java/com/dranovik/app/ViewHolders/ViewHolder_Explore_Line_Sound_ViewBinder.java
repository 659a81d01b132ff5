/*
 * Ties the ButterKnife binder to ViewHolder_Explore_Line_Sound by building its binding, which
 * finds the row's three views in source.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_Explore_Line_Sound_ViewBinder implements ViewBinder<ViewHolder_Explore_Line_Sound> {
  @Override public Unbinder bind(Finder finder, ViewHolder_Explore_Line_Sound target, Object source) {
    return new ViewHolder_Explore_Line_Sound_ViewBinding<>(target, finder, source);
  }
}
