// Stand-in for Snacky: builds a design-library Snackbar over the activity's content with the given text, duration and colours.
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class Snacky {

    private static final int COLOR_ERROR = 0xFFD32F2F;
    private static final int COLOR_SUCCESS = 0xFF388E3C;
    private static final int COLOR_INFO = 0xFF1976D2;

    private Snacky() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Activity mActivity;
        private CharSequence mText = "";
        private int mTextResId;
        private int mDuration = Snackbar.LENGTH_SHORT;
        private boolean mCenterText;
        private Integer mBackgroundColor;
        private Integer mTypeColor;

        private Builder() {
        }

        public Builder setActivty(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            mText = text;
            mTextResId = 0;
            return this;
        }

        public Builder setText(int textResId) {
            mTextResId = textResId;
            return this;
        }

        /** A Snackbar duration: LENGTH_LONG (0), LENGTH_SHORT (-1), LENGTH_INDEFINITE (-2) or ms. */
        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        public Builder centerText() {
            mCenterText = true;
            return this;
        }

        /** Overrides the colour of error(), success() or info(), whichever order they come in. */
        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        /** Red background; the builder keeps the type for later builds. */
        public Snackbar error() {
            mTypeColor = COLOR_ERROR;
            return build();
        }

        /** Green background; the builder keeps the type for later builds. */
        public Snackbar success() {
            mTypeColor = COLOR_SUCCESS;
            return build();
        }

        /** Blue background; the builder keeps the type for later builds. */
        public Snackbar info() {
            mTypeColor = COLOR_INFO;
            return build();
        }

        public Snackbar build() {
            View parent = mActivity.findViewById(android.R.id.content);
            CharSequence text = mTextResId != 0 ? mActivity.getText(mTextResId) : mText;
            Snackbar snackbar = Snackbar.make(parent, text, mDuration);
            View view = snackbar.getView();
            Integer background = mBackgroundColor != null ? mBackgroundColor : mTypeColor;
            TextView textView = view.findViewById(android.support.design.R.id.snackbar_text);
            if (background != null) {
                view.setBackgroundColor(background);
                textView.setTextColor(Color.WHITE);
            }
            if (mCenterText) {
                textView.setGravity(Gravity.CENTER);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            return snackbar;
        }
    }
}
