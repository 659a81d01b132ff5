// Stands in for the Firebase Realtime Database client: a sorted, filtered and limited view of one location.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    static final int ORDER_NONE = 0, ORDER_KEY = 1, ORDER_VALUE = 2, ORDER_CHILD = 3;

    final Repo mRepo;
    final String mPath;
    int mOrder = ORDER_NONE;
    List<String> mOrderChild;
    boolean mHasStart, mHasEnd;
    Object mStart, mEnd;
    int mLimit;
    boolean mLimitLast;

    Query(Repo repo, String path) {
        mRepo = repo;
        mPath = path;
    }

    private Query copy() {
        Query q = new Query(mRepo, mPath);
        q.mOrder = mOrder;
        q.mOrderChild = mOrderChild;
        q.mHasStart = mHasStart;
        q.mHasEnd = mHasEnd;
        q.mStart = mStart;
        q.mEnd = mEnd;
        q.mLimit = mLimit;
        q.mLimitLast = mLimitLast;
        return q;
    }

    /**
     * A second orderBy call here just replaces the first, while Firebase throws
     * IllegalArgumentException when orderBy methods are combined.
     */
    public Query orderByChild(String path) {
        Query q = copy();
        q.mOrder = ORDER_CHILD;
        q.mOrderChild = Repo.segments(path);
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.mOrder = ORDER_KEY;
        return q;
    }

    public Query orderByValue() {
        Query q = copy();
        q.mOrder = ORDER_VALUE;
        return q;
    }

    /**
     * A second startAt, endAt or equalTo here just overwrites the stored bound, while Firebase
     * throws IllegalArgumentException when a start or end is set twice.
     */
    private Query bound(Object start, Object end) {
        Query q = copy();
        if (start != null) {
            q.mHasStart = true;
            q.mStart = start;
        }
        if (end != null) {
            q.mHasEnd = true;
            q.mEnd = end;
        }
        return q;
    }

    public Query startAt(String value) {
        return bound(value, null);
    }

    public Query startAt(double value) {
        return bound(value, null);
    }

    public Query endAt(String value) {
        return bound(null, value);
    }

    public Query endAt(double value) {
        return bound(null, value);
    }

    public Query equalTo(String value) {
        return bound(value, value);
    }

    /**
     * Firebase rejects a limit that is not positive. This stub accepts it: Repo.view applies a
     * limit only when it is above zero, so zero or a negative limit returns every matching child.
     */
    public Query limitToFirst(int limit) {
        Query q = copy();
        q.mLimit = limit;
        q.mLimitLast = false;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.mLimit = limit;
        q.mLimitLast = true;
        return q;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mRepo.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        mRepo.addListener(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        mRepo.addListener(this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        mRepo.removeListener(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        mRepo.removeListener(this, listener);
    }

    /** Accepted: the whole tree is always held in memory. */
    public void keepSynced(boolean keepSynced) {
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(mRepo, mPath);
    }

    // ---- used by Repo

    boolean isDefault() {
        return !mHasStart && !mHasEnd && mLimit == 0;
    }

    boolean isPlain() {
        return isDefault() && mOrder == ORDER_NONE;
    }

    boolean sameSpec(Query o) {
        return mOrder == o.mOrder && Objects.equals(mOrderChild, o.mOrderChild) && mHasStart == o.mHasStart
                && mHasEnd == o.mHasEnd && Objects.equals(mStart, o.mStart) && Objects.equals(mEnd, o.mEnd)
                && mLimit == o.mLimit && mLimitLast == o.mLimitLast;
    }

    private Object sortValue(Object node) {
        if (mOrder == ORDER_VALUE) return node;
        for (String s : mOrderChild) {
            node = node instanceof Map ? ((Map) node).get(s) : null;
        }
        return node;
    }

    /** Children sort by key, or by their value or a child's value with ties broken by key. */
    int compare(String k1, Object n1, String k2, Object n2) {
        if (mOrder == ORDER_VALUE || mOrder == ORDER_CHILD) {
            int c = Repo.compareValues(sortValue(n1), sortValue(n2));
            if (c != 0) return c;
        }
        return Repo.compareKeys(k1, k2);
    }

    boolean inRange(String key, Object node) {
        if (mOrder == ORDER_VALUE || mOrder == ORDER_CHILD) {
            Object v = sortValue(node);
            return (!mHasStart || Repo.compareValues(v, mStart) >= 0) && (!mHasEnd || Repo.compareValues(v, mEnd) <= 0);
        }
        return (!mHasStart || Repo.compareKeys(key, String.valueOf(mStart)) >= 0)
                && (!mHasEnd || Repo.compareKeys(key, String.valueOf(mEnd)) <= 0);
    }
}
