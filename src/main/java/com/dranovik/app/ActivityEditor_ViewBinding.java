/*
 * Fills six view fields of an ActivityEditor through Butter Knife's Finder when constructed, and
 * keeps the target so that unbind can later null those same fields. Unbind works once; a second
 * call throws because the target reference has already been cleared.
 */
package com.dranovik.app;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.Views.PlayPauseView;

public class ActivityEditor_ViewBinding<T extends ActivityEditor> implements Unbinder {
  protected T target;

  /**
   * Every lookup here is required: findRequiredViewAsType fails if the id is absent or the view is
   * not the stated class, and the quoted field name labels that failure.
   */
  public ActivityEditor_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mZoom_in = finder
        .findRequiredViewAsType(source, R.id.zoom_in, "field 'mZoom_in'", TextView.class);
    target.mZoom_out = finder
        .findRequiredViewAsType(source, R.id.zoom_out, "field 'mZoom_out'", TextView.class);
    target.mPlayPauseButton = finder
        .findRequiredViewAsType(source, R.id.Play_Pause_View, "field 'mPlayPauseButton'", PlayPauseView.class);
    target.mSoundTitle = finder
        .findRequiredViewAsType(source, R.id.Editor_song_title, "field 'mSoundTitle'", TextView.class);
    target.mDone_Button = finder
        .findRequiredViewAsType(source, R.id.Button_Done, "field 'mDone_Button'", Button.class);
    target.mLayout_ButtonDone_hoster = finder
        .findRequiredViewAsType(source, R.id.Layout_ButtonDone_hoster, "field 'mLayout_ButtonDone_hoster'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mZoom_in = null;
    target.mZoom_out = null;
    target.mPlayPauseButton = null;
    target.mSoundTitle = null;
    target.mDone_Button = null;
    target.mLayout_ButtonDone_hoster = null;

    // Clearing target last makes any repeated unbind hit the null check above and throw.
    this.target = null;
  }
}
