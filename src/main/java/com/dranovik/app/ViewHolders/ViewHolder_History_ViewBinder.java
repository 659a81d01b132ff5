package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind a ViewHolder_History by returning a new ViewHolder_History_ViewBinding,
 * which performs the lookups.
 */
public final class ViewHolder_History_ViewBinder implements ViewBinder<ViewHolder_History> {
  @Override
  public Unbinder bind(Finder finder, ViewHolder_History target, Object source) {
    return new ViewHolder_History_ViewBinding<>(target, finder, source);
  }
}
