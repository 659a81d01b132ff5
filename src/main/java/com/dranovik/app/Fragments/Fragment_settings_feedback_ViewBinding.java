/*
 * Looks up three required views of a Fragment_settings_feedback by id in the given source and
 * stores them in the fragment's fields, and unbind sets those fields back to null. The binding
 * holds its target until unbind, which may run only once.
 */
package com.dranovik.app.Fragments;

import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikButton;

public class Fragment_settings_feedback_ViewBinding<T extends Fragment_settings_feedback> implements Unbinder {
  /**
   * Set in the constructor and cleared last by unbind; null means the bindings are already
   * cleared.
   */
  protected T target;

  public Fragment_settings_feedback_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.Layout_Button_Submit_hoster = finder.findRequiredViewAsType(source, R.id.Layout_Button_Submit_hoster, "field 'Layout_Button_Submit_hoster'", RelativeLayout.class);
    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", DranovikButton.class);
    target.FeedBackEdit = finder.findRequiredViewAsType(source, R.id.FeedBackEdit, "field 'FeedBackEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Layout_Button_Submit_hoster = null;
    target.mButton_Submit = null;
    target.FeedBackEdit = null;

    this.target = null;
  }
}
