/*
 * Keeps a like button and an optional like counter in step with one post's likes node in the
 * Firebase database, and lets the user toggle the like. CheckLikeStatus attaches a listener that,
 * on every change, recounts the children and marks the button liked when the current user's id is
 * among them. A click flips mIsFavorite and the icon at once, animating only a new like, then
 * passes the post to the activity's LikePost. The next database change then sets the final state.
 */
package com.dranovik.app.Controllers;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.R;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Utils.AnimatorUtils;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.InterpolatorSet;

public class FavoriteController {
    private final BaseActivity activity;
    private final ImageView btnLike;
    private final com.dranovik.app.Models.Object post;
    private ObjectAnimator mIconFadeInAnimator;
    private ObjectAnimator mIconScaleDownAnimator;
    private ObjectAnimator mIconScaleUpAnimator;
    /**
     * Read by the click handler to choose between unlike and like.
     */
    private boolean mIsFavorite;

    public enum LikeStatus {
        LIKED,
        NOT_LIKED
    }

    public FavoriteController(BaseActivity activity, ImageView btnLike, com.dranovik.app.Models.Object post) {
        this.activity = activity;
        this.btnLike = btnLike;
        this.post = post;
    }

    /**
     * Each call adds another database listener and replaces the click listener, and returns the
     * listener so the caller can detach it. numLikesView may be null.
     */
    public ValueEventListener CheckLikeStatus(final TextView numLikesView) {
        ValueEventListener listener = new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (numLikesView != null) {
                    FavoriteController.this.setNumLikes((int) dataSnapshot.getChildrenCount(), numLikesView);
                }
                // Updates from the database never animate, so a like that is loaded or echoed back
                // does not replay the animation.
                if (dataSnapshot.hasChild(FirebaseUtil.getCurrentUserId())) {
                    FavoriteController.this.setLikeStatus(LikeStatus.LIKED, FavoriteController.this.activity);
                } else {
                    FavoriteController.this.setLikeStatus(LikeStatus.NOT_LIKED, FavoriteController.this.activity);
                }
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        };
        FirebaseUtil.getLikesRef().child(this.post.getObjectid()).addValueEventListener(listener);
        this.btnLike.setOnClickListener(view -> {
            FirebaseAnalytics.getInstance(activity).logEvent("like_action", null);
            // The icon changes before the write, and only the like path animates.
            if (FavoriteController.this.isFavorite()) {
                FavoriteController.this.mIsFavorite = false;
                FavoriteController.this.btnLike.setImageResource(R.drawable.ic_like);
            } else {
                FavoriteController.this.updateFavoriteStatus(true);
            }
            // LikePost receives the post in both directions, and its result reaches the UI through
            // the listener above.
            FavoriteController.this.activity.LikePost(FavoriteController.this.post);
        });
        return listener;
    }

    private void setLikeStatus(LikeStatus status, Context context) {
        if (status.equals(LikeStatus.LIKED)) {
            updateFavoriteStatus(false);
        } else {
            this.mIsFavorite = false;
            this.btnLike.setImageResource(R.drawable.ic_like);
        }
    }

    private void updateFavoriteStatus(boolean animate) {
        this.btnLike.setImageResource(R.drawable.ic_like_red);
        this.btnLike.setActivated(true);
        if (animate) {
            startIconAnimation();
        }
        this.mIsFavorite = true;
    }

    private void setNumLikes(int likescount, TextView numLikesView) {
        // The last count shown is cached as a view tag, so the text is rewritten only when it
        // changes: tag 5 with count 5 leaves it alone, while count 6 sets the text and stores 6.
        if (numLikesView.getTag(R.string.app_id) != null) {
            if (((Integer) numLikesView.getTag(R.string.app_id)).intValue() != likescount) {
                numLikesView.setText("" + ObjectActions.format(likescount));
            }
        } else {
            numLikesView.setText("" + ObjectActions.format(likescount));
        }
        numLikesView.setTag(R.string.app_id, Integer.valueOf(likescount));
    }

    private boolean isFavorite() {
        return this.mIsFavorite;
    }

    /**
     * The animators are created once and reused: fade in from 0 to 1, scale from 1.0 to 1.6, then
     * an elastic scale back to 1.0. They get durations of 166, 166 and 800 and are started in that
     * order.
     */
    private void startIconAnimation() {
        if (this.mIconFadeInAnimator == null) {
            this.mIconFadeInAnimator = AnimatorUtils.getAlphaAnimator(this.btnLike, 0.0f, 1.0f, 166, null);
        }
        if (this.mIconScaleUpAnimator == null) {
            // Below Lollipop, a PathInterpolatorCompat cubic curve with control points (0.33, 0)
            // and (0.2, 1) is used instead of InterpolatorSet.SINE_IN_OUT_80.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Interpolator interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.2f, 1.0f);
                this.mIconScaleUpAnimator = AnimatorUtils.getScaleAnimator(this.btnLike, 1.0f, 1.6f, 166, interpolator);
            } else {
                this.mIconScaleUpAnimator = AnimatorUtils.getScaleAnimator(this.btnLike, 1.0f, 1.6f, 166, InterpolatorSet.SINE_IN_OUT_80);
            }
        }
        if (this.mIconScaleDownAnimator == null) {
            this.mIconScaleDownAnimator = AnimatorUtils.getScaleAnimator(this.btnLike, 1.6f, 1.0f, 800, InterpolatorSet.ELASTIC_90);
        }
        AnimatorUtils.startAnimatorSequentially(this.mIconFadeInAnimator, this.mIconScaleUpAnimator, this.mIconScaleDownAnimator);
    }
}
