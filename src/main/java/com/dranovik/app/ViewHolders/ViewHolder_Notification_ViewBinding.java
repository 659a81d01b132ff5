/*
 * Assigns the notification holder's four bound views (avatar, timestamp, display name and event
 * text) from the source, requiring each id to exist with the stated type. post_thumb and
 * comment_text are not handled here; the holder finds them itself. unbind nulls the four fields
 * and throws if called twice.
 */
package com.dranovik.app.ViewHolders;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikTextView;

public class ViewHolder_Notification_ViewBinding<T extends ViewHolder_Notification> implements Unbinder {
  protected T target;

  public ViewHolder_Notification_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.Comment_Author_profile = finder.findRequiredViewAsType(source, R.id.Comment_Container_Author, "field 'Comment_Author_profile'", ImageView.class);
    target.comment_title_TimeStamp = finder.findRequiredViewAsType(source, R.id.notification_time_stamp2, "field 'comment_title_TimeStamp'", DranovikTextView.class);
    target.authr_displayname = finder.findRequiredViewAsType(source, R.id.authr_displayname, "field 'authr_displayname'", TextView.class);
    target.notification_text = finder.findRequiredViewAsType(source, R.id.notification_text, "field 'notification_text'", DranovikTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Comment_Author_profile = null;
    target.comment_title_TimeStamp = null;
    target.authr_displayname = null;
    target.notification_text = null;

    this.target = null;
  }
}
