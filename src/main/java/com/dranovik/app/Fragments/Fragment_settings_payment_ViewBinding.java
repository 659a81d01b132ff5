/*
 * Finds the ten views of the payout form by id in the given source and stores them in the matching
 * Fragment_settings_payment fields; unbind clears the same ten fields and then the target.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_settings_payment_ViewBinding<T extends Fragment_settings_payment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public Fragment_settings_payment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Field names and ids differ here: buttonSubmit comes from Button_Submit and
    // buttonSubmit_hoster from Layout_Button_Submit_hoster. Each id must exist in the layout with
    // the stated type or the required lookup fails.
    target.buttonSubmit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'buttonSubmit'", Button.class);
    target.PaypalEdit = finder.findRequiredViewAsType(source, R.id.PaypalEdit, "field 'PaypalEdit'", EditText.class);
    target.FirstNameEdit = finder.findRequiredViewAsType(source, R.id.FirstNameEdit, "field 'FirstNameEdit'", EditText.class);
    target.LastNameEdit = finder.findRequiredViewAsType(source, R.id.LastNameEdit, "field 'LastNameEdit'", EditText.class);
    target.CountryEdit = finder.findRequiredViewAsType(source, R.id.CountryEdit, "field 'CountryEdit'", TextView.class);
    target.CityEdit = finder.findRequiredViewAsType(source, R.id.CityEdit, "field 'CityEdit'", TextView.class);
    target.ZipEdit = finder.findRequiredViewAsType(source, R.id.ZipEdit, "field 'ZipEdit'", TextView.class);
    target.StateEdit = finder.findRequiredViewAsType(source, R.id.StateEdit, "field 'StateEdit'", TextView.class);
    target.StreetEdit = finder.findRequiredViewAsType(source, R.id.StreetEdit, "field 'StreetEdit'", TextView.class);
    target.buttonSubmit_hoster = finder.findRequiredViewAsType(source, R.id.Layout_Button_Submit_hoster, "field 'buttonSubmit_hoster'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonSubmit = null;
    target.PaypalEdit = null;
    target.FirstNameEdit = null;
    target.LastNameEdit = null;
    target.CountryEdit = null;
    target.CityEdit = null;
    target.ZipEdit = null;
    target.StateEdit = null;
    target.StreetEdit = null;
    target.buttonSubmit_hoster = null;

    // Cleared last, after the fields, so the guard above catches any later call.
    this.target = null;
  }
}
