/*
 * Lets the user edit their biography text and save it to Firebase. newInstance puts the current
 * text into the fragment arguments. onCreateView inflates the layout and binds views with
 * ButterKnife, and it must run before onActivityCreated, which uses those views to wire the submit
 * button and prefill the field from the arguments. Submitting an empty field shakes the button
 * holder. Otherwise the text is written and the screen goes back once the write succeeds.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;

public class Fragment_settings_biography extends BaseFragment implements View.OnClickListener {


    /**
     * Bundle key written by newInstance and read by onActivityCreated; the field is prefilled only
     * when both use the same key.
     */
    private static final String KEY_RECENT_BIOGRAPHY = "Biography";


    @BindView(R.id.BiographyEdit)
    EditText BiographyEdit;
    @BindView(R.id.Button_Submit)
    Button buttonSubmit;
    @BindView(R.id.Layout_Button_Submit_hoster)
    RelativeLayout buttonSubmit_hoster;


    /**
     * The text travels in the arguments Bundle rather than a field, so it is still there when the
     * framework recreates the fragment; a null Biography is stored as is.
     */
    public static Fragment_settings_biography newInstance(String Biography) {
        Fragment_settings_biography fragment_settings_autobio = new Fragment_settings_biography();
        Bundle b = new Bundle();
        b.putString(KEY_RECENT_BIOGRAPHY, Biography);
        fragment_settings_autobio.setArguments(b);
        return fragment_settings_autobio;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_autobio, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initFabric(getActivity());
        buttonSubmit.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(buttonSubmit);
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), getClass().getSimpleName(),
                Activity_Settings.class.getSimpleName());

        // Arguments are null when the fragment was created without newInstance, and the field then
        // keeps whatever text the layout gives it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String _bio = bundle.getString(KEY_RECENT_BIOGRAPHY);
            BiographyEdit.setText(_bio);
        }

    }

    @Override
    public void onClick(View view) {

        if (view == buttonSubmit) {


            // Only a fully empty field is rejected; whitespace-only text such as " " passes and is
            // saved unchanged.
            if (TextUtils.isEmpty(BiographyEdit.getText().toString())) {
                buttonSubmit_hoster.startAnimation(UtilAnimator.shakeError());
            } else {
                // Writes to the signed-in user's author/bio node. The screen closes only after the
                // write succeeds, unless the user has left it already; on failure it stays open.
                FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("author")
                        .child("bio").setValue(BiographyEdit.getText().toString())
                        .addOnSuccessListener( aVoid -> {
                                    if (getActivity() == null) return;
                                    getActivity().onBackPressed();
                                }
                        );
            }

        }

    }
}
