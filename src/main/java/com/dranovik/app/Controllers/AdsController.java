/*
 * Loads an interstitial ad and, depending on a stored setting, a rewarded video ad, then shows
 * whichever one is ready. Each load attempt writes a record to the Firebase database under the ads
 * reference at adsKey/ad type/pushed key, starting with the user's country and a server timestamp.
 * The ad listeners then add lifecycle flags or an error name to that same record. LoadAds must run
 * first, because it stores the activity, key and listener that every later call and callback
 * reads. ShowAd falls back to the listener's RemoveFragment when no ad is ready.
 */
package com.dranovik.app.Controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ServerValue;
import com.dranovik.app.Interfaces.Listener_download_complete;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;

import java.util.Locale;

public class AdsController {
    public static final String ADS_TYPE_BANNER = "banner";
    public static final String ADS_TYPE_REWARDED_VIDEO = "rewardedvideoad";
    public static final String TAG = "AdsController";
    public static final String UNIT_ID_REWARDVIDEO = "ca-app-pub-0000000000000000/0000000000";
    private final String ADS_ACTION_CLOSED = "ad_closed";
    private final String ADS_ACTION_FAILED_LOADING = "ad_failed_loading";
    private final String ADS_ACTION_LOADED = "ad_loaded";
    private final String ADS_ACTION_OPENED = "ad_opened";
    private final String ADS_TYPE_INTERSTITIALADS = "interstitialad";
    private final String UNIT_ID_INTERSTITIALADS = "ca-app-pub-0000000000000000/1111111111";
    String adsKey;
    Activity activity;
    InterstitialAd interstitialAd;
    Listener_download_complete listener;
    private boolean NoVideo;
    RewardedVideoAd rewardedVideoAd;

    public void LoadAds(Activity activity, String adsKey, Listener_download_complete listener) {
        this.adsKey = adsKey;
        this.activity = activity;
        this.listener = listener;
        // When nothing is stored the default is the rewarded-video type, so rewarded ads are set
        // up unless the stored value is exactly "banner".
        if (!new SharedPref(activity).LoadString("KEY_REWARD_ADS", ADS_TYPE_REWARDED_VIDEO).equals(ADS_TYPE_BANNER)) {
            SetupRewardAds();
        }
        // The interstitial is set up in both cases, so ShowAd always has one to check.
        SetupInterstitialAds();
    }

