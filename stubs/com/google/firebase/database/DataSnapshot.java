// Stands in for the Firebase Realtime Database client: the data at a location or query at one moment.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference mRef;
    private final Object mNode;
    private final List<String> mOrder;

    /** order: the children's keys in query order, or null for key order. */
    DataSnapshot(DatabaseReference ref, Object node, List<String> order) {
        mRef = ref;
        mNode = node;
        mOrder = order;
    }

    public boolean exists() {
        return mNode != null;
    }

    public String getKey() {
        return mRef.getKey();
    }

    public DatabaseReference getRef() {
        return mRef;
    }

    /** A String, Long, Double, Boolean, HashMap or ArrayList, or null. */
    public Object getValue() {
        return Repo.toPlain(mNode);
    }

    public <T> T getValue(Class<T> type) {
        return mNode == null ? null : Repo.convert(mNode, type);
    }

    public DataSnapshot child(String path) {
        Object node = mNode;
        for (String s : Repo.segments(path)) {
            node = node instanceof Map ? ((Map) node).get(s) : null;
        }
        return new DataSnapshot(mRef.child(path), node, null);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return mNode instanceof Map ? ((Map) mNode).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (!(mNode instanceof Map)) return children;
        List<String> keys = mOrder;
        if (keys == null) {
            keys = new ArrayList<>(((Map<String, Object>) mNode).keySet());
            keys.sort(Repo::compareKeys);
        }
        for (String k : keys) {
            children.add(new DataSnapshot(mRef.child(k), ((Map) mNode).get(k), null));
        }
        return children;
    }
}
