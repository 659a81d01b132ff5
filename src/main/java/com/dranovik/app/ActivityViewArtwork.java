/*
 * Displays one artwork post and drives its actions. onCreate binds the views and calls
 * LoadBundleData, which either builds mPost from the intent extras or reads it once from the
 * database by id; both paths end in DisplayPost. DisplayPost fills the views and starts the like,
 * follow and count listeners. SetupTags and FetchUserData each make one-time reads for the tags
 * and the author's other posts. Download and set-background go through ArtworkAction and
 * ArtWorkController, with the refresh spinner as a busy flag; on success a finish-animation
 * fragment is added, and it calls back through Listener_download_complete to block back, show an
 * ad and remove itself. onStop and onDestroy drop the listeners through Clear, and onRestart
 * starts them again.
 */
package com.dranovik.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.squareup.picasso.Picasso;
import com.dranovik.app.Adapters.Adapter_PeopleSearchCell;
import com.dranovik.app.Controllers.AdsController;
import com.dranovik.app.Controllers.ArtWorkController;
import com.dranovik.app.Controllers.DynamicLinkController;
import com.dranovik.app.Controllers.FavoriteController;
import com.dranovik.app.Controllers.FollowController;
import com.dranovik.app.Dialogs.AnnoymousLoginDialog;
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
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.DranovikButton;
import com.dranovik.app.Views.DranovikTextView;
import com.dranovik.app.Views.TagsLayout;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * Shows one artwork post: the image, its info, counts, tags and more posts by the same author, and
 * lets the user download it or set it as the background. The Listener_download_complete callbacks
 * come from the finish animation and the ads flow.
 */
public class ActivityViewArtwork extends BaseActivity implements View.OnClickListener, Listener_download_complete {

    /**
     * Request code of the storage permission request, handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 2909;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewcontent_comment_count)
    TextView mCommentsCount;
    @BindView(R.id.info_Description)
    TextView mInfoDescription;
    @BindView(R.id.textView_author_name)
    TextView mAuthorDisplayName;
    @BindView(R.id.imageViewProfilePic)
    ImageView mAuthorAvatar;
    @BindView(R.id.MorePostsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.MorePosts_container)
    LinearLayout MorePosts_container;
    @BindView(R.id.post_wallpaper_photo)
    ImageView mArtworkPhoto;
    @BindView(R.id.size_value)
    TextView Info_Size;
    @BindView(R.id.download_value)
    TextView Download_value;
    @BindView(R.id.viewcontent_info_Resolution)
    TextView mInfo_Resolution;
    @BindView(R.id.viewcontent_like_count)
    TextView LikeCount;
    @BindView(R.id.explore_item_title)
    TextView mPostTitle;
    @BindView(R.id.date_value)
    TextView date_value;
    @BindView(R.id.btnshare)
    ImageView mButton_share;
    @BindView(R.id.button_follow)
    DranovikTextView mButton_Follow;
    @BindView(R.id.container_follow)
    RelativeLayout mFollowContainer;
    @BindView(R.id.btnComments)
    ImageButton mButtonComments;
    @BindView(R.id.btnLike)
    ImageView btnLike;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.Downloadbutton)
    DranovikButton mDownloadbutton;
    @BindView(R.id.setbackgroundbutton)
    DranovikButton mSetBackgroundButton;
    @BindView(R.id.viewcontent_info_tags)
    TextView mTagsTitle;

    /**
     * Created in onCreate and shared by both artwork actions; onDestroy cancels any operation
     * still running through it.
     */
    ArtWorkController artWorkController;
    /**
     * Loads ads for this post in onCreate with this activity as the listener; ShowAds asks it to
     * show one.
     */
    AdsController adsController;
    /**
     * Set each time ShowFinishAnimation adds the fragment; RemoveFragment removes the one held
     * here.
     */
    fragment_FinishAnimation finishAnimationFragment;

