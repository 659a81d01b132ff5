/*
 * Displays one sound post and lets the user play it or set it as ringtone or alarm. LoadBundleData
 * builds the post from the launching intent's extras, or reads it once from Firebase when the
 * "full_uri" extra is absent, and then calls DisplayPost. DisplayPost fills the header, counters,
 * tags, waveform player, blurred background and a horizontal strip of the author's other posts.
 * The ringtone and alarm buttons pass through a consent dialog remembered in SharedPref and
 * through permission checks before SoundController.SetTone runs; success shows a finish-animation
 * fragment while back is blocked. Firebase listeners for likes, follow state and counters are
 * removed by Clear and attached again in onStart and onResume.
 */
package com.dranovik.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.dranovik.app.Adapters.Adapter_PeopleSearchCell;
import com.dranovik.app.Controllers.AdsController;
import com.dranovik.app.Controllers.DynamicLinkController;
import com.dranovik.app.Controllers.FavoriteController;
import com.dranovik.app.Controllers.FollowController;
import com.dranovik.app.Controllers.SoundController;
import com.dranovik.app.Dialogs.AnnoymousLoginDialog;
import com.dranovik.app.Fragments.Fragment_Home;
import com.dranovik.app.Fragments.fragment_FinishAnimation;
import com.dranovik.app.Interfaces.Listener_Artwork_Music_action;
import com.dranovik.app.Interfaces.Listener_Dynamic_Share;
import com.dranovik.app.Interfaces.Listener_Follow_Action;
import com.dranovik.app.Interfaces.Listener_Follow_status;
import com.dranovik.app.Interfaces.Listener_download_complete;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.TagItem;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Server.ReportActions;
import com.dranovik.app.Utils.Display.MusicPlayer;
import com.dranovik.app.Utils.Display.MusicWaveForm;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.TagsLayout;
import com.dranovik.app.Views.DranovikButton;
import com.dranovik.app.Views.DranovikTextView;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.ColorFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.VignetteFilterTransformation;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

import rm.com.audiowave.AudioWaveView;

/**
 * The activity registers itself as click listener on its buttons and passes itself as the
 * Listener_download_complete to AdsController.LoadAds and SoundController.SetTone, whose callbacks
 * drive the ad, the back-button lock and the removal of the finish fragment.
 */
public class ActivityViewSound extends BaseActivity implements View.OnClickListener, Listener_download_complete {

    /**
     * SharedPref key for the download consent; true skips the dialog, while false (also the
     * default when never saved) makes every ringtone or alarm tap show the dialog again.
     */
    private static final String KEY_DOWNLOAD_SOUND_POLICY = "Download_Dialog_sound";
    @BindView(R.id.size_value)
    TextView Info_Size;
    @BindView(R.id.date_value)
    TextView date_value;
    @BindView(R.id.download_value)
    TextView Download_value;
    @BindView(R.id.Music_title)
    TextView Music_title;
    @BindView(R.id.end_text)
    TextView end_text;
    /**
     * Album art; setTone fills it with the post thumbnail, or with the author's avatar when there
     * is no thumbnail.
     */
    @BindView(R.id.post_tone_defaukt_song)
    ImageView DefaultAlbumArt;
    /**
     * Shared by MusicWaveForm, which draws the waveform, and MusicPlayer, which is built on it.
     */
    @BindView(R.id.wave)
    AudioWaveView wave;
    @BindView(R.id.PlayPauseFab)
    ImageView Btn_PlayPause;
    @BindView(R.id.viewcontent_like_count)
    TextView LikeCount;
    @BindView(R.id.viewcontent_comment_count)
    TextView mCommentsCount;
    @BindView(R.id.explore_item_title)
    TextView mPostTitle;
    @BindView(R.id.info_Description)
    TextView info_Description;

