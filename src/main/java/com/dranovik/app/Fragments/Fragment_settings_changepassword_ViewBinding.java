/*
 * Finds the eight views of Fragment_settings_changepassword by id in source and stores them in its
 * fields, keeping the fragment as target. Later, unbind nulls the same eight fields and the
 * target, so the fragment no longer holds its view references.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikEditText;

public class Fragment_settings_changepassword_ViewBinding<T extends Fragment_settings_changepassword> implements Unbinder {
  protected T target;

  public Fragment_settings_changepassword_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, with the
    // quoted field name in the message. A layout missing any of these ids therefore fails when
    // binding, not when the field is first used.
    target.OldPassword = finder.findRequiredViewAsType(source, R.id.oldpasswordtxt, "field 'OldPassword'", DranovikEditText.class);
    target.newpassword = finder.findRequiredViewAsType(source, R.id.newpasswordtxt, "field 'newpassword'", DranovikEditText.class);
    target.newpassword2 = finder.findRequiredViewAsType(source, R.id.newpasswordtxt2, "field 'newpassword2'", DranovikEditText.class);
    target.buttonSubmit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'buttonSubmit'", Button.class);
    target.newpasswordtxt2_error = finder.findRequiredViewAsType(source, R.id.newpasswordtxt2_error, "field 'newpasswordtxt2_error'", TextView.class);
    target.newpasswordtxt_error = finder.findRequiredViewAsType(source, R.id.newpasswordtxt_error, "field 'newpasswordtxt_error'", TextView.class);
    target.oldpasswordtxt_error = finder.findRequiredViewAsType(source, R.id.oldpasswordtxt_error, "field 'oldpasswordtxt_error'", TextView.class);
    target.buttonSubmit_hoster = finder.findRequiredViewAsType(source, R.id.Layout_Button_Submit_hoster, "field 'buttonSubmit_hoster'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag: null means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.OldPassword = null;
    target.newpassword = null;
    target.newpassword2 = null;
    target.buttonSubmit = null;
    target.newpasswordtxt2_error = null;
    target.newpasswordtxt_error = null;
    target.oldpasswordtxt_error = null;
    target.buttonSubmit_hoster = null;

    this.target = null;
  }
}
