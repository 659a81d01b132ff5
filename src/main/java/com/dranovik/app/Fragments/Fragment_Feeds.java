package com.dranovik.app.Fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Quadevik.LeftWaveInView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Adapters.Adapter_Feeds;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Controllers.DynamicLinkController;
import com.dranovik.app.Controllers.FavoriteController;
import com.dranovik.app.Controllers.NewsFeed_Controller;
import com.dranovik.app.Database.DBHelper;
import com.dranovik.app.Interfaces.Listener_Dynamic_Share;
import com.dranovik.app.Interfaces.Listener_Item;
import com.dranovik.app.Interfaces.Listener_Newsfeed_Controller;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Server.Upload.BaseAsyncTask;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;
import com.dranovik.app.ViewHolders.ViewHolder_Feeds_Artwork;
import com.dranovik.app.ViewHolders.ViewHolder_Feeds_Sound;

import de.mateware.snacky.Snacky;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Feeds extends BaseFragment implements Adapter_Feeds.OnSetupViewListener, Listener_Item {
    @BindView(R.id.no_data_text1)
    TextView no_data_text1;
    @BindView(R.id.no_data_text2)
    TextView no_data_text2;
    @BindView(R.id.empty_state_ic)
    ImageView empty_state_ic;
    @BindView(R.id.no_internet_container)
    RelativeLayout no_internet_container;
    private BroadcastReceiver br;
    /**
     * Animated variable
     */
    private Boolean animated = false;
    /**
     * Adapter Feeds Object
     */
    private Adapter_Feeds mAdapter;
    /**
     * ArrayList To hold the posts
     */
    private final ArrayList<Object> posts = new ArrayList<>();
    /**
     * RecyclerView object
     */
    private RecyclerView mRecyclerView;
    /**
     * SwipeRefreshLayout Object
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The no posts container
     */
    private RelativeLayout No_Posts_Container;
    /**
     * NewsFeed Controller object
     */
    private NewsFeed_Controller mNewsFeed_Controller;
    /*
     *  Listener for the newsfeed controller interface
     */
    private Listener_Newsfeed_Controller listener_newsfeed_controller;
    /**
     * ArrayList to hold all the QueryListeners ..
     * So they can be removed when the FragmentOnDestroy is called
     */
    private ArrayList<ValueEventListener> listofEvents;
    private ArrayList<Query> ListofQuery;
    /**
     * For each card, the index in listofEvents of the first of its two listeners, so that a card
     * bound to another post first lets go of those of the post it showed before
     */
    private final HashMap<RecyclerView.ViewHolder, Integer> mCardEvents = new HashMap<>();
    /**
     * Handler of the delayed first load, which is dropped when the fragment is destroyed first
     */
    private final Handler mLoadHandler = new Handler();
    /**
     * Int to hold the screen width to be passed to the artwork view holder
     */
    int screenWidth = 1920;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);

        setup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_newsfeed, container, false);
        rootView.setTag("BaseFragment");
        ButterKnife.bind(this, rootView);
        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        No_Posts_Container = rootView.findViewById(R.id.No_posts_container);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), this.getClass().getSimpleName(), null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        mNewsFeed_Controller = new NewsFeed_Controller();
        mNewsFeed_Controller.UpdateNewsFeedList();
        listofEvents = new ArrayList<>();
        ListofQuery = new ArrayList<>();
        mSwipeRefreshLayout.setOnRefreshListener(() -> //Update Feeds when the user swipe down
                mNewsFeed_Controller.UpdateTopStack(mRecyclerView, mSwipeRefreshLayout));

        /**
         * layout manager
         **/
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()); //Create  LinearLayoutManager Instance

        mRecyclerView.setLayoutManager(layoutManager); //set the layout manager to the recycler view
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

    /*
    Init adapter
     */
        mAdapter = new Adapter_Feeds(posts, this, getActivity());
        mRecyclerView.setAdapter(mAdapter);
       /*
    Delay The query for 500ms
     */
        mLoadHandler.postDelayed(this::LoadNewsfeedData, 500);

    }


    private boolean SnackBarVisibility = false;

    private void CheckInternetAndAdapterStatus() {
        if (!isNetworkAvailable() && mAdapter.getItemCount() != 0) {
            if (!SnackBarVisibility) { //checj if the snackbar is already visable
                Snacky.builder()
                        .setActivty(getActivity())
                        .setText(R.string.snackbar_no_internet_offline_mode)
                        .centerText()
                        .setDuration(0)
                        .info()
                        .show();
            }
            SnackBarVisibility = true;
            Log.e("BaseFragment", "CheckInternetAndAdapterStatus: 1");
        } else if (!isNetworkAvailable() && mAdapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            No_Posts_Container.setVisibility(View.INVISIBLE);
            StartInternetAnimation();
            Log.e("BaseFragment", "CheckInternetAndAdapterStatus: 2");
        } else if (isNetworkAvailable() && mAdapter.getItemCount() == 0) {
            no_internet_container.setVisibility(View.GONE);
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
            No_Posts_Container.setVisibility(View.VISIBLE);
            AnimateNoPosts();
            Log.e("BaseFragment", "CheckInternetAndAdapterStatus: 3");
        } else if (isNetworkAvailable() && mAdapter.getItemCount() != 0) {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            No_Posts_Container.setVisibility(View.GONE);
            no_internet_container.setVisibility(View.GONE);
            Log.e("BaseFragment", "CheckInternetAndAdapterStatus: 4");
        }

        //Stop refresh
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void StartInternetAnimation() {
        if (no_internet_container.getVisibility() != View.VISIBLE) { // only run if the no-internet layout is not visable
            no_internet_container.setVisibility(View.VISIBLE);

            new Thread(() -> {
                while (ViewCompat.isAttachedToWindow(empty_state_ic)) {
                    try {
                        empty_state_ic.post(() -> {
                            empty_state_ic.setImageDrawable(null);
                            if (!getActivity().isFinishing()) {
                                AnimatedVectorDrawableCompat AOne = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.internet_animation);
                                empty_state_ic.setImageDrawable(AOne);
                                assert AOne != null;
                                AOne.start();
                            }
                        });
                        Thread.sleep(2400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            AnimatorSet WaveInTxt = new AnimatorSet();
            WaveInTxt.playTogether(ObjectAnimator.ofFloat(no_data_text1, "translationY", -no_data_text1.getHeight(), 0),
                    ObjectAnimator.ofFloat(no_data_text1, "alpha", 0, 1));
            WaveInTxt.setDuration(500);
            WaveInTxt.setStartDelay(1000);
            WaveInTxt.start();

            LeftWaveInView.doWaveInAnimForView(new OvershootInterpolator(), 1500, no_data_text2, true);

        }
    }

    /**
     * This method loads the newsfeed data ..
     * with the help of newsfeed controller
     */
    final void LoadNewsfeedData() {
        if (!mSwipeRefreshLayout.isRefreshing()) { // only run if it is not running
            mSwipeRefreshLayout.setRefreshing(true);
            no_internet_container.setVisibility(View.INVISIBLE);
        }
        //Init listener interface

        listener_newsfeed_controller = new Listener_Newsfeed_Controller() {
            @Override
            public void InsertObject(Object object) {
                if (mAdapter != null) {
                    mAdapter.addItem(object);
                }
                CheckInternetAndAdapterStatus();
            }

            @Override
            public void NoNewsFeed() {
                CheckInternetAndAdapterStatus();
            }

            @Override
            public void PostDeleted(String PostID) {
                mAdapter.RemoveItem(PostID);
                CheckInternetAndAdapterStatus();
                Log.e("BaseFragment","PostDeleted: ");
            }

            @Override
            public void Error(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        };
        //Execute passing the context
        mNewsFeed_Controller.LoadNewsfeedData(mRecyclerView, listener_newsfeed_controller, getActivity());

        if (new SharedPref(getActivity()).LoadString("mAuthorType", AUTHOR_TYPE_FAN).equals(AUTHOR_TYPE_MUSICIAN)) {
            ((Adapter_Feeds) mRecyclerView.getAdapter()).AddUploadItemsAndBroadCast("Sound_Path");
        } else if (new SharedPref(getActivity()).LoadString("mAuthorType", AUTHOR_TYPE_FAN).equals(AUTHOR_TYPE_ARTIST)) {
            //Add ArtworkUpload if the user is an artist ..
            (((Adapter_Feeds) mRecyclerView.getAdapter())).AddUploadItemsAndBroadCast("Artwork_Path");
        }
    }
    private final static String AUTHOR_TYPE_FAN = "fan";

    private static final String AUTHOR_TYPE_MUSICIAN = "musician";
    private static final String AUTHOR_TYPE_ARTIST = "artist";

    /**
     * This method animate the no items container in and out
     */
    private void AnimateNoPosts() {
        if (!animated && rootView != null) {
            animated = true;

            PropertyValuesHolder ScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
            PropertyValuesHolder ScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);


            ObjectAnimator SlideDownEverything = ObjectAnimator.ofPropertyValuesHolder(
                    rootView.findViewById(R.id.noposts_iamge), ScaleX, ScaleY);
            SlideDownEverything.setDuration(600);
            SlideDownEverything.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    No_Posts_Container.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.noposts_iamge).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.noposts_iamge).setAlpha(1);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            //Animat New text
            AnimatorSet YourPostFeedWillBeHere = new AnimatorSet();
            YourPostFeedWillBeHere.playTogether(ObjectAnimator.ofFloat(rootView.findViewById(R.id.view2), "translationY", -rootView.findViewById(R.id.view2).getHeight(), 0),
                    ObjectAnimator.ofFloat(rootView.findViewById(R.id.view2), "alpha", 0, 1));
            YourPostFeedWillBeHere.setDuration(300);
            //Animate new text2
            AnimatorSet PostAudioToStart = new AnimatorSet();
            PostAudioToStart.playTogether(ObjectAnimator.ofFloat(rootView.findViewById(R.id.view3), "translationY", -rootView.findViewById(R.id.view3).getHeight(), 0),
                    ObjectAnimator.ofFloat(rootView.findViewById(R.id.view3), "alpha", 0, 1));
            PostAudioToStart.setDuration(300);

            //Sart All Animations
            AnimatorSet playTogether = new AnimatorSet();
            playTogether.playTogether(SlideDownEverything, YourPostFeedWillBeHere, PostAudioToStart);
            playTogether.start();
        }
    }

    /**
     * This method will setup the SoundPost
     * Here we bind all the views in the layout to the corresponding data.
     */

    private void setupSoundPost(final ViewHolder_Feeds_Sound holder, final Object object, Activity activity) {

        holder.SetSound(object,object.getThumb_url(),object.getCategory(),object.getDescription(),object.getTitle(), activity);
        holder.setText(object.getTitle());
        //Calculate the date
        CharSequence sequence = DateUtils.getRelativeTimeSpanString((Long) object.getTimestamp());
        holder.setTimestamp(sequence.toString());
        holder.setAuthorDetails(object.getAuthor());
        holder.setPostClickListener(this);// attach the click listener to the card view
        RemoveCardListeners(holder);
        //setup favorite button
        ValueEventListener LikeEvent = new FavoriteController((BaseActivity) getActivity(), holder.btnLike, object).CheckLikeStatus(holder.btnLikeCounter);
        listofEvents.add(LikeEvent);
        ListofQuery.add(FirebaseUtil.getLikesRef().child(object.getObjectid()));
        //setup comment count
        ValueEventListener CommentEvent = new ObjectActions().DisplayCommentsCount(holder.btnCommentCounter, object.getObjectid());
        listofEvents.add(CommentEvent);
        ListofQuery.add(FirebaseUtil.getCommentsRef().child(object.getObjectid()));

    }

    /**
     * This method will setup the ArtworkPost
     * Here we bind all the views in the layout to the corresponding data.
     */

    private void setupArtworkPost(final ViewHolder_Feeds_Artwork holder, final Object object, Activity activity) {
        holder.setPhoto(object, screenWidth, activity);
        CharSequence sequence = DateUtils.getRelativeTimeSpanString((Long) object.getTimestamp());
        holder.setTimestamp(sequence.toString());
        holder.setAuthorDetails(object.getAuthor());
        holder.setPostClickListener(this);//attach the click listener to the card view

        RemoveCardListeners(holder);
        //Favorite
        //setup favorite button
        ValueEventListener LikeEvent = new FavoriteController((BaseActivity) getActivity(), holder.btnLike, object).CheckLikeStatus(holder.btnLikeCounter);
        listofEvents.add(LikeEvent);
        ListofQuery.add(FirebaseUtil.getLikesRef().child(object.getObjectid()));
        //setup comment count
        ValueEventListener CommentEvent = new ObjectActions().DisplayCommentsCount(holder.btnCommentCounter, object.getObjectid());
        listofEvents.add(CommentEvent);
        ListofQuery.add(FirebaseUtil.getCommentsRef().child(object.getObjectid()));

    }


    /**
     * Removes the like and comment listeners that the card got for the post it showed before, and
     * notes where its new ones will be.
     */
    private void RemoveCardListeners(RecyclerView.ViewHolder holder) {
        Integer first = mCardEvents.put(holder, listofEvents.size());
        if (first != null) {
            for (int i = first; i < first + 2; i++) {
                ListofQuery.get(i).removeEventListener(listofEvents.get(i));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Drop the delayed first load if it has not run yet
        mLoadHandler.removeCallbacksAndMessages(null);
        //RemoveListeners the interface
        if (mNewsFeed_Controller != null) {
            mNewsFeed_Controller.RemoveListeners();
            mNewsFeed_Controller = null;
        }//Clean up Adapter
        mAdapter.ClearMemory();
        //Set the adapter as null
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }//Remove Firebase Listeners
        for (int i = 0; i < listofEvents.size(); i++) {
            ListofQuery.get(i).removeEventListener(listofEvents.get(i));
        }
        listofEvents.clear();
        listofEvents.clear();
        //Remove Broadcast Listener for Uploader Service
        if (br != null) {
            getActivity().unregisterReceiver(br);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    /**
     * Helper Function - check if internet connection is available
     *
     * @return boolean- return {@code TRUE} if the internet connection is availble and {@code FALSE} if not
     */
    private boolean isNetworkAvailable() {
        if (getActivity() != null && getActivity().getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            assert cm != null;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } else return true;
    }

    /*
       Upload Broadcast Service , to update the progress from the upload
      */
    private void setup() {
        Log.e("BroadcastReceiver", "Method Setup");
        //Init the Broadcast receiver
        br = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("BroadcastReceiver","Started"+intent.getExtras().getInt("Upload_Status"));
                if (intent.getExtras().getString("item_type").equals(Object.ItemType.artwork.toString())) {
                    //Receive Artwork
                    ArtworkUploadListener(intent);
                } else {
                    SoundUploadListener(intent);
                }
            }
        };
        //Register The Receiver for this app's own broadcasts: not exported, or before Android 13
        //open only to senders that hold the app's own signature permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(br, new IntentFilter("dranovik.upload.broadcast"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(br, new IntentFilter("dranovik.upload.broadcast"),
                    getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }


    /**
     * This Method will listen for ARTWORK broadcast udpate
     *
     * @param intent
     */
    private void ArtworkUploadListener(Intent intent) {
        //Get the status of the upload
        int Result = intent.getExtras().getInt("Upload_Status");
        Log.e("ArtworkUploadListener", "" + Result);
        //Update the Adapter according to the message brought from the upload service
        // 2 is successfull uploadd
        if (Result == BaseAsyncTask.UPLOAD_COMPLETE) {
            // Remove The Uploading Card view
            mAdapter.RemoveArtWorkUploadItem(String.valueOf(intent.getExtras().getString("Artwork_Path")));
            //Get new inserted post ID
            String ObjectID = intent.getExtras().getString("Object_ID");
            //Fetch The new uploadd item and place it in our list of items .
            if (listener_newsfeed_controller != null && mRecyclerView != null && mSwipeRefreshLayout != null) { // check if the user is in Feeds fragment and host activity is still alive
                mNewsFeed_Controller.FindPostAndInsert(ObjectID, mRecyclerView, mSwipeRefreshLayout);
            }
        } else if (Result == BaseAsyncTask.UPLOAD_STARTED) {
            //Added to pending uploads
            if (mAdapter != null) {
                mAdapter.AddUploadItems("Artwork_Path");
                mAdapter.ChangeArtworkLoadStatus(String.valueOf(intent.getExtras().getString("Artwork_Path")), true);
                //Check the internet and the Adapter status
                CheckInternetAndAdapterStatus();
            }
        } else if (Result == BaseAsyncTask.UPLOAD_ERROR) {
            //Stop The Progress
            if (mAdapter != null) {
                mAdapter.ChangeArtworkLoadStatus(String.valueOf(intent.getExtras().getString("Artwork_Path")), false);
            }
        } else if (Result == BaseAsyncTask.UPLOAD_CANCELED) {
            if (mAdapter != null) {
                //DElete the object from the Adapter
                mAdapter.RemoveArtWorkUploadItem(String.valueOf(intent.getExtras().getString("Artwork_Path")));
                //Remove the Object from the database
                DBHelper.getInstance(getActivity()).DeleteObjectFromDB(String.valueOf(intent.getExtras().getString("Artwork_Path")),"Artwork_Path");
            }

        }
    }


    /**
     * This Method will overried the Interface Method
     * for the Artwork View Holder that setup the items
     *
     * @param holder
     * @param object
     */
    @Override
    public void onSetupArtworkView(RecyclerView.ViewHolder holder, Object object, int Screen_Width, final String lang) {
        setupArtworkPost((ViewHolder_Feeds_Artwork) holder, object, getActivity());

    }

    /**
     * This Method will overried the Interface Method
     * for the Sound View Holder that setup the items
     *
     * @param holder
     * @param object
     */
    @Override
    public void onSetupSoundView(RecyclerView.ViewHolder holder, Object object, int Screen_Width, final String lang) {
        setupSoundPost((ViewHolder_Feeds_Sound) holder, object, getActivity());
    }


    /*
        Method to Update the progress of the upload
         */
    private void SoundUploadListener(Intent intent) {
        //Get the status of the upload
        int Result = intent.getExtras().getInt("Upload_Status");
        //Update the Adapter according to the message brought from the upload service
        if (Result == BaseAsyncTask.UPLOAD_COMPLETE) {

            // Remove The Uploading Card view
            mAdapter.RemoveSoundUploadItem(String.valueOf(intent.getExtras().getString("Sound_Path")));
            //Get new inserted post ID
            String ObjectID = intent.getExtras().getString("Object_ID");
            //Fetch The new uploadd item and place it in our list of items .
            if (listener_newsfeed_controller != null && mRecyclerView != null && mSwipeRefreshLayout != null) { // check if the user is in Feeds fragment and host activity is still alive
                mNewsFeed_Controller.FindPostAndInsert(ObjectID, mRecyclerView, mSwipeRefreshLayout);
            }


        } else if (Result == BaseAsyncTask.UPLOAD_STARTED) {

            if (mAdapter != null) {
                //Adapter
                mAdapter.AddUploadItems("Sound_Path");
                mAdapter.removeLoadingFooter();
                mAdapter.ChangeSoundLoadStatus(String.valueOf(intent.getExtras().getString("Sound_Path")), true);
                //Check the internet and the Adapter status
                CheckInternetAndAdapterStatus();
            }

        } else if (Result == BaseAsyncTask.UPLOAD_ERROR) {
            if(mAdapter!=null){
                mAdapter.ChangeSoundLoadStatus(String.valueOf(intent.getExtras().getString("Sound_Path")), false);
            }


        }else if (Result==BaseAsyncTask.UPLOAD_CANCELED){
            if (mAdapter!=null){
                //DElete the object from the Adapter
                mAdapter.RemoveSoundUploadItem(String.valueOf(intent.getExtras().getString("Sound_Path")));
                //Remove the Object from the database
                DBHelper.getInstance(getActivity()).DeleteObjectFromDB(String.valueOf(intent.getExtras().getString("Sound_Path")),"Sound_Path");
            }
        }
    }

    /**
     * This method will open the content view for the post.
     */
    @Override
    public void ViewContent(Object object, View view) {
        //Open the content
        BaseActivity.StartViewContent(getActivity(), object, view);
    }


    /**
     * This Method will make the user share the content to other apps
     * through a dynamic link
     */
    @Override
    public void ShareContent(final Object object, final View a) {
        a.setEnabled(false);
        DynamicLinkController.CreateDynamicLink(getActivity(), object, new Listener_Dynamic_Share() {
            @Override
            public void Success() {
                a.setEnabled(true);
            }

            @Override
            public void Fail() {
                a.setEnabled(true);
                Toast.makeText(getActivity(), "Failed To Share", Toast.LENGTH_LONG).show();
            }
        });
        //Firebase Analytics - track the user share action.
        FirebaseAnalytics.getInstance(getActivity()).logEvent("share_action", null);
    }

    /**
     * This method will show comments activity
     *
     * @param object object instance - the post object
     */
    @Override
    public void showComments(Object object) {
        ((BaseActivity) getActivity()).StartCommentActivity(object);
        //Firebase Analytics - track the user comment
        FirebaseAnalytics.getInstance(getActivity()).logEvent("comment_action", null);

    }

}
