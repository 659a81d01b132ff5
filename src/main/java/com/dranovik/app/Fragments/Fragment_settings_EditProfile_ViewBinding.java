/*
 * Connects each view field of Fragment_settings_EditProfile to its view in an inflated layout, and
 * clears those fields again on unbind. The constructor looks up every view by resource id through
 * the Finder and assigns it to the fragment. unbind nulls the same fields and drops the fragment
 * reference, so it can run only once.
 */
package com.dranovik.app.Fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikTextView;

/**
 * The type parameter lets the binding serve Fragment_settings_EditProfile or a subclass of it.
 */
public class Fragment_settings_EditProfile_ViewBinding<T extends Fragment_settings_EditProfile>
        implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; its being null marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * findRequiredViewAsType requires each id to exist in source and the view to have the given
     * type. The quoted field name is used in the library's error message when a lookup fails.
     */
    public Fragment_settings_EditProfile_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.DisplayNameEdit = finder.findRequiredViewAsType(source, R.id.DisplayNameEdit, "field 'DisplayNameEdit'", DranovikTextView.class);
        target.UserNameEdit = finder.findRequiredViewAsType(source, R.id.UserNameEdit, "field 'UserNameEdit'", DranovikTextView.class);
        target.BiographyEdit = finder.findRequiredViewAsType(source, R.id.BiographyEdit, "field 'BiographyEdit'", DranovikTextView.class);
        target.CountryEdit = finder.findRequiredViewAsType(source, R.id.CountryEdit, "field 'CountryEdit'", DranovikTextView.class);
        target.FacebookEdit = finder.findRequiredViewAsType(source, R.id.FacebookEdit, "field 'FacebookEdit'", DranovikTextView.class);
        target.TwitterEdit = finder.findRequiredViewAsType(source, R.id.TwitterEdit, "field 'TwitterEdit'", DranovikTextView.class);
        target.SoundcloudEdit = finder.findRequiredViewAsType(source, R.id.SoundcloudEdit, "field 'SoundcloudEdit'", DranovikTextView.class);
        target.WebPageEdit = finder.findRequiredViewAsType(source, R.id.WebPageEdit, "field 'WebPageEdit'", DranovikTextView.class);
        target.lay_Genres_text = finder.findRequiredViewAsType(source, R.id.lay_Genres_text, "field 'lay_Genres_text'", TextView.class);
        target.lay_Info_text = finder.findRequiredViewAsType(source, R.id.lay_Info_text, "field 'lay_Info_text'", TextView.class);
        // The avatar field is bound to R.id.imageView3, and renaming either side must keep this
        // pairing.
        target.AvatarImage = finder.findRequiredViewAsType(source, R.id.imageView3, "field 'AvatarImage'", ImageView.class);
        target.lay_Genres_title = finder.findRequiredViewAsType(source, R.id.lay_Genres_title, "field 'lay_Genres_title'", TextView.class);
        target.InstagramEdit = finder.findRequiredViewAsType(source, R.id.InstagramEdit, "field 'InstagramEdit'", DranovikTextView.class);
        target.BehanceEdit = finder.findRequiredViewAsType(source, R.id.BehanceEdit, "field 'BehanceEdit'", DranovikTextView.class);
        target.DribbbleEdit = finder.findRequiredViewAsType(source, R.id.DribbbleEdit, "field 'DribbbleEdit'", DranovikTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field the constructor set, so the fragment no longer holds views from the
        // discarded layout.
        target.DisplayNameEdit = null;
        target.UserNameEdit = null;
        target.BiographyEdit = null;
        target.CountryEdit = null;
        target.FacebookEdit = null;
        target.TwitterEdit = null;
        target.SoundcloudEdit = null;
        target.WebPageEdit = null;
        target.lay_Genres_text = null;
        target.lay_Info_text = null;
        target.AvatarImage = null;
        target.lay_Genres_title = null;
        target.InstagramEdit = null;
        target.BehanceEdit = null;
        target.DribbbleEdit = null;

        this.target = null;
    }
}
