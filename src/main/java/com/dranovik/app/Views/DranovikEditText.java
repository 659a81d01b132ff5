/*
 * Gives an AppCompatEditText an asset font and its own way of showing errors. As in
 * DranovikButton, every constructor ends in init, and the one-argument constructor passes a
 * still-null attrs field, so it sets no font.
 */
package com.dranovik.app.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.dranovik.app.R;

/**
 * Edit text with the same asset font lookup as DranovikButton, driven by the MyTextView fontName
 * attribute.
 */
public class DranovikEditText extends AppCompatEditText {
    private final Context context;
    private int defStyle;
    private AttributeSet attrs;

    public DranovikEditText(Context context) {
        super(context);
        this.context = context;
        init(attrs);
    }

    public DranovikEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init(attrs);
    }

    public DranovikEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        this.defStyle = defStyle;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            String fontName = a.getString(R.styleable.MyTextView_fontName);
            if (fontName != null) {
                Typeface myfont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myfont);
            }
            a.recycle();
        }
    }

    /**
     * Replaces the default error display. The message is ignored and only the icon goes into the
     * right-hand compound drawable slot, so the icon needs its bounds set first, and a null icon
     * clears that slot.
     */
    @Override
    public void setError(CharSequence error, Drawable icon) {
        setCompoundDrawables(null, null, icon, null);
    }


}
