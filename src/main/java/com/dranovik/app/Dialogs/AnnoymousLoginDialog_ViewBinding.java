/*
 * Looks up the login button and the message text view by id on construction and stores them in the
 * dialog's fields; unbind clears both fields and drops the target.
 */
package com.dranovik.app.Dialogs;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikTextView;

public class AnnoymousLoginDialog_ViewBinding<T extends AnnoymousLoginDialog> implements Unbinder {
  protected T target;

  public AnnoymousLoginDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if either view is missing from the layout or has a different
    // type.
    target.Button_Login = finder.findRequiredViewAsType(source, R.id.Button_Login, "field 'Button_Login'", Button.class);
    target.Dialog_text = finder.findRequiredViewAsType(source, R.id.Dialog_text, "field 'Dialog_text'", DranovikTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Button_Login = null;
    target.Dialog_text = null;

    this.target = null;
  }
}
