/*
 * Fills each view field of a sound feed holder by looking up its layout id in the source and
 * casting the view to the field's type. unbind clears those fields again. The binding keeps the
 * holder as its target until unbind, and after that a second unbind is rejected.
 */
package com.dranovik.app.ViewHolders;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class ViewHolder_Feeds_Sound_ViewBinding<T extends ViewHolder_Feeds_Sound> implements Unbinder {
  protected T target;

  public ViewHolder_Feeds_Sound_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.btnCommentCounter = finder.findRequiredViewAsType(source, R.id.btnComment_counter, "field 'btnCommentCounter'", TextView.class);
    target.btnLike = finder.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageView.class);
    target.btnComments = finder.findRequiredViewAsType(source, R.id.btnComments, "field 'btnComments'", ImageButton.class);
    target.btnshare = finder.findRequiredViewAsType(source, R.id.btnshare, "field 'btnshare'", ImageButton.class);
    target.btnLikeCounter = finder.findRequiredViewAsType(source, R.id.btnLike_counter, "field 'btnLikeCounter'", TextView.class);
    target.mSoundCategory = finder.findRequiredViewAsType(source, R.id.Sound_Category, "field 'mSoundCategory'", TextView.class);
    target.mSoundTitle = finder.findRequiredViewAsType(source, R.id.Sound_Title, "field 'mSoundTitle'", TextView.class);
    target.mSound_DESC = finder.findRequiredViewAsType(source, R.id.Sound_DESC, "field 'mSound_DESC'", TextView.class);
    target.mSoundAlbumArt = finder.findRequiredViewAsType(source, R.id.Sound_albumArt, "field 'mSoundAlbumArt'", ImageView.class);
    target.mIconView = finder.findRequiredViewAsType(source, R.id.imageViewProfilePic, "field 'mIconView'", ImageView.class);
    target.mAuthorView = finder.findRequiredViewAsType(source, R.id.textViewUserName, "field 'mAuthorView'", TextView.class);
    target.mTimestampView = finder.findRequiredViewAsType(source, R.id.textViewTime, "field 'mTimestampView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A cleared target marks a binding that was already undone, so unbinding twice throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommentCounter = null;
    target.btnLike = null;
    target.btnComments = null;
    target.btnshare = null;
    target.btnLikeCounter = null;
    target.mSoundCategory = null;
    target.mSoundTitle = null;
    target.mSound_DESC = null;
    target.mSoundAlbumArt = null;
    target.mIconView = null;
    target.mAuthorView = null;
    target.mTimestampView = null;

    // Dropping the reference frees the holder from this binding and arms the double-unbind check
    // above.
    this.target = null;
  }
}
