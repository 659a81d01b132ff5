/*
 * Builds the binding for a ViewHolder_TabSound by passing the finder and source view to
 * ViewHolder_TabSound_ViewBinding, whose constructor fills the holder's fields.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_TabSound_ViewBinder implements ViewBinder<ViewHolder_TabSound> {
  @Override public Unbinder bind(Finder finder, ViewHolder_TabSound target, Object source) {
    return new ViewHolder_TabSound_ViewBinding<>(target, finder, source);
  }
}
