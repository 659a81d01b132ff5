// Stands in for the Firebase Realtime Database client: a location in the tree, which reads and writes there.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.TreeMap;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(Repo repo, String path) {
        super(repo, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(mRepo, Repo.join(mPath, path));
    }

    /** A child with a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(Repo.pushKey());
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return mPath.isEmpty() ? null : mPath.substring(mPath.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        return mRepo.write(Collections.singletonMap(mPath, Repo.toNode(value, System.currentTimeMillis())), this, null);
    }

    public void setValue(Object value, CompletionListener listener) {
        mRepo.write(Collections.singletonMap(mPath, Repo.toNode(value, System.currentTimeMillis())), this, listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return mRepo.write(toNodes(update), this, null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        mRepo.write(toNodes(update), this, listener);
    }

    /** Each relative path becomes a full path, its value converted at one time; a parent sorts before its children. */
    private Map<String, Object> toNodes(Map<String, Object> update) {
        long now = System.currentTimeMillis();
        Map<String, Object> nodes = new TreeMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            nodes.put(Repo.join(mPath, e.getKey()), Repo.toNode(e.getValue(), now));
        }
        return nodes;
    }

    /** Runs the handler on the main looper against the current value and commits its result at once. */
    public void runTransaction(Transaction.Handler handler) {
        Repo.post(() -> mRepo.transaction(this, handler));
    }
}
