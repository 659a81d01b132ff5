/*
 * Builds the binding for a ViewHolder_Search_Users by passing the finder and source view to
 * ViewHolder_Search_Users_ViewBinding, whose constructor fills the holder's fields.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_Search_Users_ViewBinder implements ViewBinder<ViewHolder_Search_Users> {
  @Override public Unbinder bind(Finder finder, ViewHolder_Search_Users target, Object source) {
    return new ViewHolder_Search_Users_ViewBinding<>(target, finder, source);
  }
}
