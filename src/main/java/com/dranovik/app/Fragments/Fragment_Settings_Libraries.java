/*
 * Shows a list of libraries read from the bundled asset libraries.json. onCreateView inflates the
 * layout and binds mRecyclerView, which onActivityCreated then configures. It then parses the
 * asset's "lib" array into Library models and hands them to an Adapter_Settings_Libraries. Binding
 * must happen in onCreateView, because onActivityCreated uses the RecyclerView.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranovik.app.Adapters.Adapter_Settings_Libraries;
import com.dranovik.app.Models.Library;
import com.dranovik.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Settings_Libraries extends Fragment {

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_libraries, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        ArrayList<Library> source = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("lib");
            // Each array element must carry all of name, url, lic, ver and namelib. getString
            // throws JSONException on a missing key, which ends the loop, so only elements before
            // the bad one are kept.
            for (int i = 0; i < m_jArry.length(); i++) {
                Library library = new Library();
                library.setCreator(m_jArry.getJSONObject(i).getString("name"));
                library.setUrl(m_jArry.getJSONObject(i).getString("url"));
                library.setLicenes(m_jArry.getJSONObject(i).getString("lic"));
                library.setVersion(m_jArry.getJSONObject(i).getString("ver"));
                library.setLibraryname(m_jArry.getJSONObject(i).getString("namelib"));
                source.add(library);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is built even when parsing failed, so the list shows whatever parsed,
        // possibly nothing.
        Adapter_Settings_Libraries mAdapter = new Adapter_Settings_Libraries(source, getActivity());

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Returns
     * null if the asset can't be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("libraries.json");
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
