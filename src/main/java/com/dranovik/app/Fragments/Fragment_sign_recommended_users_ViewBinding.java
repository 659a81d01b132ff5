/*
 * Looks up the four views of Fragment_sign_recommended_users by id in source and assigns them to
 * the fragment's fields; unbind later sets those fields to null. findRequiredViewAsType throws
 * when an id is missing or the view has another type, so the binding stops instead of leaving a
 * field null.
 */
package com.dranovik.app.Fragments;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.dranovik.app.R;

public class Fragment_sign_recommended_users_ViewBinding<T extends Fragment_sign_recommended_users> implements Unbinder {
  protected T target;

  public Fragment_sign_recommended_users_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", Button.class);
    target.mLayout_ButtonSignIn_hoster = finder.findRequiredViewAsType(source, R.id.Layout_ButtonSignIn_hoster, "field 'mLayout_ButtonSignIn_hoster'", RelativeLayout.class);
    target.mNavigationTabStrip = finder.findRequiredViewAsType(source, R.id.nts_top, "field 'mNavigationTabStrip'", NavigationTabStrip.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.HomeScreen_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second unbind reaches here with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton_Submit = null;
    target.mLayout_ButtonSignIn_hoster = null;
    target.mNavigationTabStrip = null;
    target.viewPager = null;

    // Dropping the reference lets the fragment be collected and makes any later unbind throw
    // above.
    this.target = null;
  }
}
