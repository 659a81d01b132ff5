/*
 * Ties the ButterKnife binder to ViewHolder_Feeds_Artwork by building its binding, which finds the
 * card's ten views in source.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_Feeds_Artwork_ViewBinder implements ViewBinder<ViewHolder_Feeds_Artwork> {
  @Override public Unbinder bind(Finder finder, ViewHolder_Feeds_Artwork target, Object source) {
    return new ViewHolder_Feeds_Artwork_ViewBinding<>(target, finder, source);
  }
}
