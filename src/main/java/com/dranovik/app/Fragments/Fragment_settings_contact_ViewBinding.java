/*
 * Assigns the contact fragment's nine bound view fields from a source view and clears them again.
 * The constructor does the binding. unbind nulls each field and drops the fragment reference, so
 * each binding can be cleared only once.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikEditText;

public class Fragment_settings_contact_ViewBinding<T extends Fragment_settings_contact> implements Unbinder {
  protected T target;

  public Fragment_settings_contact_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.buttonSubmit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'buttonSubmit'", Button.class);
    target.buttonSubmit_hoster = finder.findRequiredViewAsType(source, R.id.Layout_Button_Submit_hoster, "field 'buttonSubmit_hoster'", RelativeLayout.class);
    target.FacebookEdit = finder.findRequiredViewAsType(source, R.id.FacebookEdit, "field 'FacebookEdit'", DranovikEditText.class);
    target.TwitterEdit = finder.findRequiredViewAsType(source, R.id.TwitterEdit, "field 'TwitterEdit'", DranovikEditText.class);
    target.SoundcloudEdit = finder.findRequiredViewAsType(source, R.id.SoundcloudEdit, "field 'SoundcloudEdit'", DranovikEditText.class);
    target.webEdit = finder.findRequiredViewAsType(source, R.id.webEdit, "field 'webEdit'", DranovikEditText.class);
    target.InstagramEdit = finder.findRequiredViewAsType(source, R.id.InstagramEdit, "field 'InstagramEdit'", DranovikEditText.class);
    target.BehanceEdit = finder.findRequiredViewAsType(source, R.id.BehanceEdit, "field 'BehanceEdit'", DranovikEditText.class);
    target.DribbbleEdit = finder.findRequiredViewAsType(source, R.id.DribbbleEdit, "field 'DribbbleEdit'", DranovikEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws. This stops bindings from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonSubmit = null;
    target.buttonSubmit_hoster = null;
    target.FacebookEdit = null;
    target.TwitterEdit = null;
    target.SoundcloudEdit = null;
    target.webEdit = null;
    target.InstagramEdit = null;
    target.BehanceEdit = null;
    target.DribbbleEdit = null;

    this.target = null;
  }
}
