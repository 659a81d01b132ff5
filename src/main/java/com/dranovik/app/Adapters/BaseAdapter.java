/*
 * A RecyclerView adapter base that keeps a list of Object rows under one of three fields and reads
 * it through rows(). It appends pages of rows, inserts single rows without duplicates in
 * newest-first order, and reads fields of the first and last row. It also keeps two flags for a
 * loading footer. It creates no view holders and binds nothing itself.
 */
package com.dranovik.app.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dranovik.app.Models.Object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Object> items;
    // Some subclasses keep their list under one of these names instead; the methods here read
    // whichever list is set (see rows()).
    ArrayList<Object> objects;
    ArrayList<Object> historyItems;
    boolean loadingFooterShown = false;
    boolean isLoadingAdded = false;

    /**
     * Takes items first, then objects, then historyItems. When all three are null it returns null,
     * so each method here needs one of them set beforehand.
     */
    private ArrayList<Object> rows() {
        return items != null ? items : objects != null ? objects : historyItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    public void addItems(ArrayList<Object> objects) {
        rows().addAll(objects);
        // The inserted range starts where the old list ended: with 10 rows and 5 added, the size
        // becomes 15, so the notification covers positions 10 to 14.
        notifyItemRangeInserted(rows().size() - objects.size(), objects.size());
    }

    /**
     * An object whose objectid is already in the list is ignored. Otherwise it is added, the list
     * is re-sorted and redrawn.
     */
    public void addItem(Object object) {
        for (int i = 0; i < rows().size(); i++) {
            if (rows().get(i).getObjectid().equals(object.getObjectid())) {
                return;
            }
        }
        rows().add(object);
        // Sorting can move the new row anywhere, so the whole list is redrawn rather than a single
        // position.
        Collections.sort(rows(), new CustomComparator());
        notifyDataSetChanged();
    }

    public Long getLikesCountforObjectLastObject() {
        if (rows().size() == 0) {
            return null;
        }
        // Each of these last-row readers returns null on an empty list instead of throwing on
        // index -1.
        return rows().get(rows().size() - 1).getLike_counter();
    }

    public Long getTimeStamp2forObjectLastObject() {
        if (rows().size() == 0) {
            return null;
        }
        // The cast requires the stored timestamp to be a Long; any other type throws
        // ClassCastException here.
        return (Long) rows().get(rows().size() - 1).getTimestamp2();
    }

    public Long getTimeStampforObjectLastObject() {
        if (rows().size() == 0) {
            return null;
        }
        return (Long) rows().get(rows().size() - 1).getTimestamp();
    }

    public class CustomComparator implements Comparator<Object> {
        public CustomComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Comparing o2 to o1 gives descending order, so a row with timestamp 200 sorts before
            // one with 100.
            return ((Long) o2.getTimestamp()).compareTo((Long) o1.getTimestamp());
        }
    }

    public void addLoadingFooter() {
        // Both flags always change together, so either one can be read to tell whether the footer
        // is on.
        this.loadingFooterShown = this.isLoadingAdded = true;
    }

    public void removeLoadingFooter() {
        this.loadingFooterShown = this.isLoadingAdded = false;
    }

    public String GetObjectIDForLastItem() {
        if (rows().size() == 0) {
            return null;
        }
        return rows().get(rows().size() - 1).getObjectid();
    }

    public Long GetFirstItemTimeStamp() {
        if (rows().size() == 0) {
            return null;
        }
        // After addItem's sort this is the newest timestamp, because the first row has the largest
        // value.
        return (Long) rows().get(0).getTimestamp();
    }
}
