/*
 * Butter Knife ViewBinder for the sound feed holder; each bind call creates a new binding that
 * fills the holder's view fields from the source.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_Feeds_Sound_ViewBinder implements ViewBinder<ViewHolder_Feeds_Sound> {
	@Override public Unbinder bind(Finder finder, ViewHolder_Feeds_Sound target, Object source) {
		return new ViewHolder_Feeds_Sound_ViewBinding<>(target, finder, source);
	}
}
