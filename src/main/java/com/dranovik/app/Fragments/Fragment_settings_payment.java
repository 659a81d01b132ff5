/*
 * Shows a payout details form, fills it from the current user's payout node in the Firebase
 * database, and writes it back on submit. onActivityCreated wires the submit button, sets up the
 * country picker, then starts a one-time read that fills each field whose child exists. The
 * country field opens the picker instead of taking typed text, and picking a country writes its
 * name there. Submit needs six fields to be non-empty; it then sends one multi-path update and
 * goes back once that completes, or shakes the button's holder when a field is empty.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.countrypicker.Country;
import com.countrypicker.CountryPicker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class Fragment_settings_payment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.Button_Submit)
    Button buttonSubmit;

    @BindView(R.id.Layout_Button_Submit_hoster)
    RelativeLayout buttonSubmit_hoster;

    @BindView(R.id.PaypalEdit)
    EditText PaypalEdit;

    @BindView(R.id.FirstNameEdit)
    EditText FirstNameEdit;

    @BindView(R.id.LastNameEdit)
    EditText LastNameEdit;


    @BindView(R.id.CountryEdit)
    TextView CountryEdit;


    @BindView(R.id.CityEdit)
    TextView CityEdit;

    @BindView(R.id.ZipEdit)
    TextView ZipEdit;


    @BindView(R.id.StateEdit)
    TextView StateEdit;


    @BindView(R.id.StreetEdit)
    TextView StreetEdit;


    /**
     * Created in initialize and used by setListener and onClick, so initialize must run before
     * either.
     */
    private CountryPicker mCountryPicker;

    public static Fragment_settings_payment newInstance(String text) {

        Fragment_settings_payment f = new Fragment_settings_payment();
        Bundle b = new Bundle();
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_settings_payout and binds the @BindView fields that onActivityCreated
        // then uses.
        View rootView = inflater.inflate(R.layout.fragment_settings_payout, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFabric(getActivity());
        buttonSubmit.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(buttonSubmit);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), Activity_Settings.class.getSimpleName());

        // initialize must come before setListener, which registers a callback on the picker that
        // initialize creates; swapped, setListener would dereference a null picker.
        initialize();
        setListener();

        //LOAD DATA
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("payout").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Single-value read: the callback runs once, and a missing payout node leaves
                // every field as the layout set it.
                if (dataSnapshot.exists()) {

                    // Each field is filled only if its child exists; toString turns a stored
                    // number into text, for example a zip stored as 12345 shows as "12345".
                    if (dataSnapshot.hasChild("paypal"))
                        PaypalEdit.setText(dataSnapshot.child("paypal").getValue().toString());

                    if (dataSnapshot.hasChild("city")) {
                        CityEdit.setText(dataSnapshot.child("city").getValue().toString());
                    }

                    if (dataSnapshot.hasChild("country")) {
                        CountryEdit.setText(dataSnapshot.child("country").getValue().toString());
                    }

                    if (dataSnapshot.hasChild("street")) {
                        StreetEdit.setText(dataSnapshot.child("street").getValue().toString());
                    }

                    if (dataSnapshot.hasChild("last_name")) {
                        LastNameEdit.setText(dataSnapshot.child("last_name").getValue().toString());
                    }

                    if (dataSnapshot.hasChild("first_name")) {

                        FirstNameEdit.setText(dataSnapshot.child("first_name").getValue().toString());
                    }


                    if (dataSnapshot.hasChild("zip")) {
                        ZipEdit.setText(dataSnapshot.child("zip").getValue().toString());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Only the picked country's name is kept; the code, dial code and flag are ignored, and the
     * picker is dismissed by hand.
     */
    private void setListener() {
        // Put the picked country's name into the country field
        mCountryPicker.setListener((name, code, dialCode, flagDrawableResID) -> {
            CountryEdit.setText(name);
            mCountryPicker.dismiss();
        });

    }

    /**
     * Builds the picker over all countries and makes CountryEdit clickable, sending its taps to
     * onClick.
     */
    private void initialize() {
        mCountryPicker = CountryPicker.newInstance("Select Country");
        mCountryPicker.setCountriesList(Country.getAllCountries());
        CountryEdit.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (v == buttonSubmit) {
            // TextUtils.isEmpty treats only a zero-length string as empty, so a field holding just
            // spaces passes; CountryEdit is not checked, so an empty country can be saved.
            if (!TextUtils.isEmpty(PaypalEdit.getText().toString()) &&
                    !TextUtils.isEmpty(FirstNameEdit.getText().toString()) &&
                    !TextUtils.isEmpty(LastNameEdit.getText().toString()) &&
                    !TextUtils.isEmpty(CityEdit.getText().toString()) &&
                    !TextUtils.isEmpty(StreetEdit.getText().toString()) &&
                    !TextUtils.isEmpty(ZipEdit.getText().toString())) {
                // Keys are absolute paths from the database root, each
                // /users/<uid>/payout/<field>, for example /users/<uid>/payout/zip, so all seven
                // values go in one updateChildren call and are applied together or not at all.
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/users/" + FirebaseUtil.getCurrentUserId() + "/payout/street", StreetEdit.getText().toString());
                childUpdates.put("/users/" + FirebaseUtil.getCurrentUserId() + "/payout/zip", ZipEdit.getText().toString());
                childUpdates.put("/users/" + FirebaseUtil.getCurrentUserId() + "/payout/country", CountryEdit.getText().toString());
                childUpdates.put("/users/" + FirebaseUtil.getCurrentUserId() + "/payout/city", CityEdit.getText().toString());
                childUpdates.put("/users/" + FirebaseUtil.getCurrentUserId() + "/payout/first_name", FirstNameEdit.getText().toString());
                childUpdates.put("/users/" + FirebaseUtil.getCurrentUserId() + "/payout/last_name", LastNameEdit.getText().toString());
                childUpdates.put("/users/" + FirebaseUtil.getCurrentUserId() + "/payout/paypal", PaypalEdit.getText().toString());
                // A failure shows a toast. The complete listener runs on success and on failure
                // alike, so the screen closes either way, unless the user has left it already.
                FirebaseUtil.getBaseRef().updateChildren(childUpdates).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        //TOAST
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "Failed to update", Toast.LENGTH_LONG).show();

                    }
                }).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (getActivity() == null) return;
                        getActivity().onBackPressed();
                    }
                });
            } else {
                // Nothing is written; the shake runs on the holder layout, not on the button
                // itself.
                buttonSubmit_hoster.startAnimation(UtilAnimator.shakeError());
            }
        } else if (CountryEdit == v) {
            // Shows the picker as a dialog fragment through the activity's support fragment
            // manager under the tag COUNTRY_PICKER.
            mCountryPicker.show(getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");

        }
    }
}
