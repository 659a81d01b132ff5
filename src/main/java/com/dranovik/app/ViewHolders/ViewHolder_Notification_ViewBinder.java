/*
 * Lets ButterKnife bind a ViewHolder_Notification by returning a new
 * ViewHolder_Notification_ViewBinding as its Unbinder.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_Notification_ViewBinder implements ViewBinder<ViewHolder_Notification> {
  @Override
  public Unbinder bind(Finder finder, ViewHolder_Notification target, Object source) {
    return new ViewHolder_Notification_ViewBinding<>(target, finder, source);
  }
}
