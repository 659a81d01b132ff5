package com.dranovik.app.Server.api;

import com.dranovik.app.Models.ArtworkSearch;
import com.dranovik.app.Models.SoundSearch;
import com.dranovik.app.Models.UserSearch;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The search server: each call returns one page of hits for q, pages counted from 1.
 */
public interface SeachService {

    @GET("search/artwork")
    Call<ArtworkSearch> GetArtwork(@Query("q") String tag, @Query("page") int page);

    @GET("search/sound")
    Call<SoundSearch> GetSound(@Query("q") String tag, @Query("page") int page);

    @GET("search/users")
    Call<UserSearch> GetUser(@Query("q") String query, @Query("page") int page);
}
