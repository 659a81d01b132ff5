/*
 * Shows TagItem values as a wrapping row of TagButton children and tracks which ones are checked.
 * SetupView stores the items and calls populate, which rebuilds every button and seeds the checked
 * list. A click goes through onClick. With marking on, it syncs the checked list with the button
 * states and hands that list to OnTagCheckedListener; otherwise it reports the clicked value to
 * OnTagClickedListener. setMarkTag, setHashed and setClickable are read while the buttons are
 * built, so they must be called before SetupView.
 */
package com.dranovik.app.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.dranovik.app.Models.TagItem;
import com.dranovik.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TagsLayout extends FlexboxLayout implements View.OnClickListener {

    private List<TagItem> categoryNames = new ArrayList<TagItem>();
    /**
     * Kept in child-view order: populate clears it together with removeAllViews and adds each
     * button right after it is inflated.
     */
    private ArrayList<TagButton> buttons = new ArrayList<TagButton>();
    /**
     * The currently checked items, matched to buttons by category value. onClick and populate
     * change this list in place, and the listener receives this same instance.
     */
    private ArrayList<TagItem> tags = new ArrayList<TagItem>();
    private boolean MarkTags = false;

    private final int CheckedDrawable;
    private final int UncheckedDrawable;
    private final Typeface myTypeface;
    private final LayoutInflater inflater;
    private boolean isHashed;
    private boolean alwaysHasChecked;
    private OnTagCheckedListener listener;
private OnTagClickedListener ClickListener;
    private boolean singleCheckMode;


    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The checkedDrawable and uncheckedDrawable attributes are read as the checked and
        // unchecked drawables. Both fall back to btn_tag_green when unset.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TagsLayout);
        CheckedDrawable = a.getResourceId(R.styleable.TagsLayout_checkedDrawable, R.drawable.btn_tag_green);

        UncheckedDrawable = a.getResourceId(R.styleable.TagsLayout_uncheckedDrawable, R.drawable.btn_tag_green);

        // Every button gets this typeface, and createFromAsset throws if the file is not in the
        // assets.
        myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Regular.ttf");

        tags = new ArrayList<>();
        buttons = new ArrayList<>();

        inflater = LayoutInflater.from(context);

        setFlexDirection(FlexDirection.ROW);
        setFlexWrap(FlexWrap.WRAP);
        a.recycle();
    }


    public void SetupView(ArrayList<TagItem> TagsList) {
        categoryNames = TagsList;
        populate(categoryNames, null);
        setSingleCheckMode(singleCheckMode);
    }

    public void SetupView(ArrayList<TagItem> TagsList, ArrayList<TagItem> CheckedTagsList) {
        categoryNames = TagsList;
        populate(categoryNames, CheckedTagsList);
        setSingleCheckMode(singleCheckMode);
    }

    /**
     * The array overloads append to categoryNames instead of replacing it, so items from an
     * earlier call are rebuilt as well.
     */
    public void SetupView(TagItem[] TagsList, ArrayList<TagItem> CheckedTagsList) {
        Collections.addAll(categoryNames, TagsList);
        populate(categoryNames, CheckedTagsList);
        setSingleCheckMode(singleCheckMode);
    }


    public void SetupView(TagItem[] TagsList) {
        Collections.addAll(categoryNames, TagsList);
        populate(categoryNames, null);
        setSingleCheckMode(singleCheckMode);
    }

    @NonNull
    private final TagButton addTagButton(TagItem newItem) {
        inflater.inflate(R.layout.v_tag_btn, this, true);
        // Inflating with attachToRoot true returns this layout, not the button, so the new button
        // is read back as the last child.
        TagButton currentButton = ((TagButton) getChildAt(getChildCount() - 1));
        currentButton.SetDrawables(CheckedDrawable, UncheckedDrawable);
        currentButton.setTypeface(myTypeface);
        currentButton.setText(toText(newItem.getCategoryDisplayName()));
        // The tag holds the category value, which onClick reads back to identify the button.
        currentButton.setTag(newItem.getCategoryvalue());
        currentButton.setBackgroundResource(CheckedDrawable);
        // The layout's own clickable state decides whether buttons get the listener; without it,
        // onClick never runs.
        if (isClickable()) {
            currentButton.setClickable(true);
            currentButton.setOnClickListener(this);
        }
        return currentButton;
    }

    private final String toText(String src) {
        // With isHashed on, "news" is shown as "#news".
        return isHashed ? "#" + src : src;
    }

    @NonNull
    public final List<String> getTagslist() {
        List<String> onlyTags = new ArrayList<>();
        if (tags.size() != 0) {
            for (TagItem t :
                    tags) {
                onlyTags.add(t.getCategoryvalue());
            }
        }
        return onlyTags;
    }

    public final boolean isHashed() {
        return this.isHashed;
    }

    /**
     * Compares by category value only, so items with equal values but different display names
     * count as the same tag.
     */
    public boolean CheckifTagsContain(ArrayList<TagItem> tags, String tag) {
        if (tags.size() > 0) {
            for (TagItem item :
                    tags) {
                if (item.getCategoryvalue().equals(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void RemoveFromTags(String TagName) {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getCategoryvalue().equals(TagName)) {
                tags.remove(i);
            }

        }
    }


    @Override
    public void onClick(View view) {
        if (MarkTags) {
            for (int i = 0; i < buttons.size(); i++) {
                TagButton button = buttons.get(i);
                // In single mode the clicked button is checked and all others unchecked. When the
                // loop reaches a checked button whose value is missing, the list is cut down to
                // that one item. Example with A, B, C and A checked: clicking B unchecks A, checks
                // B and leaves the list as [B].
                if (singleCheckMode) {
                    if(singleCheckMode && view.equals(button)) {
                        button.setChecked(true);
                    }else {
                      if(!alwaysHasChecked) {
                          button.setChecked(false);
                      }else
                          button.setChecked(false);
                    }
                    String newTag = button.getTag().toString();
                    if(button.isChecked() && !CheckifTagsContain(tags, newTag)){
                        tags.clear();
                        // Both constructor arguments get the category value, so data from the
                        // setup items is not carried over.
                        tags.add(new TagItem(newTag, newTag));
                    }
                } else {
                    // Multi mode reads each button's current state: checked values that are
                    // missing are added, and unchecked ones are removed.
                    String newTag = button.getTag().toString();
                    if (button.isChecked()) {
                        if (!CheckifTagsContain(tags, newTag)) {
                            tags.add(new TagItem(newTag, newTag));
                        }
                    } else {
                        RemoveFromTags(newTag);
                    }
                }
            }
            if(listener != null){
                listener.onTagChecked(tags);
            }
        }else{
            // Without marking, a button never stays checked; only its value is reported.
            TagButton b =  ((TagButton) view);
            b.setChecked(false);
            if(ClickListener != null){
                ClickListener.onTagClicked(view.getTag().toString());
            }
        }
    }
    /**
     * The parameter tags shadows the field, which is reached here as this.tags.
     */
    private void populate(@Nullable List<TagItem> tags, @Nullable List<TagItem> CheckedTags) {
        removeAllViews();
        buttons.clear();
        if (tags != null) {
            for (TagItem tag : tags) {
                TagButton btn = addTagButton(tag);
                buttons.add(btn);
              // A button starts checked only when marking is on and some checked item shares its
              // category value.
              if(MarkTags) {
                  btn.setChecked(false);
                if (CheckedTags != null) {
                    for (TagItem tagItem : CheckedTags) {
                        if (tagItem.getCategoryvalue().equals(tag.getCategoryvalue())) {
                            btn.setChecked(true);
                        }
                    }
                }
            }else{
                  btn.setChecked(false);
              }
                // hashed tags are shown as plain text without a background
                if (isHashed) {
                    btn.setBackground(null);
                }
            }
            // With null CheckedTags the earlier checked list is kept, even though all the buttons
            // were just rebuilt.
            if (CheckedTags != null) {
                this.tags.clear();
                this.tags.addAll(CheckedTags);
            }
        }
    }

    public final void setAlwaysHasChecked(boolean alwaysHasChecked) {
        this.alwaysHasChecked = alwaysHasChecked;
    }

    public final void setHashed(boolean hashed) {
        isHashed = hashed;
    }

    public final void setOnTagChangeListener(OnTagCheckedListener listener) {
        this.listener = listener;
    }
    public final void setOnTagClickListener(OnTagClickedListener listener){
        this.ClickListener = listener;
    }

    public final void setSingleCheckMode(boolean singleCheckMode){
        this.singleCheckMode = singleCheckMode;
    }
    public final void setMarkTag(boolean doesMarkTags){
        this.MarkTags = doesMarkTags;
    }

    public interface OnTagCheckedListener {
        void onTagChecked(@Nullable List<TagItem> checkedTags);
    }
    public interface OnTagClickedListener {
        void onTagClicked(String tagname);
    }
}
