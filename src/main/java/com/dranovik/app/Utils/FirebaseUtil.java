package com.dranovik.app.Utils;


import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dranovik.app.Models.Author;

/**
 * Names every database node and storage folder the app uses, and reads the signed-in user.
 * References are made on each call, so the database is first touched after UILapplication has
 * enabled persistence.
 */
public class FirebaseUtil {

    /**
     * Used both as a path prefix ("objects/" + type + "/" + key) and as a child name, which
     * drops the trailing slash. The top-level node and the user's own index share the name.
     */
    private static final String OBJECTS_PATH = "objects/";
    private static final String USERS_PATH = "users/";

    public static DatabaseReference getBaseRef() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Null when nobody is signed in.
     */
    public static String getCurrentUserId() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            return user.getUid();
        }
        return null;
    }

    /**
     * True for an anonymous user, and also when nobody is signed in, so "skip" on the intro
     * screen signs in anonymously.
     */
    public static boolean isUserAnonymous() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null || user.isAnonymous();
    }

    public static String getDisplayname() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || user.getDisplayName() == null) {
            return "";
        }
        return user.getDisplayName();
    }

    /**
     * Null without a picture, as Picasso loads null as its placeholder but rejects "".
     */
    public static String getProfileUrl() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || user.getPhotoUrl() == null) {
            return null;
        }
        return user.getPhotoUrl().toString();
    }

    /**
     * The signed-in user as an object author, or null when nobody is signed in. Name and picture
     * are never null (empty instead), since readers call toString() on both.
     */
    public static Author getAuthor() {
        String uid = getCurrentUserId();
        if (uid == null) {
            return null;
        }
        String profileUrl = getProfileUrl();
        return new Author(getDisplayname(), profileUrl == null ? "" : profileUrl, uid);
    }

    // users/{uid}: profile fields, author, following, likes, objects, notification_timestamp
    public static DatabaseReference getUsersRef() {
        return getBaseRef().child("users");
    }

    /**
     * The same node as getUsersRef(): the app writes through one and reads through the other.
     */
    public static DatabaseReference getPeopleRef() {
        return getUsersRef();
    }

    /**
     * Null when nobody is signed in.
     */
    public static DatabaseReference getCurrentUserRef() {
        String uid = getCurrentUserId();
        if (uid == null) {
            return null;
        }
        return getUsersRef().child(uid);
    }

    public static String getUsersPath() {
        return USERS_PATH;
    }

    public static String getObjectPath() {
        return OBJECTS_PATH;
    }

    // objects/{artwork|sound|all}/{objectId}
    public static DatabaseReference GetObjectsRef() {
        return getBaseRef().child(OBJECTS_PATH);
    }

    // usernames/{uid} = user_name
    public static DatabaseReference getUserNamesRef() {
        return getBaseRef().child("usernames");
    }

    // followers/{uid}/{followerUid} = true, the name FollowController also writes literally
    public static DatabaseReference getFollowersRef() {
        return getBaseRef().child("followers");
    }

    // feed/{uid}/{objectId} = -timestamp
    public static DatabaseReference getFeedRef() {
        return getBaseRef().child("feed");
    }

    // likes/{objectId}/{uid} = timestamp
    public static DatabaseReference getLikesRef() {
        return getBaseRef().child("likes");
    }

    // likes_counter/{type}/{objectId} = -count
    public static DatabaseReference GetLikesCounter() {
        return getBaseRef().child("likes_counter");
    }

    // comments/{objectId}/{commentId}
    public static DatabaseReference getCommentsRef() {
        return getBaseRef().child("comments");
    }

    // notifications/{recipientUid}/{notificationId}
    public static DatabaseReference getNotificationsRef() {
        return getBaseRef().child("notifications");
    }

    /**
     * Marks the notifications seen: the unread count starts at this server time.
     */
    public static void UpdateTimeStamp() {
        String uid = getCurrentUserId();
        if (uid != null) {
            getUsersRef().child(uid).child("notification_timestamp").setValue(ServerValue.TIMESTAMP);
        }
    }

    // recent/{type}/{objectId} = -timestamp
    public static DatabaseReference getRecentRef() {
        return getBaseRef().child("recent");
    }

    // tags/{TAG}/{type}/{objectId} = -timestamp
    public static DatabaseReference getTagsRef() {
        return getBaseRef().child("tags");
    }

    // categories/{CATEGORY}/{objectId} = -timestamp
    public static DatabaseReference getCategories() {
        return getBaseRef().child("categories");
    }

    // history/{uid}/{objectId} = -timestamp
    public static DatabaseReference getHistoryRef() {
        return getBaseRef().child("history");
    }

    // search_history/{uid}/{query} = -timestamp
    public static DatabaseReference getSearchHistory() {
        return getBaseRef().child("search_history");
    }

    // featured/{type}/{objectId} = rank
    public static DatabaseReference getFeaturedRef() {
        return getBaseRef().child("featured");
    }

    // fame/{artwork|sound}/{uid} = score
    public static DatabaseReference getFameRef() {
        return getBaseRef().child("fame");
    }

    // counters/{objectId}/{view_count|download_count}
    public static DatabaseReference getObjectCounter() {
        return getBaseRef().child("counters");
    }

    // genres/{artwork|sound}/{Genre}, the name Fragment_Categories also reads literally
    public static DatabaseReference GetBaseGenre() {
        return getBaseRef().child("genres");
    }

    // reports/{posts|users}/{id}/{reportId}
    public static DatabaseReference getReportRef() {
        return getBaseRef().child("reports");
    }

    // feedbacks/{feedbackId}
    public static DatabaseReference getFeedbacksRef() {
        return getBaseRef().child("feedbacks");
    }

    // ads/{postId}/{adType}/{recordId}
    public static DatabaseReference getAdsRef() {
        return getBaseRef().child("ads");
    }

    /**
     * One node for every user: it is written at app start, before anyone signs in.
     */
    public static DatabaseReference getTimeStampRef() {
        return getBaseRef().child("server_timestamp");
    }

    public static StorageReference getArtworkOriginal() {
        return FirebaseStorage.getInstance().getReference().child("artwork").child("original");
    }

    public static StorageReference getArtworkThumb() {
        return FirebaseStorage.getInstance().getReference().child("artwork").child("thumb");
    }

    public static StorageReference getArtworkThumbLarge() {
        return FirebaseStorage.getInstance().getReference().child("artwork").child("thumb_large");
    }

    // sound/{name}/{name | waveform | bg.png}
    public static StorageReference getSoundRef() {
        return FirebaseStorage.getInstance().getReference().child("sound");
    }
}
