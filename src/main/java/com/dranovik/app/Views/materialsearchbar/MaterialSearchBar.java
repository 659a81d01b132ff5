/*
 * Builds a bar of a navigation icon, a search icon and a one-line text field, with a list of
 * recent searches beneath it. A tap on the bar turns searching on, which focuses the field, shows
 * the list and tells the listener once. A search is confirmed by the IME search action, Enter or a
 * tap on a listed suggestion; confirming hides the list and passes the text to the listener. The
 * listener is optional, and every callback checks it for null.
 */
package com.dranovik.app.Views.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search bar: an icon and a text field, with the last searches listed below while searching. The
 * IME search action, Enter or a tap on a suggestion confirms a search to the listener.
 */
public class MaterialSearchBar extends LinearLayout {

    /**
     * Code passed to onButtonClicked when the navigation icon is tapped.
     */
    public static final int BUTTON_NAVIGATION = 2;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    private final ImageView mSearchIcon;
    private final ImageView mNavIcon;
    private final EditText mSearchEdit;
    private final LinearLayout mSuggestionsList;
    private OnSearchActionListener mListener;
    private List<String> mLastSuggestions = new ArrayList<>();
    private int mMaxSuggestionCount = 5;
    /**
     * Set by enableSearch, which uses its previous value to report the state change only once;
     * showSuggestions shows the list only while it is set.
     */
    private boolean mSearchEnabled = false;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 8 dp; the icons are five times that, 40 dp squares.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(padding, 0, padding, 0);
        mNavIcon = new ImageView(context);
        mNavIcon.setOnClickListener(v -> {
            if (mListener != null) mListener.onButtonClicked(BUTTON_NAVIGATION);
        });
        row.addView(mNavIcon, new LayoutParams(padding * 5, padding * 5));
        mSearchIcon = new ImageView(context);
        row.addView(mSearchIcon, new LayoutParams(padding * 5, padding * 5));
        mSearchEdit = new EditText(context);
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setTextColor(Color.BLACK);
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                confirm(mSearchEdit.getText());
                return true;
            }
            return false;
        });
        // Width 0 with weight 1 gives the field all the width the icons leave.
        row.addView(mSearchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSuggestionsList = new LinearLayout(context);
        mSuggestionsList.setOrientation(VERTICAL);
        mSuggestionsList.setBackgroundColor(Color.WHITE);
        mSuggestionsList.setVisibility(GONE);
        addView(mSuggestionsList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(v -> enableSearch());
    }

    public void setHint(CharSequence hint) {
        mSearchEdit.setHint(hint);
    }

    public void setSearchIcon(int drawableRes) {
        mSearchIcon.setImageResource(drawableRes);
    }

    public void setNavButtonEnabled(boolean enabled) {
        mNavIcon.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        mListener = listener;
    }

    public void enableSearch() {
        mSearchEdit.requestFocus();
        boolean wasEnabled = mSearchEnabled;
        mSearchEnabled = true;
        showSuggestions();
        if (!wasEnabled && mListener != null) {
            mListener.onSearchStateChanged(true);
        }
    }

    public void setMaxSuggestionCount(int count) {
        // The list is rebuilt at once with the new limit; a count of zero or less shows no
        // suggestions.
        mMaxSuggestionCount = count;
        showSuggestions();
    }

    public List<String> getLastSuggestions() {
        return mLastSuggestions;
    }

    public void setLastSuggestions(List<String> suggestions) {
        // Copies the given list, so later changes to the caller's list don't reach the bar.
        mLastSuggestions = new ArrayList<>(suggestions);
        showSuggestions();
    }

    private void showSuggestions() {
        mSuggestionsList.removeAllViews();
        // Suggestions use the field's left padding on every side, so their text starts at the same
        // inset as the field's.
        int padding = mSearchEdit.getPaddingLeft();
        // Only the first mMaxSuggestionCount entries are shown: with 8 stored and a limit of 5,
        // items 0 to 4.
        for (int i = 0; i < Math.min(mMaxSuggestionCount, mLastSuggestions.size()); i++) {
            final String suggestion = mLastSuggestions.get(i);
            TextView item = new TextView(getContext());
            item.setText(suggestion);
            item.setTextColor(Color.DKGRAY);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                // The field is filled with the chosen text before confirming, so it shows what was
                // searched.
                mSearchEdit.setText(suggestion);
                confirm(suggestion);
            });
            mSuggestionsList.addView(item);
        }
        // The list is rebuilt even while searching is off, but it appears only once searching is
        // on and it has entries.
        mSuggestionsList.setVisibility(mSearchEnabled && mSuggestionsList.getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void confirm(CharSequence text) {
        mSuggestionsList.setVisibility(GONE);
        if (mListener != null) {
            // The text is turned into a String, so the listener gets a snapshot rather than the
            // field's live Editable.
            mListener.onSearchConfirmed(text.toString());
        }
    }
}
