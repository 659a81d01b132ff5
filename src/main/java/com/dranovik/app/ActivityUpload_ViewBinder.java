/*
 * Lets ButterKnife bind an ActivityUpload by creating an ActivityUpload_ViewBinding, which fills
 * the view fields and is returned as the Unbinder.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityUpload_ViewBinder implements ViewBinder<ActivityUpload> {
  @Override public Unbinder bind(Finder finder, ActivityUpload target, Object source) {
    return new ActivityUpload_ViewBinding<>(target, finder, source);
  }
}
