package com.dranovik.app.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of user search results: count is the number of hits in all pages, last the number
 * of the last page.
 */
public class UserSearch {

    private int count;
    private int last;
    private List<UserSearchObject> results = new ArrayList<>();

    public UserSearch() {
    }

    public int getCount() {
        return count;
    }

    public int getLast() {
        return last;
    }

    public List<UserSearchObject> getResults() {
        return results;
    }
}
