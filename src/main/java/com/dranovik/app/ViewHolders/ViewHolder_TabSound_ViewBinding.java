/*
 * Looks up the seven sound row views by id when constructed and stores them in the matching
 * ViewHolder_TabSound fields; unbind nulls them all and clears target. ViewHolder_TabSound binds
 * only for the sound view type, so the seven ids are needed only in that layout.
 */
package com.dranovik.app.ViewHolders;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class ViewHolder_TabSound_ViewBinding<T extends ViewHolder_TabSound> implements Unbinder {
  protected T target;

  public ViewHolder_TabSound_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when the id is absent or belongs to a view of another type; the quoted
    // string names the field in that error.
    target.mSoundCategory = finder.findRequiredViewAsType(source, R.id.Sound_Category, "field 'mSoundCategory'", TextView.class);
    target.mSoundTitle = finder.findRequiredViewAsType(source, R.id.Sound_Title, "field 'mSoundTitle'", TextView.class);
    target.mSound_DESC = finder.findRequiredViewAsType(source, R.id.Sound_DESC, "field 'mSound_DESC'", TextView.class);
    target.mSoundAlbumArt = finder.findRequiredViewAsType(source, R.id.Sound_albumArt, "field 'mSoundAlbumArt'", ImageView.class);
    target.mIconView = finder.findRequiredViewAsType(source, R.id.imageViewProfilePic, "field 'mIconView'", ImageView.class);
    target.mAuthorView = finder.findRequiredViewAsType(source, R.id.textViewUserName, "field 'mAuthorView'", TextView.class);
    target.mTimestampView = finder.findRequiredViewAsType(source, R.id.textViewTime, "field 'mTimestampView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSoundCategory = null;
    target.mSoundTitle = null;
    target.mSound_DESC = null;
    target.mSoundAlbumArt = null;
    target.mIconView = null;
    target.mAuthorView = null;
    target.mTimestampView = null;

    this.target = null;
  }
}
