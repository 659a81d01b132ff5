/*
 * Fills and clears the six view fields of a ViewHolder_PeopleSearch. The constructor finds each
 * view by id within source and casts it to the field's type. unbind nulls the same fields and then
 * drops the target, so a binding can be undone once.
 */
package com.dranovik.app.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class ViewHolder_PeopleSearch_ViewBinding<T extends ViewHolder_PeopleSearch> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is not found, with the quoted field name in its
   * message, so a layout missing any of these views fails here.
   */
  public ViewHolder_PeopleSearch_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageViewUserPic = finder.findRequiredViewAsType(source, R.id.imageViewUserPic, "field 'imageViewUserPic'", ImageView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.Recylerview, "field 'mRecyclerView'", RecyclerView.class);
    target.buttonAction = finder.findRequiredViewAsType(source, R.id.buttonAction, "field 'buttonAction'", Button.class);
    target.textViewUser = finder.findRequiredViewAsType(source, R.id.textViewUser, "field 'textViewUser'", TextView.class);
    target.textViewUserName = finder.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
    target.No_posts_container = finder.findRequiredViewAsType(source, R.id.No_posts_container, "field 'No_posts_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewUserPic = null;
    target.mRecyclerView = null;
    target.buttonAction = null;
    target.textViewUser = null;
    target.textViewUserName = null;
    target.No_posts_container = null;

    this.target = null;
  }
}
