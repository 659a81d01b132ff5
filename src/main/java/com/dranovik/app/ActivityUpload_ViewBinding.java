/*
 * Connects the seven @BindView fields of ActivityUpload to their views and clears them again. The
 * constructor finds each id in source through the Finder and requires the view to exist with the
 * given type. unbind nulls those fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dranovik.app;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.Views.TagGroup;
import com.dranovik.app.Views.TagsLayout;
import com.dranovik.app.Views.DranovikEditText;

public class ActivityUpload_ViewBinding<T extends ActivityUpload> implements Unbinder {
  /**
   * Doubles as the bound flag: null means unbind has already run.
   */
  protected T target;

  public ActivityUpload_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.mDescription = finder.findRequiredViewAsType(source, R.id.upload_description, "field 'mDescription'", DranovikEditText.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.upload_title, "field 'mTitle'", DranovikEditText.class);
    target.mButton = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton'", Button.class);
    target.mCategories = finder.findRequiredViewAsType(source, R.id.upload_Categories, "field 'mCategories'", TagsLayout.class);
    target.mTags = finder.findRequiredViewAsType(source, R.id.upload_tags, "field 'mTags'", TagGroup.class);
    target.mThumbView = finder.findRequiredViewAsType(source, R.id.upload_thumb, "field 'mThumbView'", ImageView.class);
    target.mButtonParent = finder.findRequiredViewAsType(source, R.id.Layout_ButtonSignIn_hoster, "field 'mButtonParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDescription = null;
    target.mTitle = null;
    target.mButton = null;
    target.mCategories = null;
    target.mTags = null;
    target.mThumbView = null;
    target.mButtonParent = null;

    this.target = null;
  }
}
