package com.dranovik.app.Server.api;

import com.dranovik.app.R;
import com.google.firebase.FirebaseApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the search server. Its address is the string resource
 * search_api_base_url, read through the application context that FirebaseApp was started with.
 */
public class SearchApi {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            String baseUrl = FirebaseApp.getInstance().getApplicationContext().getString(R.string.search_api_base_url);
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
