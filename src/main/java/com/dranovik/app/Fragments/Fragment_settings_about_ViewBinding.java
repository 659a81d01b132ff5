/*
 * Fills the About fragment's view fields from an inflated layout and nulls them again on unbind.
 * The constructor looks up each view by id through the Finder, requiring it to exist and have the
 * stated type. unbind clears the same fields and the fragment reference, so a second call fails.
 */
package com.dranovik.app.Fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_settings_about_ViewBinding<T extends Fragment_settings_about>
        implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    public Fragment_settings_about_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.photo_credits_txt = finder.findRequiredViewAsType(source, R.id.photo_credits_txt, "field 'photo_credits_txt'", TextView.class);
        target.Libraries_txt = finder.findRequiredViewAsType(source, R.id.Libraries_txt, "field 'Libraries_txt'", TextView.class);
        target.libraries_ic = finder.findRequiredViewAsType(source, R.id.libraries_ic, "field 'libraries_ic'", ImageView.class);
        target.photo_credits_ic = finder.findRequiredViewAsType(source, R.id.photo_credits_ic, "field 'photo_credits_ic'", ImageView.class);
        // Terms_text is bound to R.id.terms_txt; the field and id names differ, so both must be
        // kept in step.
        target.Terms_text = finder.findRequiredViewAsType(source, R.id.terms_txt, "field 'Terms_text'", TextView.class);
        target.dmca_text = finder.findRequiredViewAsType(source, R.id.dmca_text, "field 'dmca_text'", TextView.class);
        target.privacy_txt = finder.findRequiredViewAsType(source, R.id.privacy_txt, "field 'privacy_txt'", TextView.class);
        target.terms_ic = finder.findRequiredViewAsType(source, R.id.terms_ic, "field 'terms_ic'", ImageView.class);
        target.privacy_ic = finder.findRequiredViewAsType(source, R.id.privacy_ic, "field 'privacy_ic'", ImageView.class);
        target.dmca_ic = finder.findRequiredViewAsType(source, R.id.dmca_ic, "field 'dmca_ic'", ImageView.class);
        target.backbutton = finder.findRequiredViewAsType(source, R.id.backbutton, "field 'backbutton'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws IllegalStateException when the bindings were already cleared by an earlier
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photo_credits_txt = null;
        target.Libraries_txt = null;
        target.libraries_ic = null;
        target.photo_credits_ic = null;
        target.Terms_text = null;
        target.dmca_text = null;
        target.privacy_txt = null;
        target.terms_ic = null;
        target.privacy_ic = null;
        target.dmca_ic = null;
        target.backbutton = null;

        // Dropping the fragment reference last makes any later unbind call hit the check above.
        this.target = null;
    }
}
