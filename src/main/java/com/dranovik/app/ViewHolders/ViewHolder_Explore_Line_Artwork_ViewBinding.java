/*
 * Fills the three ButterKnife fields of ViewHolder_Explore_Line_Artwork from the source view by
 * id, and each view is required with the stated type. unbind clears the fields again.
 */
package com.dranovik.app.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class ViewHolder_Explore_Line_Artwork_ViewBinding<T extends ViewHolder_Explore_Line_Artwork> implements Unbinder {
  protected T target;

  public ViewHolder_Explore_Line_Artwork_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.row_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.row_title, "field 'title'", TextView.class);
    target.MoreButton = finder.findRequiredViewAsType(source, R.id.row_button, "field 'MoreButton'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is dropped after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.title = null;
    target.MoreButton = null;

    this.target = null;
  }
}
