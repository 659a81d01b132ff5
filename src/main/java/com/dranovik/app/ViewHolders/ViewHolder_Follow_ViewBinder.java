/*
 * Lets ButterKnife bind a ViewHolder_Follow by returning a new ViewHolder_Follow_ViewBinding as
 * its Unbinder.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_Follow_ViewBinder implements ViewBinder<ViewHolder_Follow> {
  @Override
  public Unbinder bind(Finder finder, ViewHolder_Follow target, Object source) {
    return new ViewHolder_Follow_ViewBinding<>(target, finder, source);
  }
}
