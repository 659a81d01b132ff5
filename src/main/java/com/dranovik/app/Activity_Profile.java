/*
 * Shows a user profile, either the signed-in user's own or another author's named by intent
 * extras. onCreate reads the extras, binds the views, sets up the collapsing toolbar, starts the
 * realtime profile listener and loads the cover and avatar from the URL passed in. Each profile
 * snapshot fills in the name, handle, location, bio and author type, then rebuilds the tab pager,
 * whose tabs depend on that type. onResume attaches the follower, following and post-count
 * listeners, and onDestroy detaches the listeners kept in fields. On the user's own profile the
 * follow control is hidden, and the avatar can be replaced by picking, cropping and uploading an
 * image.
 */
package com.dranovik.app;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;
import com.dranovik.app.Adapters.Adapter_FeedsPager;
import com.dranovik.app.Controllers.FollowController;
import com.dranovik.app.Dialogs.AnnoymousLoginDialog;
import com.dranovik.app.Fragments.Fragment_Collection;
import com.dranovik.app.Fragments.Fragment_Profile_Overview;
import com.dranovik.app.Fragments.Fragment_Tab_Artwork;
import com.dranovik.app.Fragments.Fragment_Tab_Sound;
import com.dranovik.app.Interfaces.Listener_Follow_Action;
import com.dranovik.app.Server.ReportActions;
import com.dranovik.app.Server.UserActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.PicassoUtil;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.DranovikButton;
import com.dranovik.app.Views.DranovikTextView;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.ColorFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.VignetteFilterTransformation;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * One onClick serves every clickable view here, telling them apart by comparing view identity, so
 * any new clickable view needs its own branch there.
 */
