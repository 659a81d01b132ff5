/*
 * Shows the children of one "genres" node in the Firebase database as a two-column grid.
 * newInstance stores a type and a filter in the arguments. onCreateView reads the type, sets up
 * the grid and reads that node once, building one CategoryItem per child. It then hands the list,
 * the activity and the type to a new adapter. Once the activity exists, scrolling the list calls
 * the adapter's LockAnimation.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Adapters.Adapter_Categories;
import com.dranovik.app.Models.CategoryItem;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.ArrayList;

public class Fragment_Categories extends Fragment {

    private RecyclerView mRecyclerView;
    private Adapter_Categories mAdapter;
    private ArrayList<CategoryItem> categoryItems;
    private static final String KEY_TYPE = "type";
    private static final String KEY_filter = "filter";
    private RelativeLayout relativeLayoutLoading;

    /**
     * The type is required later because onCreateView uses it as the child path under "genres".
     */
    public static Fragment_Categories newInstance(String type,String filter) {
        Fragment_Categories fragment = new Fragment_Categories();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE,type);
        bundle.putString(KEY_filter,filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    public Fragment_Categories() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        categoryItems = new ArrayList<>();
        final String type = getArguments().getString(KEY_TYPE);
        relativeLayoutLoading = view.findViewById(R.id.relativeLayoutLoading);
        mRecyclerView = view.findViewById(R.id.recycler_view_Categories);
        GridLayoutManager llm = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A single-value read calls the listener once with the node's current contents and does
        // not keep listening, so the grid shows the data as it was when the view was created.
        FirebaseUtil.getBaseRef().child("genres").child(type).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                    snapshot.getValue();
                    snapshot.getKey();
                    // Each child's key becomes the first constructor argument and the toString of
                    // its value the second. For example, a child with key "a" and value 12 gives
                    // CategoryItem("a", "12").
                    CategoryItem item = new CategoryItem(snapshot.getKey(),snapshot.getValue().toString());
                    categoryItems.add(item);
                    // The loading overlay is hidden inside the loop, so it disappears only when at
                    // least one child arrives; if the node is empty it stays visible.
                    relativeLayoutLoading.setVisibility(View.INVISIBLE);
                }

                // The adapter is built only after the loop, so it receives the complete list, and
                // it replaces any adapter set earlier.
                mAdapter = new Adapter_Categories(categoryItems, getActivity(),type);
                mRecyclerView.setAdapter(mAdapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return  view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every scroll movement, in either direction, is forwarded to the adapter's LockAnimation.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mAdapter.LockAnimation();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the item list on view teardown; onCreateView builds a new list each time it
        // runs.
        categoryItems.clear();
    }
}
