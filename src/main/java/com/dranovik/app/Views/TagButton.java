package com.dranovik.app.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Checkable tag chip that toggles itself on click and shows the checked or unchecked drawable as
 * its background.
 */
public class TagButton extends CompoundButton {

    private int mCheckedDrawable;
    private int mUncheckedDrawable;

    public TagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetDrawables(int checkedDrawable, int uncheckedDrawable) {
        mCheckedDrawable = checkedDrawable;
        mUncheckedDrawable = uncheckedDrawable;
        setChecked(isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The super constructor calls this before the drawables are known.
        int drawable = checked ? mCheckedDrawable : mUncheckedDrawable;
        if (drawable != 0) {
            setBackgroundResource(drawable);
        }
    }
}
