/*
 * Lets ButterKnife bind an ActivityViewArtwork by creating an ActivityViewArtwork_ViewBinding from
 * the target, the Finder and the view source.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityViewArtwork_ViewBinder implements ViewBinder<ActivityViewArtwork> {
  @Override public Unbinder bind(Finder finder, ActivityViewArtwork target, Object source) {
    return new ActivityViewArtwork_ViewBinding<>(target, finder, source);
  }
}
