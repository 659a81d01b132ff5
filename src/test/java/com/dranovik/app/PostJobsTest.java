/*
 * Exercises the post viewers end to end under Robolectric: viewing artwork and sounds, view and
 * download counters, downloads, wallpaper, ringtone and alarm, likes, comments and their paging,
 * sharing, deleting and reporting. openFromFeed and openFromProfile reach a viewer the way a user
 * does and wait with settleUntil, playable() registers a sound's source with ShadowMediaPlayer
 * before a sound viewer opens, and finishAnimation() waits out and closes the overlay that
 * completed actions show. ShadowWallpaper, installed for the whole class by @Config, keeps the
 * bytes set as wallpaper, and MediaStoreProvider, registered under the "media" authority by one
 * test, keeps inserted rows. Each signUp makes its account the current one, so the call order
 * decides who authors and who reacts.
 */
package com.dranovik.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranovik.app.Dialogs.AnnoymousLoginDialog;
import com.dranovik.app.Recievers.NotificationReceiver;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Jobs 24-29: viewing, liking, commenting, sharing, deleting and reporting posts made through the
 * app's own upload code.
 */
@Config(shadows = PostJobsTest.ShadowWallpaper.class)
public class PostJobsTest extends AppTestBase {


    /**
     * Starts the app as the signed-in user and taps the newest post in the news feed.
     */
    private static <T extends Activity> T openFromFeed(Class<T> viewer) {
        // startApp gives the intro; with a user signed in it goes on to the home screen, which
        // follow builds.
        Activity_Main main = follow(startApp(), Activity_Main.class);
        RecyclerView feed = main.findViewById(R.id.my_recycler_view);
        // The feed loads asynchronously, so settleUntil keeps running the loopers until a first
        // cell is there.
        settleUntil("the news feed", () -> feed.getChildCount() > 0);
        // When the first cell has no image mask, the whole cell is tapped instead.
        View image = feed.getChildAt(0).findViewById(R.id.explore_item_image_mask);
        (image != null ? image : feed.getChildAt(0)).performClick();
        // 300 ms lets the tap's delayed step start the viewer.
        settle(300);
        return follow(main, viewer);
    }

