/*
 * Shows a finish screen for a post: it reads selection text, post id and author details from its
 * arguments, fills the avatar, name and reward texts, then hides most of them in favour of a
 * banner ad. A timed reveal on mRevealHandler shows the root view after 2500 ms and, 300 ms later,
 * starts confetti and fireworks and asks the host to show ads; a tap on the root view replays the
 * effects. Fireworks are a self-rescheduling runnable on handler that adds a burst view every 200
 * ms until a shared counter passes 9000. Banner ad events are written under one pushed key below
 * the post, with country and server timestamp. The host must implement Listener_download_complete,
 * which onAttach enforces.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Quadevik.CircleBurstView;
import com.Quadevik.LineBurstView2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.database.ServerValue;
import com.squareup.picasso.Picasso;
import com.dranovik.app.Interfaces.Listener_download_complete;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;
import com.dranovik.app.Views.DranovikButton;

import java.util.Locale;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class fragment_FinishAnimation extends BaseFragment {

    private final String TAG = fragment_FinishAnimation.class.getSimpleName();

    public final static String UNIT_ID_REWARDVIDEO = "ca-app-pub-0000000000000000/0000000000";
    public final static String REMOTE_CONFIG_KEY_REWARD_ADS = "KEY_REWARD_ADS";

    public static final String Selection_Text = "Selection_Text";

    public static final String KEY_AUTHOR_AVATAR_URL = "AVATAR_URL";
    public static final String KEY_AUTHOR_DISPLAYNAME = "DISPLAYNAME";
    public static final String KEY_AUTHOR_FIRSTNAME = "FIRSTNAME";

    public static final String KEY_POSTID = "KEY_POSTID";

    /**
     * Holds the same string as REMOTE_CONFIG_KEY_REWARD_ADS.
     */
    public static final String KEY_ADS_STATUS = "KEY_REWARD_ADS";


    /**
     * Kept so that later code can find views not bound through ButterKnife, such as
     * dranovikTextView5 and adView.
     */
    View inflatedView;

    @BindView(R.id.viewKonfetti) KonfettiView konfettiView;
    @BindView(R.id.Main_view) View RootView;
    @BindView(R.id.image_Cancel) ImageView image_Cancel;
    @BindView(R.id.imageViewProfilePic) ImageView imageViewProfilePic;
    @BindView(R.id.dranovikTextView6) TextView UserDisplayName;
    @BindView(R.id.dranovikTextView7) TextView RewardText;

    @BindView(R.id.Button_Reward) DranovikButton Button_Reward;

    /**
     * Set in onAttach; used to disable back, show ads and remove this fragment.
     */
    private Listener_download_complete mCallback;

    /**
     * Created by the first StartFireWorks call and shared by every fireworks loop; onPause and
     * cancel clear its queue.
     */
    private Handler handler;
    /**
     * Runs the timed reveal, so that cancel drops what of it has not run yet.
     */
    private final Handler mRevealHandler = new Handler();
    /**
     * Milliseconds of fireworks run so far, shared by all loops: each tick of any loop adds 200,
     * so with two loops running the limit is reached about twice as fast.
     */
    private int Timer = 0;

    private String mPostId;

    private RewardedVideoAd mRewardedVideoAd;

    private boolean NoVideo;

    private final String ADS_TYPE_INTERSTITIALADS = "interstitialad";

    /**
     * Child names written under a banner record when its ad loads, opens, closes or fails to load.
     */
    private final String ADS_ACTION_LOADED = "ad_loaded";
    private final String ADS_ACTION_OPENED = "ad_opened";
    private final String ADS_ACTION_CLOSED = "ad_closed";
    private final String ADS_ACTION_FAILED_LOADING = "ad_failed_loading";


    public static final String ADS_TYPE_REWARDED_VIDEO = "rewardedvideoad";
    /**
     * Path segment that groups banner records under each post id.
     */
    public static final String ADS_TYPE_BANNER = "banner";
    private final String UNIT_ID_INTERSTITIALADS = "ca-app-pub-3940256099942544/1033173712";
    private InterstitialAd mInterstitialads;

    // Required empty constructor
    public fragment_FinishAnimation() {}


    /** Creates a new instance of this fragment using the provided parameters. */
    public static fragment_FinishAnimation newInstance(String SelectionText, String PostId, String avatarurl, String DisplayName, String FirstName) {
        // Each value goes into the arguments bundle under the key that onActivityCreated reads it
        // back with.
        fragment_FinishAnimation fragment = new fragment_FinishAnimation();
        Bundle args = new Bundle();
        args.putString(Selection_Text, SelectionText);
        args.putString(KEY_POSTID, PostId);

        args.putString(KEY_AUTHOR_AVATAR_URL, avatarurl);
        args.putString(KEY_AUTHOR_DISPLAYNAME, DisplayName);
        args.putString(KEY_AUTHOR_FIRSTNAME, FirstName);
        fragment.setArguments(args);
        return fragment;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        inflatedView = inflater.inflate(R.layout.activity_finish_animation, container, false);
        // Fills the @BindView fields from inflatedView before onActivityCreated uses them.
        ButterKnife.bind(this, inflatedView);
        return inflatedView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Init Mobile Ads Sdk Ads
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");

        // Colors the whole window's decor view, not just this fragment; nothing in this class
        // resets it.
        getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));

        //Getting Fragment Data
        String Text_selection = getArguments().getString(Selection_Text);
        // Kept in a field because SetupBannerAds and its ad listener build their paths from it.
        mPostId = getArguments().getString(KEY_POSTID);

        String imageUrl = getArguments().getString(KEY_AUTHOR_AVATAR_URL);
        String imageDisplayName = getArguments().getString(KEY_AUTHOR_DISPLAYNAME);
        String imageFirstname = getArguments().getString(KEY_AUTHOR_FIRSTNAME);


        // Shows a placeholder while the avatar loads and scales it to 300 by 300 px;
        // SetupBannerAds hides this view at the end of this method.
        Picasso.with(getActivity())
                .load(imageUrl).
                placeholder(R.drawable.ic_comment_avatar).
                resize(300, 300).
                into(imageViewProfilePic);

        UserDisplayName.setText(StringUtils.upperCase(imageDisplayName));
        // For a first name of "ana lee", WordUtils.capitalize gives "Ana Lee", which sits between
        // the two string resources.
        RewardText.setText(getString(R.string.Reward)+WordUtils.capitalize(imageFirstname)+getString(R.string.HardWork));

        // This view is not among the bound fields, so it is looked up in inflatedView directly.
        TextView RewardTex = inflatedView.findViewById(R.id.dranovikTextView5);
        RewardTex.setText(Text_selection);

        // The burst is added to the activity's content frame rather than this layout, so it draws
        // above the fragment; nothing in this class removes it.
        ViewGroup view = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        // Add a circle burst on top of the content view
        view.addView(new CircleBurstView(getActivity()));
        // Disable Back Button
        mCallback.DisableOnBackButton();



        // Timed reveal: the root view appears after 2500 ms, and the animations and ShowAds follow
        // 300 ms later (2.8 s in total). Cancel drops these runnables through mRevealHandler;
        // onPause, which clears handler, leaves them.
        mRevealHandler.postDelayed(() -> {
            RootView.setVisibility(View.VISIBLE);

            // Posted on the same handler as the outer step, so cancel removes it whether or not
            // the outer step has run yet.
            mRevealHandler.postDelayed(() -> {
                StartConfetti();
                StartFireWorks();
                mCallback.ShowAds();
            }, 300);



        }, 2500);



        // Disabling the root view ignores further taps until the fireworks loop re-enables it
        // after passing 9000.
        RootView.setOnClickListener(view1 -> {
            StartConfetti();
            StartFireWorks();
            RootView.setEnabled(false);
        });

        // Button
        image_Cancel.setOnClickListener(view1 -> {
            // Stops the pending reveal and fireworks before removal so no tick runs against a
            // removed fragment.
            mRevealHandler.removeCallbacksAndMessages(null);
            if(handler != null) handler.removeCallbacksAndMessages(null);
            mCallback.RemoveFragment();
        });
        // Shown at once; the banner listener sets it visible again on load or on failure.
        image_Cancel.setVisibility(View.VISIBLE);
        Button_Reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Button_Reward is hidden by SetupBannerAds, so this runs only if something shows
                // it again.
                mCallback.ShowAds();
            }
        });


        new SharedPref(getActivity());

        // Runs after the texts are set, and hides several of them.
        SetupBannerAds();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the fireworks queue is cleared; handler stays non-null, so a later StartFireWorks
        // reuses it.
        if(handler != null) handler.removeCallbacksAndMessages(null);
    }


    /**
     * Swaps the profile block for a banner ad and records the ad's life under a new key below the
     * post's banner node: location and timestamp are written at once, and each listener event
     * writes its flag under the same key.
     */
    private void SetupBannerAds(){

        RootView.findViewById(R.id.dranovikTextView8).setVisibility(View.GONE);
        imageViewProfilePic.setVisibility(View.GONE);
        RewardText.setVisibility(View.GONE);
        UserDisplayName.setVisibility(View.GONE);
        Button_Reward.setVisibility(View.GONE);


        // Setup Banner Google Ads
        AdView adView = inflatedView.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // push() only creates a new unique child key here; the record first appears when the
        // values below are written.
        String key = FirebaseUtil.getAdsRef().child(mPostId).child(ADS_TYPE_BANNER).push().getKey();

        // Setup Location
        String Country = getUserCountry(getActivity());
        FirebaseUtil.getAdsRef().child(mPostId).child(ADS_TYPE_BANNER).child(key).child("location").setValue(Country);
        // ServerValue.TIMESTAMP is replaced by the server's time in milliseconds when the write
        // arrives.
        FirebaseUtil.getAdsRef().child(mPostId).child(ADS_TYPE_BANNER).child(key).child("timestamp").setValue(ServerValue.TIMESTAMP);


        // The listener captures key, so every event of this ad goes to the same record.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                image_Cancel.setVisibility(View.VISIBLE);

                // Update Ads Stat
                FirebaseUtil.getAdsRef().child(mPostId).child(ADS_TYPE_BANNER).child(key).child(ADS_ACTION_LOADED).setValue(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                image_Cancel.setVisibility(View.VISIBLE);
                // Stays "error" for any code other than the four below; for ERROR_CODE_NO_FILL,
                // "NO_FILL" is written under ad_failed_loading.
                String message = "error";
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        message = "INTERNAL_ERROR";
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        message = "INVALID_REQUEST";
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        message = "NETWORK_ERROR";
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        message = "NO_FILL";
                        break;
                }

                // Log
                Log.e("Error",message);
                // Update Ads Stat
                FirebaseUtil.getAdsRef().child(mPostId).child(ADS_TYPE_BANNER).child(key).child(ADS_ACTION_FAILED_LOADING).setValue(message);


            }

            @Override
            public void onAdOpened() {
                FirebaseUtil.getAdsRef().child(mPostId).child(ADS_TYPE_BANNER).child(key).child(ADS_ACTION_OPENED).setValue(true);

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Update Ads Stat
                FirebaseUtil.getAdsRef().child(mPostId).child(ADS_TYPE_BANNER).child(key).child(ADS_ACTION_CLOSED).setValue(true);
            }
        });
    }



    /**
     * The emitter is a line from 50 px left of the view to 50 px past its right edge, 50 px above
     * the top, so pieces enter from above; they fly in all directions at speed 8 to 10, fade, live
     * 2000 ms each, and stream at 100 per second for 10000 ms. Width is read at call time, so it
     * should run after layout, as the 2800 ms delay ensures.
     */
    private void StartConfetti(){
        konfettiView.build()
                .addColors(ContextCompat.getColor(getActivity(), R.color.white), ContextCompat.getColor(getActivity(), R.color.dranovik_orange), ContextCompat.getColor(getActivity(), R.color.dranovik_green),ContextCompat.getColor(getActivity(), R.color.dranovik_blue),ContextCompat.getColor(getActivity(), R.color.dranovik_red))
                .setDirection(0.0, 359.0)
                .setSpeed(8f, 10f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT)
                .addSizes(new Size(5, 10f),new Size(10, 5f),new Size(8, 5f),new Size(3, 5f))
                .setPosition(-50f, konfettiView.getWidth()+50f,-50f,-50f)
                .stream(100, 10000L);
    }

    /**
     * Each call starts another loop on the shared handler. For one loop the first tick runs at 200
     * ms and the one that takes Timer to 9200 stops, so 46 bursts are added over about 9.2 s.
     */
    private void StartFireWorks(){

        // One handler for every run, so that clearing it stops each loop a tap started.
        if (handler == null) handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // Bursts are added next to the root view in its parent and are never removed here,
                // so each tick adds one more view.
                ViewGroup container = (ViewGroup) RootView.getParent();
                // Any x across the width and a y in the upper half; for a width of 1080 and a
                // random 0.5, startX is 540.
                int startX = (int) Math.ceil(Math.random() * RootView.getWidth());
                int startY = (int) Math.ceil((Math.random() * RootView.getHeight()) / 2);
                LineBurstView2 lineBurstView = new LineBurstView2(getActivity());

                // Size the burst and place it at a random point
                int size = getSize(RootView);
                container.addView(lineBurstView, new ViewGroup.LayoutParams(size, size));
                lineBurstView.setX(startX);
                lineBurstView.setY(startY);
                lineBurstView.setLineBurstColor(getResources().getColor(R.color.white));
                Timer += 200;
                if (Timer > 9000) {
                    Timer = 0;
                    RootView.setEnabled(true);
                } else {
                    // Reschedule until the time limit is reached
                    handler.postDelayed(this, 200);
                }
            }

        };
        handler.postDelayed(runnable, 200);
    }

    /**
     * Caps the burst at 52 dp in pixels, or the view's smaller side if that is less: at density
     * 3.0 the cap is 156 px, and an unlaid-out view gives 0.
     */
    private int getSize(View view) {
        int maxSize = (int) (view.getResources().getDisplayMetrics().density * 52f);
        int size = Math.min(view.getWidth(), view.getHeight());
        return Math.min(maxSize, size);
    }


    /**
     * Tries the SIM country, then the network country unless the phone is CDMA, returning it
     * lower-cased; an exception from either lookup, or no two-letter code from both, gives
     * "undefined".
     */
    private static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            assert tm != null;
            final String simCountry = tm.getSimCountryIso();
            // For a SIM country of "US" this returns "us".
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else // skip the network country on CDMA phones
                if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {

                    String networkCountry = tm.getNetworkCountryIso();
                    if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                        return networkCountry.toLowerCase(Locale.US);
                    }

                }

        } catch (Exception e) {}

        return "undefined";
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //Extracting the interface instances from calling context
        try {
            // Fails at attach if the host lacks the callback interface, before any later code uses
            // mCallback.
            mCallback = (Listener_download_complete) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Listener_Feedback_Selector");
        }
    }
}
