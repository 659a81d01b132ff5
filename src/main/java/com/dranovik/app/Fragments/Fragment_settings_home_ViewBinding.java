/*
 * Looks up each of the seventeen views Fragment_settings_home uses, by id in the given source, and
 * stores them in its fields; unbind sets the same seventeen fields back to null. Field names and
 * ids differ in places, for example LogoutButton comes from logout_text and FeedBackButton from
 * SendFeedbackTxt, so the layout must contain the ids, whatever the fields are called.
 */
package com.dranovik.app.Fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_settings_home_ViewBinding<T extends Fragment_settings_home> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  protected T target;

  public Fragment_settings_home_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes the finder fail, and
    // the quoted field name labels that failure.
    target.EditProfileButton = finder.findRequiredViewAsType(source, R.id.EditProfileButton, "field 'EditProfileButton'", TextView.class);
    target.PasswordEdit = finder.findRequiredViewAsType(source, R.id.PasswordEdit, "field 'PasswordEdit'", TextView.class);
    target.LogoutButton = finder.findRequiredViewAsType(source, R.id.logout_text, "field 'LogoutButton'", TextView.class);
    target.FeedBackButton = finder.findRequiredViewAsType(source, R.id.SendFeedbackTxt, "field 'FeedBackButton'", TextView.class);
    target.RateAppButton = finder.findRequiredViewAsType(source, R.id.RateApp, "field 'RateAppButton'", TextView.class);
    target.FAQButton = finder.findRequiredViewAsType(source, R.id.faq_text, "field 'FAQButton'", TextView.class);
    target.about_txt = finder.findRequiredViewAsType(source, R.id.about_txt, "field 'about_txt'", TextView.class);
    target.logout_img = finder.findRequiredViewAsType(source, R.id.logout_img, "field 'logout_img'", ImageView.class);
    target.about_ic = finder.findRequiredViewAsType(source, R.id.about_ic, "field 'about_ic'", ImageView.class);
    target.feedback_ic = finder.findRequiredViewAsType(source, R.id.feedback_ic, "field 'feedback_ic'", ImageView.class);
    target.rate_ic = finder.findRequiredViewAsType(source, R.id.rate_ic, "field 'rate_ic'", ImageView.class);
    target.faq_ic = finder.findRequiredViewAsType(source, R.id.faq_ic, "field 'faq_ic'", ImageView.class);
    target.password_ic = finder.findRequiredViewAsType(source, R.id.password_ic, "field 'password_ic'", ImageView.class);
    target.edit_profile_ic = finder.findRequiredViewAsType(source, R.id.edit_profile_ic, "field 'edit_profile_ic'", ImageView.class);
    target.backbutton = finder.findRequiredViewAsType(source, R.id.backbutton, "field 'backbutton'", ImageView.class);
    target.PaymentButton = finder.findRequiredViewAsType(source, R.id.payment_txt, "field 'PaymentButton'", TextView.class);
    target.payment_ic = finder.findRequiredViewAsType(source, R.id.payment_ic, "field 'payment_ic'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, so unbind must be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields the constructor filled, so the fragment keeps no reference to the
    // bound views.
    target.EditProfileButton = null;
    target.PasswordEdit = null;
    target.LogoutButton = null;
    target.FeedBackButton = null;
    target.RateAppButton = null;
    target.FAQButton = null;
    target.about_txt = null;
    target.logout_img = null;
    target.about_ic = null;
    target.feedback_ic = null;
    target.rate_ic = null;
    target.faq_ic = null;
    target.password_ic = null;
    target.edit_profile_ic = null;
    target.backbutton = null;
    target.PaymentButton = null;
    target.payment_ic = null;

    // Dropping the target last lets the null check above catch any later call.
    this.target = null;
  }
}
