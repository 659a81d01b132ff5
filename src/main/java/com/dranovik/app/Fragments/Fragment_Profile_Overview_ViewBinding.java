/*
 * Fills and clears the four @BindView fields of Fragment_Profile_Overview. The constructor fetches
 * each view by id as its declared type and fails, naming the field, if one is missing. unbind sets
 * all four fields back to null and forgets the target.
 */
package com.dranovik.app.Fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikTextView;

public class Fragment_Profile_Overview_ViewBinding<T extends Fragment_Profile_Overview> implements Unbinder {
  protected T target;

  public Fragment_Profile_Overview_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // contact_info_txt must be a DranovikTextView in the layout, since the lookup casts the view
    // to that class.
    target.mContact_NoInfo_txt = finder.findRequiredViewAsType(source, R.id.contact_info_txt, "field 'mContact_NoInfo_txt'", DranovikTextView.class);
    target.Extra_info_text = finder.findRequiredViewAsType(source, R.id.Extra_info_text, "field 'Extra_info_text'", TextView.class);
    target.mExtra_info_text_Title = finder.findRequiredViewAsType(source, R.id.Musician_Extra_Title, "field 'mExtra_info_text_Title'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContact_NoInfo_txt = null;
    target.Extra_info_text = null;
    target.mExtra_info_text_Title = null;
    target.recyclerView = null;

    this.target = null;
  }
}
