/*
 * Fills and clears the view fields of the name fragment for ButterKnife. The constructor looks up
 * each view by id in the given source and stores it on the target. unbind nulls the same fields
 * and drops the target, so a second unbind throws.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Sign_Name_ViewBinding<T extends Fragment_Sign_Name> implements Unbinder {
  protected T target;

  public Fragment_Sign_Name_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", Button.class);
    target.mEditText_FirstName = finder.findRequiredViewAsType(source, R.id.EditText_FirstName, "field 'mEditText_FirstName'", EditText.class);
    target.LastName = finder.findRequiredViewAsType(source, R.id.EditText_LastName, "field 'LastName'", EditText.class);
    target.mLayout_Button_Submit_hoster = finder.findRequiredViewAsType(source, R.id.Layout_Button_Submit_hoster, "field 'mLayout_Button_Submit_hoster'", RelativeLayout.class);
    target.mText_FirstName_error = finder.findRequiredViewAsType(source, R.id.Text_FirstName_error, "field 'mText_FirstName_error'", TextView.class);
    target.mText_LastName_error = finder.findRequiredViewAsType(source, R.id.Text_LastName_error, "field 'mText_LastName_error'", TextView.class);
    target.mText_title = finder.findRequiredViewAsType(source, R.id.Text_title, "field 'mText_title'", TextView.class);
    target.legal_txt = finder.findRequiredViewAsType(source, R.id.legal_txt, "field 'legal_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding on to views of a layout that is no longer
    // shown.
    target.mButton_Submit = null;
    target.mEditText_FirstName = null;
    target.LastName = null;
    target.mLayout_Button_Submit_hoster = null;
    target.mText_FirstName_error = null;
    target.mText_LastName_error = null;
    target.mText_title = null;
    target.legal_txt = null;

    this.target = null;
  }
}
