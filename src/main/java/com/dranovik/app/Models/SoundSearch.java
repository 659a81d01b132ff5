package com.dranovik.app.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of sound search results: count is the number of hits in all pages, last the number
 * of the last page.
 */
public class SoundSearch {

    private int count;
    private int last;
    private List<SoundSearchObject> results = new ArrayList<>();

    public SoundSearch() {
    }

    public int getCount() {
        return count;
    }

    public int getLast() {
        return last;
    }

    public List<SoundSearchObject> getResults() {
        return results;
    }
}
