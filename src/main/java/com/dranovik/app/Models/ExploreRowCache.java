/*
 * Pairs an ExploreRow with a list of its Models.Object items. The constructor and setter store the
 * given list reference and getObjects returns that same reference, so changes made through it show
 * up in the cache.
 */
package com.dranovik.app.Models;

import java.util.ArrayList;

public class ExploreRowCache {


    private ExploreRow exploreRow;
    /**
     * Items are com.dranovik.app.Models.Object from this package.
     */
    private ArrayList<Object> Objects;

    public ExploreRowCache(ExploreRow exploreRow, ArrayList<Object> objects) {
        this.exploreRow = exploreRow;
        Objects = objects;
    }

    public ExploreRow getExploreRow() {
        return exploreRow;
    }

    public void setExploreRow(ExploreRow exploreRow) {
        this.exploreRow = exploreRow;
    }

    public ArrayList<Object> getObjects() {
        return Objects;
    }

    public void setObjects(ArrayList<Object> objects) {
        Objects = objects;
    }
}
