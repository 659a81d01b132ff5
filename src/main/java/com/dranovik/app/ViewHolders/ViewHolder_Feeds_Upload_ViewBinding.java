/*
 * Binds the upload holder's thumbnail and options view by id and type, and clears both on unbind.
 * A second unbind throws because the target is already null.
 */
package com.dranovik.app.ViewHolders;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class ViewHolder_Feeds_Upload_ViewBinding<T extends ViewHolder_Feeds_Upload> implements Unbinder {
  protected T target;

  public ViewHolder_Feeds_Upload_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.Upload_thumb = finder.findRequiredViewAsType(source, R.id.upload_newsfeed_thumb, "field 'Upload_thumb'", ImageView.class);
    target.Upload_popmenu = finder.findRequiredViewAsType(source, R.id.textViewOptions, "field 'Upload_popmenu'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Upload_thumb = null;
    target.Upload_popmenu = null;

    this.target = null;
  }
}
