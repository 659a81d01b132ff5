/*
 * Runs one search text against three result lists (users, artwork and sound), shown as tabs in a
 * pager, and keeps a per-user search history in the Firebase database. onCreate sets up the search
 * bar, loads the newest history entries as suggestions and calls SetupSearch. SetupSearch creates
 * the three fragments, keeps them in fields and attaches them to the pager and tab strip.
 * onSearchConfirmed hands the text to each fragment, then writes it to the history as a server
 * timestamp and rewrites it as the negated value. The fragment fields are read there, so
 * SetupSearch has to run first.
 */
package com.dranovik.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Adapters.Adapter_FeedsPager;
import com.dranovik.app.Fragments.Fragment_Search_Artwork;
import com.dranovik.app.Fragments.Fragment_Search_Sound;
import com.dranovik.app.Fragments.Fragment_Search_Users;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Views.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class Activity_Search extends BaseActivity implements PopupMenu.OnMenuItemClickListener, MaterialSearchBar.OnSearchActionListener {

    /**
     * Text of the last confirmed search, stored untrimmed; a search equal to it is not run again.
     * Starts empty.
     */
    private String Keyword_Search = "";

    @BindView(R.id.Search_Container)
    RelativeLayout SearchContainer;

    @BindView(R.id.nts_top)
    NavigationTabStrip mNavigationTabStrip;

    //Declare Fragment
    private Fragment_Search_Artwork Artwork_search;
    private Fragment_Search_Users Users_search;
    private Fragment_Search_Sound Sound_search;

    private MaterialSearchBar searchBar;

    /**
     * Used both as the bar's maximum suggestion count and as the history query limit, so the two
     * stay equal.
     */
    private final int SUGGESTION_COUNT = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));

        //Set currentClass
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, this.getClass().getSimpleName(),"root");

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        searchBar=findViewById(R.id.searchBar);
        searchBar.setHint(getString(R.string.search_hint));
        searchBar.setSearchIcon(R.drawable.search_ic);
        searchBar.setNavButtonEnabled(false);
        searchBar.setOnSearchActionListener(this);
        // Clicking and enabling the bar at start puts it straight into search mode without a tap
        // from the user.
        searchBar.performClick();
        searchBar.enableSearch();

        searchBar.setMaxSuggestionCount(SUGGESTION_COUNT);

        searchBar.getLastSuggestions();

        final ArrayList<String> suggestions = new ArrayList<>();

        // History keys are the search texts and the values are negated timestamps. Ordering by
        // value ascending and taking the first three therefore yields the three latest searches.
        // For example, searches at times 1000 and 2000 are stored as -1000 and -2000, and -2000
        // comes first.
        FirebaseUtil.getSearchHistory().child(FirebaseUtil.getCurrentUserId()).orderByValue().limitToFirst(SUGGESTION_COUNT).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists())
                    for (DataSnapshot historySnapshot : dataSnapshot.getChildren()) {
                        if (suggestions.size()<= (SUGGESTION_COUNT)){
                            suggestions.add(historySnapshot.getKey());
                        }else{
                            break;
                        }
                    }
                // Runs even when no history exists, which sets an empty suggestion list. The
                // listener fires only once, so searches made while the screen is open do not
                // refresh these suggestions.
                searchBar.setLastSuggestions(suggestions);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        SetupSearch();

    }

    private void SetupSearch(){

        Users_search = new Fragment_Search_Users();
        // The order in which these are added fixes the tab positions the page listener relies on:
        // 0 users, 1 artwork, 2 sound.
        Artwork_search = Fragment_Search_Artwork.newInstance("artwork","Search",null);
        Sound_search = Fragment_Search_Sound.newInstance("sound","search",null);

        ViewPager mFeedsViewPager = findViewById(R.id.feeds_view_pager);
        Adapter_FeedsPager mAdapterFeeds = new Adapter_FeedsPager(getSupportFragmentManager());
        mAdapterFeeds.addFragment(Users_search, getString(R.string.users_search));
        mAdapterFeeds.addFragment(Artwork_search,getString(R.string.artwork_search));
        mAdapterFeeds.addFragment(Sound_search,getString(R.string.sound_search));

        mFeedsViewPager.setAdapter(mAdapterFeeds);
        mFeedsViewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every other page in range from any position, so all
        // three fragments keep their views while the user switches tabs.
        mFeedsViewPager.setOffscreenPageLimit(3);
        mNavigationTabStrip.setViewPager(mFeedsViewPager);

        mFeedsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll step with the page at the left edge, so the hint follows
                // the pager during swipes as well as after them. Any position past 1 is treated as
                // the sound tab.
                if (position ==0){
                    searchBar.setHint(getString(R.string.search_users_hint));
                }else if (position==1){
                    searchBar.setHint(getString(R.string.search_artwork_hint));
                }else{
                    searchBar.setHint(getString(R.string.search_sound_hint));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onButtonClicked(int buttonCode) {
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {
    }

    @Override
    public void onSearchConfirmed(CharSequence text) {
        // Null text does nothing: no query runs, nothing is written to history, and the keyboard
        // stays up.
        if (text!=null){
            hideKeyboard(this);

            // The comparison uses the untrimmed text, so "Rock" and "Rock " count as different
            // searches and both run.
            if (!Keyword_Search.equals(text.toString())){

                SearchContainer.setVisibility(View.VISIBLE);

                //Runs the search text as a query in each tab

                Users_search.QueryForUsers(StringUtils.lowerCase(text.toString().trim()));
                // Users are queried in lowercase, artwork and sound in uppercase. For example, "
                // Rock " becomes "rock" for users and "ROCK" for the other two tabs.
                Artwork_search.StartQuerySearch(StringUtils.upperCase(text.toString().trim()));
                Sound_search.StartQuerySearch(StringUtils.upperCase(text.toString().trim()));

                // Recorded before the history write, so a repeat of this text is skipped even when
                // the write below fails.
                Keyword_Search = text.toString();
                Log.d(getClass().getSimpleName(), "onSearchConfirmed: "+text);

                // Text made only of lowercase ASCII letters and the listed symbols is not saved to
                // history. Any digit, capital, space or other letter makes it saved. Example:
                // "rock" is skipped, "Rock" is stored. Text that cannot be a database key is not
                // stored either.
                if(text.toString().matches("["+"a-z~@#$%^&*:;<>.,/}{+"+"]+") || text.toString().matches(".*[.#$\\[\\]].*")){
                    return;
                }else{
                    // ServerValue.TIMESTAMP is a placeholder that the server fills in, so its
                    // number is not known here; the completion callback reads the stored value
                    // back in order to negate it. Each search text is a single key under the user,
                    // so repeating a search overwrites its old time instead of adding an entry.
                    FirebaseUtil.getSearchHistory().child(FirebaseUtil.getCurrentUserId()).child(text.toString()).setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                            // onComplete fires after a success or a failure alike; the failure
                            // listener below only logs.
                            FirebaseUtil.getSearchHistory().child(FirebaseUtil.getCurrentUserId()).child(text.toString()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    Log.e("onDataChange", "onDataChange: "+dataSnapshot.getValue() );

                                    if (dataSnapshot.exists()){

                                        // Store the negated timestamp so that ordering by value puts the newest search first
                                        long dateAsLong = (Long) dataSnapshot.getValue();
                                        long negatedDate = -1 * dateAsLong;

                                        FirebaseUtil.getSearchHistory().child(FirebaseUtil.getCurrentUserId()).child(text.toString()).setValue(negatedDate);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    Log.e("DatabaseError", "onCancelled: "+databaseError.getMessage().toString() );
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.e("DatabaseError", "onCancelled: "+e.getMessage().toString() );
                        }
                    });
                }
            }
        }
    }

    //Back pressed
    @Override
    public void onBackPressed() {
        // Back always ends this screen; finish() is called before the default handling runs.
        finish();
        super.onBackPressed();
    }

    //Hide keyboard
    private static void hideKeyboard(Context ctx) {
        // Failures here are only printed, so a missing input service or a context that is not an
        // Activity does not stop the search.
        try {
            InputMethodManager inputManager = (InputMethodManager) ctx
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // check if no view has focus:
            View v = ((Activity) ctx).getCurrentFocus();
            // With nothing focused there is no window token to hide the keyboard from, so it
            // returns quietly.
            if (v == null)
                return;

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
