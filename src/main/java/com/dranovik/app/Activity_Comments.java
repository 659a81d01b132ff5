/*
 * Screen that hosts Fragment_Comments for one post. onCreate reads the post key, author key, type,
 * title and image url from intent extras under the constants declared here, and closes itself if
 * the post key is absent. On a first creation it adds the fragment to R.id.container; the fragment
 * receives the other four extras as they are, null included.
 */
package com.dranovik.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Fragments.Fragment_Comments;

public class Activity_Comments extends BaseActivity {

    /**
     * Callers must supply this extra; without it the screen finishes at once.
     */
    public static final String POST_KEY_EXTRA = "post_key";
    public static final String Post_Author_Key = "Authorkey";
    public static final String Post_url_EXTRA = "POSTurlEXTRA";
    public static final String Post_Type_EXTRA = "POSTTYPEEXTRA";
    public static final String Post_title_EXTRA = "POSTTITLEEXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, Activity_Intro.class.getSimpleName(), "root");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));

        setContentView(R.layout.activity_comments);

        // Get post key from intent
        final String postKey = getIntent().getStringExtra(POST_KEY_EXTRA);
        final String Author_key = getIntent().getStringExtra(Post_Author_Key);
        final String PostType = getIntent().getStringExtra(Post_Type_EXTRA);
        final String PostTitle = getIntent().getStringExtra(Post_title_EXTRA);
        final String TopicImage = getIntent().getStringExtra(Post_url_EXTRA);

        // finish then return stops setup here; the layout is already set but no fragment is added.
        if (postKey == null) {
            finish();
            return;
        }
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState != null) {
            return;
        }

        // Add comments fragment
        Fragment_Comments fragment_Comments = Fragment_Comments.newInstance(postKey, Author_key,PostType,TopicImage,PostTitle);
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .add(R.id.container, fragment_Comments)
                .commit();
    }


}
