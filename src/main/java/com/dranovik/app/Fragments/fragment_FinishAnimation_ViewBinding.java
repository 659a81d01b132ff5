/*
 * Fills the seven @BindView fields of fragment_FinishAnimation from source by id and clears them
 * again. Each lookup is required and typed, so a missing id or wrong view class fails at bind time
 * rather than on first use. unbind nulls every field and then target, so a second unbind throws.
 */
package com.dranovik.app.Fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikButton;

import nl.dionsegijn.konfetti.KonfettiView;

public class fragment_FinishAnimation_ViewBinding<T extends fragment_FinishAnimation> implements Unbinder {
  protected T target;

  public fragment_FinishAnimation_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.konfettiView = finder.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'konfettiView'", KonfettiView.class);
    // RootView is a plain View field, so it is found without a type cast.
    target.RootView = finder.findRequiredView(source, R.id.Main_view, "field 'RootView'");
    target.image_Cancel = finder.findRequiredViewAsType(source, R.id.image_Cancel, "field 'image_Cancel'", ImageView.class);
    target.imageViewProfilePic = finder.findRequiredViewAsType(source, R.id.imageViewProfilePic, "field 'imageViewProfilePic'", ImageView.class);
    target.UserDisplayName = finder.findRequiredViewAsType(source, R.id.dranovikTextView6, "field 'UserDisplayName'", TextView.class);
    target.RewardText = finder.findRequiredViewAsType(source, R.id.dranovikTextView7, "field 'RewardText'", TextView.class);
    target.Button_Reward = finder.findRequiredViewAsType(source, R.id.Button_Reward, "field 'Button_Reward'", DranovikButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled last, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.konfettiView = null;
    target.RootView = null;
    target.image_Cancel = null;
    target.imageViewProfilePic = null;
    target.UserDisplayName = null;
    target.RewardText = null;
    target.Button_Reward = null;

    this.target = null;
  }
}
