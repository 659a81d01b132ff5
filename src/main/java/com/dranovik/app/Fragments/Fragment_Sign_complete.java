/*
 * Plays a completion animation once and then moves on to the main screen. onCreateView inflates
 * the layout and keeps its root in a field. onActivityCreated uses that root to find the Lottie
 * view, tint it green, hide it and start it after 500 ms. The listener shows the view when play
 * begins. When play ends it opens Activity_Main with a slide transition and finishes the host
 * activity.
 */
package com.dranovik.app.Fragments;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.SimpleColorFilter;
import com.dranovik.app.Activity_Main;
import com.dranovik.app.R;

public class Fragment_Sign_complete extends Fragment {

    /**
     * Root of the inflated layout, stored by onCreateView so that onActivityCreated can look up
     * the animation view in it.
     */
    private View view;

    public Fragment_Sign_complete( ) {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sign_complete, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final SimpleColorFilter filter = new SimpleColorFilter(ContextCompat.getColor(getActivity(), R.color.dranovik_green));
        final LottieAnimationView  animationView = view.findViewById(R.id.animation_view);
        // Kept hidden until onAnimationStart, so the still first frame is not shown during the 500
        // ms wait before play.
        animationView.setVisibility(View.INVISIBLE);
        animationView.setColorFilter(filter);
        animationView.setAnimation("complete_animation.json");
        animationView.loop(false);

        // Draws the composition at a fifth of its natural size.
        animationView.setScale(0.2F);
        // The delayed play runs on the main thread after this method returns, so the listener
        // added below is already registered when onAnimationStart fires.
        animationView.postDelayed(animationView::playAnimation, 500);

        // Applies the same green filter to four layers picked by name; each name has to match a
        // layer name in complete_animation.json.
        animationView.addColorFilterToLayer("check verde2 Outlines", filter);
        animationView.addColorFilterToLayer("check rayos2 Outlines", filter);
        animationView.addColorFilterToLayer("check aro2 Outlines", filter);
        animationView.addColorFilterToLayer("check trans2 Outlines", filter);

        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Waits another 500 ms on the finished frame before leaving. getActivity() is read
                // when this runs; a screen the user has left by then opens nothing.
                animationView.postDelayed(() -> {
                    if (getActivity() == null) return;
                    final Intent intent = new Intent(getActivity(), Activity_Main.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    // Finishing here takes this screen off the back stack, so pressing back from
                    // Activity_Main does not return to the finished animation.
                    getActivity().finish();
                }, 500);

            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });
    }
}
