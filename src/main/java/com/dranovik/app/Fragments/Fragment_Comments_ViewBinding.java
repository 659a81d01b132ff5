/*
 * Copies the comments screen's list, comment input, send button and empty-state layout from the
 * inflated view into the target fragment's fields. unbind sets those fields and the stored target
 * back to null, so the fragment should not touch them after unbinding.
 */
package com.dranovik.app.Fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

/**
 * Bindings for comments screen
 */

public class Fragment_Comments_ViewBinding<T extends Fragment_Comments> implements Unbinder {
  protected T target;

  public Fragment_Comments_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. The quoted field
    // name is used in the error raised when the view is missing or of another type.
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.comment_list, "field 'mRecycler'", RecyclerView.class);
    target.etComment = finder.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.btnSendComment = finder.findRequiredViewAsType(source, R.id.btnSendComment, "field 'btnSendComment'", ImageView.class);
    target.conv_empty_state = finder.findRequiredViewAsType(source, R.id.conv_empty_state, "field 'conv_empty_state'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.etComment = null;
    target.btnSendComment = null;
    target.conv_empty_state= null;

    this.target = null;
  }
}
