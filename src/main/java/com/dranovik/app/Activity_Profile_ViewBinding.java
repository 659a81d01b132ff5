/*
 * Connects the profile screen's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each view by resource ID in the given source through
 * the Finder and stores it on the target activity, cast to the field's type. unbind() sets the
 * same fields back to null and drops the target. Binding and unbinding pair up once each, and a
 * second unbind() raises an error.
 */
package com.dranovik.app;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.Views.DranovikButton;
import com.dranovik.app.Views.DranovikTextView;

public class Activity_Profile_ViewBinding<T extends Activity_Profile> implements Unbinder {
  /**
   * Held only until unbind(); a null value afterwards marks the bindings as cleared.
   */
  protected T target;

  public Activity_Profile_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an ID is absent from the layout
    // or the view is of another class. A removed or renamed view therefore fails at bind time
    // instead of leaving a null field.
    target.Button_Follow = finder.findRequiredViewAsType(source, R.id.Button_Follow, "field 'Button_Follow'", DranovikButton.class);
    target.mFolow_Parent = finder.findRequiredViewAsType(source, R.id.Folow_Parent, "field 'mFolow_Parent'", RelativeLayout.class);
    // Field names and resource IDs are not always spelled alike: locationtxt reads from
    // locationttxt and AuthorType_text from AuthorType. Keep both sides in step when renaming.
    target.locationtxt = finder.findRequiredViewAsType(source, R.id.locationttxt, "field 'locationtxt'", DranovikTextView.class);
    target.mAuthor_UserName = finder.findRequiredViewAsType(source, R.id.Author_UserName, "field 'mAuthor_UserName'", DranovikTextView.class);
    target.textViewProfileName = finder.findRequiredViewAsType(source, R.id.textViewProfileName, "field 'textViewProfileName'", TextView.class);
    target.mImageViewProfilePic = finder.findRequiredViewAsType(source, R.id.imageViewProfilePic, "field 'mImageViewProfilePic'", ImageView.class);
    target.imageViewCoverPic = finder.findRequiredViewAsType(source, R.id.imageViewCoverPic, "field 'imageViewCoverPic'", ImageView.class);
    target.imageViewProfilePic2 = finder.findRequiredViewAsType(source, R.id.imageViewProfilePic2, "field 'imageViewProfilePic2'", ImageView.class);
    target.followers_num_text = finder.findRequiredViewAsType(source, R.id.followers_num_text, "field 'followers_num_text'", TextView.class);
    target.AuthorType_text = finder.findRequiredViewAsType(source, R.id.AuthorType, "field 'AuthorType_text'", TextView.class);
    target.toolbar_title2 = finder.findRequiredViewAsType(source, R.id.toolbar_title2, "field 'toolbar_title2'", TextView.class);
    target.locationtImg = finder.findRequiredViewAsType(source, R.id.locationtImg, "field 'locationtImg'", ImageView.class);
    target.posts_num_text = finder.findRequiredViewAsType(source, R.id.posts_num_text, "field 'posts_num_text'", TextView.class);
    target.mBiography_txt = finder.findRequiredViewAsType(source, R.id.biography_txt, "field 'mBiography_txt'", TextView.class);
    target.mFollowers_continer = finder.findRequiredViewAsType(source, R.id.followers_continer, "field 'mFollowers_continer'", LinearLayout.class);
    target.mFollowing_continer = finder.findRequiredViewAsType(source, R.id.following_continer, "field 'mFollowing_continer'", LinearLayout.class);
    target.following_num_text = finder.findRequiredViewAsType(source, R.id.following_num_text, "field 'following_num_text'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the views be collected even if the activity object lives on, and
    // any later use of them shows up as a null reference.
    target.Button_Follow = null;
    target.mFolow_Parent = null;
    target.locationtxt = null;
    target.mAuthor_UserName = null;
    target.textViewProfileName = null;
    target.mImageViewProfilePic = null;
    target.imageViewCoverPic = null;
    target.imageViewProfilePic2 = null;
    target.followers_num_text = null;
    target.AuthorType_text = null;
    target.toolbar_title2 = null;
    target.locationtImg = null;
    target.posts_num_text = null;
    target.mBiography_txt = null;
    target.mFollowers_continer = null;
    target.mFollowing_continer = null;
    target.following_num_text = null;

    this.target = null;
  }
}
