/*
 * Fills the four @BindView fields of a ViewHolder_Follow from the source view, and nulls them
 * again on unbind. findRequiredViewAsType fails when an id is absent or the view has another type,
 * so the row layout must contain all four ids with matching widget types.
 */
package com.dranovik.app.ViewHolders;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class ViewHolder_Follow_ViewBinding<T extends ViewHolder_Follow> implements Unbinder {
  protected T target;

  public ViewHolder_Follow_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageViewUserPic = finder.findRequiredViewAsType(source, R.id.imageViewUserPic, "field 'imageViewUserPic'", ImageView.class);
    target.buttonAction = finder.findRequiredViewAsType(source, R.id.buttonAction, "field 'buttonAction'", Button.class);
    target.TextDisplayName = finder.findRequiredViewAsType(source, R.id.textViewUser, "field 'TextDisplayName'", TextView.class);
    target.textViewUserName = finder.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag. Null means unbind already ran, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewUserPic = null;
    target.buttonAction = null;
    target.TextDisplayName = null;
    target.textViewUserName = null;

    this.target = null;
  }
}
