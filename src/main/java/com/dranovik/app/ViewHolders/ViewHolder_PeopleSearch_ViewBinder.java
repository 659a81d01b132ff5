/*
 * ButterKnife's entry for ViewHolder_PeopleSearch: bind returns the binding object that fills its
 * views and later clears them.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_PeopleSearch_ViewBinder implements ViewBinder<ViewHolder_PeopleSearch> {
  @Override
  public Unbinder bind(Finder finder, ViewHolder_PeopleSearch target, Object source) {
    return new ViewHolder_PeopleSearch_ViewBinding<>(target, finder, source);
  }
}
