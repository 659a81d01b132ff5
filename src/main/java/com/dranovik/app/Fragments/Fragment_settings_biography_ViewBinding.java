/*
 * Finds the three views of Fragment_settings_biography by id in source and stores them in its
 * fields; unbind nulls those fields and the kept target.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_settings_biography_ViewBinding<T extends Fragment_settings_biography> implements Unbinder {
  protected T target;

  public Fragment_settings_biography_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, with the quoted field name in the
    // message.
    target.buttonSubmit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'buttonSubmit'", Button.class);
    target.BiographyEdit = finder.findRequiredViewAsType(source, R.id.BiographyEdit, "field 'BiographyEdit'", EditText.class);
    target.buttonSubmit_hoster = finder.findRequiredViewAsType(source, R.id.Layout_Button_Submit_hoster, "field 'buttonSubmit_hoster'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the binding as already undone, so a second unbind call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonSubmit = null;
    target.BiographyEdit = null;
    target.buttonSubmit_hoster = null;

    this.target = null;
  }
}
