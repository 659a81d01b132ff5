/*
 * Finds the row's recycler view, title and button in source by id and stores them in the holder's
 * package-visible fields; unbind clears them again.
 */
package com.dranovik.app.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class ViewHolder_Explore_Line_Sound_ViewBinding<T extends ViewHolder_Explore_Line_Sound> implements Unbinder {
  protected T target;

  public ViewHolder_Explore_Line_Sound_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when the view is missing or has another type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.row_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.row_title, "field 'title'", TextView.class);
    target.MoreButton = finder.findRequiredViewAsType(source, R.id.row_button, "field 'MoreButton'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.title = null;
    target.MoreButton = null;

    this.target = null;
  }
}
