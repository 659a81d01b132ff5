/*
 * Shows paged artwork search results in a grid whose row heights are capped at a third of the
 * screen. A new keyword clears the list, cancels any pending request and asks the search API for
 * page one; the scroll listener then asks for each following page while none is pending and the
 * last page is not reached. Each answer is turned into app Object models and appended to the
 * adapter, and its result count shows or hides the empty-state view. The paging fields are shared
 * by the scroll listener and the request callbacks. StartQuerySearch expects onActivityCreated to
 * have run first, because answers go to the adapter created there.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranovik.app.Adapters.Adapter_TabArtwork;
import com.dranovik.app.Models.ArtworkSearch;
import com.dranovik.app.Models.ArtworkSearchObject;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.Server.api.SeachService;
import com.dranovik.app.Server.api.SearchApi;
import com.dranovik.app.Utils.PaginationScrollListener;
import com.dranovik.app.Views.greedolayout.GreedoLayoutManager;
import com.dranovik.app.Views.greedolayout.GreedoSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Fragment_Search_Artwork extends BaseFragment {


    /**
     * Bundle keys for the three strings that newInstance stores in the fragment arguments.
     */
    private static final String POST_TYPE_PARAM = "POST_TYPE_PARAM";
    private static final String POST_TYPE_REQUEST = "POST_TYPE_REQUEST";
    private static final String POST_AuthorID_REQUEST = "POST_Author_REQUEST";
    private final String TAG = Fragment_Search_Artwork.class.getSimpleName();

    /**
     * Rebuilt from SearchApi's client at the start of each loadNextPage, before callArtworkAPI
     * reads it.
     */
    private SeachService SeachService;


    /**
     * Backing list handed to the adapter; Object here is the app's model class from Models, not
     * java.lang.Object.
     */
    private ArrayList<Object> posts;
    @BindView(R.id.fragment_list_rv)
    RecyclerView mRecycler;
    @BindView(R.id.progressBarLoading)
    ProgressBar mprogress;


    @BindView(R.id.Search_Empty_state)
    RelativeLayout Search_Empty_state;



    private Adapter_TabArtwork Adapter_TabArtwork;


    /**
     * Paging state: isLoading blocks overlapping page requests and isLastPage stops them.
     * TOTAL_PAGES is replaced by the server's last page number once a search has hits. currentPage
     * is the page that the next or pending request asks for.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 5;
    private static final int PAGE_START = 1;
    private int currentPage = PAGE_START;
    /**
     * Keyword of the current search, kept so that pages loaded on scroll query the same term.
     */
    private String SearchKeyword;
    /**
     * The page request in flight, cancelled when a new search starts.
     */
    private Call<ArtworkSearch> mSearchCall;



    /**
     * Puts the three strings in a new instance's arguments bundle, which the framework keeps when
     * it recreates the fragment.
     */
    public static Fragment_Search_Artwork newInstance(String postType, String postRequest, String AuthorRequest) {
        Fragment_Search_Artwork fragment = new Fragment_Search_Artwork();
        Bundle args = new Bundle();
        args.putString(POST_TYPE_PARAM, postType);
        args.putString(POST_TYPE_REQUEST, postRequest);
        args.putString(POST_AuthorID_REQUEST, AuthorRequest);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_tab, container, false);
        // Fills the @BindView fields from the inflated view; they stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getString(POST_TYPE_PARAM);
            getArguments().getString(POST_TYPE_REQUEST);
            getArguments().getString(POST_AuthorID_REQUEST);
        }


        // Must exist before SetupArtworkAdapter hands it to the adapter.
        posts = new ArrayList<>();

        SetupArtworkAdapter();

    }


    /**
     * Entry point for a new search; the keyword stored here is what later pages loaded on scroll
     * search for.
     */
    public void StartQuerySearch(String Keyword) {

        if (Adapter_TabArtwork != null) {
            Adapter_TabArtwork.Clearall();
        }

        // A page of the last search still on its way is not wanted any more.
        if (mSearchCall != null) mSearchCall.cancel();
        // callArtworkAPI sends currentPage, so it must be back at page one before loadNextPage
        // runs.
        currentPage = PAGE_START;
        isLastPage = false;
        SearchKeyword = Keyword;

        loadNextPage(Keyword);

    }


    /**
     * Needs the activity for screen metrics and the adapter, so it runs from onActivityCreated;
     * the adapter and the layout manager get the same row-height cap.
     */
    private void SetupArtworkAdapter() {

        if (Adapter_TabArtwork != null) Adapter_TabArtwork.Clearall();


        // calculated the max height of Row based on screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A third of the screen height, truncated: a screen 1920 px tall gives 633 px.
        int maxRowHeight = (int) (displayMetrics.heightPixels * .33);


        Adapter_TabArtwork = new Adapter_TabArtwork(getActivity(), posts, maxRowHeight);

        GreedoLayoutManager layoutManager = new GreedoLayoutManager(Adapter_TabArtwork);
        layoutManager.setFixedHeight(false);
        layoutManager.setMaxRowHeight(maxRowHeight);


        mRecycler.setLayoutManager(layoutManager);
        // One dp of spacing between items, turned into pixels by dpToPx.
        mRecycler.addItemDecoration(new GreedoSpacingItemDecoration(dpToPx(1)));
        mRecycler.setAdapter(Adapter_TabArtwork);


        // The listener reads the paging flags through these overrides and calls loadMoreItems to
        // get the following page.
        mRecycler.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so the listener won't ask for another page while this one
                // is pending; its answer or its failure clears it.
                isLoading = true;
                // Advanced before the request because callArtworkAPI sends currentPage; onFailure
                // steps it back.
                currentPage += 1;

                loadNextPage(SearchKeyword);
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Scales dp by the horizontal dots per inch over the 160 baseline: at an xdpi of 320, 1 dp
     * gives Math.round(2.0) = 2 px.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources()
                .getDisplayMetrics()
                .xdpi;
        return Math.round(dp * (density / 160f));
    }

    /**
     * Asks for the page held in currentPage; SeachService must already be assigned by
     * loadNextPage.
     */
    private Call<ArtworkSearch> callArtworkAPI(String Tag) {
        return SeachService.GetArtwork(Tag, currentPage);
    }


    /**
     * The caller has already checked that the body is not null. A non-zero count takes TOTAL_PAGES
     * from the server's last page number and hides the empty state, while zero shows it; a last
     * page of 4 lets paging go on until page 4 has loaded.
     */
    private List<ArtworkSearchObject> fetchResults(Response<ArtworkSearch> response) {
        ArtworkSearch ArtworkSearch = response.body();
        if (ArtworkSearch.getCount() != 0)
        {
            TOTAL_PAGES = ArtworkSearch.getLast();
            Search_Empty_state.setVisibility(View.GONE);

        }
        else Search_Empty_state.setVisibility(View.VISIBLE);


        return ArtworkSearch.getResults();
    }

    /**
     * Keeps the call in mSearchCall so that StartQuerySearch can cancel it. The callback appends
     * the converted page on success and rolls back currentPage on failure.
     */
    private void loadNextPage(String Tag) {

        Log.e(TAG, "loadNextPage: ");
        // Must come before callArtworkAPI, which dereferences this field.
        SeachService = SearchApi.getClient()
                .create(SeachService.class);


        mSearchCall = callArtworkAPI(Tag);
        mSearchCall.enqueue(new Callback<ArtworkSearch>() {
            @Override
            public void onResponse(Call<ArtworkSearch> call, Response<ArtworkSearch> response) {
                // The answer to a search that a new one replaced is dropped.
                if (call.isCanceled()) return;
                // Cleared for success and error alike, so the listener may ask for pages again.
                isLoading = false;
                // An error status brings no body: the page has failed.
                if (response.body() == null) {
                    // Goes through onFailure so the page counter is rolled back the same way as
                    // after a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }


                ArrayList<Object> ToBeInserted = new ArrayList<>();



                // Also updates TOTAL_PAGES and the empty-state view.
                List<ArtworkSearchObject> results = fetchResults(response);

                // An empty page returns before the last-page check, leaving isLastPage unchanged.
                if (results.size() == 0) {
                    return;
                }


                Log.e(TAG, "onResponse: " + results.size());

                for (int i = 0; i < results.size(); i++) {


                    ArtworkSearchObject artworkSearchObject = results.get(i);


                    // Only the author uid comes from an artwork result; the other two Author
                    // arguments are null.
                    Author Author = new Author(null, null, results.get(i)
                            .getAuthor_uid());

                    Object object_post = new Object();
                    object_post.setAuthor(Author);
                    object_post.setObjectid(artworkSearchObject.getId());
                    object_post.setTitle(artworkSearchObject.getTitle());
                    object_post.setThumb_url(artworkSearchObject.getThumb_url());
                    object_post.setLarge_thumb_url(artworkSearchObject.getLarge_thumb_url());
                    object_post.setDescription(artworkSearchObject.getDescription());
                    object_post.setType(artworkSearchObject.getType());
                    // The model keeps dimensions as strings.
                    object_post.setHeight(String.valueOf(artworkSearchObject.getHeight()));
                    object_post.setWidth(String.valueOf(artworkSearchObject.getWidth()));


                    ToBeInserted.add(object_post);
                }




                if (ToBeInserted.size() == results.size()) {

                    Log.e(TAG, "onResponse: started ");
                    // Appends the whole converted page in one call, after the loop has built one
                    // item per result.
                    Adapter_TabArtwork.addItems(ToBeInserted);

                }


                // With TOTAL_PAGES at 3, the answer for page 3 sets the flag and the listener asks
                // for no more pages.
                if (currentPage == TOTAL_PAGES) isLastPage = true;
            }

            @Override
            public void onFailure(Call<ArtworkSearch> call, Throwable t) {
                // A cancelled call belongs to a replaced search and must not touch the paging
                // state of the new one.
                if (call.isCanceled()) return;
                t.printStackTrace();
                // The page is asked for again on the next scroll.
                isLoading = false;
                // Undoes the increment from loadMoreItems without going below page one: a failed
                // page 3 leaves currentPage at 2, so the next scroll asks for page 3 again.
                if (currentPage > PAGE_START) currentPage -= 1;
            }
        });

    }


}
