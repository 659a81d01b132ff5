package com.dranovik.app.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of artwork search results: count is the number of hits in all pages, last the number
 * of the last page.
 */
public class ArtworkSearch {

    private int count;
    private int last;
    private List<ArtworkSearchObject> results = new ArrayList<>();

    public ArtworkSearch() {
    }

    public int getCount() {
        return count;
    }

    public int getLast() {
        return last;
    }

    public List<ArtworkSearchObject> getResults() {
        return results;
    }
}
