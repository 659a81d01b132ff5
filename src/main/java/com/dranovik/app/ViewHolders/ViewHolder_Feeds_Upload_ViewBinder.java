/*
 * Butter Knife ViewBinder for the upload feed holder; each bind call creates a new binding that
 * fills the holder's two view fields.
 */
package com.dranovik.app.ViewHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewHolder_Feeds_Upload_ViewBinder implements ViewBinder<ViewHolder_Feeds_Upload> {
	@Override public Unbinder bind(Finder finder, ViewHolder_Feeds_Upload target, Object source) {
		return new ViewHolder_Feeds_Upload_ViewBinding<>(target, finder, source);
	}
}