    /**
     * Follow label; its text is set only by the StartFollowListener callbacks.
     */
    @BindView(R.id.button_follow)
    DranovikTextView mButton_Follow;
    @BindView(R.id.setRingtoneButton)
    DranovikButton mSetRingtoneButton;
    @BindView(R.id.SetAlarambutton)
    DranovikButton mSetAlarambutton;
    @BindView(R.id.MorePostsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.MorePosts_container)
    LinearLayout MorePosts_container;
    /**
     * Created in onCreate, used by SetMusicAsTone and asked to cancel its operation in onDestroy.
     */
    SoundController soundController;
    AdsController adsController;
    @BindView(R.id.blur_background)
    ImageView blur_background;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.imageViewProfilePic)
    ImageView mAuthorAvatar;
    @BindView(R.id.textView_author_name)
    TextView mAuthorDisplayName;
    @BindView(R.id.viewcontent_info_Resolution)
    TextView mInfo_Resolution;
    @BindView(R.id.btnLike)
    ImageView btnLike;
    @BindView(R.id.btnComments)
    ImageButton btnComments;
    @BindView(R.id.btnshare)
    ImageView mButton_share;
    /**
     * Serves only as a busy spinner: pull-to-refresh is disabled in setTone, and SetMusicAsTone
     * reads isRefreshing to ignore taps while a set or share is running.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.container_follow)
    RelativeLayout mFollowContainer;
    /**
     * Added by ShowFinishAnimation and removed by RemoveFragment, which needs it to be non-null.
     */
    fragment_FinishAnimation finishAnimationFragment;

    private ObjectActions mObjectActions;
    /**
     * Starts as an empty object in LoadBundleData and is replaced by the fetched post when the
     * post is read from Firebase.
     */
    private com.dranovik.app.Models.Object mPost;
    private Adapter_PeopleSearchCell CellAdapter;
    /**
     * mAuthorID starts from the "author_id" extra and is overwritten by the post author's uid when
     * the post is fetched; mDisplayName is set in SetToolbarInfo.
     */
    private String mPostID, mAuthorID, FirstName, mDisplayName, LargeThumbUrl;
    private String thumburl;
    /**
     * Returned by CheckLikeStatus and kept only so Clear can detach it from the post's likes node.
     */
    private ValueEventListener mFavoriteControllerValueListener;
    /**
     * Filled by SetupTags and handed to DeletePost; they stay empty if the tag read has not
     * returned yet.
     */
    private final ArrayList<TagItem> mCategories = new ArrayList<>();
    private final ArrayList<TagItem> mTAGS = new ArrayList<>();
    private MusicPlayer Musicplayer;
    /**
     * Author avatar url, or null when the author has none; it is the fallback album art and is
     * passed to the finish fragment.
     */
    private String ProfileUrl;
    /**
     * Set true in DisplayPost when the current user wrote the post and never reset; it picks the
     * options menu and hides the follow button.
     */
    private boolean isOwnObject;
    private FollowController followController;
    /**
     * While true, onBackPressed returns without doing anything; DisableOnBackButton sets it and
     * only RemoveFragment clears it.
     */
    private boolean backButtonDisabled;
    /**
     * Kept so that each follow or unfollow toast cancels the previous one instead of queuing
     * behind it.
     */
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hardware volume keys change the media stream while this screen is shown, which is
        // the stream the preview player uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, this.getClass().getSimpleName(), "root");
        setContentView(R.layout.activity_view_sound);
        // Views must be bound before LoadBundleData, because the extras branch calls DisplayPost
        // at once and DisplayPost writes to bound views.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        LoadBundleData();
        btnComments.setOnClickListener(this);
        mButton_share.setOnClickListener(this);
        mSetAlarambutton.setOnClickListener(this);
        mSetRingtoneButton.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(mSetRingtoneButton);
        ViewUtil.SetOnTouchListener(mSetAlarambutton);
        soundController = new SoundController();
        adsController = new AdsController();
        // Passes this activity as the callback target, so the ad flow can later call ShowAds,
        // DisableOnBackButton and RemoveFragment here.
        adsController.LoadAds(this, mPostID, this);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // The banner in adView loads with a default request, separate from the ad handled by
        // adsController.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void SetupTags() {
        final TagsLayout layout_Categories = findViewById(R.id.lay_Categories);
        final TagsLayout layout_Tags = findViewById(R.id.lay_Tags);
        layout_Categories.setMarkTag(false);
        layout_Tags.setMarkTag(false);
        // Category keys are turned into labels through string resources, while tags are shown as
        // stored. Both lists are appended to, not replaced, and kept for a delete until onDestroy.
        FirebaseUtil.GetObjectsRef().child("all").child(mPost.getObjectid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the post node is missing, neither layout is filled and the tags section
                // keeps the visibility set in the layout.
                if (dataSnapshot.exists()) {
                    if (dataSnapshot.child("categories").exists()) {
                        for (DataSnapshot snapshot : dataSnapshot.child("categories").getChildren()) {
                            String key = snapshot.getValue().toString();
                            mCategories.add(new TagItem(key, Utils.GetStringValue(ActivityViewSound.this, key)));
                        }
                        layout_Categories.SetupView(mCategories);
                    }
                    // Only the tags section is hidden when there is no tags node; the categories
                    // layout has no such branch and is simply left empty.
                    if (dataSnapshot.child("tags").exists()) {
                        for (DataSnapshot snapshot : dataSnapshot.child("tags").getChildren()) {
                            String key = snapshot.getValue().toString();
                            Log.e("Postkey", "onDataChange: Postkey" + key);
                            mTAGS.add(new TagItem(key, key));
                        }
                        layout_Tags.SetupView(mTAGS);
                        findViewById(R.id.viewcontent_info_tags).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.viewcontent_info_tags).setVisibility(View.GONE);
                    }
                }
            }

            // A cancelled read leaves both tag layouts empty.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // A tag click opens the listing on page index 1 for this post's type; a category click
        // below passes the category item and type but no page index.
        layout_Tags.setOnTagClickListener(k -> {
            Intent intent = new Intent(ActivityViewSound.this, Activity_Tags_Category_View.class);
            intent.putExtra("KEY_TAG_ITEM", k);
            intent.putExtra("ContentType", mPost.getType());
            intent.putExtra("KEY_TAG_PAGE_INDEX", 1);
            startActivity(intent);
        });
        layout_Categories.setOnTagClickListener(k -> {
            Intent intent = new Intent(ActivityViewSound.this, Activity_Tags_Category_View.class);
            intent.putExtra("KEY_CATEGORY_ITEM", k);
            intent.putExtra("ContentType", mPost.getType());
            startActivity(intent);
        });
    }

    /**
     * Agreeing saves true and continues with the same CODE; disagreeing saves false and stops.
     * Dismissing the dialog without pressing a button saves nothing, so the next tap shows it
     * again.
     */
    private void ShowDialog(int CODE) {
        new MaterialDialog.Builder(ActivityViewSound.this)
                .content(R.string.Download_dialog_sounds)
                .positiveText(R.string.policy_dialog_agree)
                .negativeText(R.string.policy_dialog_disagree)
                .onPositive((dialog, which) -> {
                    new SharedPref(ActivityViewSound.this).SaveBoolean(KEY_DOWNLOAD_SOUND_POLICY, true);
                    SetMusicAsTone(CODE);
                })
                .onNegative((dialog, which) -> new SharedPref(ActivityViewSound.this).SaveBoolean(KEY_DOWNLOAD_SOUND_POLICY, false))
                .show();
    }

    /**
     * On API 23 and above there are two gates in turn, storage runtime permission and then system
     * write-settings access. Each gate returns early, so after granting, the user has to tap the
     * button again; neither the permission result nor a return from settings retries the call.
     */
    private void SetMusicAsTone(final int CODE) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ActivityViewArtwork.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Request code 2909 is the one onRequestPermissionsResult checks.
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2909);
                Toast.makeText(this, "Storage permission is needed to set", Toast.LENGTH_LONG).show();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Settings.System.canWrite reports whether the app may modify system settings; if
                // it may not, the per-app write-settings screen is opened and nothing is set.
                if (!Settings.System.canWrite(this)) {
                    Log.d(this.getClass().getSimpleName(), "onClick: Permission Done");
                    Toast.makeText(this, "Storage permission is needed to set", Toast.LENGTH_LONG).show();
                    openAndroidPermissionsMenu();
                    return;
                }
            }
        }
        // The spinner doubles as a busy flag: LoadingStarted turns it on, so a second tap during a
        // set, or any tap during a share, is ignored.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            soundController.SetTone(CODE, mPost.getSound_storage_uri(), mPost.getObjectid(), mPost.getAuthor().getDisplay_name(), mPost.getTitle(), new Listener_Artwork_Music_action() {
                @Override
                public void LoadingStarted() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }

                @Override
                public void Success() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void Failure() {
                    Toast.makeText(ActivityViewSound.this, getString(R.string.Artwork_Failure), Toast.LENGTH_LONG).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // Any code other than ringtone or alarm gets the notification success text; plain
                // Success only stops the spinner and shows no animation.
                @Override
                public void SuccessAndAnimate(int Code) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (Code == SoundController.ACTION_SOUND_SETRINGTONE) {
                        ShowFinishAnimation(getString(R.string.Action_Sound_SetRingTone_Success));
                    } else if (Code == SoundController.ACTION_SOUND_SETALARM) {
                        ShowFinishAnimation(getString(R.string.Action_Sound_SetAlarm_Success));
                    } else {
                        ShowFinishAnimation(getString(R.string.Action_Sound_SetNotification_Success));
                    }
                }
            }, this);
        }
    }

    /**
     * Two paths lead to DisplayPost. Without the "full_uri" extra the post is read once from the
     * Firebase "all" node and DisplayPost runs asynchronously. With it, the value of "full_uri" is
     * not read; its presence only means the caller passed the whole post as extras, and
     * DisplayPost runs synchronously inside onCreate.
     */
    private void LoadBundleData() {
        mPost = new com.dranovik.app.Models.Object();
        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        mPostID = bundle.getString("post_id");
        mAuthorID = bundle.getString("author_id");
        thumburl = bundle.getString("thumb_url");
        LargeThumbUrl = bundle.getString("large_thumb_url");
        if (bundle.getString("full_uri") == null) {
            FirebaseUtil.getBaseRef().child(FirebaseUtil.getObjectPath()).child("all").child(mPostID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        mPost = ObjectActions.FetchObject(dataSnapshot);
                        // The id is taken from the extras and written onto the fetched object, so
                        // later calls that use getObjectid refer to this post.
                        mPost.setObjectid(mPostID);
                        // A notification's "author_id" is whoever acted on the post.
                        if (mPost.getAuthor() != null) mAuthorID = mPost.getAuthor().getUid();
                        // Thumbnail urls from the database replace whatever the extras carried, so
                        // setTone and the comment screen use the stored ones.
                        thumburl = mPost.getThumb_url();
                        LargeThumbUrl = mPost.getLarge_thumb_url();
                        DisplayPost();
                    } else {
                        Toast.makeText(ActivityViewSound.this, getString(R.string.Error_404_Post), Toast.LENGTH_LONG).show();
                        // A missing post closes the screen through onBackPressed, which may open
                        // Activity_Main first if it is not running.
                        onBackPressed();
                    }
                }

                // On cancellation DisplayPost never runs, so mObjectActions stays null and onStart
                // and onResume skip attaching listeners.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else {
            Author author = new Author();
            mPost.setThumb_url(thumburl);
            mPost.setLarge_thumb_url(LargeThumbUrl);
            mPost.setSound_url(bundle.getString("sound_url"));
            author.setUid(mAuthorID);
            author.setDisplay_name(bundle.getString("author_name"));
            author.setProfile_url(bundle.getString("author_profile_url"));
            mPost.setObjectid(mPostID);
            mPost.setType(bundle.getString("item_type"));
            mPost.setDescription(bundle.getString("description"));
            mPost.setCategory(bundle.getString("category"));
            mPost.setTitle(bundle.getString("title"));
            mPost.setAuthor(author);
            // Bundle.getLong yields 0 when "TimeStamp" is absent.
            mPost.setTimestamp(bundle.getLong("TimeStamp"));
            mPost.setWidth(bundle.getString("width"));
            mPost.setHeight(bundle.getString("height"));
            mPost.setSound_storage_uri(bundle.getString("sound_stroage_uri"));
            mPost.setWaveForm_storage_uri(bundle.getString("waveform_uri"));
            mPost.setWaveFormUrl(bundle.getString("waveform_url"));
            // When "thumb_uri" is absent, the post's current thumb storage uri is kept.
            mPost.setThumb_storage_uri(bundle.getString("thumb_uri", mPost.getThumb_storage_uri()));
            mPost.setSound_storage_uri(bundle.getString("sound_stroage_uri", mPost.getSound_storage_uri()));
            DisplayPost();
        }
    }

    private void DisplayPost() {
        // getCurrentUserId is compared against the author id chosen in LoadBundleData, so the
        // fetched uid decides ownership in the database path.
        if (FirebaseUtil.getCurrentUserId().equals(mAuthorID)) {
            isOwnObject = true;
        }
        // The post may arrive after the menu was built, so the menu is built again for its owner.
        invalidateOptionsMenu();
        mObjectActions = new ObjectActions();
        // The view counter is increased each time DisplayPost runs, which is once per time the
        // screen is opened.
        mObjectActions.IncreaseCount(mPost, "view_count");
        mFavoriteControllerValueListener = new FavoriteController(this, btnLike, mPost).CheckLikeStatus(null);
        // SetToolbarInfo has to run before setTone and before any success animation, because it
        // sets ProfileUrl and mDisplayName, which both of them read.
        SetToolbarInfo();
        info_Description.setText(mPost.getDescription());
        ObjectActions.GetFileSize(mPost, Info_Size);
        // Sounds have no resolution, so the resolution label and value are hidden but keep their
        // space.
        mInfo_Resolution.setVisibility(View.INVISIBLE);
        findViewById(R.id.Resolution_title).setVisibility(View.INVISIBLE);
        mObjectActions.DisplayLikeCount(LikeCount, mPostID);
        mObjectActions.DisplayCommentsCount(mCommentsCount, mPostID);
        mObjectActions.DisplayDownloadsCount(Download_value, mPostID);
        Music_title.setText(StringUtils.upperCase(mPost.getTitle()));
        SetupTags();
        MusicWaveForm.DisplayWaveForm(this, mPost, wave);
        // The duration follows a fixed "0:" prefix; for example, a duration of 45 is shown as
        // "0:45".
        end_text.setText("0:" + mPost.getMusicduration());
        // The player is bound to the waveform view and takes the play/pause button and the
        // streaming url; onPause pauses it through this field.
        Musicplayer = new MusicPlayer(this, wave);
        Musicplayer.init(Btn_PlayPause, mPost.getSound_url());
        setTone();
        FetchUserData(mAuthorID);
    }

    private void setTone() {
        final String url;
        // A null thumbnail falls back to the author's avatar url, which is itself null when the
        // author has none.
        if (thumburl == null) {
            url = ProfileUrl;
        } else {
            url = thumburl;
        }
        // stableKey uses the url itself as the cache key for this image.
        Picasso.with(this.getApplicationContext()).load(url).stableKey(url).into(DefaultAlbumArt);
        View toolbarContainer = findViewById(R.id.toolbar_container);
        ViewTreeObserver viewTreeObserver = toolbarContainer.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // The blur is set up only after layout, when the toolbar container has a measured
            // height; the blur view takes that height, the image loads, and the listener removes
            // itself so this runs once.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    blur_background.getLayoutParams().height = toolbarContainer.getMeasuredHeight();
                    SetBackGroundBlur(url);
                    toolbarContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Raising the spinner in both drawing order and Z keeps it above the header views, and
        // disabling it stops the pull gesture so it only appears when set programmatically.
        mSwipeRefreshLayout.bringToFront();
        mSwipeRefreshLayout.invalidate();
        ViewCompat.setTranslationZ(mSwipeRefreshLayout, 10);
        mSwipeRefreshLayout.setEnabled(false);

    }

    /**
     * NO_CACHE skips the memory cache lookup and NO_STORE keeps the result out of it. The image is
     * tinted with the transparent primary colour, blurred with radius 20 at sampling 3, and then
     * vignetted from the centre point (0.5, 0.5) between 0 and 0.75 of its extent.
     */
    private void SetBackGroundBlur(String url) {
        Picasso.with(this.getApplicationContext())
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .transform(new ColorFilterTransformation(ContextCompat.getColor(this, R.color.colorPrimary_Transparent)))
                .transform(new BlurTransformation(this, 20, 3))
                .transform(new VignetteFilterTransformation(this, new PointF(0.5f, 0.5f), new float[]{0.05f, 0.07f, 0.125f}, 0f, 0.75f))
                .into(blur_background);
    }

    /**
     * The strip starts empty, scrolls horizontally and is filled asynchronously; only the last
     * seven post keys of this type under the user's node are read.
     */
    private void FetchUserData(String UID) {
        CellAdapter = new Adapter_PeopleSearchCell(new ArrayList<>(), this, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(CellAdapter);
        FirebaseUtil.getUsersRef().child(UID).child(FirebaseUtil.getObjectPath()).child(mPost.getType()).limitToLast(7).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Exactly one entry is taken as the current post alone, so the strip and its
                // heading are hidden.
                if (dataSnapshot.getChildrenCount() == 1) {
                    mRecyclerView.setVisibility(View.GONE);
                    findViewById(R.id.More_from_user_txt).setVisibility(View.GONE);
                    return;
                }
                // Each key is fetched separately from the objects node for this type, so the cells
                // are added in whatever order the replies arrive.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    String PostKey = snapshot.getKey();
                    FirebaseUtil.GetObjectsRef().child(mPost.getType()).child(PostKey).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                com.dranovik.app.Models.Object mObject = ObjectActions.FetchObject(dataSnapshot);
                                // The current post is skipped; for example, seven keys that
                                // include it give six cells, while seven keys without it give
                                // seven.
                                if (!mPostID.equals(dataSnapshot.getKey())) {
                                    assert mObject != null;
                                    mObject.setObjectid(dataSnapshot.getKey());
                                    CellAdapter.addItem(mObject, true);
                                    // The strip becomes visible when its first cell is added.
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Opens the system write-settings page for this package, identified by a "package:" URI; below
     * API 23 it does nothing.
     */
    private void openAndroidPermissionsMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * isOwnObject is still false on the first build, so owners see the own-post menu only after
     * DisplayPost invalidates the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isOwnObject) {
            getMenuInflater().inflate(R.menu.menu_content_own, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_content, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Deletion runs only after the confirm button, and passes the sound storage uri together
        // with the category and tag lists gathered by SetupTags.
        if (id == R.id.action_delete) {
            if (mPost != null) {
                new MaterialDialog.Builder(this)
                        .content(R.string.dialog_delete_title)
                        .positiveText(R.string.dialog_delete_yes)
                        .negativeText(R.string.dialog_delete_cancel)
                        .backgroundColorRes(R.color.colorPrimary)
                        .titleColorRes(R.color.white)
                        .contentColor(Color.WHITE)
                        .typeface("Oswald-Regular.ttf", "roboto-regular.ttf")
                        .onPositive((dialog, which) -> ObjectActions.DeletePost(mPost, mPost.getSound_storage_uri(), this, mCategories, mTAGS)).show();
            }
        }
        if (id == R.id.action_report) {
            if (mPost != null) {
                ReportActions.ReportPost(mPost, ActivityViewSound.this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Views are matched by identity; the author name, avatar and follow container get this
     * listener in SetToolbarInfo, the other buttons in onCreate.
     */
    @Override
    public void onClick(View v) {
        if (v == mAuthorDisplayName || v == mAuthorAvatar) {
            openProfile(mAuthorID);
        } else if (v == mButton_share) {
            ShareAction();
            FirebaseAnalytics.getInstance(this).logEvent("share_action", null);
        } else if (v == mFollowContainer) {
            // Anonymous users get a join prompt instead of following.
            if (FirebaseUtil.isUserAnonymous()) {
                new AnnoymousLoginDialog(this, "YOU HAVE TO JOIN TO ABLE TO FOLLOW ARTISTS").show();
            } else {
                FollowAction();
            }
        } else if (v == btnComments) {
            StartCommentActivity();
            FirebaseAnalytics.getInstance(this).logEvent("comment_action", null);
        } else if (v == mSetAlarambutton) {
            SetAlarmAction();
        } else if (v == mSetRingtoneButton) {
            SetRingtoneAction();
        }
    }

    /**
     * The consent dialog appears until the user has agreed once; after that the ringtone is set
     * directly.
     */
    private void SetRingtoneAction() {
        if (new SharedPref(this).LoadBoolean(KEY_DOWNLOAD_SOUND_POLICY, false)) {
            SetMusicAsTone(SoundController.ACTION_SOUND_SETRINGTONE);
        } else {
            ShowDialog(SoundController.ACTION_SOUND_SETRINGTONE);
        }
    }

    /**
     * Same consent gate as SetRingtoneAction, with the alarm action code.
     */
    private void SetAlarmAction() {
        if (new SharedPref(this).LoadBoolean(KEY_DOWNLOAD_SOUND_POLICY, false)) {
            SetMusicAsTone(SoundController.ACTION_SOUND_SETALARM);
        } else {
            ShowDialog(SoundController.ACTION_SOUND_SETALARM);
        }
    }

    /**
     * FollowUser toggles the follow state; these callbacks change only the toast and the
     * background, while the label text comes from StartFollowListener.
     */
    private void FollowAction() {
        new FollowController().FollowUser(mAuthorID, mDisplayName, new Listener_Follow_Action() {
            @Override
            public void Followed() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(ActivityViewSound.this, R.string.Followed, Toast.LENGTH_LONG);
                mToast.show();
                mFollowContainer.setBackground(getResources().getDrawable(R.drawable.next_selector2));
            }

            @Override
            public void Unfollowed() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(ActivityViewSound.this, R.string.Unfollowed, Toast.LENGTH_LONG);
                mToast.show();
                mFollowContainer.setBackground(getResources().getDrawable(R.drawable.next_selector));
            }

        }, this);
    }

    /**
     * The share button stays disabled and the spinner stays on until one of the callbacks runs,
     * and both callbacks restore them.
     */
    private void ShareAction() {
        mButton_share.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(true);
        DynamicLinkController.CreateDynamicLink(this, mPost, new Listener_Dynamic_Share() {
            @Override
            public void Success() {
                mSwipeRefreshLayout.setRefreshing(false);
                mButton_share.setEnabled(true);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, com.dranovik.app.Models.Object.ItemType.artwork.toString());
                FirebaseAnalytics.getInstance(ActivityViewSound.this).logEvent("share", bundle);
            }

            @Override
            public void Fail() {
                mSwipeRefreshLayout.setRefreshing(false);
                mButton_share.setEnabled(true);
                Toast.makeText(ActivityViewSound.this, R.string.Share_Failure, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The comment screen gets the post key, the author id, the sound type, the activity title and
     * the thumbnail url.
     */
    private void StartCommentActivity() {
        Intent intent = new Intent(this, Activity_Comments.class);
        intent.putExtra("post_key", mPostID);
        intent.putExtra("Authorkey", mAuthorID);
        intent.putExtra("POSTTYPEEXTRA", com.dranovik.app.Models.Object.ItemType.sound.toString());
        intent.putExtra("POSTTITLEEXTRA", getTitle());
        intent.putExtra("POSTurlEXTRA", thumburl);
        startActivity(intent);
    }

    private void ShowFinishAnimation(String title) {
        int space = mDisplayName.indexOf(' ');
        // A display name without a space is used whole as the first name
        String firstName = space < 0 ? mDisplayName : mDisplayName.substring(0, space);
        // The fragment is added over frame_container and stays there until RemoveFragment removes
        // it.
        finishAnimationFragment = fragment_FinishAnimation.newInstance(title, mPostID, ProfileUrl, mDisplayName, firstName);
        getSupportFragmentManager().
                beginTransaction().
                add(R.id.frame_container, finishAnimationFragment, Fragment_Home.class.getSimpleName()).
                commit();
        // The download counter goes up on each successful ringtone, alarm or notification set, not
        // when the sound is played.
        mObjectActions.IncreaseCount(mPost, "download_count");
        recordHistory(mPost);
    }

    /**
     * Replaces the stored like listener; onStart and onResume call Clear first, so the old
     * listener is detached before its reference is overwritten.
     */
    public void SetFavouriteListener() {
        mFavoriteControllerValueListener = new FavoriteController(this, btnLike, mPost).CheckLikeStatus(null);
    }

    @SuppressLint("InflateParams")
    private void SetToolbarInfo() {
        mPostTitle.setText(mPost.getTitle());
        // An author without an avatar has an empty url, which Picasso rejects; null shows the placeholder.
        ProfileUrl = StringUtils.defaultIfEmpty(mPost.getAuthor().getProfile_url(), null);
        Picasso.with(this).load(ProfileUrl).placeholder(R.drawable.ic_comment_avatar).resize(200, 200).into(mAuthorAvatar);
        // WordUtils.capitalize upper-cases the first letter of every space-separated word; for
        // example, "by night owl" becomes "By Night Owl".
        String displayname = WordUtils.capitalize(getString(R.string.by) + " " + mPost.getAuthor().getDisplay_name());
        mAuthorDisplayName.setText(displayname);
        ((TextView) findViewById(R.id.More_from_user_txt)).setText(getString(R.string.More_From) + " " + displayname);
        // The raw, uncapitalised name is kept for FollowAction and for the first name shown in the
        // finish animation.
        mDisplayName = mPost.getAuthor().getDisplay_name();
        date_value.setText(Utils.GetTimeStampFromPost(mPost));
        mAuthorDisplayName.setOnClickListener(this);
        mAuthorAvatar.setOnClickListener(this);
        mFollowContainer.setOnClickListener(this);
        // Owners cannot follow themselves, so the follow button is hidden; the follow status
        // listener is still started below.
        if (isOwnObject) {
            mFollowContainer.setVisibility(View.GONE);
        }
        StartFollowListener();
    }

    /**
     * Each call makes a new FollowController, so callers clear the previous controller's listeners
     * through Clear before calling this.
     */
    public void StartFollowListener() {
        followController = new FollowController();
        followController.CheckFollowUI(mAuthorID, new Listener_Follow_status() {
            @Override
            public void UserisFollowing() {
                mButton_Follow.setText(R.string.button_unfollow_text);
                mFollowContainer.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.next_selector2));
            }

            @Override
            public void UserNotFollowing() {
                mButton_Follow.setText(R.string.button_follow_text);
                mFollowContainer.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.next_selector));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mObjectActions is null until DisplayPost has run, so listeners are attached again only
        // once the post is displayed. Those attached before are removed first.
        if (mAuthorID != null && mObjectActions != null) {
            Clear();
            StartFollowListener();
            SetFavouriteListener();
            mObjectActions.DisplayLikeCount(LikeCount, mPostID);
            mObjectActions.DisplayCommentsCount(mCommentsCount, mPostID);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Musicplayer is null until DisplayPost has run.
        if (Musicplayer != null) {
            Musicplayer.Pause();
        }
        // Clear() runs from onStart, onResume, onPause, onStop and onDestroy, so it must tolerate
        // being called repeatedly. mPost is set in onCreate, so only its id needs the null check.
        Clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same reattachment as onStart; since both run when the screen returns, Clear makes the
        // second pass replace the first rather than doubling the listeners.
        if (mAuthorID != null && mObjectActions != null) {
            Clear();
            StartFollowListener();
            SetFavouriteListener();
            mObjectActions.DisplayLikeCount(LikeCount, mPostID);
            mObjectActions.DisplayCommentsCount(mCommentsCount, mPostID);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Clear();
    }

    /**
     * After Clear, the tag lists and the strip adapter are emptied, and any set still running is
     * asked to cancel; soundController is non-null because onCreate creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Clear();
        mCategories.clear();
        mTAGS.clear();
        if (CellAdapter != null) {
            CellAdapter.Clear();
        }
        soundController.CancelOperation();
    }

    /**
     * Each of the three removals is guarded, so a call made before the post is shown, or repeated
     * calls, detach nothing.
     */
    public void Clear() {
        // The like listener is detached from the likes node for this post's id.
        if (mFavoriteControllerValueListener != null && mPost.getObjectid() != null) {
            FirebaseUtil.getLikesRef().child(mPost.getObjectid()).removeEventListener(mFavoriteControllerValueListener);
        }
        if (followController != null) {
            // Follow listeners are removed by author id, so mAuthorID must still hold the id they
            // were attached with.
            followController.RemoveListeners(mAuthorID);
        }
        if (mObjectActions != null && mPost.getObjectid() != null) {
            mObjectActions.RemoveListeners(mPost.getObjectid());
        }
    }

    @Override
    public void DisableOnBackButton() {
        // onBackPressed ignores presses from now until RemoveFragment runs.
        backButtonDisabled = true;
    }

    @Override
    public void EnableOnBackButton() {

    }

    @Override
    public void ShowAds() {
        // Forwards to the ad loaded in onCreate through adsController.
        adsController.ShowAd();
    }

    /**
     * Expects ShowFinishAnimation to have created the fragment; it also lifts the back-button
     * lock.
     */
    @Override
    public void RemoveFragment() {
        getSupportFragmentManager().beginTransaction().remove(finishAnimationFragment).commit();
        backButtonDisabled = false;
    }

    @Override
    public void onBackPressed() {
        if (backButtonDisabled) {
            return;
        }
        // When Activity_Main is not running, for example after opening the post from outside the
        // app, back opens it without a transition and closes this screen.
        if (!Activity_Main.isStarted) {
            startActivity(new Intent(this, Activity_Main.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only code 2909 is handled, and only the first result is checked, which is
     * WRITE_EXTERNAL_STORAGE in the order requested. A denial shows a toast; a grant does nothing
     * further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2909:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Storage permission is needed to download", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
