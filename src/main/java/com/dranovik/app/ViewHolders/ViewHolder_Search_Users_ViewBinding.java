/*
 * Looks up the four user row views by id when constructed and stores them in the matching
 * ViewHolder_Search_Users fields; unbind nulls them all and clears target.
 */
package com.dranovik.app.ViewHolders;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class ViewHolder_Search_Users_ViewBinding<T extends ViewHolder_Search_Users> implements Unbinder {
  protected T target;

  public ViewHolder_Search_Users_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when the row layout lacks the id or holds a view of another type; the
    // quoted string names the field in that error.
    target.imageViewUserPic = finder.findRequiredViewAsType(source, R.id.imageViewUserPic, "field 'imageViewUserPic'", ImageView.class);
    target.buttonAction = finder.findRequiredViewAsType(source, R.id.buttonAction, "field 'buttonAction'", Button.class);
    target.textViewUser = finder.findRequiredViewAsType(source, R.id.textViewUser, "field 'textViewUser'", TextView.class);
    target.textViewUserName = finder.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, as the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewUserPic = null;
    target.buttonAction = null;
    target.textViewUser = null;
    target.textViewUserName = null;

    this.target = null;
  }
}
