/*
 * Finds the artwork card's ten views in source by id, casts each to its field type and stores it
 * in the holder, then sets all of them back to null on unbind. The fields it writes are public or
 * package-private, so it has to sit in the holder's package.
 */
package com.dranovik.app.ViewHolders;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class ViewHolder_Feeds_Artwork_ViewBinding<T extends ViewHolder_Feeds_Artwork> implements Unbinder {
  protected T target;

  public ViewHolder_Feeds_Artwork_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when a view with that id is missing or has another type; the quoted string
    // names the field in that error.
    target.btnLike = finder.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageView.class);
    target.btnComments = finder.findRequiredViewAsType(source, R.id.btnComments, "field 'btnComments'", ImageButton.class);
    target.btnshare = finder.findRequiredViewAsType(source, R.id.btnshare, "field 'btnshare'", ImageButton.class);
    target.btnLikeCounter = finder.findRequiredViewAsType(source, R.id.btnLike_counter, "field 'btnLikeCounter'", TextView.class);
    target.btnCommentCounter = finder.findRequiredViewAsType(source, R.id.btnComment_counter, "field 'btnCommentCounter'", TextView.class);
    target.mIconView = finder.findRequiredViewAsType(source, R.id.imageViewProfilePic, "field 'mIconView'", ImageView.class);
    target.mAuthorView = finder.findRequiredViewAsType(source, R.id.textViewUserName, "field 'mAuthorView'", TextView.class);
    target.mPhotoView = finder.findRequiredViewAsType(source, R.id.post_wallpaper_photo, "field 'mPhotoView'", ImageView.class);
    target.mTimestampView = finder.findRequiredViewAsType(source, R.id.textViewTime, "field 'mTimestampView'", TextView.class);
    target.imageMask = finder.findRequiredViewAsType(source, R.id.explore_item_image_mask, "field 'imageMask'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call drops the target; after it the holder's view
    // fields are null and using them throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLike = null;
    target.btnComments = null;
    target.btnshare = null;
    target.btnLikeCounter = null;
    target.btnCommentCounter = null;
    target.mIconView = null;
    target.mAuthorView = null;
    target.mPhotoView = null;
    target.mTimestampView = null;
    target.imageMask = null;

    this.target = null;
  }
}
