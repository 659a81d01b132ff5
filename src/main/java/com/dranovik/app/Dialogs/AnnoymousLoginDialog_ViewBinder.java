/*
 * Lets ButterKnife bind an AnnoymousLoginDialog by passing target, finder and source to a new
 * AnnoymousLoginDialog_ViewBinding and returning it as the Unbinder.
 */
package com.dranovik.app.Dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnnoymousLoginDialog_ViewBinder implements ViewBinder<AnnoymousLoginDialog> {
  @Override public Unbinder bind(Finder finder, AnnoymousLoginDialog target, Object source) {
    return new AnnoymousLoginDialog_ViewBinding<>(target, finder, source);
  }
}
