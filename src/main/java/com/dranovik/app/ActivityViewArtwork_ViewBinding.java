/*
 * Copies 23 views from a layout source into the fields of an ActivityViewArtwork, or a subclass of
 * it, and later clears them. The constructor looks up each id through ButterKnife's Finder and
 * writes the result straight into the target's fields, so those fields must be reachable from this
 * package. unbind nulls the same fields and drops the target reference, so a binding can be undone
 * only once and a second call throws. Both methods list the same field set, so adding or removing
 * a bound view means editing both lists.
 */
package com.dranovik.app;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.Views.DranovikButton;
import com.dranovik.app.Views.DranovikTextView;

/**
 * The type parameter lets one binding serve subclasses of ActivityViewArtwork, whose inherited
 * fields it fills.
 */
public class ActivityViewArtwork_ViewBinding<T extends ActivityViewArtwork> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * source is what Finder searches, such as the activity or its root view. Every lookup is
   * required: a missing id or a view of another class stops the constructor with an exception
   * whose message carries the quoted field description, and fields assigned before that point stay
   * set.
   */
  public ActivityViewArtwork_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCommentsCount = finder.findRequiredViewAsType(source, R.id.viewcontent_comment_count, "field 'mCommentsCount'", TextView.class);
    target.mInfoDescription = finder.findRequiredViewAsType(source, R.id.info_Description, "field 'mInfoDescription'", TextView.class);
    target.mAuthorDisplayName = finder.findRequiredViewAsType(source, R.id.textView_author_name, "field 'mAuthorDisplayName'", TextView.class);
    target.mAuthorAvatar = finder.findRequiredViewAsType(source, R.id.imageViewProfilePic, "field 'mAuthorAvatar'", ImageView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.MorePostsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.MorePosts_container = finder.findRequiredViewAsType(source, R.id.MorePosts_container, "field 'MorePosts_container'", LinearLayout.class);
    // Each assignment is independent, so the order of these lines only decides which lookup fails
    // first.
    target.mArtworkPhoto = finder.findRequiredViewAsType(source, R.id.post_wallpaper_photo, "field 'mArtworkPhoto'", ImageView.class);
    target.Info_Size = finder.findRequiredViewAsType(source, R.id.size_value, "field 'Info_Size'", TextView.class);
    target.Download_value = finder.findRequiredViewAsType(source, R.id.download_value, "field 'Download_value'", TextView.class);
    target.mInfo_Resolution = finder.findRequiredViewAsType(source, R.id.viewcontent_info_Resolution, "field 'mInfo_Resolution'", TextView.class);
    target.LikeCount = finder.findRequiredViewAsType(source, R.id.viewcontent_like_count, "field 'LikeCount'", TextView.class);
    target.mPostTitle = finder.findRequiredViewAsType(source, R.id.explore_item_title, "field 'mPostTitle'", TextView.class);
    target.date_value = finder.findRequiredViewAsType(source, R.id.date_value, "field 'date_value'", TextView.class);
    target.mButton_share = finder.findRequiredViewAsType(source, R.id.btnshare, "field 'mButton_share'", ImageView.class);
    // This field is bound as DranovikTextView, not as a button class. The view with this id must be
    // that type, or the cast fails at bind time.
    target.mButton_Follow = finder.findRequiredViewAsType(source, R.id.button_follow, "field 'mButton_Follow'", DranovikTextView.class);
    target.mFollowContainer = finder.findRequiredViewAsType(source, R.id.container_follow, "field 'mFollowContainer'", RelativeLayout.class);
    target.mButtonComments = finder.findRequiredViewAsType(source, R.id.btnComments, "field 'mButtonComments'", ImageButton.class);
    target.btnLike = finder.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The download and set-background buttons use the app's DranovikButton type, so the layout
    // must declare that class for these ids.
    target.mDownloadbutton = finder.findRequiredViewAsType(source, R.id.Downloadbutton, "field 'mDownloadbutton'", DranovikButton.class);
    target.mSetBackgroundButton = finder.findRequiredViewAsType(source, R.id.setbackgroundbutton, "field 'mSetBackgroundButton'", DranovikButton.class);
    target.mTagsTitle = finder.findRequiredViewAsType(source, R.id.viewcontent_info_tags, "field 'mTagsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads into a local first so the null check and all the writes work on the same reference.
    T target = this.target;
    // Guards against a second unbind: after the first call this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCommentsCount = null;
    target.mInfoDescription = null;
    target.mAuthorDisplayName = null;
    target.mAuthorAvatar = null;
    target.mRecyclerView = null;
    target.MorePosts_container = null;
    target.mArtworkPhoto = null;
    target.Info_Size = null;
    target.Download_value = null;
    target.mInfo_Resolution = null;
    target.LikeCount = null;
    target.mPostTitle = null;
    target.date_value = null;
    target.mButton_share = null;
    target.mButton_Follow = null;
    target.mFollowContainer = null;
    target.mButtonComments = null;
    target.btnLike = null;
    target.mSwipeRefreshLayout = null;
    target.mDownloadbutton = null;
    target.mSetBackgroundButton = null;
    target.mTagsTitle = null;

    // Dropping the reference lets the activity be released apart from this object and arms the
    // check above.
    this.target = null;
  }
}
