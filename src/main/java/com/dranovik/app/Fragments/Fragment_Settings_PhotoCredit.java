/*
 * Shows photo credits read from the bundled asset photocredit.json in a list. onCreateView
 * inflates the shared settings_libraries layout and binds mRecyclerView. onActivityCreated
 * configures it, parses the asset's "lib" array into PhotoCredit models and sets an
 * Adapter_Settings_PhotoCredit. The asset's top-level array uses the same "lib" key as the
 * libraries screen.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranovik.app.Adapters.Adapter_Settings_PhotoCredit;
import com.dranovik.app.Models.PhotoCredit;
import com.dranovik.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Settings_PhotoCredit extends Fragment {

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;

    /**
     * An empty public constructor lets the framework recreate the fragment by reflection.
     */
    public Fragment_Settings_PhotoCredit() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the libraries layout, which supplies the R.id.RecyclerView that the binding
        // requires.
        View view = inflater.inflate(R.layout.settings_libraries, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        ArrayList<PhotoCredit> source = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("lib");
            // Each element needs creator, url and name. A missing key throws JSONException, which
            // leaves only the earlier elements in source.
            for (int i = 0; i < m_jArry.length(); i++) {
                PhotoCredit photoCredit = new PhotoCredit();
                photoCredit.setCreator(m_jArry.getJSONObject(i).getString("creator"));
                photoCredit.setUrl(m_jArry.getJSONObject(i).getString("url"));
                photoCredit.setName(m_jArry.getJSONObject(i).getString("name"));
                source.add(photoCredit);
            }
            Log.e("Jsonarray", obj + "");
        } catch (JSONException e) {
            // Parse failures are logged and swallowed, so the adapter below still gets the partial
            // or empty list.
            Log.e("Jsonarray", "" + e.toString());
            e.printStackTrace();
        }
        Adapter_Settings_PhotoCredit mAdapter = new Adapter_Settings_PhotoCredit(source, getActivity());

        mRecyclerView.setAdapter(mAdapter);
    }

    //Method to load the JSON file from Assets
    public String loadJSONFromAsset() {
        // Reads the whole asset with one read call into a buffer sized by available() and decodes
        // it as UTF-8. Returns null when opening or reading fails.
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("photocredit.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
