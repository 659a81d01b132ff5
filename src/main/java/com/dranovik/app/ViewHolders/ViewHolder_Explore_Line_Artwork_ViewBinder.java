/*
 * ButterKnife ViewBinder that binds a ViewHolder_Explore_Line_Artwork by creating its
 * ViewHolder_Explore_Line_Artwork_ViewBinding, which is also the returned Unbinder.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_Explore_Line_Artwork_ViewBinder implements ViewBinder<ViewHolder_Explore_Line_Artwork> {
  @Override public Unbinder bind(Finder finder, ViewHolder_Explore_Line_Artwork target, Object source) {
    return new ViewHolder_Explore_Line_Artwork_ViewBinding<>(target, finder, source);
  }
}
