package com.dranovik.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Fragments.Fragment_Content;
import com.dranovik.app.Utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * Lists the posts of one tag or one category for a ContentType. Page index 1 is the tag list; any
 * other index (category senders put none) is the category list.
 */
public class Activity_Tags_Category_View extends BaseActivity {
    public static final String KEY_TAG_ITEM = "KEY_TAG_ITEM";
    public static final String KEY_CATEGORY_ITEM = "KEY_CATEGORY_ITEM";
    public static final String KEY_TAG_PAGE_INDEX = "KEY_TAG_PAGE_INDEX";
    public static final String TYPE = "ContentType";
    private static final int PAGE_TAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(), "root");
        setContentView(R.layout.activity_tags_category_view);

        String contentType = getIntent().getStringExtra(TYPE);
        String tag = getIntent().getStringExtra(KEY_TAG_ITEM);
        String category = getIntent().getStringExtra(KEY_CATEGORY_ITEM);
        int pageIndex = getIntent().getIntExtra(KEY_TAG_PAGE_INDEX, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        boolean isTag = pageIndex == PAGE_TAG;
        if (isTag) {
            toolbarTitle.setText("#" + tag);
        } else {
            toolbarTitle.setText(StringUtils.upperCase(Utils.GetStringValue(this, category)));
        }
        // A re-created screen gets its list back from the fragment manager, so it is added once.
        if (savedInstanceState == null) {
            Fragment_Content fragment = isTag
                    ? Fragment_Content.newInstance(contentType, null, null, tag)
                    : Fragment_Content.newInstance(contentType, null, category, null);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
