/*
 * Fills five view fields of Activity_Main by looking each one up by id in source through the
 * Finder, and sets them back to null on unbind. Every lookup is a required one with a type check,
 * so the layout must hold all five ids with matching view classes. The binding keeps the target
 * only until unbind, which then drops it.
 */
package com.dranovik.app;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.clans.fab.FloatingActionMenu;

public class Activity_Main_ViewBinding<T extends Activity_Main> implements Unbinder {
  protected T target;

  public Activity_Main_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.fab_upload = finder.findRequiredViewAsType(source, R.id.Upload_fab_menu, "field 'fab_upload'", FloatingActionMenu.class);
    target.Container = finder.findRequiredViewAsType(source, R.id.container, "field 'Container'", FrameLayout.class);
    target.mDrawer = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so unbind must
    // run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.fab_upload = null;
    target.Container = null;
    target.mDrawer = null;

    this.target = null;
  }
}
