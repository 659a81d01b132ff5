/*
 * Sets an asset font on an AppCompatTextView. Each constructor calls init. The one-argument
 * constructor passes the attrs field before anything assigns it, so only views built from XML can
 * get a font.
 */
package com.dranovik.app.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dranovik.app.R;

/**
 * Text view that applies an asset font named by the MyTextView fontName attribute.
 */
public class DranovikTextView extends AppCompatTextView {

    private AttributeSet attrs;

    public DranovikTextView(Context context) {
        super(context);
        init(attrs);
    }

    public DranovikTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init(attrs);
    }

    public DranovikTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Failures are not caught: a fontName that names no file under assets/fonts makes
            // createFromAsset throw while the view is being built.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            String fontName = a.getString(R.styleable.MyTextView_fontName);
            if (fontName != null) {
                Typeface myfont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myfont);
            }
            a.recycle();
        }
    }

}
