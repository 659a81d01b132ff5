// Stand-in for the country picker dialog: a searchable list of countries that hands the one tapped to its listener.
package com.countrypicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its whole view in code each time onCreateView runs: typing in the search box filters an
 * ArrayAdapter of country names, and a tap finds the Country by the name shown in mCountries,
 * which comes from Country.getAllCountries when setCountriesList was not called before the view
 * was made.
 */
public class CountryPicker extends DialogFragment {

    private static final String KEY_TITLE = "dialogTitle";

    private List<Country> mCountries;
    private CountryPickerListener mListener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setCountriesList(List<Country> countries) {
        mCountries = new ArrayList<>(countries);
    }

    public void setListener(CountryPickerListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCountries == null) {
            mCountries = Country.getAllCountries();
        }
        if (getDialog() != null && getArguments() != null) {
            getDialog().setTitle(getArguments().getString(KEY_TITLE));
        }
        List<String> names = new ArrayList<>();
        for (Country country : mCountries) {
            names.add(country.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names);

        EditText search = new EditText(inflater.getContext());
        search.setHint(android.R.string.search_go);
        search.setSingleLine(true);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter may be filtered: find the country by the name shown.
            String name = adapter.getItem(position);
            for (Country country : mCountries) {
                if (country.getName().equals(name)) {
                    if (mListener != null) {
                        mListener.onSelectCountry(country.getName(), country.getCode(), "", country.getFlag());
                    }
                    return;
                }
            }
        });

        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return layout;
    }
}
