// Stands in for the Firebase Realtime Database client: the value a transaction reads and replaces.
package com.google.firebase.database;

public class MutableData {
    Object mNode;

    MutableData(Object node) {
        mNode = node;
    }

    public Object getValue() {
        return Repo.toPlain(mNode);
    }

    public void setValue(Object value) {
        mNode = Repo.toNode(value, System.currentTimeMillis());
    }
}
