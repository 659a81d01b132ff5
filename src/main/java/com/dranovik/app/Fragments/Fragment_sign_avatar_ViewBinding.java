/*
 * Fills the fragment's three @BindView fields from the source through the Finder, each required to
 * exist with the matching type, and clears them again in unbind. Unbind also drops the target, so
 * a second call throws IllegalStateException instead of clearing twice.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.PulseView;

public class Fragment_sign_avatar_ViewBinding<T extends Fragment_sign_avatar> implements Unbinder {
  protected T target;

  public Fragment_sign_avatar_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPulseView = finder.findRequiredViewAsType(source, R.id.PulseView, "field 'mPulseView'", PulseView.class);
    target.Button_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'Button_Submit'", Button.class);
    target.LayoutHoster = finder.findRequiredViewAsType(source, R.id.LayoutHoster, "field 'LayoutHoster'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPulseView = null;
    target.Button_Submit = null;
    target.LayoutHoster = null;

    this.target = null;
  }
}