public class Activity_Profile extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra keys a caller uses to open this screen. Any of them may be missing: a missing
     * author id opens the user's own profile, and a missing avatar URL makes DisplayBlurBG use its
     * default image.
     */
    public static final String KEY_AUTHOR_DISPLAYNAME = "displayname";
    public static final String KEY_AUTHOR_AVATAR_URL = "authorurl";
    public static final String KEY_AUTHOR_ID = "authorid";
    public static final String KEY_AUTHOR_TYPE = "authortype";
    /**
     * These type strings are compared with the value found in the profile snapshot, and they are
     * also passed to Utils.GetStringValue to look up the label shown under the name.
     */
    private static final String AUTHOR_TYPE_ARTIST = "artist";
    private static final String AUTHOR_TYPE_FAN = "fan";
    /**
     * Boolean extra for Activity_Followers: true asks for the accounts this author follows, false
     * for the author's followers.
     */
    private static final String KEY_ISFOLLOWING = "IsFollowing";

    @BindView(R.id.imageViewProfilePic)
    ImageView mImageViewProfilePic;
    @BindView(R.id.imageViewProfilePic2)
    ImageView imageViewProfilePic2;
    @BindView(R.id.textViewProfileName)
    TextView textViewProfileName;
    @BindView(R.id.Author_UserName)
    DranovikTextView mAuthor_UserName;
    @BindView(R.id.biography_txt)
    TextView mBiography_txt;
    @BindView(R.id.imageViewCoverPic)
    ImageView imageViewCoverPic;
    @BindView(R.id.Folow_Parent)
    RelativeLayout mFolow_Parent;
    @BindView(R.id.followers_continer)
    LinearLayout mFollowers_continer;
    @BindView(R.id.following_continer)
    LinearLayout mFollowing_continer;
    @BindView(R.id.following_num_text)
    TextView following_num_text;
    @BindView(R.id.followers_num_text)
    TextView followers_num_text;
    @BindView(R.id.posts_num_text)
    TextView posts_num_text;
    @BindView(R.id.Button_Follow)
    DranovikButton Button_Follow;
    @BindView(R.id.toolbar_title2)
    TextView toolbar_title2;
    @BindView(R.id.locationttxt)
    DranovikTextView locationtxt;
    @BindView(R.id.AuthorType)
    TextView AuthorType_text;
    @BindView(R.id.locationtImg)
    ImageView locationtImg;

    /**
     * The crop step produces a square 500 by 500 avatar, because a 1:1 ratio is passed together
     * with these sizes.
     */
    private static final String AUTHOR_TYPE_MUSICIAN = "musician";
    private static final int CROP_RESOLUTION_X = 500;
    private static final int CROP_RESOLUTION_Y = 500;
    private static final int CROP_RATIO_X = 1;
    private static final int CROP_RATIO_Y = 1;
    /**
     * Set once in onCreate. It hides the follow control, makes the avatar and the empty bio
     * clickable, and leaves the report menu uninflated.
     */
    private boolean isOwnObject;
    private String mAuthorID;
    private String mAuthorDisplayName;
    /**
     * mAuthorType starts from the extras, and every profile snapshot overwrites it with musician,
     * artist or fan before setupViewPager and the page listener read it.
     */
    private String mAuthorType, mAuthorAvatarUrl;
    /**
     * The listener objects are kept in fields so that SyncNumbers and onDestroy can remove the
     * exact instances that were attached.
     */
    private ValueEventListener FollowValueEventListener;
    private ValueEventListener FollowButtonValueListener;
    private ValueEventListener ProfileValueListener;
    private ValueEventListener mFollowingValueEventListener;
    private Fragment_Collection fragment_collection;
    private Fragment_Tab_Artwork mFragment_Tab_Artwork;
    private Fragment_Tab_Sound mFragment_Tab_Sound;
    /**
     * Holds the last follow or unfollow toast, so it can be cancelled before a new one is shown
     * and quick repeated taps don't queue up messages.
     */
    private Toast toast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, getClass().getSimpleName(), "root");

        //view user profile
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        mAuthorID = extras.getString(KEY_AUTHOR_ID);
        mAuthorDisplayName = extras.getString(KEY_AUTHOR_DISPLAYNAME);
        mAuthorType = extras.getString(KEY_AUTHOR_TYPE);
        mAuthorAvatarUrl = extras.getString(KEY_AUTHOR_AVATAR_URL);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));

        //It's the own profile
        if (mAuthorID == null) {
            // No author id in the extras means the user opened their own profile, so the signed-in
            // user's id is used instead.
            mAuthorID = FirebaseUtil.getCurrentUserId();
        }
        // This comparison also catches the case where a caller passes the current user's own id
        // explicitly.
        isOwnObject = mAuthorID.equals(FirebaseUtil.getCurrentUserId());


        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // annotated id in the content view.
        setContentView(R.layout.activity_profile);

        ButterKnife.bind(this);

        setupToolbar();

        // ViewProfile uses the bound views and mAuthorID, so it must run after the bind and after
        // the id fallback above.
        ViewProfile();

        // Shows the avatar URL from the extras right away. Once the snapshot arrives, the images
        // are reloaded only if the stored profile_url is different.
        DisplayBlurBG(mAuthorAvatarUrl);
    }

    /**
     * The toolbar hides its built-in title. A compact title and avatar appear only while the app
     * bar is fully collapsed.
     */
    private void setupToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final AppBarLayout appbar = findViewById(R.id.appBarLayout);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // -1 marks the scroll range as not yet measured. It is read once, on the first posted
            // callback, after layout has given the app bar its size.
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                // Posting to the view defers the work until after the current layout pass, so
                // getTotalScrollRange returns a measured value.
                appBarLayout.post(() -> {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }



                    // verticalOffset runs from 0 when expanded down to minus the total scroll
                    // range when collapsed. For example, with a range of 400 and an offset of -400
                    // the sum is 0, so the compact header is shown.
                    if (scrollRange + verticalOffset == 0) {
                        toolbar_title2.setVisibility(View.VISIBLE);
                        toolbar_title2.setText(textViewProfileName.getText().toString());
                        imageViewProfilePic2.setVisibility(View.VISIBLE);
                        // Copies whatever drawable the large avatar holds at that moment, so the
                        // compact avatar matches the most recently loaded image.
                        imageViewProfilePic2.setImageDrawable(mImageViewProfilePic.getDrawable());
                        isShow = true;
                    } else if (isShow) {
                        toolbar_title2.setVisibility(View.INVISIBLE);
                        imageViewProfilePic2.setVisibility(View.INVISIBLE);
                        isShow = false;
                    }
                });
            }
        });

    }


    /**
     * Called from every profile snapshot, so a new adapter and new fragments are built each time
     * the profile data changes.
     */
    private void setupViewPager() {
        String title1 = getString(R.string.profile_posts);
        String title2 = getString(R.string.profile_collection);
        String title3 = getString(R.string.profile_overview);

        ViewPager viewPager = findViewById(R.id.viewpager);
        NavigationTabStrip navigationTabStrip = findViewById(R.id.nts_top);


        Adapter_FeedsPager adapter = new Adapter_FeedsPager(getSupportFragmentManager());

        // The collection tab is present for every author type. Only musicians and artists get a
        // posts tab and an overview tab around it.
        fragment_collection = Fragment_Collection.newInstance(mAuthorID);

        switch (mAuthorType) {
            case AUTHOR_TYPE_MUSICIAN:
                navigationTabStrip.setTitles(title1, title2, title3);
                mFragment_Tab_Sound = Fragment_Tab_Sound.newInstance(mAuthorID);
                adapter.addFragment(mFragment_Tab_Sound, title1);
                adapter.addFragment(fragment_collection, title2);
                adapter.addFragment(Fragment_Profile_Overview.newInstance(mAuthorID),title3);
                break;
            case AUTHOR_TYPE_ARTIST:
                navigationTabStrip.setTitles(title1, title2, title3);
                mFragment_Tab_Artwork = Fragment_Tab_Artwork.newInstance(mAuthorID);
                adapter.addFragment(mFragment_Tab_Artwork, title1);
                adapter.addFragment(fragment_collection, title2);
                adapter.addFragment(Fragment_Profile_Overview.newInstance(mAuthorID),title3);
                // The artwork tab is the first visible page, so its animation is started here.
                // onPageSelected is not called for the page shown at setup.
                mFragment_Tab_Artwork.StartAnimation();
                break;
            default:
                // Fans get a single collection tab. The strip indicator is made transparent
                // because there is nothing to switch between.
                navigationTabStrip.setTitles(title2);
                navigationTabStrip.setStripColor(ContextCompat.getColor(Activity_Profile.this, R.color.transparent));
                adapter.addFragment(fragment_collection, title2);
                fragment_collection.StartAnimation();
                break;

        }

        viewPager.setAdapter(adapter);
        // A limit of 3 covers every page of the largest layout, so no tab fragment is torn down
        // while the user swipes between them.
        viewPager.setOffscreenPageLimit(3);
        navigationTabStrip.setViewPager(viewPager);
        // Keeps animation running only on the visible list: the selected tab starts and the other
        // stops. Position 2 is the overview page, so both lists stop there.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (mAuthorType) {
                    case AUTHOR_TYPE_MUSICIAN:
                        if (position == 0) {
                            mFragment_Tab_Sound.StartAnimation();
                            fragment_collection.StopAnimation();

                        } else if (position == 1) {
                            fragment_collection.StartAnimation();
                            mFragment_Tab_Sound.StopAnimation();
                        } else if (position == 2) {
                            fragment_collection.StopAnimation();
                            mFragment_Tab_Sound.StopAnimation();
                        }
                        break;
                    case AUTHOR_TYPE_ARTIST:
                        if (position == 0) {
                            mFragment_Tab_Artwork.StartAnimation();
                            fragment_collection.StopAnimation();

                        } else if (position == 1) {
                            fragment_collection.StartAnimation();
                            mFragment_Tab_Artwork.StopAnimation();
                        } else if (position == 2) {
                            fragment_collection.StopAnimation();
                            mFragment_Tab_Artwork.StopAnimation();
                        }
                        break;
                    default:
                        // The fan layout has one page, so this branch only runs for position 0.
                        fragment_collection.StartAnimation();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Loads the avatar twice: once as the darkened, blurred cover background, and once as the
     * plain profile picture.
     */
    private void DisplayBlurBG(String authorAvatarUrl) {
        if (authorAvatarUrl == null) {
            authorAvatarUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/default_album_arts%2Falbum_art_default.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        }
        // An empty URL skips the cover load but is still passed to PicassoUtil below.
        if (!authorAvatarUrl.isEmpty()) {
            // A final copy is needed because the parameter is reassigned above and is used inside
            // the anonymous callback.
            final String finalAuthorAvatarUrl = authorAvatarUrl;
            // Tries the local cache first (NetworkPolicy.OFFLINE) and goes to the network only in
            // onError. The chain darkens with a color filter, blurs with radius 25 and sampling 4,
            // then adds a vignette.
            Picasso.with(this)
                    .load(authorAvatarUrl)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .transform(new ColorFilterTransformation(ContextCompat.getColor(this, R.color.DeepblackTransparent)))
                    .transform(new BlurTransformation(this, 25, 4))
                    .transform(new VignetteFilterTransformation(this))
                    .into(imageViewCoverPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            //Try again online if cache failed
                            Picasso.with(Activity_Profile.this)
                                    .load(finalAuthorAvatarUrl)
                                    .transform(new ColorFilterTransformation(ContextCompat.getColor(Activity_Profile.this, R.color.DeepblackTransparent)))
                                    .transform(new BlurTransformation(Activity_Profile.this, 25, 4))
                                    .transform(new VignetteFilterTransformation(Activity_Profile.this))
                                    .into(imageViewCoverPic);

                        }
                    });

        }

        // Runs outside the empty-URL check, so the profile picture view is handed to PicassoUtil
        // on every call.
        PicassoUtil.LoadPic(this, authorAvatarUrl, mImageViewProfilePic, R.drawable.ic_comment_avatar);
    }


    /**
     * Wires the click targets, starts the follow-state listener, then attaches the profile
     * listener that drives the rest of the screen.
     */
    private void ViewProfile() {

        CheckFollowUI();
        ViewUtil.SetOnTouchListener(Button_Follow);
        Button_Follow.setOnClickListener(this);
        mFolow_Parent.setOnClickListener(this);

        mFollowers_continer.setOnClickListener(this);
        mFollowing_continer.setOnClickListener(this);

        //Own profile: hide the follow button and allow changing the avatar
        if (isOwnObject) {
            // A user cannot follow themselves, so the whole follow container is removed from the
            // layout.
            mFolow_Parent.setVisibility(View.GONE);
            mImageViewProfilePic.setOnClickListener(this);
        }

        // The listener gets the current data when attached and again on every change to the
        // author's people node, until onDestroy removes it.
        ProfileValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.child("profile_url").exists()) {
                    String tempUrl = dataSnapshot.child("profile_url").getValue().toString();
                    // Comparing with the URL already shown avoids reloading both images when
                    // another field of the profile changes.
                    if (!tempUrl.equals(mAuthorAvatarUrl)) {
                        mAuthorAvatarUrl = tempUrl;
                        //reload the new users info
                        DisplayBlurBG(mAuthorAvatarUrl);
                        PicassoUtil.LoadPic(Activity_Profile.this, tempUrl, mImageViewProfilePic, R.drawable.ic_comment_avatar);
                    }
                }
                // Country present and non-empty: the text is shown. Present but empty: visibility
                // is left unchanged. Absent: the text is hidden and the icon is made invisible, so
                // the icon keeps its space in the layout.
                if (dataSnapshot.hasChild("country")) {
                    if (!dataSnapshot.child("country").getValue().equals("")) {
                        locationtxt.setVisibility(View.VISIBLE);
                        locationtxt.setText(dataSnapshot.child("country").getValue().toString());
                    }
                } else {
                    locationtxt.setVisibility(View.GONE);
                    locationtImg.setVisibility(View.INVISIBLE);
                }

                //setting user categories/interests
                ArrayList<String> mArrayList = new ArrayList<>();


                // The type is picked in a fixed order: musician first, then artist, otherwise fan.
                // For example, an author node with both a musician and an artist child counts as
                // musician. In each branch the category keys, except "other", are turned into
                // labels by Utils.GetStringValue.
                if (dataSnapshot.child("author").hasChild("musician")) {
                    mAuthorType = AUTHOR_TYPE_MUSICIAN;
                    for (DataSnapshot categories_iterator : dataSnapshot.child("author").child("musician").getChildren()) {

                        if (!categories_iterator.getKey().equals("other")) {
                            mArrayList.add(Utils.GetStringValue(Activity_Profile.this, categories_iterator.getKey()));
                        }

                    }
                } else if (dataSnapshot.child("author").hasChild("artist")) {

                    mAuthorType = AUTHOR_TYPE_ARTIST;

                    for (DataSnapshot categories_iterator : dataSnapshot.child("author").child("artist").getChildren()) {

                        if (!categories_iterator.getKey().equals("other")) {
                            mArrayList.add(Utils.GetStringValue(Activity_Profile.this, categories_iterator.getKey()));
                        }

                    }
                } else {
                    mAuthorType = AUTHOR_TYPE_FAN;

                    for (DataSnapshot categories_iterator : dataSnapshot.child("author").child("categories").getChildren()) {

                        if (!categories_iterator.getKey().equals("other")) {
                            mArrayList.add(Utils.GetStringValue(Activity_Profile.this, categories_iterator.getKey()));
                        }

                    }
                }


                //setting user bio
                if (dataSnapshot.child("author").hasChild("bio")) {
                    // The bio is shown as stored, with no capitalisation applied.
                    mBiography_txt.setText(dataSnapshot.child("author").child("bio").getValue().toString());
                } else {
                    // Only the owner gets a tappable prompt when there is no bio. onClick sends
                    // that tap to the edit-profile settings.
                    if (isOwnObject) {
                        mBiography_txt.setText(R.string.no_biography_own);
                        mBiography_txt.setOnClickListener(Activity_Profile.this);
                    } else {
                        mBiography_txt.setText(R.string.no_biography_users);
                    }
                }

                AuthorType_text.setText(Utils.GetStringValue(Activity_Profile.this, mAuthorType));

                textViewProfileName.setVisibility(View.VISIBLE);
                if (dataSnapshot.hasChild("user_name")) {
                    // The handle is prefixed with @ and upper-cased, so a stored "jane" shows as
                    // "@JANE".
                    mAuthor_UserName.setText(StringUtils.upperCase("@" + dataSnapshot.child("user_name").getValue().toString()));
                }
                if (dataSnapshot.hasChild("display_name") && dataSnapshot.hasChild("display_name")) {
                    // WordUtils.capitalize capitalises each whitespace-separated word, e.g. "jane
                    // doe" becomes "Jane Doe". The result is also what the report and follow
                    // actions receive.
                    mAuthorDisplayName = WordUtils.capitalize(dataSnapshot.child("display_name").getValue().toString());
                    textViewProfileName.setText(StringUtils.capitalize(mAuthorDisplayName));
                }


                // The pager is rebuilt last, after mAuthorType has been set from this snapshot, so
                // the tabs match the stored author type.
                setupViewPager();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        FirebaseUtil.getPeopleRef().child(mAuthorID).addValueEventListener(ProfileValueListener);
    }


    /**
     * Watches the signed-in user's following entry for this author. If the entry exists, the user
     * already follows the author, and the button shows its unfollow text and pressed background.
     */
    private void CheckFollowUI() {
        String MyUserId = FirebaseUtil.getCurrentUserId();


        FollowButtonValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Button_Follow.setText(R.string.button_text_unfollow);
                    Button_Follow.setBackground(getResources().getDrawable(R.drawable.next_button_pressed));
                } else {
                    Button_Follow.setText(R.string.button_text_follow);
                    Button_Follow.setBackground(getResources().getDrawable(R.drawable.next_button_unpressed));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        assert MyUserId != null;
        // The same path is rebuilt in onDestroy to remove this listener, so the two must stay in
        // sync.
        FirebaseUtil.getPeopleRef().child(MyUserId).child("following").child(mAuthorID).addValueEventListener(FollowButtonValueListener);
    }

    /**
     * Called on every resume. It replaces the two count listeners and reads the post count once.
     */
    private void SyncNumbers() {

        // The following count is read under the users root, while the profile and follow state
        // come from the people root.
        DatabaseReference mFollowingRef = FirebaseUtil.getUsersRef().child(mAuthorID).child("following");
        // Each resume calls this again, so the listeners of the last call are removed first.
        if (mFollowingValueEventListener != null) {
            mFollowingRef.removeEventListener(mFollowingValueEventListener);
        }
        mFollowingValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The number of children is the number of followed accounts, shown as plain
                // digits.
                long followingcount = dataSnapshot.getChildrenCount();
                following_num_text.setText("" + Long.toString(followingcount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        mFollowingRef.addValueEventListener(mFollowingValueEventListener);

        // Followers live under a separate followers root, keyed by the author id.
        DatabaseReference FollowersReference = FirebaseUtil.getFollowersRef().child(mAuthorID);
        if (FollowValueEventListener != null) {
            FollowersReference.removeEventListener(FollowValueEventListener);
        }
        FollowValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                long FollowersCount = dataSnapshot.getChildrenCount();

                followers_num_text.setText("" + Long.toString(FollowersCount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        FollowersReference.addValueEventListener(FollowValueEventListener);

        // A single read of the author's posts under the "all" child of the object path. The child
        // count is displayed and then written back to the author's posts_count, whoever is viewing
        // the profile.
        FirebaseUtil.getUsersRef().child(mAuthorID).child(FirebaseUtil.getObjectPath()).child("all").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                posts_num_text.setText(dataSnapshot.getChildrenCount() + "");


                //Save posts count
                FirebaseUtil.getUsersRef().child(mAuthorID).child("posts_count").setValue(dataSnapshot.getChildrenCount());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * The profile menu, which holds the report action, is inflated only for other users' profiles.
     * Returning true still shows the empty menu on the user's own profile.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        if (!isOwnObject) {
            getMenuInflater().inflate(R.menu.menu_profile, menu);
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation behaves like Back. Reporting passes the display name, which is capitalised
        // once a snapshot has loaded. Any other item returns true without calling super.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_ReportUser:
                ReportActions.ReportUser(mAuthorID, mAuthorDisplayName, this);
                break;
            default:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each listener is removed from the same path it was attached to. The follow-button path is
     * rebuilt from the current user id, exactly as in CheckFollowUI.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (FollowValueEventListener != null) {
            FirebaseUtil.getFollowersRef().child(mAuthorID).removeEventListener(FollowValueEventListener);
        }
        if (FollowButtonValueListener != null) {
            FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("following").child(mAuthorID).removeEventListener(FollowButtonValueListener);
        }
        if (ProfileValueListener != null) {

            FirebaseUtil.getPeopleRef().child(mAuthorID).removeEventListener(ProfileValueListener);
        }
        if (mFollowingValueEventListener != null) {
            FirebaseUtil.getUsersRef().child(mAuthorID).child("following").removeEventListener(mFollowingValueEventListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume updates the counts after returning from a screen such as the
        // followers list.
        SyncNumbers();
    }


    @Override
    public void onClick(View v) {
        // The followers container opens the followers list (false), and the following container
        // opens the list of followed accounts (true).
        if (v == mFollowers_continer) {
            StartFollowersActivity(false);
        } else if (v == mFollowing_continer) {
            StartFollowersActivity(true);
        } else if (v == mFolow_Parent || v == Button_Follow) {
            // Anonymous users get the join dialog instead of a follow request.
            if (FirebaseUtil.isUserAnonymous()) {
                new AnnoymousLoginDialog(Activity_Profile.this, getString(R.string.join_alert_artists)).show();
            } else {
                FollowUserAction();
            }
        } else if (v == mBiography_txt) {
            // This tap is only registered on the user's own profile when there is no bio. It opens
            // settings straight into profile editing and logs a profile_settings event.
            Intent settingsIntent = new Intent(Activity_Profile.this, Activity_Settings.class);
            settingsIntent.putExtra(Activity_Settings.StartEditProfile, true);
            startActivity(settingsIntent);
            // Obtain the FirebaseAnalytics instance.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Activity_Profile.this);

            mFirebaseAnalytics.logEvent("profile_settings", null);
        } else if (v == mImageViewProfilePic) {
            // The avatar click listener is set only on the user's own profile, so this branch
            // opens the picker just for the owner.
            openImagePicker();
        }
    }


    private void FollowUserAction() {


        // The controller reports the outcome through Followed or Unfollowed. These callbacks only
        // swap the button background. The button text follows the realtime listener set up in
        // CheckFollowUI.
        new FollowController().FollowUser(mAuthorID, mAuthorDisplayName, new Listener_Follow_Action() {
            @Override
            public void Followed() {
                if (toast != null) {
                    toast.cancel();
                }

                // The toast is stored so the next follow result can cancel it.
                toast = Toast.makeText(Activity_Profile.this, R.string.toast_followed, Toast.LENGTH_LONG);
                toast.show();
                Button_Follow.setBackground(getResources().getDrawable(R.drawable.next_button_pressed));
            }

            @Override
            public void Unfollowed() {
                if (toast != null) {
                    toast.cancel();
                }

                toast = Toast.makeText(Activity_Profile.this, R.string.toast_unfollowed, Toast.LENGTH_LONG);
                toast.show();
                Button_Follow.setBackground(getResources().getDrawable(R.drawable.next_button_unpressed));
            }
        }, Activity_Profile.this);

    }


    private void StartFollowersActivity(boolean isFollowing) {
        Intent intent = new Intent(this, Activity_Followers.class);
        // The author id is passed under the literal key "author_id", which Activity_Followers must
        // read with the same string.
        intent.putExtra("author_id", mAuthorID);
        intent.putExtra(KEY_ISFOLLOWING, isFollowing);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the image picker result. Its URI goes to the crop screen with a 1:1
        // ratio at 500 by 500. If there is no URI, an error toast is shown instead.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                if (data.getData() != null) {
                    startCropActivity(data.getData(), CROP_RATIO_X, CROP_RATIO_Y, CROP_RESOLUTION_X, CROP_RESOLUTION_Y, true);

                } else {
                    Toast.makeText(this, R.string.toast_crop_error, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop screen's successful result is passed on for decoding and upload.
                handleCropResult(data);
            }
        }
        // A crop error is checked separately from RESULT_OK, because UCrop reports failure with
        // its own result code.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Reads the cropped file back through the content resolver, decodes it into a bitmap, hands it
     * to UserActions.UpdateUserAvatar tagged "AvatarPic", and then shows the loading bar.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            if (resultUri == null) {
                Toast.makeText(Activity_Profile.this, R.string.toast_crop_error, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    UserActions.UpdateUserAvatar(BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri)), Activity_Profile.this, "AvatarPic");
                    showLoadingBar(getString(R.string.dialog_update_avatar_title));
                } catch (FileNotFoundException e) {

                }
            }
        }
    }

}
