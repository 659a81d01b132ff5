// Stands in for the app's back end (its database triggers): fans posts out to followers' feeds and keeps the fame/ ranking.
package backend;

import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Listens on the app's database as server triggers do and writes what the app reads but never writes:
 * - feed/{A}/{post} for A's own post (users/{A}/objects/all/{post}) is written with the same value into
 *   feed/{F} for every F under followers/{A};
 * - followers/{A}/{F} created: A's own posts (users/{A}/objects/all) are written into feed/{F};
 * - fame/artwork/{uid} for an artist and fame/sound/{uid} for a musician (users/{uid}/type) hold minus
 *   the user's follower count, so orderByValue lists the most followed first.
 * Unfollowing leaves the feeds as they are.
 */
public final class Backend {
    private static final String TAG = "Backend";
    private static final Set<FirebaseDatabase> sStarted = Collections.newSetFromMap(new WeakHashMap<>());

    private final FirebaseDatabase mDatabase;
    private final DatabaseReference mRoot;

    private Backend(FirebaseDatabase database) {
        mDatabase = database;
        mRoot = database.getReference();
    }

    /** Starts the triggers on the current application's database; once per database. */
    public static void start() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        synchronized (sStarted) {
            if (!sStarted.add(database)) return;
        }
        Backend backend = new Backend(database);
        database.getReference("feed").addChildEventListener(new Trigger() {
            @Override
            void onCreate(String owner, DataSnapshot post) {
                backend.fanOut(owner, post);
            }
        });
        database.getReference("followers").addChildEventListener(new Trigger() {
            @Override
            void onCreate(String author, DataSnapshot follower) {
                backend.copyPosts(author, follower.getKey());
            }

            @Override
            void onWrite(String author) {
                backend.rank(author);
            }
        });
        database.getReference("users").addChildEventListener(new Trigger() {
            @Override
            void onWrite(String uid) {
                backend.rank(uid);
            }
        });
        Log.i(TAG, "started");
    }

    /** An entry of the owner's feed that is the owner's own post goes to each follower's feed. */
    private void fanOut(String owner, DataSnapshot post) {
        if (!mDatabase.readNow("users/" + owner + "/objects/all/" + post.getKey()).exists()) return;
        Map<String, Object> feeds = new HashMap<>();
        for (DataSnapshot follower : mDatabase.readNow("followers/" + owner).getChildren()) {
            feeds.put(follower.getKey() + "/" + post.getKey(), post.getValue());
        }
        if (!feeds.isEmpty()) mRoot.child("feed").updateChildren(feeds);
    }

    /** The author's posts, each with its negated time (an upload marks it true until then), go to the follower's feed. */
    private void copyPosts(String author, String follower) {
        Map<String, Object> posts = new HashMap<>();
        for (DataSnapshot post : mDatabase.readNow("users/" + author + "/objects/all").getChildren()) {
            if (post.getValue() instanceof Long) posts.put(post.getKey(), post.getValue());
        }
        if (!posts.isEmpty()) mRoot.child("feed").child(follower).updateChildren(posts);
    }

    /** fame/{artwork|sound}/{uid}: minus the follower count for an artist or a musician; nothing for others. */
    private void rank(String uid) {
        Object type = mDatabase.readNow("users/" + uid + "/type").getValue();
        Long fame = -mDatabase.readNow("followers/" + uid).getChildrenCount();
        Map<String, Object> ranks = new HashMap<>();
        ranks.put("artwork/" + uid, "artist".equals(type) ? fame : null);
        ranks.put("sound/" + uid, "musician".equals(type) ? fame : null);
        mRoot.child("fame").updateChildren(ranks);
    }

    /** Told of each {parent}/{child} under the location when it is created, and of each write to a parent. */
    private abstract static class Trigger implements ChildEventListener {
        private final Map<String, Set<String>> mChildren = new HashMap<>();

        void onCreate(String parent, DataSnapshot child) {
        }

        void onWrite(String parent) {
        }

        @Override
        public void onChildAdded(DataSnapshot parent, String previousChildName) {
            onChildChanged(parent, previousChildName);
        }

        @Override
        public void onChildChanged(DataSnapshot parent, String previousChildName) {
            Set<String> before = mChildren.get(parent.getKey());
            Set<String> now = new HashSet<>();
            for (DataSnapshot child : parent.getChildren()) {
                now.add(child.getKey());
                if (before == null || !before.contains(child.getKey())) onCreate(parent.getKey(), child);
            }
            mChildren.put(parent.getKey(), now);
            onWrite(parent.getKey());
        }

        @Override
        public void onChildRemoved(DataSnapshot parent) {
            mChildren.remove(parent.getKey());
            onWrite(parent.getKey());
        }

        @Override
        public void onChildMoved(DataSnapshot parent, String previousChildName) {
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Log.e(TAG, error.getMessage());
        }
    }
}
