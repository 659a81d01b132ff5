/*
 * Shows paged sound search results in a two-column staggered grid. A new keyword clears the list,
 * cancels any pending request and resets to page one; the scroll listener asks for each following
 * page while none is pending, and the server's last page number bounds paging. Each answer is
 * converted to app Object models carrying the author's display name and profile URL, and appended
 * to the collection adapter. The list and the listener are set up in onCreateView, right after the
 * views are bound.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranovik.app.Adapters.Adapter_Collection;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.Object;
import com.dranovik.app.Models.SoundSearch;
import com.dranovik.app.Models.SoundSearchObject;
import com.dranovik.app.R;
import com.dranovik.app.Server.api.SeachService;
import com.dranovik.app.Server.api.SearchApi;
import com.dranovik.app.Utils.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Fragment_Search_Sound extends BaseFragment {


    private static final String POST_TYPE_PARAM = "POST_TYPE_PARAM";
    private static final String POST_TYPE_REQUEST = "POST_TYPE_REQUEST";
    private static final String POST_AuthorID_REQUEST = "POST_Author_REQUEST";
    private final String TAG = Fragment_Search_Sound.class.getSimpleName();

    /**
     * Reassigned from SearchApi's client at the start of each loadNextPage, before callSoundAPI
     * reads it.
     */
    private SeachService SeachService;


    /**
     * Backing list for mAdapter; Object is the app's model class from Models.
     */
    private ArrayList<Object> posts;
    @BindView(R.id.fragment_list_rv)
    RecyclerView mRecycler;
    @BindView(R.id.progressBarLoading)
    ProgressBar mprogress;



    @BindView(R.id.Search_Empty_state)
    RelativeLayout Search_Empty_state;


    private Adapter_Collection mAdapter;


    /**
     * Paging state shared by the scroll listener and the request callbacks; currentPage is the
     * page that the next or pending request asks for.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 5;
    private static final int PAGE_START = 1;
    private int currentPage = PAGE_START;
    private String SearchKeyword;
    /**
     * The page request in flight, cancelled when a new search starts.
     */
    private Call<SoundSearch> mSearchCall;



    /**
     * Puts the three strings in the arguments bundle of a new instance.
     */
    public static Fragment_Search_Sound newInstance(String postType, String postRequest, String AuthorRequest) {
        Bundle args = new Bundle();
        args.putString(POST_TYPE_PARAM, postType);
        args.putString(POST_TYPE_REQUEST, postRequest);
        args.putString(POST_AuthorID_REQUEST, AuthorRequest);

        Fragment_Search_Sound fragment = new Fragment_Search_Sound();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_tab, container, false);
        // SetupSoundAdapter below needs mRecycler, which is set here.
        ButterKnife.bind(this, view);


        if (getArguments() != null) {
            getArguments().getString(POST_TYPE_PARAM);
            getArguments().getString(POST_TYPE_REQUEST);
            getArguments().getString(POST_AuthorID_REQUEST);
        }


        // Created before SetupSoundAdapter passes it to the adapter.
        posts = new ArrayList<>();




        SetupSoundAdapter();


        return view;
    }






    /**
     * Resets currentPage before requesting page one, because callSoundAPI sends it; later pages
     * loaded on scroll reuse the stored keyword.
     */
    public void StartQuerySearch(String Keyword) {

        if (mAdapter != null) mAdapter.Clearall();

        // A page of the last search still on its way is not wanted any more.
        if (mSearchCall != null) mSearchCall.cancel();
        currentPage = PAGE_START;
        isLastPage = false;
        SearchKeyword = Keyword;

        loadNextPage(Keyword);



    }


    /**
     * Attaches a fresh adapter over posts, a two-column vertical staggered grid and the pagination
     * listener.
     */
    private void SetupSoundAdapter() {

        if (mAdapter != null) mAdapter.Clearall();

        mAdapter = new Adapter_Collection(posts, getActivity(), true);

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setAdapter(mAdapter);


        mRecycler.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Blocks further page requests until the answer or its failure clears it.
                isLoading = true;
                // Advanced before the request, which sends currentPage; onFailure steps it back.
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
     * Asks for the page in currentPage through the service built in loadNextPage.
     */
    private Call<SoundSearch> callSoundAPI(String Tag) {
        return SeachService.GetSound(Tag, currentPage);
    }


    /**
     * The caller has already checked for a null body. A non-zero count takes TOTAL_PAGES from the
     * server's last page number and hides the empty state; zero shows it.
     */
    private List<SoundSearchObject> fetchResults(Response<SoundSearch> response) {
        SoundSearch soundSearch = response.body();
        if (soundSearch.getCount() != 0)
        {
            TOTAL_PAGES = soundSearch.getLast();
            Search_Empty_state.setVisibility(View.GONE);

        }
        else Search_Empty_state.setVisibility(View.VISIBLE);


        return soundSearch.getResults();
    }

    /**
     * Keeps the call in mSearchCall so that StartQuerySearch can cancel it. Success appends the
     * converted page, and failure rolls back currentPage.
     */
    private void loadNextPage(String Tag) {

        Log.e(TAG, "loadNextPage: ");
        SeachService = SearchApi.getClient()
                .create(SeachService.class);


        mSearchCall = callSoundAPI(Tag);
        mSearchCall.enqueue(new Callback<SoundSearch>() {
            @Override
            public void onResponse(Call<SoundSearch> call, Response<SoundSearch> response) {
                // The answer to a search that a new one replaced is dropped.
                if (call.isCanceled()) return;
                isLoading = false;
                // An error status brings no body: the page has failed.
                if (response.body() == null) {
                    // Goes through onFailure so the page counter is rolled back as after a network
                    // error.
                    onFailure(call, new HttpException(response));
                    return;
                }


                ArrayList<Object> ToBeInserted = new ArrayList<>();



                List<SoundSearchObject> results = fetchResults(response);

                // An empty page returns before the last-page check.
                if (results.size() == 0) {
                    return;
                }



                Log.e(TAG, "onResponse: " + results.size());

                for (int i = 0; i < results.size(); i++) {



                    SoundSearchObject soundSearchObject = results.get(i);


                    // Sound results also carry the author's display name and profile URL, not only
                    // the uid.
                    Author Author = new Author(results.get(i).getDisplay_name(), results.get(i).getProfile_url(), results.get(i)
                            .getAuthor_uid());

                    Object object_post = new Object();
                    object_post.setAuthor(Author);
                    object_post.setObjectid(soundSearchObject.getId());
                    object_post.setTitle(soundSearchObject.getTitle());
                    object_post.setThumb_url(soundSearchObject.getThumb_url());
                    object_post.setDescription(soundSearchObject.getDescription());
                    object_post.setType(soundSearchObject.getType());


                    // Sound items get no large thumbnail or dimensions.
                    ToBeInserted.add(object_post);
                }




                if (ToBeInserted.size() == results.size()) {

                    // Appends the converted page in one batch.
                    mAdapter.addItems(ToBeInserted, false);
                }


                // With TOTAL_PAGES at 2, the answer for page 2 sets the flag and the listener
                // stops asking.
                if (currentPage == TOTAL_PAGES) isLastPage = true;
            }

            @Override
            public void onFailure(Call<SoundSearch> call, Throwable t) {
                // A cancelled call belongs to a replaced search and must not touch the current
                // paging state.
                if (call.isCanceled()) return;
                t.printStackTrace();
                // The page is asked for again on the next scroll.
                isLoading = false;
                // Steps back the increment from loadMoreItems without going below page one, so the
                // next scroll asks for the same page.
                if (currentPage > PAGE_START) currentPage -= 1;
            }
        });

    }

}
