/*
 * Fills and clears the view fields of a Fragment_Collection for ButterKnife. The constructor looks
 * up the view for each bound field by ID in the source and assigns it with the required type.
 * unbind sets every one of those fields back to null and drops the target, so a binding can be
 * cleared only once.
 */
package com.dranovik.app.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Collection_ViewBinding<T extends Fragment_Collection> implements Unbinder {
  protected T target;

  public Fragment_Collection_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the ID is missing from the
    // source or the view has a different type.
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty_collection_img = finder.findRequiredViewAsType(source, R.id.empty_collection_img, "field 'empty_collection_img'", ImageView.class);
    target.no_data_text1 = finder.findRequiredViewAsType(source, R.id.no_data_text1, "field 'no_data_text1'", TextView.class);
    target.no_data_text2 = finder.findRequiredViewAsType(source, R.id.no_data_text2, "field 'no_data_text2'", TextView.class);
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.FavouriteRecycler, "field 'mRecycler'", RecyclerView.class);
    target.no_data_text = finder.findRequiredViewAsType(source, R.id.no_data_text, "field 'no_data_text'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment release its views once they are torn down.
    target.mSwipeRefreshLayout = null;
    target.empty_collection_img = null;
    target.no_data_text1 = null;
    target.no_data_text2 = null;
    target.mRecycler = null;
    target.no_data_text = null;

    this.target = null;
  }
}
