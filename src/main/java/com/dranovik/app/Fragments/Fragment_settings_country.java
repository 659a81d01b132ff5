/*
 * A settings screen where the signed-in user picks a country from a picker dialog and saves its
 * display name to their people record. onActivityCreated creates the picker, then registers its
 * selection listener, then fills the field from the country name passed in the arguments. Clicking
 * the country field opens the picker. Choosing a country writes its name and flag into the field.
 * Submit refuses an empty field and otherwise writes the name to the database.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.countrypicker.Country;
import com.countrypicker.CountryPicker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.DranovikTextView;

import java.util.List;

public class Fragment_settings_country extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key shared by newInstance and onActivityCreated.
     */
    private static final String KEY_RECENT_COUNTRY = "Country";

    @BindView(R.id.Button_Submit)
    Button buttonSubmit;
    @BindView(R.id.CountryEdit)
    DranovikTextView CountryEdit;
    @BindView(R.id.Layout_Button_Submit_hoster)
    RelativeLayout buttonSubmit_hoster;

    /**
     * Created in initialize; setListener and onClick both use it, so initialize must run before
     * either.
     */
    private CountryPicker mCountryPicker;

    public static Fragment_settings_country newInstance(String country) {
        Fragment_settings_country fragment = new Fragment_settings_country();
        Bundle args = new Bundle();
        args.putString(KEY_RECENT_COUNTRY, country);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_country, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initFabric(getActivity());

        buttonSubmit.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(buttonSubmit);
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), this.getClass().getSimpleName(), Activity_Settings.class.getSimpleName());
        initialize();
        setListener();
        if (getArguments() != null) {
            String country = getArguments().getString(KEY_RECENT_COUNTRY);

            getUserCountryInfo(country);
        }
    }


    private void setListener() {
        // flag is passed as a drawable resource id and shown at the start of the text. Only the
        // name is kept; the code and dial code are dropped.
        mCountryPicker.setListener((name, code, dialCode, flag) -> {

            CountryEdit.setText(name);
            CountryEdit.setCompoundDrawablesWithIntrinsicBounds(flag, 0, 0, 0);
            mCountryPicker.dismiss();
        });
    }

    private void initialize() {
        mCountryPicker = CountryPicker.newInstance("Select Country");
        List<Country> countryList = Country.getAllCountries();
        mCountryPicker.setCountriesList(countryList);

        // Routes clicks on the country field to onClick. There any view other than the submit
        // button opens the picker.
        CountryEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == buttonSubmit) {

            // An empty field shakes the button container instead of writing. This happens until a
            // country is chosen, including when the stored country name matched nothing.
            if (TextUtils.isEmpty(CountryEdit.getText().toString())) {
                buttonSubmit_hoster.startAnimation(UtilAnimator.shakeError());
            } else {
                // The display name is stored, not a country code. The screen closes only after the
                // write succeeds, unless the user has left it already.
                FirebaseUtil.getPeopleRef()
                        .child(FirebaseUtil.getCurrentUserId())
                        .child("country")
                        .setValue(CountryEdit.getText().toString())
                        .addOnSuccessListener(aVoid -> {
                            if (getActivity() != null) getActivity().onBackPressed();
                        });
            }

        } else {
            // Show the country picker when user clicks on button/textfield
            mCountryPicker.show(getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");
        }

    }

    /**
     * Looks the country up by its display name. When the lookup returns null, the field and flag
     * stay unset.
     */
    private void getUserCountryInfo(String country) {

        Country countryByName = Country.getCountryByName(country);

        if (countryByName != null) {
            CountryEdit.setText(countryByName.getName());
            CountryEdit.setCompoundDrawablesWithIntrinsicBounds(countryByName.getFlag(), 0, 0, 0);
        }


    }
}
