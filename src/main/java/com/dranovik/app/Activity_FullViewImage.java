/*
 * Shows one artwork full screen with pinch zoom. onCreate reads the intent extras: a
 * large_thumb_url string is loaded through Picasso as a remote URL, otherwise the URI string is
 * treated as a local file path, and a matching analytics screen name is logged for each case. Both
 * loaders skip Picasso's memory cache, try offline first and load again on failure. A
 * PhotoViewAttacher is created on the shared mImageView when a load attempt reports back, so zoom
 * gestures apply to the drawn image.
 */
package com.dranovik.app;

import android.os.Bundle;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Activity_FullViewImage extends BaseActivity {

    private ImageView mImageView;
    /**
     * Picasso instance for this context, shared by both loaders and their retry callbacks.
     */
    private Picasso picasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        setContentView(R.layout.activity_fullviewimage);

        // Logging and the debug colour indicators are switched off on the shared instance before
        // any request is made.
        picasso = Picasso.with(this);
        picasso.areIndicatorsEnabled();
        picasso.setLoggingEnabled(false);
        picasso.setIndicatorsEnabled(false);
        mImageView = findViewById(R.id.iv_photo);

        Bundle mBundle = getIntent().getExtras();
        assert mBundle != null;
        String UrlPath = mBundle.getString("large_thumb_url");

        String localURI = mBundle.getString("URI");
        // A remote URL takes precedence; otherwise the image is loaded from a local file
        if (UrlPath != null) {
            LoadArtworkFromFireBase(UrlPath);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.setCurrentScreen(this, "full_screen_artwork_view_download", "root");
        } else {
            LoadArtworkFromLocalStorage(localURI);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.setCurrentScreen(this, "full_screen_artwork_view_upload", "root");
        }
    }

    private void LoadArtworkFromFireBase(final String url) {
        // NO_CACHE skips reading the memory cache and NO_STORE keeps the result out of it, while
        // OFFLINE limits this first try to Picasso's disk cache, so no network request is made
        // yet.
        picasso.load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(mImageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        SetPhotoAttacher();
                    }

                    @Override
                    public void onError() {

                        // The cached copy failed, so load again with the network allowed; the
                        // attacher is set once the image has arrived.
                        picasso.load(url)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(mImageView, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        SetPhotoAttacher();
                                    }

                                    @Override
                                    public void onError() {
                                        // The attacher is set even when the network load fails, so
                                        // the view still gets zoom handling.
                                        SetPhotoAttacher();
                                    }
                                });
                    }
                });
    }

    private void LoadArtworkFromLocalStorage(String url) {
        final File file = new File(url);

        picasso.load(file)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(mImageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        SetPhotoAttacher();
                    }

                    @Override
                    public void onError() {
                        // Unlike the remote path, the attacher is set before the retry here, and
                        // the retry without OFFLINE has no callback.
                        SetPhotoAttacher();
                        picasso.load(file)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(mImageView);
                    }
                });
    }

    private void SetPhotoAttacher() {
        // Each call wraps mImageView in a fresh PhotoViewAttacher that is not stored in a field,
        // then sets CENTER_CROP through it.
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