    private ObjectActions mObjectActions;
    /**
     * Starts as an empty object in LoadBundleData; on the fetch path it is replaced by the fetched
     * post before DisplayPost runs.
     */
    private com.dranovik.app.Models.Object mPost;
    private Adapter_PeopleSearchCell CellAdapter;
    /**
     * mAuthorID can be replaced by the fetched post's author; mDisplayName is set in
     * SetToolbarInfo; ProfileUrl is null when the author has no avatar url.
     */
    private String mPostID, mAuthorID, mDisplayName, LargeThumbUrl, thumburl, ProfileUrl;
    /**
     * Returned by CheckLikeStatus and kept so Clear can detach it from the post's likes node.
     */
    private ValueEventListener mFavoriteControllerValueListener;
    /**
     * Filled by SetupTags from the post's categories node and handed to DeletePost with mTAGS.
     */
    private final ArrayList<TagItem> mCategories = new ArrayList<>();
    private final ArrayList<TagItem> mTAGS = new ArrayList<>();
    /**
     * False until DisplayPost decides it, so a menu built before the post arrives is the non-owner
     * one.
     */
    private boolean isOwnObject;
    /**
     * Holds only the latest controller from StartFollowListener; Clear removes its listeners for
     * mAuthorID.
     */
    private FollowController followController;
    /**
     * Set while the finish animation runs so onBackPressed does nothing; RemoveFragment resets it.
     */
    private boolean backButtonDisabled;
    /**
     * The last follow or unfollow toast, cancelled before the next is shown so quick taps don't
     * queue several.
     */
    private Toast mToast;

