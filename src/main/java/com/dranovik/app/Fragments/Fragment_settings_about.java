/*
 * Shows the settings "About" screen and forwards each tap to the host activity through
 * Listener_Settings_Selector. onAttach stores the activity as the callback and fails when it does
 * not implement that interface. onCreateView binds the views, and onActivityCreated registers this
 * fragment as their click listener. onClick maps each icon and text pair to one callback method.
 * The back button calls the activity's onBackPressed.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Interfaces.Listener_Settings_Selector;
import com.dranovik.app.R;

/**
 * Clicks on paired icons and labels lead to the same action, so either part of a row triggers it.
 */
public class Fragment_settings_about extends Fragment implements View.OnClickListener {

    @BindView(R.id.photo_credits_txt)
    TextView photo_credits_txt;
    @BindView(R.id.Libraries_txt)
    TextView Libraries_txt;
    @BindView(R.id.libraries_ic)
    ImageView libraries_ic;
    @BindView(R.id.photo_credits_ic)
    ImageView photo_credits_ic;
    @BindView(R.id.terms_txt)
    TextView Terms_text;
    @BindView(R.id.dmca_text)
    TextView dmca_text;
    @BindView(R.id.privacy_txt)
    TextView privacy_txt;
    @BindView(R.id.terms_ic)
    ImageView terms_ic;
    @BindView(R.id.privacy_ic)
    ImageView privacy_ic;
    @BindView(R.id.dmca_ic)
    ImageView dmca_ic;
    @BindView(R.id.backbutton)
    ImageView backbutton;


    private View view;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is non-null by
     * the time any click listener is registered.
     */
    private Listener_Settings_Selector mCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Kept in a field as well as returned, though nothing else here reads it.
        view = inflater.inflate(R.layout.fragment_settings_about, container, false);
        // Bind ButterKnife to the Fragment
        ButterKnife.bind(this, view);

        return view;


    }

    /**
     * Listeners are registered after the views are bound, because ButterKnife.bind in onCreateView
     * is what fills these fields.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAnalytics.getInstance(getActivity())
                .setCurrentScreen(getActivity(), getClass().getSimpleName(),
                        Activity_Settings.class.getSimpleName());
        Terms_text.setOnClickListener(this);
        privacy_txt.setOnClickListener(this);
        photo_credits_txt.setOnClickListener(this);
        terms_ic.setOnClickListener(this);
        Libraries_txt.setOnClickListener(this);
        libraries_ic.setOnClickListener(this);
        photo_credits_ic.setOnClickListener(this);
        backbutton.setOnClickListener(this);
        dmca_text.setOnClickListener(this);
        dmca_ic.setOnClickListener(this);
    }


    /**
     * Casting the host activity enforces that it implements Listener_Settings_Selector; the
     * rethrown ClassCastException carries the activity's toString and a message naming the
     * expected interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.mCallback = (Listener_Settings_Selector) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Listener_Feedback_Selector");
        }

    }

    /**
     * Each branch compares view identity against a bound field. A view not listed here, including
     * any registered elsewhere, falls through with no action.
     */
    @Override
    public void onClick(View view) {
        if (view == libraries_ic || view == Libraries_txt) {

            mCallback.onLibraries();

        } else if (view == photo_credits_ic || view == photo_credits_txt) {

            mCallback.onPhotoCredits();

        } else if (view == Terms_text || view == terms_ic) {

            mCallback.onTerms();

        } else if (view == dmca_ic || view == dmca_text) {

            mCallback.onDMCA();

        } else if (view == privacy_txt || view == privacy_ic) {

            mCallback.onPrivacy();

        }else if(view == backbutton){
            // Back navigation is delegated to the activity, which decides what a back press does.
            getActivity().onBackPressed();
        }
    }
}
