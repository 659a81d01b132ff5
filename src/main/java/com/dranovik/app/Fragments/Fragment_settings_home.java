/*
 * Shows the settings home screen, a list of text entries with matching icons, and sends each
 * entry's taps to one method of the host activity's Listener_Settings_Selector. onAttach casts the
 * activity to that listener, onCreateView inflates and binds the views, and onActivityCreated
 * reports the screen to analytics, wires every click to onClick and hides rows that do not apply.
 * The password row is shown when the stored facebook flag is false, and anonymous users lose the
 * logout, password and edit-profile rows. onClick compares the clicked view by identity with each
 * field to choose the action.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Interfaces.Listener_Settings_Selector;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;

public class Fragment_settings_home extends Fragment implements View.OnClickListener {

    @BindView(R.id.EditProfileButton)
    TextView EditProfileButton;

    @BindView(R.id.logout_text)
    TextView LogoutButton;

    @BindView(R.id.logout_img)
    ImageView logout_img;

    @BindView(R.id.SendFeedbackTxt)
    TextView FeedBackButton;

    @BindView(R.id.PasswordEdit)
    TextView PasswordEdit;

    @BindView(R.id.RateApp)
    TextView RateAppButton;

    @BindView(R.id.faq_text)
    TextView FAQButton;

    @BindView(R.id.about_txt)
    TextView about_txt;

    @BindView(R.id.about_ic)
    ImageView about_ic;


    @BindView(R.id.feedback_ic)
    ImageView feedback_ic;


    @BindView(R.id.rate_ic)
    ImageView rate_ic;

    @BindView(R.id.faq_ic)
    ImageView faq_ic;

    @BindView(R.id.password_ic)
    ImageView password_ic;

    @BindView(R.id.edit_profile_ic)
    ImageView edit_profile_ic;

    @BindView(R.id.payment_txt)
    TextView PaymentButton;
    @BindView(R.id.payment_ic)
    ImageView payment_ic;

    @BindView(R.id.backbutton)
    ImageView backbutton;

    /**
     * Host activity cast in onAttach; onClick calls it, so it must be set before any click
     * arrives.
     */
    private Listener_Settings_Selector mCallback;

    /**
     * Root from onCreateView, kept so onActivityCreated and the Hide methods can find views that
     * have no bound field.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_home, container, false);
        // Fills every @BindView field; onActivityCreated dereferences them all without null
        // checks.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Reports this class's simple name as the current screen, with the simple name of
        // Activity_Settings as the screen class.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), Activity_Settings.class.getSimpleName());


        //BUTTONS CLICK

        EditProfileButton.setOnClickListener(this);
        LogoutButton.setOnClickListener(this);
        FeedBackButton.setOnClickListener(this);
        PasswordEdit.setOnClickListener(this);
        about_txt.setOnClickListener(this);
        edit_profile_ic.setOnClickListener(this);
        about_ic.setOnClickListener(this);
        password_ic.setOnClickListener(this);
        logout_img.setOnClickListener(this);
        feedback_ic.setOnClickListener(this);
        backbutton.setOnClickListener(this);
        rate_ic.setOnClickListener(this);
        RateAppButton.setOnClickListener(this);
        FAQButton.setOnClickListener(this);
        faq_ic.setOnClickListener(this);
        PaymentButton.setOnClickListener(this);
        payment_ic.setOnClickListener(this);

        // A missing facebook key reads as false, so the password row is shown by default.
        boolean facebook = new SharedPref(getActivity()).LoadBoolean("facebook", false);
        if (facebook == false) {
            PasswordEdit.setVisibility(View.VISIBLE);
            view.findViewById(R.id.passwordcontainer).setVisibility(View.VISIBLE);
            view.findViewById(R.id.passwordcontainerView).setVisibility(View.VISIBLE);

        }

        (new SharedPref(getActivity())).LoadString("mAuthorType", "fan");


        // Runs after the facebook check, so for an anonymous user HidePasswordSettings hides the
        // password row even when that check made it visible.
        if (FirebaseUtil.isUserAnonymous()) {
            HideLogoutSettings();
            HidePasswordSettings();
            HideEditSettings();
        }

    }

    /**
     * Hides the whole logout row by casting the text's parent to RelativeLayout, plus the icon and
     * border; view must already be set, so call only after onCreateView.
     */
    public void HideLogoutSettings() {

        ((RelativeLayout) LogoutButton.getParent()).setVisibility(View.GONE);
        view.findViewById(R.id.logout_img).setVisibility(View.GONE);
        view.findViewById(R.id.logout_border).setVisibility(View.GONE);

    }

    public void HidePasswordSettings() {

        PasswordEdit.setVisibility(View.GONE);
        view.findViewById(R.id.passwordcontainer).setVisibility(View.GONE);
        view.findViewById(R.id.passwordcontainerView).setVisibility(View.GONE);
    }

    /**
     * Hides the edit-profile row through the icon's parent, cast to RelativeLayout, and the line
     * beneath it.
     */
    public void HideEditSettings() {

        ((RelativeLayout) edit_profile_ic.getParent()).setVisibility(View.GONE);
        view.findViewById(R.id.edit_profile_line).setVisibility(View.GONE);

    }


    /**
     * A host that does not implement Listener_Settings_Selector fails here with ClassCastException
     * rather than later on the first click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Listener_Settings_Selector) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
        }

    }

    /**
     * Each text entry and its icon lead to the same action; for example tapping RateAppButton or
     * rate_ic both call onRateApp. A view matching no branch does nothing.
     */
    @Override
    public void onClick(View v) {

        if (v == EditProfileButton || v == edit_profile_ic) {
            mCallback.onEditProfile();
        } else if (v == LogoutButton || v == logout_img) {

            // onLogOut runs only from the positive button; the negative button closes the dialog
            // without logging out.
            new MaterialDialog.Builder(getActivity())
                    .content(R.string.log_out_warraning)
                    .positiveText(R.string.Dialog_Delete_Yes)
                    .negativeText(R.string.Dialog_Delete_cancel)
                    .backgroundColorRes(R.color.colorPrimary)
                    .titleColorRes(R.color.white)
                    .contentColor(Color.WHITE)
                    .typeface("Oswald-Regular.ttf", "roboto-regular.ttf")
                    .onPositive((dialog1, which) -> mCallback.onLogOut())
                    .show();

        } else if (v == FeedBackButton || v == feedback_ic) {

            mCallback.onFeedbackHome();
        } else if (v == PasswordEdit || v == password_ic) {
            mCallback.ChangePassword();
        } else if (v == about_txt || v == about_ic) {

            mCallback.onAbout();
        } else if (v == RateAppButton || v == rate_ic) {
            mCallback.onRateApp();
        } else if (v == backbutton) {
            // Back goes through the activity rather than the listener.
            getActivity().onBackPressed();
        } else if (v == FAQButton || v == faq_ic) {
            mCallback.onFAQ();
        } else if (v == PaymentButton || v == payment_ic) {
            mCallback.OnPayment();
        }
    }


}