    /**
     * True when every permission is granted, and always below API 23, where the manifest grant is
     * enough.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or permission list skips the checks and also counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    // The first missing permission ends the check, so the rest aren't queried.
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(), "root");
        // The layout must be set before ButterKnife binds the fields to its views.
        setContentView(R.layout.activity_view_artwork);
        ButterKnife.bind(this);
        // With the toolbar as action bar, the menu inflated in onCreateOptionsMenu shows in it,
        // and the post title is shown in mPostTitle instead of the bar's own title.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The swipe layout only serves as a progress indicator set from code.
        mSwipeRefreshLayout.bringToFront();
        ViewCompat.setTranslationZ(mSwipeRefreshLayout, 10);
        mSwipeRefreshLayout.setEnabled(false);
        // Built before any click listener is set, since ArtworkAction uses it.
        artWorkController = new ArtWorkController();
        // With the "full_uri" extra, DisplayPost runs inside this call, so the views must already
        // be bound.
        LoadBundleData();
        mButtonComments.setOnClickListener(this);
        mButton_share.setOnClickListener(this);
        mDownloadbutton.setOnClickListener(this);
        mSetBackgroundButton.setOnClickListener(this);
        mArtworkPhoto.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(mDownloadbutton);
        ViewUtil.SetOnTouchListener(mSetBackgroundButton);
        adsController = new AdsController();
        // Passing this lets the ad flow reach ShowAds and the back-button callbacks.
        adsController.LoadAds(this, mPostID, this);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AdView mAdView = findViewById(R.id.adView);
        // The banner is loaded independently of the post, so it appears even if the post fetch
        // fails.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * With "full_uri" (BaseActivity.FillIntent) the post is built from the extras. Without it
     * (notifications send only ids) it is fetched by "post_id"; its author then replaces
     * "author_id", which a notification sets to whoever acted on the post.
     */
    private void LoadBundleData() {
        // The empty object keeps mPost non-null while the fetch path is still waiting.
        mPost = new com.dranovik.app.Models.Object();
        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        // Both paths need post_id; the fetch path reads the post at objects/all/post_id.
        mPostID = bundle.getString("post_id");
        mAuthorID = bundle.getString("author_id");
        thumburl = bundle.getString("thumb_url");
        LargeThumbUrl = bundle.getString("large_thumb_url");
        // The presence of full_uri is the switch between building from extras and fetching.
        if (bundle.getString("full_uri") == null) {
            // A single-value read, so later changes to the post don't redraw the screen.
            FirebaseUtil.getBaseRef().child(FirebaseUtil.getObjectPath()).child("all").child(mPostID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        mPost = ObjectActions.FetchObject(dataSnapshot);
                        // The id is set explicitly from the requested key before the post is used.
                        mPost.setObjectid(mPostID);
                        if (mPost.getAuthor() != null && mPost.getAuthor().getUid() != null) {
                            mAuthorID = mPost.getAuthor().getUid();
                        }
                        // The thumbnail urls come from the fetched post, overriding any sent in
                        // the extras.
                        thumburl = mPost.getThumb_url();
                        LargeThumbUrl = mPost.getLarge_thumb_url();
                        DisplayPost();
                    } else {
                        Toast.makeText(ActivityViewArtwork.this, getString(R.string.Error_404_Post), Toast.LENGTH_LONG).show();
                        // Goes through this class's onBackPressed, so when the main activity isn't
                        // running the user lands there instead of leaving the app.
                        onBackPressed();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else {
            // The author is assembled from three extras; the uid is the author_id extra.
            Author author = new Author();
            author.setUid(mAuthorID);
            author.setDisplay_name(bundle.getString("author_name"));
            author.setProfile_url(bundle.getString("author_profile_url"));
            mPost.setAuthor(author);
            mPost.setThumb_url(thumburl);
            mPost.setLarge_thumb_url(LargeThumbUrl);
            mPost.setFull_url(bundle.getString("full_url"));
            mPost.setFull_storage_uri(bundle.getString("full_uri"));
            mPost.setObjectid(mPostID);
            mPost.setType(bundle.getString("item_type"));
            mPost.setDescription(bundle.getString("description"));
            mPost.setCategory(bundle.getString("category"));
            mPost.setTitle(bundle.getString("title"));
            // Bundle.getLong returns 0 when TimeStamp is absent.
            mPost.setTimestamp(bundle.getLong("TimeStamp"));
            mPost.setWidth(bundle.getString("width"));
            mPost.setHeight(bundle.getString("height"));
            mPost.setThumb_storage_uri(bundle.getString("thumb_uri"));
            mPost.setLarge_thumb_storage_uri(bundle.getString("large_thumb_uri"));
            DisplayPost();
        }
    }

    /**
     * Needs mPost, mPostID and mAuthorID set; runs once per LoadBundleData, either synchronously
     * or from the database callback.
     */
    private void DisplayPost() {
        // Decided before SetToolbarInfo, which hides the follow button on the author's own post.
        isOwnObject = mAuthorID != null && mAuthorID.equals(FirebaseUtil.getCurrentUserId());
        // The post may arrive after the menu was built, so the menu is built again for its owner.
        invalidateOptionsMenu();
        // A non-null mObjectActions later tells onRestart and Clear that the post was displayed.
        mObjectActions = new ObjectActions();
        // Every display of the post adds one view.
        mObjectActions.IncreaseCount(mPost, "view_count");
        // Attaches a like listener that keeps btnLike in step with the user's like; the returned
        // listener is stored for Clear.
        mFavoriteControllerValueListener = new FavoriteController(this, btnLike, mPost).CheckLikeStatus(null);
        SetToolbarInfo();
        mInfoDescription.setText(mPost.getDescription());
        // Fills Info_Size from the post's stored file.
        ObjectActions.GetFileSize(mPost, Info_Size);
        // Shown as width and height joined, for example 1080 x 1920.
        mInfo_Resolution.setText(mPost.getWidth() + " x " + mPost.getHeight());
        // These count views are kept updated by mObjectActions until RemoveListeners; onRestart
        // restores the like and comment counts but not downloads.
        mObjectActions.DisplayLikeCount(LikeCount, mPostID);
        mObjectActions.DisplayCommentsCount(mCommentsCount, mPostID);
        mObjectActions.DisplayDownloadsCount(Download_value, mPostID);
        // The large thumbnail fills the screen; the small one stands in when there is none.
        String url = LargeThumbUrl != null ? LargeThumbUrl : thumburl;
        // The stable key makes Picasso cache the image under its url.
        Picasso.with(this.getApplicationContext()).load(url).stableKey(url).into(mArtworkPhoto);
        SetupTags();
        // Loads the author's other posts using the possibly replaced mAuthorID.
        FetchUserData(mAuthorID);
    }

    private void SetupTags() {
        final TagsLayout layout_Categories = findViewById(R.id.lay_Categories);
        final TagsLayout layout_Tags = findViewById(R.id.lay_Tags);
        // Tags here only navigate, so they are not marked as selected.
        layout_Categories.setMarkTag(false);
        layout_Tags.setMarkTag(false);
        // Category keys are shown through string resources, tags as stored.
        FirebaseUtil.GetObjectsRef().child("all").child(mPost.getObjectid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    if (dataSnapshot.child("categories").exists()) {
                        for (DataSnapshot snapshot : dataSnapshot.child("categories").getChildren()) {
                            // Each child holds a key string; for categories it is looked up as a
                            // string resource for display.
                            String key = snapshot.getValue().toString();
                            mCategories.add(new TagItem(key, Utils.GetStringValue(ActivityViewArtwork.this, key)));
                        }
                        // The layout is set up only when the categories node exists, so otherwise
                        // it stays empty.
                        layout_Categories.SetupView(mCategories);
                    }
                    if (dataSnapshot.child("tags").exists()) {
                        for (DataSnapshot snapshot : dataSnapshot.child("tags").getChildren()) {
                            String key = snapshot.getValue().toString();
                            mTAGS.add(new TagItem(key, key));
                        }
                        layout_Tags.SetupView(mTAGS);
                        // The tags heading shows only when the post has tags.
                        mTagsTitle.setVisibility(View.VISIBLE);
                    } else {
                        mTagsTitle.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Tag clicks open the tag list (page index 1); category clicks the category list.
        layout_Tags.setOnTagClickListener(k -> {
            Intent intent = new Intent(ActivityViewArtwork.this, Activity_Tags_Category_View.class);
            intent.putExtra("KEY_TAG_ITEM", k);
            intent.putExtra("ContentType", mPost.getType());
            // The Activity_Tags_Category_View page index; category clicks send none.
            intent.putExtra("KEY_TAG_PAGE_INDEX", 1);
            startActivity(intent);
        });
        layout_Categories.setOnTagClickListener(k -> {
            Intent intent = new Intent(ActivityViewArtwork.this, Activity_Tags_Category_View.class);
            // The category key goes under a different extra than a tag, which is how the target
            // tells them apart.
            intent.putExtra("KEY_CATEGORY_ITEM", k);
            intent.putExtra("ContentType", mPost.getType());
            startActivity(intent);
        });
    }

    /**
     * Sets up an empty horizontal list first, then fills it as each post read returns.
     */
    private void FetchUserData(String UID) {
        // Horizontal strip of up to seven recent posts of the same type by this author.
        CellAdapter = new Adapter_PeopleSearchCell(new ArrayList<>(), this, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(CellAdapter);
        // Reads the author's index of posts of this type under users/uid, keeping the last seven
        // keys.
        FirebaseUtil.getUsersRef().child(UID).child(FirebaseUtil.getObjectPath()).child(mPost.getType()).limitToLast(7).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A single child is this post alone, so the section is hidden.
                if (dataSnapshot.getChildrenCount() == 1) {
                    MorePosts_container.setVisibility(View.GONE);
                    return;
                }
                // Each key needs a separate read of the full post at objects/type/key.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    FirebaseUtil.GetObjectsRef().child(mPost.getType()).child(snapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The current post is skipped, so at most six others appear.
                            if (dataSnapshot.exists() && !mPostID.equals(dataSnapshot.getKey())) {
                                com.dranovik.app.Models.Object mObject = ObjectActions.FetchObject(dataSnapshot);
                                mObject.setObjectid(dataSnapshot.getKey());
                                CellAdapter.addItem(mObject, true);
                                // The list becomes visible with its first item.
                                mRecyclerView.setVisibility(View.VISIBLE);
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

    private void SetToolbarInfo() {
        // Title, avatar, author name and date come from mPost, so this runs only after the post is
        // complete.
        mPostTitle.setText(mPost.getTitle());
        // An author without an avatar has an empty url, which Picasso rejects; null shows the placeholder.
        ProfileUrl = StringUtils.defaultIfEmpty(mPost.getAuthor().getProfile_url(), null);
        Picasso.with(this).load(ProfileUrl).placeholder(R.drawable.ic_comment_avatar).resize(200, 200).into(mAuthorAvatar);
        // WordUtils.capitalize upper-cases the first letter of each word, so "by ana lee" becomes
        // "By Ana Lee".
        String displayname = WordUtils.capitalize(getString(R.string.by) + " " + mPost.getAuthor().getDisplay_name());
        mAuthorDisplayName.setText(displayname);
        ((TextView) findViewById(R.id.More_from_user_txt)).setText(getString(R.string.More_From) + " " + displayname);
        // The raw name is kept for following and the finish animation, without the "by" prefix.
        mDisplayName = mPost.getAuthor().getDisplay_name();
        // A post without a timestamp leaves the date view as laid out.
        if (mPost.getTimestamp() != null) {
            date_value.setText(Utils.GetTimeStampFromPost(mPost));
        }
        mAuthorDisplayName.setOnClickListener(this);
        mAuthorAvatar.setOnClickListener(this);
        mFollowContainer.setOnClickListener(this);
        // The author can't follow themself, so the follow button is hidden.
        if (isOwnObject) {
            mFollowContainer.setVisibility(View.GONE);
        }
        // Starts the follow status listener that sets the button text and background.
        StartFollowListener();
    }

    /**
     * A new controller is made on each call. Clear() removes the listeners of the current one.
     */
    public void StartFollowListener() {
        // Replacing the field means Clear only reaches this newest controller.
        followController = new FollowController();
        followController.CheckFollowUI(mAuthorID, new Listener_Follow_status() {
            @Override
            public void UserisFollowing() {
                // Following shows the unfollow label on the selector2 background, matching what
                // FollowAction sets after a follow.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // The author gets the menu with delete; everyone else gets the one with report.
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
        // The delete only happens on the dialog's positive button.
        if (id == R.id.action_delete && mPost != null) {
            new MaterialDialog.Builder(this)
                    .content(R.string.dialog_delete_title)
                    .positiveText(R.string.dialog_delete_yes)
                    .negativeText(R.string.dialog_delete_cancel)
                    .backgroundColorRes(R.color.colorPrimary)
                    .titleColorRes(R.color.white)
                    .contentColor(Color.WHITE)
                    .typeface("Oswald-Regular.ttf", "roboto-regular.ttf")
                    .onPositive((dialog, which) -> ObjectActions.DeletePost(mPost, mPost.getFull_storage_uri(), this, mCategories, mTAGS)).show();
        }
        if (id == R.id.action_report && mPost != null) {
            // Reporting needs a post loaded; otherwise the item does nothing here.
            ReportActions.ReportPost(mPost, ActivityViewArtwork.this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both the name and the avatar open the author's profile.
        if (v == mAuthorDisplayName || v == mAuthorAvatar) {
            openProfile(mAuthorID);
        } else if (v == mButton_share) {
            ShareAction();
            FirebaseAnalytics.getInstance(this).logEvent("share_action", null);
        } else if (v == mFollowContainer) {
            // Anonymous users are asked to join instead of following.
            if (FirebaseUtil.isUserAnonymous()) {
                new AnnoymousLoginDialog(this, "YOU HAVE TO JOIN TO ABLE TO FOLLOW ARTISTS").show();
            } else {
                FollowAction();
            }
        } else if (v == mButtonComments) {
            // No author means the post isn't loaded yet, so comments aren't opened.
            if (mPost.getAuthor() != null) {
                StartCommentActivity(mPost);
                FirebaseAnalytics.getInstance(this).logEvent("comment_action", null);
            }
        } else if (v == mArtworkPhoto) {
            // Only the large thumbnail url is sent, which is null when the post has none.
            Intent intent = new Intent(this, Activity_FullViewImage.class);
            intent.putExtra("large_thumb_url", LargeThumbUrl);
            startActivity(intent);
        } else if (v == mDownloadbutton) {
            // Both buttons share ArtworkAction and differ only by the operation code.
            ArtworkAction(ArtWorkController.ACTION_ARTWORK_SAVE);
        } else if (v == mSetBackgroundButton) {
            ArtworkAction(ArtWorkController.ACTION_ARTWORK_SETBACKGROUND);
        }
    }

    /**
     * The image is saved on external storage first, so the storage permission is asked for when
     * missing and the user presses again after granting it.
     */
    private void ArtworkAction(final int operation) {
        // Without a full storage uri there is nothing to save or set, so the press is ignored.
        if (mPost == null || mPost.getFull_storage_uri() == null) {
            return;
        }
        if (!hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The request result is handled in onRequestPermissionsResult; the action isn't
            // retried automatically.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            Toast.makeText(this, "Storage permission is needed to download", Toast.LENGTH_LONG).show();
            return;
        }
        // The refresh spinner doubles as a busy flag, so presses during an action are ignored.
        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        // The operation code is echoed back through SuccessAndAnimate, which picks the success
        // message.
        artWorkController.SetBackground(operation, mPost.getFull_storage_uri(), mPost.getObjectid(), new Listener_Artwork_Music_action() {
            @Override
            public void LoadingStarted() {
                // The spinner starts on LoadingStarted and is stopped by each of the three result
                // callbacks.
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void Success() {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void Failure() {
                Toast.makeText(ActivityViewArtwork.this, getString(R.string.Artwork_Failure), Toast.LENGTH_LONG).show();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void SuccessAndAnimate(int Code) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Any code other than save is treated as set-background.
                if (Code == ArtWorkController.ACTION_ARTWORK_SAVE) {
                    ShowFinishAnimation(getString(R.string.Action_Artwork_Download_Success));
                } else {
                    ShowFinishAnimation(getString(R.string.Action_Artwork_SetBackground_Success));
                }
            }
        }, this);
    }

    private void ShowFinishAnimation(String title) {
        // "Ana Lee" gives the first name "Ana"; a name without a space is used whole.
        int space = mDisplayName.indexOf(' ');
        String firstName = space < 0 ? mDisplayName : mDisplayName.substring(0, space);
        // The fragment gets the post id, avatar url, full name and first name for its message.
        finishAnimationFragment = fragment_FinishAnimation.newInstance(title, mPostID, ProfileUrl, mDisplayName, firstName);
        // Added on top of the screen in frame_container; RemoveFragment takes it off.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_container, finishAnimationFragment, fragment_FinishAnimation.class.getSimpleName())
                .commit();
        // Downloads are counted, and the post goes into the history, only when the action
        // succeeded and the animation shows.
        mObjectActions.IncreaseCount(mPost, "download_count");
        recordHistory(mPost);
    }

    private void FollowAction() {
        // The controller reports which way it went, so the same tap follows or unfollows.
        new FollowController().FollowUser(mAuthorID, mDisplayName, new Listener_Follow_Action() {
            @Override
            public void Followed() {
                // Cancelling the previous toast shows the newest state immediately.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(ActivityViewArtwork.this, R.string.Followed, Toast.LENGTH_LONG);
                mToast.show();
                // Same background as the following state in StartFollowListener, so the button
                // matches before the listener fires.
                mFollowContainer.setBackground(getResources().getDrawable(R.drawable.next_selector2));
            }

            @Override
            public void Unfollowed() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(ActivityViewArtwork.this, R.string.Unfollowed, Toast.LENGTH_LONG);
                mToast.show();
                mFollowContainer.setBackground(getResources().getDrawable(R.drawable.next_selector));
            }
        }, this);
    }

    private void ShareAction() {
        if (mPost.getAuthor() == null) {
            return;
        }
        // Sharing stays disabled until the link is built, and both callbacks enable it again.
        mButton_share.setEnabled(false);
        // The spinner shows while the dynamic link is built.
        mSwipeRefreshLayout.setRefreshing(true);
        DynamicLinkController.CreateDynamicLink(this, mPost, new Listener_Dynamic_Share() {
            @Override
            public void Success() {
                mSwipeRefreshLayout.setRefreshing(false);
                mButton_share.setEnabled(true);
                Bundle bundle = new Bundle();
                // The share event is logged only after the link was built.
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, com.dranovik.app.Models.Object.ItemType.artwork.toString());
                FirebaseAnalytics.getInstance(ActivityViewArtwork.this).logEvent("share", bundle);
            }

            @Override
            public void Fail() {
                mSwipeRefreshLayout.setRefreshing(false);
                mButton_share.setEnabled(true);
                Toast.makeText(ActivityViewArtwork.this, R.string.Share_Failure, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Called from onRestart after Clear detached the previous like listener.
     */
    public void SetFavouriteListener() {
        mFavoriteControllerValueListener = new FavoriteController(this, btnLike, mPost).CheckLikeStatus(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop removed the listeners; they come back only once the post is displayed.
        if (mAuthorID != null && mObjectActions != null) {
            StartFollowListener();
            SetFavouriteListener();
            mObjectActions.DisplayLikeCount(LikeCount, mPostID);
            mObjectActions.DisplayCommentsCount(mCommentsCount, mPostID);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping detaches every listener so no updates arrive while hidden.
        Clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear also ran in onStop, so this second call only detaches what was started since.
        Clear();
        if (CellAdapter != null) {
            CellAdapter.Clear();
        }
        // Cancels a save or set-background still running through the controller.
        artWorkController.CancelOperation();
    }

    /**
     * Runs from onStop and onDestroy, so it tolerates being called repeatedly.
     */
    public void Clear() {
        // Each guard skips a listener that was never started, so repeated calls do nothing
        // harmful.
        if (mFavoriteControllerValueListener != null && mPost.getObjectid() != null) {
            FirebaseUtil.getLikesRef().child(mPost.getObjectid()).removeEventListener(mFavoriteControllerValueListener);
        }
        if (followController != null) {
            // Follow listeners are keyed by the author id they were started with.
            followController.RemoveListeners(mAuthorID);
        }
        if (mObjectActions != null && mPost.getObjectid() != null) {
            mObjectActions.RemoveListeners(mPost.getObjectid());
        }
    }

    @Override
    public void DisableOnBackButton() {
        // Back stays blocked until RemoveFragment clears the flag.
        backButtonDisabled = true;
    }

    @Override
    public void EnableOnBackButton() {

    }

    @Override
    public void ShowAds() {
        // Called by the ad flow when an ad should appear.
        adsController.ShowAd();
    }

    @Override
    public void RemoveFragment() {
        if (finishAnimationFragment != null) {
            // Only the most recently added finish fragment is removed.
            getSupportFragmentManager().beginTransaction().remove(finishAnimationFragment).commit();
        }
        // Back works again once the animation is gone.
        backButtonDisabled = false;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the finish animation holds the screen.
        if (backButtonDisabled) {
            return;
        }
        // If the main activity is not running, back starts it rather than leaving the app.
        if (!Activity_Main.isStarted) {
            startActivity(new Intent(this, Activity_Main.class));
            // Zero transitions make the switch to the main activity without an animation.
            overridePendingTransition(0, 0);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the write permission as listed in the
        // request; a grant shows nothing and the user presses again.
        if (requestCode == REQUEST_STORAGE_PERMISSION
                && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "Storage permission is needed to download", Toast.LENGTH_LONG).show();
        }
    }
}
