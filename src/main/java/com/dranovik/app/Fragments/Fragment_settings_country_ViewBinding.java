/*
 * The constructor assigns the country fragment's three bound view fields from a source view.
 * unbind nulls them and the fragment reference, so a second unbind throws IllegalStateException.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikTextView;

public class Fragment_settings_country_ViewBinding<T extends Fragment_settings_country> implements Unbinder {
  protected T target;

  public Fragment_settings_country_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails if an id is missing from the layout or the view has another type. The quoted field
    // name appears in the error.
    target.buttonSubmit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'buttonSubmit'", Button.class);
    target.CountryEdit = finder.findRequiredViewAsType(source, R.id.CountryEdit, "field 'CountryEdit'", DranovikTextView.class);
    target.buttonSubmit_hoster = finder.findRequiredViewAsType(source, R.id.Layout_Button_Submit_hoster, "field 'buttonSubmit_hoster'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonSubmit = null;
    target.CountryEdit = null;
    target.buttonSubmit_hoster = null;

    this.target = null;
  }
}
