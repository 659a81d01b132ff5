/*
 * Fills the view fields of an ActivityViewSound from a layout source and empties them again. The
 * constructor resolves each id through ButterKnife's Finder and writes into the target's fields
 * directly; unbind writes null to the same fields and then drops the target, so a second unbind
 * throws. Besides the detail views shared with the artwork screen, it binds sound-specific ones: a
 * play/pause image, a blurred background image, a music title, an AudioWaveView and an end text.
 * Constructor and unbind list the same fields, so both must change together.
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

import rm.com.audiowave.AudioWaveView;

/**
 * Binds the 27 views of the sound screen into ActivityViewSound fields. Many ids are the same as
 * in the artwork layout, but some map to different field names (info_Description,
 * btnComments). The two bindings cannot be swapped.
 */
public class ActivityViewSound_ViewBinding<T extends ActivityViewSound> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null state is how unbind detects a repeat call.
   */
  protected T target;

  /**
   * Each lookup is required: a missing id or a wrong view class throws with the quoted field
   * description in the message, leaving earlier fields already assigned.
   */
  public ActivityViewSound_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCommentsCount = finder.findRequiredViewAsType(source, R.id.viewcontent_comment_count, "field 'mCommentsCount'", TextView.class);
    target.info_Description = finder.findRequiredViewAsType(source, R.id.info_Description, "field 'info_Description'", TextView.class);
    target.mAuthorDisplayName = finder.findRequiredViewAsType(source, R.id.textView_author_name, "field 'mAuthorDisplayName'", TextView.class);
    target.mAuthorAvatar = finder.findRequiredViewAsType(source, R.id.imageViewProfilePic, "field 'mAuthorAvatar'", ImageView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.MorePostsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.MorePosts_container = finder.findRequiredViewAsType(source, R.id.MorePosts_container, "field 'MorePosts_container'", LinearLayout.class);
    target.Info_Size = finder.findRequiredViewAsType(source, R.id.size_value, "field 'Info_Size'", TextView.class);
    target.Download_value = finder.findRequiredViewAsType(source, R.id.download_value, "field 'Download_value'", TextView.class);
    target.mInfo_Resolution = finder.findRequiredViewAsType(source, R.id.viewcontent_info_Resolution, "field 'mInfo_Resolution'", TextView.class);
    target.DefaultAlbumArt = finder.findRequiredViewAsType(source, R.id.post_tone_defaukt_song, "field 'DefaultAlbumArt'", ImageView.class);
    target.LikeCount = finder.findRequiredViewAsType(source, R.id.viewcontent_like_count, "field 'LikeCount'", TextView.class);
    target.mPostTitle = finder.findRequiredViewAsType(source, R.id.explore_item_title, "field 'mPostTitle'", TextView.class);
    target.date_value = finder.findRequiredViewAsType(source, R.id.date_value, "field 'date_value'", TextView.class);
    // Btn_PlayPause is bound as a plain ImageView, so the view at PlayPauseFab only needs to be an
    // ImageView or a subclass of it.
    target.Btn_PlayPause = finder.findRequiredViewAsType(source, R.id.PlayPauseFab, "field 'Btn_PlayPause'", ImageView.class);
    target.mButton_share = finder.findRequiredViewAsType(source, R.id.btnshare, "field 'mButton_share'", ImageView.class);
    // Bound as DranovikTextView, as in the artwork binding, so the follow view must be that class.
    target.mButton_Follow = finder.findRequiredViewAsType(source, R.id.button_follow, "field 'mButton_Follow'", DranovikTextView.class);
    target.mFollowContainer = finder.findRequiredViewAsType(source, R.id.container_follow, "field 'mFollowContainer'", RelativeLayout.class);
    target.btnComments = finder.findRequiredViewAsType(source, R.id.btnComments, "field 'btnComments'", ImageButton.class);
    target.btnLike = finder.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageView.class);
    target.blur_background = finder.findRequiredViewAsType(source, R.id.blur_background, "field 'blur_background'", ImageView.class);
    target.Music_title = finder.findRequiredViewAsType(source, R.id.Music_title, "field 'Music_title'", TextView.class);
    // Both action buttons require the app's DranovikButton class at these ids in the layout.
    target.mSetAlarambutton = finder.findRequiredViewAsType(source, R.id.SetAlarambutton, "field 'mSetAlarambutton'", DranovikButton.class);
    target.mSetRingtoneButton = finder.findRequiredViewAsType(source, R.id.setRingtoneButton, "field 'mSetRingtoneButton'", DranovikButton.class);
    // The waveform view comes from the audiowave library; the layout must declare AudioWaveView at
    // this id.
    target.wave = finder.findRequiredViewAsType(source, R.id.wave, "field 'wave'", AudioWaveView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.end_text = finder.findRequiredViewAsType(source, R.id.end_text, "field 'end_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the check and the clearing writes on one reference.
    T target = this.target;
    // Thrown on any call after the first, since the first one sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCommentsCount = null;
    target.info_Description = null;
    target.mAuthorDisplayName = null;
    target.mAuthorAvatar = null;
    target.mRecyclerView = null;
    target.MorePosts_container = null;
    target.Info_Size = null;
    target.Download_value = null;
    target.mInfo_Resolution = null;
    target.DefaultAlbumArt = null;
    target.LikeCount = null;
    target.mPostTitle = null;
    target.date_value = null;
    target.Btn_PlayPause = null;
    target.mButton_share = null;
    target.mButton_Follow = null;
    target.mFollowContainer = null;
    target.btnComments = null;
    target.btnLike = null;
    target.blur_background = null;
    target.Music_title = null;
    target.mSetAlarambutton = null;
    target.mSetRingtoneButton = null;
    target.wave = null;
    target.mSwipeRefreshLayout = null;
    target.end_text = null;

    // Releases the activity and turns later unbind calls into the exception above.
    this.target = null;
  }
}
