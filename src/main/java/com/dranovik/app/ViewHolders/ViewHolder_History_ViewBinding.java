package com.dranovik.app.ViewHolders;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

/**
 * Looks up the timestamp TextView and album-art ImageView in the source and assigns them to the
 * holder's public fields. unbind nulls both and then refuses a second call. Both ids must exist in
 * the layout with matching types, or binding fails.
 */
public class ViewHolder_History_ViewBinding<T extends ViewHolder_History> implements Unbinder {
  protected T target;

  public ViewHolder_History_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTimestamp = finder.findRequiredViewAsType(source, R.id.Timestamp, "field 'mTimestamp'", TextView.class);
    target.mAlbumArtPhoto = finder.findRequiredViewAsType(source, R.id.AlbumArtPhoto, "field 'mAlbumArtPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTimestamp = null;
    target.mAlbumArtPhoto = null;

    this.target = null;
  }
}
