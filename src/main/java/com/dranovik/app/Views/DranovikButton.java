/*
 * Sets an asset font on a plain Button. Each constructor stores its arguments and then calls init.
 * The one-argument constructor passes the attrs field while it is still null, so a button built in
 * code keeps the default typeface.
 */
package com.dranovik.app.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.dranovik.app.R;

/**
 * Button that loads its typeface from assets/fonts. The file name comes from the fontName attribute
 * of MyTextView.
 */
public class DranovikButton extends Button {
    private final Context context;
    private int defStyle;
    private AttributeSet attrs;

    public DranovikButton(Context context) {
        super(context);
        this.context = context;
        init(attrs);
    }

    public DranovikButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init(attrs);
    }

    public DranovikButton(Context context, AttributeSet attrs, int defStyle) {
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
                // For a fontName of Oswald-Regular.ttf the asset path is fonts/Oswald-Regular.ttf.
                // Without a fontName the default typeface stays.
                Typeface myfont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myfont);
            }
            // Returns the TypedArray to the shared pool, so it must come after the last read.
            a.recycle();
        }
    }
}
