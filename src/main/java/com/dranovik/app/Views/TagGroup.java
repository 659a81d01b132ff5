/*
 * Keeps a wrapping list of tag chips with one text input as its last child. Every chip is inserted
 * just before the input, and setTags and getTags treat all children but the last as chips, so the
 * input must stay last. Submitting the input trims its text and adds a chip, and each chip's click
 * listener removes that chip.
 */
package com.dranovik.app.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable tag chips: a wrapping row of tags followed by an input. Enter (or the IME action) in
 * the input appends its text as a tag; tapping a tag removes it.
 */
public class TagGroup extends FlexboxLayout {

    private final EditText mInput;
    private final int mPadding;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
        // 6 dp, the unit for chip padding, margins and corner radius.
        mPadding = (int) (6 * context.getResources().getDisplayMetrics().density);
        mInput = new EditText(context);
        mInput.setHint("Add tag");
        mInput.setSingleLine(true);
        mInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            // Both the IME Done action and a hardware Enter press submit; only the key-down of
            // Enter counts, so one press adds one tag.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                submitInput();
                return true;
            }
            return false;
        });
        addView(mInput);
    }

    /**
     * Replaces the tags with the given ones, keeping what is typed in the input.
     */
    public void setTags(List<String> tags) {
        // The count is the number of children minus one, which spares the input at the end.
        removeViews(0, getChildCount() - 1);
        for (String tag : tags) {
            appendTag(tag);
        }
    }

    public String[] getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount() - 1; i++) {
            // Every child before the input is a chip TextView, so the cast holds.
            tags.add(((TextView) getChildAt(i)).getText().toString());
        }
        return tags.toArray(new String[0]);
    }

    private void submitInput() {
        String text = mInput.getText().toString().trim();
        // Text that is blank after trimming adds nothing and stays in the input.
        if (!TextUtils.isEmpty(text)) {
            appendTag(text);
            mInput.setText("");
        }
    }

    private void appendTag(String tag) {
        TextView chip = new TextView(getContext());
        chip.setText(tag);
        chip.setTextColor(Color.WHITE);
        // The padding is 12 dp at the sides and 6 dp top and bottom; the 18 dp corner radius
        // rounds the ends, and the margins are 3 dp.
        chip.setPadding(mPadding * 2, mPadding, mPadding * 2, mPadding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF00897B);
        background.setCornerRadius(mPadding * 3);
        chip.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(mPadding / 2, mPadding / 2, mPadding / 2, mPadding / 2);
        chip.setLayoutParams(params);
        chip.setOnClickListener(v -> removeView(v));
        // Inserting at the input's index puts the chip after all other chips and before the input.
        addView(chip, getChildCount() - 1);
    }
}