    /**
     * Opens the author's profile, as the users list and search do, and taps the first post on it.
     */
    private static <T extends Activity> T openFromProfile(String authorId, Class<T> viewer) {
        Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Profile.class)
                        .putExtra("authorid", authorId)).setup().get();
        // A one-element array lets the lambda hand back the list it found, as a lambda can only
        // read effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        settleUntil("the posts on the profile", () -> {
            // Looked up again on each poll, because the list does not exist until the profile's
            // posts page is attached.
            list[0] = profile.findViewById(R.id.fragment_list_rv);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        // Same fallback as in openFromFeed: the cell itself is tapped when it has no image view.
        View image = list[0].getChildAt(0).findViewById(R.id.mImageView);
        (image != null ? image : list[0].getChildAt(0)).performClick();
        settle(300);
        return follow(profile, viewer);
    }

    /**
     * The device side of playing a sound post: the player knows its one-minute source.
     */
    private static void playable(String id) {
        // The sound's stored address, read back from what the upload wrote.
        Uri source = Uri.parse((String) read("objects/all/" + id + "/sound_url"));
        // A 60000 ms duration with no preparation delay; a tap halfway along the wave therefore
        // seeks to 0:30.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), source),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static String text(Activity a, int id) {
        // Trimmed, so padding around counters and times does not matter.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    /**
     * Confirms the newest dialog through its positive button, then waits for whatever that starts.
     */
    private static void agree() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    private static void grantStorage() {
        // Granted before any action that writes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Waits out the finish animation (its ad is shown 2.8 s in), checks its text, and closes it.
     */
    private static void finishAnimation(BaseActivity viewer, int message) {
        // 3500 ms passes the 2.8 s ad point with room to spare.
        settle(3500);
        assertTrue(texts(viewer.getWindow().getDecorView()).contains(viewer.getString(message)));
        // While the overlay is up, Back does not close the viewer.
        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.image_Cancel).performClick();
        settle();
        // Closing removes the cancel view from the hierarchy, so the lookup gives null.
        assertNull(viewer.findViewById(R.id.image_Cancel));
    }

    @Test
    public void viewArtworkFromTheFeed() throws Exception {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        // This first upload gives the viewer one other post to suggest.
        uploadArtwork("Red Sun", null, "Painting");
        // Uploaded last, so it is the newest post and the feed's first cell.
        String id = uploadArtwork("Blue Sky", "clouds", "Painting");
        ActivityViewArtwork viewer = openFromFeed(ActivityViewArtwork.class);
        settle();
        List<String> shown = texts(viewer.getWindow().getDecorView());
        // "320 x 240" is the size the viewer shows for the uploaded image.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Blue Sky", "By Ann Lee", "clouds", "320 x 240")));
        // The more-posts list holds the one other post.
        assertEquals(1, ((RecyclerView) viewer.findViewById(R.id.MorePostsRecyclerView)).getAdapter().getItemCount());
        // Opening the viewer counted one view.
        assertEquals(1L, read("counters/" + id + "/view_count"));
        // Two more readers' views arrive at about the same time: each counts.
        com.dranovik.app.Models.Object post = ObjectActions.FetchObject(snapshot("objects/all/" + id));
        new ObjectActions().IncreaseCount(post, "view_count");
        new ObjectActions().IncreaseCount(post, "view_count");
        settle();
        assertEquals(3L, read("counters/" + id + "/view_count"));
        // Viewing alone writes no history entry; the download below does.
        assertNull(read("history/" + uid() + "/" + id));

        viewer.findViewById(R.id.post_wallpaper_photo).performClick();
        // The photo opens the full-size viewer.
        follow(viewer, Activity_FullViewImage.class);

        grantStorage();
        viewer.findViewById(R.id.Downloadbutton).performClick();
        finishAnimation(viewer, R.string.Action_Artwork_Download_Success);
        // Each download and each set-background counts once, so 1 here and 2 after the wallpaper.
        assertEquals(1L, read("counters/" + id + "/download_count"));
        assertTrue((Long) read("history/" + uid() + "/" + id) < 0);
        // Where the download wrote the image, named by the post id.
        File saved = new File(Environment.getExternalStorageDirectory(), "Lumora/" + id + ".Jpg");
        // The interstitial's record shows it was opened during the animation.
        assertTrue(read("ads/" + id + "/interstitialad").toString().contains("ad_opened=true"));

        viewer.findViewById(R.id.setbackgroundbutton).performClick();
        finishAnimation(viewer, R.string.Action_Artwork_SetBackground_Success);
        // The wallpaper receives exactly the bytes of the downloaded file, as caught by
        // ShadowWallpaper.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), ShadowWallpaper.sWallpaper);
        assertEquals(2L, read("counters/" + id + "/download_count"));

        // Cancelled before the reveal; then tapped as it shows, and closed by itself as no ad is
        // left: nothing of the animation runs on after it.
        viewer.findViewById(R.id.Downloadbutton).performClick();
        settleUntil("the finish animation", () -> viewer.findViewById(R.id.image_Cancel) != null);
        viewer.findViewById(R.id.image_Cancel).performClick();
        settle(3000);
        viewer.findViewById(R.id.Downloadbutton).performClick();
        settleUntil("the finish animation", () -> viewer.findViewById(R.id.image_Cancel) != null);
        View reveal = viewer.findViewById(R.id.Main_view);
        // settle(0) runs only what is due now, so the loop steps until the reveal view shows.
        while (reveal.getVisibility() != View.VISIBLE) {
            settle(0);
        }
        // Tapping the reveal when no ad is left makes the overlay close by itself.
        reveal.performClick();
        settle(10000);
        // After ten seconds, nothing from either run has brought the overlay back.
        assertNull(viewer.findViewById(R.id.image_Cancel));
    }

    /**
     * The full view of an artwork not yet in the disk cache loads it over the network and is
     * zoomed to it (centre-cropped) once it has arrived.
     */
    @Test
    public void fullViewOfAnUncachedArtworkIsZoomedOnceItArrives() throws Exception {
        // The served image is a single-colour PNG made by the base class.
        byte[] png = Files.readAllBytes(image(0x2266CC).toPath());
        // asked opens when the request reaches the server; answer holds the response back until
        // the test releases it.
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // Bound to loopback on port 0, so the system picks a free port, which is read back for the
        // URL.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.countDown();
            try {
                // Blocks the server's thread, not the main looper, so the activity can lay out
                // meanwhile.
                answer.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the interrupted await cleared.
                Thread.currentThread().interrupt();
            }
            // The content length is the PNG's byte count.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            // Built with only the large_thumb_url extra pointing at the local server, so the
            // artwork must come over the network.
            Activity_FullViewImage full = Robolectric.buildActivity(Activity_FullViewImage.class, new Intent()
                    .putExtra("large_thumb_url", "http://localhost:" + server.getAddress().getPort() + "/art.png")).setup().get();
            // The screen is laid out while the artwork is on its way.
            settleUntil("the network load", () -> asked.getCount() == 0);
            // Layout passes run while the response is still held back.
            settle();
            answer.countDown();
            android.widget.ImageView photo = full.findViewById(R.id.iv_photo);
            // Waits until the decoded image is set on the view.
            settleUntil("the artwork", () -> photo.getDrawable() != null);
            settle();
            // A non-identity matrix shows the zoom was applied to the image that arrived, not only
            // to the empty view.
            assertFalse(photo.getImageMatrix().isIdentity());
        } finally {
            // Stopped in finally, so the server ends even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Opening a post sets up one interstitial and, unless the stored ads type is banner, one
     * rewarded video, each under its own record.
     */
    @Test
    public void viewingAPostSetsUpEachAdOnce() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String id = uploadArtwork("Blue Sky", null, "Painting");
        openFromProfile(uid(), ActivityViewArtwork.class);
        // One interstitial record and one rewarded video record per opening.
        assertEquals(1, ((Map<?, ?>) read("ads/" + id + "/interstitialad")).size());
        assertEquals(1, ((Map<?, ?>) read("ads/" + id + "/rewardedvideoad")).size());
        // With the stored ads type set to banner, the next opening adds no rewarded video.
        new com.dranovik.app.Utils.SharedPref(RuntimeEnvironment.getApplication()).SaveString("KEY_REWARD_ADS", "banner");
        openFromProfile(uid(), ActivityViewArtwork.class);
        // The second opening adds a second interstitial record, while the rewarded video count
        // stays at 1.
        assertEquals(2, ((Map<?, ?>) read("ads/" + id + "/interstitialad")).size());
        assertEquals(1, ((Map<?, ?>) read("ads/" + id + "/rewardedvideoad")).size());
    }

    @Test
    public void viewSoundPlayItAndSetItAsRingtoneAndAlarm() throws Exception {
        signUp("max@example.com", "secret12", "Max", "Ray", "maxray", "musician");
        String id = uploadSound("Rain", "drops", "Ambient");
        // Registered before the viewer opens.
        playable(id);
        ActivityViewSound viewer = openFromFeed(ActivityViewSound.class);
        settle();
        assertTrue(texts(viewer.getWindow().getDecorView()).containsAll(Arrays.asList("RAIN", "By Max Ray", "drops")));
        // The viewer caches the waveform in a file named by the post id.
        assertTrue(new File(viewer.getCacheDir(), id + "_WaveForm.txt").length() > 0);
        assertEquals(1L, read("counters/" + id + "/view_count"));

        viewer.findViewById(R.id.PlayPauseFab).performClick();
        settle(3000);
        // Three seconds of playback.
        assertEquals("0:03", text(viewer, R.id.start_text));
        viewer.findViewById(R.id.PlayPauseFab).performClick();
        settle(3000);
        // Paused, so three more seconds leave the time at 0:03.
        assertEquals("0:03", text(viewer, R.id.start_text));
        View wave = viewer.findViewById(R.id.wave);
        long t = SystemClock.uptimeMillis();
        // A tap at half the wave's width seeks to half of the 60 s source, 0:30.
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wave.getWidth() / 2f, 5, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, wave.getWidth() / 2f, 5, 0));
        settle();
        assertEquals("0:30", text(viewer, R.id.start_text));

        // Registered under the "media" authority, so the app's media-store inserts land in
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        grantStorage();
        viewer.findViewById(R.id.setRingtoneButton).performClick();
        // The ringtone action asks for confirmation first.
        agree();
        finishAnimation(viewer, R.string.Action_Sound_SetRingTone_Success);
        viewer.findViewById(R.id.SetAlarambutton).performClick();
        finishAnimation(viewer, R.string.Action_Sound_SetAlarm_Success);
        List<ContentValues> rows = MediaStoreProvider.sRows;
        assertEquals(2, rows.size());
        // Ids follow insert order, so the ringtone is row 1 and the alarm row 2 under the URI the
        // inserts used.
        assertEquals(ContentUris.withAppendedId(MediaStoreProvider.sUri, 1), RingtoneManager.getActualDefaultRingtoneUri(viewer, RingtoneManager.TYPE_RINGTONE));
        assertEquals(ContentUris.withAppendedId(MediaStoreProvider.sUri, 2), RingtoneManager.getActualDefaultRingtoneUri(viewer, RingtoneManager.TYPE_ALARM));
        assertTrue(rows.get(1).getAsBoolean("is_alarm"));
        assertEquals("Rain", rows.get(1).getAsString("title"));
        // Ringtone and alarm each count as a download.
        assertEquals(2L, read("counters/" + id + "/download_count"));
    }

    /**
     * The system's media store: Robolectric's own answers a delete by selection with an error, so
     * the rows the app inserts are kept here.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so the test reads the rows without the provider instance.
         */
        static final List<ContentValues> sRows = new ArrayList<>();
        /**
         * The URI of the latest insert, used by the test to rebuild the expected row URIs.
         */
        static Uri sUri;

        @Override
        public boolean onCreate() {
            // Cleared whenever the provider is created, so each registration starts empty.
            sRows.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            sRows.add(values);
            sUri = uri;
            // The id is the row count after the add: the first insert gets 1, the second 2.
            return ContentUris.withAppendedId(uri, sRows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes report zero rows and remove nothing.
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Nothing is queried back, so no cursor is given.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void openOwnSoundFromANotificationWithIdsOnly() {
        signUp("max@example.com", "secret12", "Max", "Ray", "maxray", "musician");
        String max = uid();
        String id = uploadSound("Rain", "drops", "Ambient");
        signUp("bo@example.com", "secret12", "Bo", "Kim", "bokim", "fan");
        String bo = uid();
        // Back as the author after the fan's sign-up.
        signIn("max@example.com", "secret12");
        settle();
        playable(id);
        // Emptied, so the next started activity is the one the receiver starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A comment notification names the post and whoever commented on it.
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("post_id", id).putExtra("author_id", bo).putExtra("item_type", "sound"));
        // The intent the receiver started is taken here and used to build the viewer.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityViewSound viewer = Robolectric.buildActivity(ActivityViewSound.class, open).setup().get();
        settle();
        assertTrue(texts(viewer.getWindow().getDecorView()).containsAll(Arrays.asList("RAIN", "By Max Ray")));
        // Delete is offered, so the viewer recognised the signed-in author's own post from the ids
        // alone.
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.action_delete));
        viewer.findViewById(R.id.btnComments).performClick();
        // Comments open keyed to the post's author, not to the commenter the notification names.
        assertEquals(max, shadowOf(viewer).getNextStartedActivity().getStringExtra("Authorkey"));
    }

    /**
     * The author's sound, left for another screen and returned to: a screen that is gone takes
     * no more like counts, a press that turns into a scroll leaves the button at full size, and
     * the delete still takes the tag and category entries with it.
     */
    @Test
    public void ownSoundLeftAndReturnedToLetsGoOfItsListenersAndDeletesItsIndexes() {
        signUp("max@example.com", "secret12", "Max", "Ray", "maxray", "musician");
        String max = uid();
        String id = uploadSound("Rain", "drops", "Ambient");
        playable(id);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // This notification names the author as the actor.
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("post_id", id).putExtra("author_id", max).putExtra("item_type", "sound"));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<ActivityViewSound> closed =
                Robolectric.buildActivity(ActivityViewSound.class, open).setup();
        settle();
        // The first screen goes to the background and back before it is destroyed.
        closed.pause().stop().restart().start().resume();
        settle();
        closed.pause().stop().destroy();
        org.robolectric.android.controller.ActivityController<ActivityViewSound> shown =
                Robolectric.buildActivity(ActivityViewSound.class, open).setup();
        settle();
        ActivityViewSound viewer = shown.get();
        viewer.findViewById(R.id.btnLike).performClick();
        settle();
        assertEquals("1", text(viewer, R.id.viewcontent_like_count));
        // The destroyed screen still shows 0, so its like listener was released.
        assertEquals("0", text(closed.get(), R.id.viewcontent_like_count));

        // The live screen goes through the same cycle before the press test.
        shown.pause().stop().restart().start().resume();
        settle();
        View ringtone = viewer.findViewById(R.id.setRingtoneButton);
        long t = SystemClock.uptimeMillis();
        // DOWN then CANCEL 300 ms later is a press that a parent took over as a scroll.
        ringtone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle(300);
        ringtone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        settle(300);
        // The button is back at full scale after the cancel.
        assertEquals(1f, ringtone.getScaleX(), 0.001f);
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        agree();
        settle();
        assertNull(read("objects/all/" + id));
        // The tag and category indexes the upload wrote are removed with the post.
        for (String index : new String[]{"tags/DROPS/sound", "categories/AMBIENT"}) {
            assertNull(index, read(index + "/" + id));
        }
    }

    @Test
    public void likeAndUnlikeAnotherUsersPost() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String ann = uid();
        String id = uploadArtwork("Blue Sky", "clouds", "Painting");
        signUp("bo@example.com", "secret12", "Bo", "Kim", "bokim", "fan");
        String bo = uid();
        ActivityViewArtwork viewer = openFromProfile(ann, ActivityViewArtwork.class);
        viewer.findViewById(R.id.btnLike).performClick();
        settle();
        // The like sits under the post, keyed by the liker.
        assertNotNull(read("likes/" + id + "/" + bo));
        // The liker's own record holds a negative number for the post.
        assertTrue((Long) read("users/" + bo + "/likes/" + id) < 0);
        // The counter is kept negative: one like is -1.
        assertEquals(-1L, read("likes_counter/artwork/" + id));
        assertEquals("1", text(viewer, R.id.viewcontent_like_count));
        // The notification key joins the liker id, "like" and the post id.
        Map<?, ?> note = (Map<?, ?>) read("notifications/" + ann + "/" + bo + "like" + id);
        assertEquals("like", note.get("notification_type"));
        assertEquals(id, note.get("object_id"));
        assertEquals("Blue Sky", note.get("object_title"));

        viewer.findViewById(R.id.btnLike).performClick();
        settle();
        // The only unlike empties both nodes, so they are gone entirely.
        assertNull(read("likes/" + id));
        assertNull(read("users/" + bo + "/likes"));
        // Back to zero.
        assertEquals(0L, read("likes_counter/artwork/" + id));
        assertEquals("0", text(viewer, R.id.viewcontent_like_count));
    }

    @Test
    public void likeCounterFollowsLikesOfTwoUsers() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String ann = uid();
        String id = uploadArtwork("Blue Sky", "clouds", "Painting");
        // The author likes her own post from the feed: -1.
        openFromFeed(ActivityViewArtwork.class).findViewById(R.id.btnLike).performClick();
        settle();
        assertEquals(-1L, read("likes_counter/artwork/" + id));
        signUp("bo@example.com", "secret12", "Bo", "Kim", "bokim", "fan");
        ActivityViewArtwork viewer = openFromProfile(ann, ActivityViewArtwork.class);
        viewer.findViewById(R.id.btnLike).performClick();
        settle();
        // The second user's like brings it to -2, and the viewer shows 2.
        assertEquals(-2L, read("likes_counter/artwork/" + id));
        assertEquals("2", text(viewer, R.id.viewcontent_like_count));
        viewer.findViewById(R.id.btnLike).performClick();
        settle();
        // The unlike takes it back to -1, leaving only the author's like.
        assertEquals(-1L, read("likes_counter/artwork/" + id));
        assertEquals(Collections.singleton(ann), ((Map<?, ?>) read("likes/" + id)).keySet());
        // Only Bo's like told Ann; her own did not.
        assertEquals(1, ((Map<?, ?>) read("notifications/" + ann)).size());
    }

    @Test
    public void commentOnAPostAndJoinToComment() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String ann = uid();
        String id = uploadArtwork("Blue Sky", "clouds", "Painting");
        signUp("bo@example.com", "secret12", "Bo", "Kim", "bokim", "fan");
        ActivityViewArtwork viewer = openFromProfile(ann, ActivityViewArtwork.class);
        viewer.findViewById(R.id.btnComments).performClick();
        Activity_Comments comments = follow(viewer, Activity_Comments.class);
        // Sending with an empty field writes nothing.
        comments.findViewById(R.id.btnSendComment).performClick();
        settle();
        assertNull(read("comments/" + id));
        enter(comments, R.id.etComment, "Lovely colours");
        comments.findViewById(R.id.btnSendComment).performClick();
        settle();
        // The comment is stored under a generated key, so the first value is taken.
        Map<?, ?> posted = (Map<?, ?>) ((Map<?, ?>) read("comments/" + id)).values().iterator().next();
        assertEquals("Lovely colours", posted.get("text"));
        assertEquals(uid(), posted.get("comment_author"));
        assertEquals(ann, posted.get("object_author"));
        // The viewer's comment count follows.
        assertEquals("1", text(viewer, R.id.viewcontent_comment_count));

        FirebaseAuth.getInstance().signOut();
        // Skipping login leaves the app with no signed-in account.
        startApp().findViewById(R.id.skip_login).performClick();
        settle();
        viewer = openFromProfile(ann, ActivityViewArtwork.class);
        viewer.findViewById(R.id.btnComments).performClick();
        comments = follow(viewer, Activity_Comments.class);
        assertTrue(texts(comments.findViewById(R.id.comment_list)).containsAll(Arrays.asList("Bo Kim", "Lovely colours")));
        enter(comments, R.id.etComment, "Hello");
        comments.findViewById(R.id.btnSendComment).performClick();
        settle();
        // The anonymous send opens the login prompt, and the stored comments stay at one.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnnoymousLoginDialog);
        assertEquals(1, ((Map<?, ?>) read("comments/" + id)).size());
    }

    @Test
    public void commentsArePagedFifteenAtATimeFromTheNewest() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        uploadArtwork("Blue Sky", "clouds", "Painting");
        ActivityViewArtwork viewer = openFromFeed(ActivityViewArtwork.class);
        viewer.findViewById(R.id.btnComments).performClick();
        Activity_Comments comments = follow(viewer, Activity_Comments.class);
        for (int i = 1; i <= 17; i++) {
            enter(comments, R.id.etComment, "c" + i);
            comments.findViewById(R.id.btnSendComment).performClick();
            // 100 ms between sends.
            settle(100);
        }
        viewer.findViewById(R.id.btnComments).performClick();
        comments = follow(viewer, Activity_Comments.class);
        RecyclerView list = comments.findViewById(R.id.comment_list);
        // The first page holds fifteen, newest first, so c17 is shown.
        assertEquals(15, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("c17"));
        // Scrolling to the last loaded row fetches the remaining two.
        list.scrollToPosition(14);
        settle();
        assertEquals(17, list.getAdapter().getItemCount());
        list.scrollToPosition(16);
        settle();
        // The oldest comment now shows.
        assertTrue(texts(list).contains("c1"));

        // Recreated, the screen keeps its one list; opened without a post, it closes with none.
        viewer.findViewById(R.id.btnComments).performClick();
        org.robolectric.android.controller.ActivityController<Activity_Comments> again =
                Robolectric.buildActivity(Activity_Comments.class, shadowOf(viewer).getNextStartedActivity()).setup();
        settle();
        // After recreate there is still one comments fragment, not a second one added on top.
        again.recreate();
        settle();
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dranovik.app.Fragments.Fragment_Comments).count());
        Activity_Comments none = Robolectric.buildActivity(Activity_Comments.class).setup().get();
        // With no post in its intent the screen finishes without adding the fragment.
        assertTrue(none.isFinishing());
        assertTrue(none.getSupportFragmentManager().getFragments().isEmpty());
    }

    /**
     * A comment whose author's record is gone is left out; the page with the others still shows.
     */
    @Test
    public void commentsLeaveOutThoseOfAGoneAuthor() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String ann = uid();
        uploadArtwork("Blue Sky", "clouds", "Painting");
        signUp("bo@example.com", "secret12", "Bo", "Kim", "bokim", "fan");
        ActivityViewArtwork viewer = openFromProfile(ann, ActivityViewArtwork.class);
        viewer.findViewById(R.id.btnComments).performClick();
        Activity_Comments comments = follow(viewer, Activity_Comments.class);
        enter(comments, R.id.etComment, "Lovely colours");
        comments.findViewById(R.id.btnSendComment).performClick();
        settle();
        signUp("cy@example.com", "secret12", "Cy", "Park", "cypark", "fan");
        viewer = openFromProfile(ann, ActivityViewArtwork.class);
        viewer.findViewById(R.id.btnComments).performClick();
        comments = follow(viewer, Activity_Comments.class);
        enter(comments, R.id.etComment, "Hello");
        comments.findViewById(R.id.btnSendComment).performClick();
        settle();
        // Deletes the current user's record, that of the second commenter.
        FirebaseUtil.getUsersRef().child(uid()).removeValue();
        viewer.findViewById(R.id.btnComments).performClick();
        List<String> shown = texts(follow(viewer, Activity_Comments.class).findViewById(R.id.comment_list));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Bo Kim", "Lovely colours")));
        // That comment is dropped, while the first one still shows.
        assertFalse(shown.contains("Hello"));
    }

    @Test
    public void shareAPostSendsItsLink() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String id = uploadArtwork("Blue Sky", "clouds", "Painting");
        ActivityViewArtwork viewer = openFromFeed(ActivityViewArtwork.class);
        viewer.findViewById(R.id.btnshare).performClick();
        settle();
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared text is a link whose "link" parameter holds the share path: type, author id
        // and post id.
        assertEquals("http://app.example/share/artwork/" + uid() + "/" + id, link.getQueryParameter("link"));
        // The button is enabled again after the share.
        assertTrue(viewer.findViewById(R.id.btnshare).isEnabled());
    }

    @Test
    public void deleteOwnPost() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String id = uploadArtwork("Blue Sky", "clouds", "Painting");
        // The original's storage address as the upload stored it.
        String original = (String) read("objects/all/" + id + "/full_storage_uri");
        // With its first five characters dropped, the address names the file kept under
        // firebase_storage in the app's files directory.
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase_storage/" + original.substring(5));
        assertTrue(stored.exists());
        ActivityViewArtwork viewer = openFromFeed(ActivityViewArtwork.class);
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.action_delete));
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        agree();
        settle();
        assertNull(read("objects/all/" + id));
        // Deleting removes the stored file too.
        assertFalse(stored.exists());
        assertTrue(viewer.isFinishing());
        // What the upload wrote for it goes with it.
        String ann = uid();
        // Each index path the upload wrote loses its entry for the post.
        for (String index : new String[]{"objects/artwork", "feed/" + ann, "recent/artwork", "tags/CLOUDS/artwork",
                "categories/PAINTING", "categories/CLOUDS", "users/" + ann + "/objects/artwork", "users/" + ann + "/objects/all"}) {
            assertNull(index, read(index + "/" + id));
        }
        Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class,
                new Intent().putExtra("authorid", ann)).setup().get();
        settle();
        // The author's profile now counts zero posts.
        assertEquals("0", text(profile, R.id.posts_num_text));
    }

    @Test
    public void deleteOwnPostStoredWithoutAThumbnailAddress() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String id = uploadArtwork("Blue Sky", null, "Painting");
        // Removes the thumbnail address, so the delete must run without it.
        FirebaseUtil.getBaseRef().child("objects/all/" + id + "/thumb_storage_uri").removeValue();
        ActivityViewArtwork viewer = openFromFeed(ActivityViewArtwork.class);
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        agree();
        settle();
        assertNull(read("objects/all/" + id));
        // The delete still completes and closes the viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void reportAPostAndItsAuthor() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String ann = uid();
        String id = uploadArtwork("Blue Sky", "clouds", "Painting");
        signUp("bo@example.com", "secret12", "Bo", "Kim", "bokim", "fan");
        ActivityViewArtwork viewer = openFromProfile(ann, ActivityViewArtwork.class);
        // On another user's post the menu offers report but not delete.
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.action_delete));
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.action_report));
        shadowOf(viewer).clickMenuItem(R.id.action_report);
        // Index 1 is stored as the type "violent_content".
        choose(1);
        Map<?, ?> report = (Map<?, ?>) ((Map<?, ?>) read("reports/posts/" + id)).values().iterator().next();
        assertEquals("violent_content", report.get("type"));
        // The report's id is the reporter's user id.
        assertEquals(uid(), report.get("id"));
        assertEquals("Blue Sky", ((Map<?, ?>) report.get("object")).get("title"));

        viewer.findViewById(R.id.textView_author_name).performClick();
        Activity_Profile profile = follow(viewer, Activity_Profile.class);
        shadowOf(profile).clickMenuItem(R.id.action_ReportUser);
        // On the author's profile, index 4 is stored as "spam".
        choose(4);
        report = (Map<?, ?>) ((Map<?, ?>) read("reports/users/" + ann)).values().iterator().next();
        assertEquals("spam", report.get("type"));
        assertEquals(uid(), report.get("id"));
    }

    /**
     * Picks a reason in the report dialog and submits it.
     */
    private static void choose(int reason) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Sets the chosen reason's index before confirming.
        dialog.setSelectedIndex(reason);
        agree();
    }

    private static String uid() {
        // Changes with each signUp or signIn, so it is read at the moment of use.
        return FirebaseUtil.getCurrentUserId();
    }

    /**
     * WallpaperManager under Robolectric 4.18.1 at SDK 35: its own shadow names an SDK 36 class and
     * fails to load, so the wallpaper service is stood in for here by keeping what is set.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaper {
        /**
         * The bytes of the most recent setStream call, static so the test reads them without an
         * instance.
         */
        static byte[] sWallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
            // Reads the whole stream, so the test can compare it byte for byte with the saved
            // file.
            sWallpaper = data.readAllBytes();
            // A nonzero id, which WallpaperManager.setStream returns on success.
            return 1;
        }
    }
}