    private void SetupRewardAds() {
        // push() creates a new unique child key for each load attempt. The listener callbacks
        // below capture this key, so all events of this ad go to one record.
        String key = FirebaseUtil.getAdsRef().child(this.adsKey).child(ADS_TYPE_REWARDED_VIDEO).push().getKey();
        FirebaseUtil.getAdsRef().child(this.adsKey).child(ADS_TYPE_REWARDED_VIDEO).child(key).child("location").setValue(getUserCountry(this.activity));
        // ServerValue.TIMESTAMP is replaced with the server's clock when the write reaches the
        // database, not the device time.
        FirebaseUtil.getAdsRef().child(this.adsKey).child(ADS_TYPE_REWARDED_VIDEO).child(key).child("timestamp").setValue(ServerValue.TIMESTAMP);
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.activity);
        this.rewardedVideoAd.loadAd(UNIT_ID_REWARDVIDEO, new AdRequest.Builder().build());
        this.rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Toast.makeText(AdsController.this.activity, "Thanks for your support!.", Toast.LENGTH_LONG).show();
                // Getting the reward also tells the listener to remove its fragment, the same call
                // ShowAd makes when no ad is available.
                AdsController.this.listener.RemoveFragment();
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance(AdsController.this.activity).logEvent("ad_video_rewarded", bundle);
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_REWARDED_VIDEO).child(key).child("onrewarded").setValue(true);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_REWARDED_VIDEO).child(key).child(ADS_ACTION_CLOSED).setValue(true);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Known AdRequest error codes are stored by name; any other code is stored as
                // "error".
                String error = "error";
                if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    error = "INTERNAL_ERROR";
                } else if (i == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    error = "INVALID_REQUEST";
                } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    error = "NETWORK_ERROR";
                } else if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    error = "NO_FILL";
                }
                // The fallback builds a new interstitial with its own record and replaces the
                // interstitialAd field. The earlier interstitial's listener keeps writing to its
                // own key.
                AdsController.this.SetupInterstitialAds();
                AdsController.this.NoVideo = true;
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_REWARDED_VIDEO).child(key).child(ADS_ACTION_FAILED_LOADING).setValue(error);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_REWARDED_VIDEO).child(key).child(ADS_ACTION_LOADED).setValue(true);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_REWARDED_VIDEO).child(key).child(ADS_ACTION_OPENED).setValue(true);
            }

            @Override
            public void onRewardedVideoStarted() {
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_REWARDED_VIDEO).child(key).child("ad_video_started").setValue(true);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }
        });
    }

    private void SetupInterstitialAds() {
        // Uses the same record layout as the rewarded video, but under the interstitial type.
        String key = FirebaseUtil.getAdsRef().child(this.adsKey).child(ADS_TYPE_INTERSTITIALADS).push().getKey();
        FirebaseUtil.getAdsRef().child(this.adsKey).child(ADS_TYPE_INTERSTITIALADS).child(key).child("location").setValue(getUserCountry(this.activity));
        FirebaseUtil.getAdsRef().child(this.adsKey).child(ADS_TYPE_INTERSTITIALADS).child(key).child("timestamp").setValue(ServerValue.TIMESTAMP);
        this.interstitialAd = new InterstitialAd(this.activity);
        this.interstitialAd.setAdUnitId(UNIT_ID_INTERSTITIALADS);
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_INTERSTITIALADS).child(key).child(ADS_ACTION_LOADED).setValue(true);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                String error = "error";
                if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    error = "INTERNAL_ERROR";
                } else if (i == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    error = "INVALID_REQUEST";
                } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    error = "NETWORK_ERROR";
                } else if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    error = "NO_FILL";
                }
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_INTERSTITIALADS).child(key).child(ADS_ACTION_FAILED_LOADING).setValue(error);
            }

            @Override
            public void onAdOpened() {
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_INTERSTITIALADS).child(key).child(ADS_ACTION_OPENED).setValue(true);
            }

            @Override
            public void onAdClosed() {
                FirebaseUtil.getAdsRef().child(AdsController.this.adsKey).child(ADS_TYPE_INTERSTITIALADS).child(key).child(ADS_ACTION_CLOSED).setValue(true);
            }
        });
    }

    /**
     * Returns a lowercase two-letter country code, or "undefined" when none can be read. Any
     * exception, such as a missing telephony service, also gives "undefined".
     */
    private static String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            assert tm != null;
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                // Locale.US keeps the case mapping the same on every device locale, so "US"
                // becomes "us" even where the default locale maps letters differently.
                return simCountry.toLowerCase(Locale.US);
            }
            // Network country is unreliable on CDMA phones
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry == null || networkCountry.length() != 2) {
                    return "undefined";
                }
                return networkCountry.toLowerCase(Locale.US);
            }
            return "undefined";
        } catch (Exception e) {
            return "undefined";
        }
    }

    /**
     * Prefers the interstitial, then the rewarded video, which is set up only when the stored
     * reward-ads type is not banner. If neither is loaded it calls RemoveFragment so the caller
     * is not left waiting. LoadAds must have run first or the ad fields are null.
     */
    public void ShowAd() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            Log.e(TAG, "SetupRewardAds: 2");
        } else if (this.rewardedVideoAd != null && this.rewardedVideoAd.isLoaded()) {
            this.rewardedVideoAd.show();
            Log.e(TAG, "SetupRewardAds: 1");
        } else {
            Log.e(TAG, "SetupRewardAds: 3");
            this.listener.RemoveFragment();
        }
    }
}
