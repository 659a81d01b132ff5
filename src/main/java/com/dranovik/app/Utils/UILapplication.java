/*
 * Runs once per process at startup and sets up shared services in a fixed order. The order is
 * crash reporting, Firebase, and local database persistence, which is skipped in the process named
 * com.dranovik.app:editor. Next come a debug log of the signing-key hash, Stetho, and a
 * process-wide Picasso singleton with a large disk cache. Last come an external-storage cache
 * folder and a write of the server timestamp. It also holds the current user id in a static field
 * that other code reads and writes through the static getter and setter.
 */
package com.dranovik.app.Utils;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UILapplication extends MultiDexApplication {

    private static final String CREATIVE_SDK_CLIENT_ID = "YOUR_CREATIVE_SDK_CLIENT_ID";
    private static final String CREATIVE_SDK_CLIENT_SECRET = "YOUR_CREATIVE_SDK_CLIENT_SECRET";
    private static final String[] CREATIVE_SDK_SCOPES = Keys.CSDK_SCOPES;
    private static final String CREATIVE_SDK_REDIRECT_URI = "YOUR_CREATIVE_SDK_REDIRECT_URI";

    /**
     * Static guard so persistence is enabled at most once per process. Firebase rejects
     * setPersistenceEnabled once the database instance has been used.
     */
    private static boolean calledAlready = false;
    private static RewardedVideoAd mRewardedVideoAd;
    /**
     * Stays null until SetCurrentUserID is called, and is not kept across process restarts.
     */
    static String currentUserId;
    private static final String Defaultcache = Environment.getExternalStorageDirectory().toString() + "/Dranovik" + "/Cache/";

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        FirebaseApp.initializeApp(this);
        // Enable database persistence once, and not in the editor process
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Finds this process's name by matching its pid, because each process of the app creates
        // its own Application and runs onCreate. The loop stops at the first match.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                String processName = processInfo.processName;
                if (!processName.equals("com.dranovik.app:editor")) {
                    if (!calledAlready) {
                        // This must come before any other database use, such as the timestamp
                        // write at the end of onCreate.
                        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
                        calledAlready = true;
                        Log.e("FirebaseUtil", "DatabaseInstance: Called " + processName);
                    }
                }
                break;
            }
        }

        try {
            // For each signing certificate, logs the Base64 of its SHA digest. Lookup or algorithm
            // failures are swallowed so startup continues.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        Stetho.initializeWithDefaults(this);

        // Disk cache of up to 2 GiB
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        Picasso built = builder.build();
        built.setIndicatorsEnabled(false);
        built.setLoggingEnabled(false);
        // Installing the singleton must happen before any Picasso.with call, since Picasso refuses
        // to replace an existing singleton.
        Picasso.setSingletonInstance(built);

        // mkdirs creates any missing parent folders. Its result is not checked, so onCreate
        // continues even if creation fails.
        File externalStorageFile = new File(Defaultcache);
        //test file with this exact path existed or not
        if (!externalStorageFile.isDirectory()) {
            //make the directory on device in the given path
            externalStorageFile.mkdirs();
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Defaultcache);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Write the server timestamp
        FirebaseUtil.getTimeStampRef().setValue(ServerValue.TIMESTAMP);

    }

    /**
     * Returns null until an id has been set in this process.
     */
    public static String GetCurrentUserID() {
        return UILapplication.currentUserId;
    }

    public static void SetCurrentUserID(String id) {
        UILapplication.currentUserId = id;
    }
}
