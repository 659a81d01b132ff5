/*
 * Drives the artwork and sound uploads through the real screens: an upload button on home, a file
 * picker answered by pick, the sound editor, then the upload form filled with addTag and sent with
 * submit. After each upload the tests read back the database nodes it wrote, the feed cards and
 * the last notification. Some tests call BaseAsyncTask.InitArtwork or UploadSoundObject.InitSound
 * directly to model an upload that began and was then cut off. Every action that posts async work
 * is followed by settle or settleUntil before its effects are checked.
 */
package com.dranovik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranovik.app.Adapters.Adapter_Feeds;
import com.dranovik.app.Database.DBHelper;
import com.dranovik.app.Models.Object;
import com.dranovik.app.Server.Upload.BaseAsyncTask;
import com.dranovik.app.Server.Upload.UploadSoundObject;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Views.PlayPauseView;
import com.dranovik.app.services.OnClearFromRecentService;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Jobs 21 (upload artwork), 22 (upload sound) and 23 (failed and interrupted uploads), with the
 * upload screen's input checks and the pending-upload rows they rest on.
 */
public class UploadJobsTest extends AppTestBase {

    /**
     * Taken as the feed adapter's view type for a pending-upload card: comparing getItemViewType
     * with it tells an upload card from a finished post.
     */
    private static final int VIEW_TYPE_UPLOAD = 4;

    @Test
    public void artworkFromTheUploadMenuReachesTheFeedAndIndexes() throws Exception {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        // genres/artwork is an admin-filled list: written here as the admin would.
        setValue("genres/artwork/Abstract", true);
        setValue("genres/artwork/Nature", true);
        Activity_Main main = home();
        main.findViewById(R.id.fab_upload_artwork).performClick();
        ActivityUpload upload = pick(main, image(0x2266CC), ActivityUpload.class);
        ViewGroup tags = upload.findViewById(R.id.upload_tags);
        // addTag types into the last child of this group, so more than one child means at least
        // one suggested tag has appeared before the input.
        settleUntil("the suggested tag", () -> tags.getChildCount() > 1);
        assertEquals("blue", ((TextView) tags.getChildAt(0)).getText().toString());
        ViewGroup categories = upload.findViewById(R.id.upload_Categories);
        assertEquals(Arrays.asList("Abstract", "Nature"), texts(categories));
        // Picking Abstract here shows up later as "abstract" in the post's categories and as
        // categories/ABSTRACT in the index.
        categories.getChildAt(0).performClick();
        enter(upload, R.id.upload_title, "Blue Sky");
        enter(upload, R.id.upload_description, "Evening");
        addTag(upload, "sky");
        // A one-element array, because the receiver's lambda can only write to an effectively
        // final local.
        boolean[] card = new boolean[1];
        Adapter_Feeds feed = feedAdapter(main);
        // Registered before submit so the status-0 broadcast is caught, and at that moment row 0
        // should already be the progress card.
        onUploadStatus(0, intent -> card[0] = feed.getItemViewType(0) == VIEW_TYPE_UPLOAD);

        submit(upload);
        // Row 0 turns from the upload card into the post, so the wait ends only once the card has
        // been replaced.
        settleUntil("the post in the feed", () -> feed.getItemCount() > 0 && feed.getItemViewType(0) != VIEW_TYPE_UPLOAD);
        assertTrue(upload.isFinishing());
        assertTrue("progress card", card[0]);
        String uid = FirebaseUtil.getCurrentUserId();
        String id = onlyPost(uid);
        // The feed row's id is the post key's hashCode, which keeps the row id stable per post.
        assertEquals(id.hashCode(), feed.getItemId(0));
        Map<?, ?> post = (Map<?, ?>) read("objects/all/" + id);
        assertEquals("Blue Sky", post.get("title"));
        assertEquals("Evening", post.get("description"));
        assertEquals(Collections.singletonList("abstract"), post.get("categories"));
        // The suggested tag comes first, then the typed one, in entry order.
        assertEquals(Arrays.asList("blue", "sky"), post.get("tags"));
        assertEquals(post.get("title"), read("objects/artwork/" + id + "/title"));
        // Each image URL is a file URI whose path must exist on the host.
        for (String url : new String[]{"full_url", "large_thumb_url", "thumb_url"}) {
            assertTrue(url, new File(Uri.parse((String) post.get(url)).getPath()).isFile());
        }
        // Indexes hold minus the timestamp, so ascending order lists the newest first: a post at
        // 2000 stores -2000 and sorts before one at 1000, which stores -1000.
        Long negated = -(Long) post.get("timestamp");
        // Tag and category keys are upper-cased in the index paths (sky becomes SKY), and the post
        // is written into the author's own feed as well.
        for (String index : new String[]{"feed/" + uid, "recent/artwork", "tags/SKY/artwork", "categories/ABSTRACT",
                "users/" + uid + "/objects/artwork", "users/" + uid + "/objects/all"}) {
            assertEquals(index, negated, read(index + "/" + id));
        }
        assertEquals(main.getString(R.string.notification_upload_complete), lastNotificationText());
    }

    @Test
    public void soundFromTheUploadMenuGoesThroughTheEditorWithItsWaveform() throws Exception {
        signUp("bob@example.com", "secret12", "Bob", "Ray", "bobray", "musician");
        // genres/sound is an admin-filled list: written here as the admin would.
        setValue("genres/sound/Rock", true);
        Activity_Main main = home();
        main.findViewById(R.id.fab_upload_sound).performClick();
        // The file name without its extension becomes the title, hence "rain" in the editor and on
        // the form.
        File rain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rain.wav");
        // sound(20, 10) gives 20 frames whose first 10 are silent, as the waveform check below
        // relies on.
        assertTrue(sound(20, 10).renameTo(rain));
        // The host's media player is told the sound's length, as a device's decoder would find it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(rain.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2560, 0));
        ActivityEditor editor = pick(main, rain, ActivityEditor.class);
        assertEquals("rain", ((TextView) editor.findViewById(R.id.Editor_song_title)).getText().toString());
        PlayPauseView play = editor.findViewById(R.id.Play_Pause_View);
        play.performClick();
        assertTrue(play.isPlaying());
        play.performClick();
        assertFalse(play.isPlaying());
        View wave = editor.findViewById(R.id.wave);
        // The zoom check below needs a nonzero starting width, because one zoom-in step is
        // expected to double it exactly.
        int width = wave.getMinimumWidth();
        assertTrue(width > 0);
        editor.findViewById(R.id.zoom_in).performClick();
        assertEquals(2 * width, wave.getMinimumWidth());
        editor.findViewById(R.id.Button_Done).performClick();
        ActivityUpload upload = follow(editor, ActivityUpload.class);
        assertEquals("rain", ((TextView) upload.findViewById(R.id.upload_title)).getText().toString());
        // A sound post needs a cover image, so one is picked and cropped before submitting.
        pickCover(upload);
        ViewGroup categories = upload.findViewById(R.id.upload_Categories);
        categories.getChildAt(0).performClick();
        addTag(upload, "drizzle");
        Adapter_Feeds feed = feedAdapter(main);

        submit(upload);
        settleUntil("the post in the feed", () -> feed.getItemCount() > 0 && feed.getItemViewType(0) != VIEW_TYPE_UPLOAD);
        String uid = FirebaseUtil.getCurrentUserId();
        String id = onlyPost(uid);
        assertEquals(id.hashCode(), feed.getItemId(0));
        Map<?, ?> post = (Map<?, ?>) read("objects/sound/" + id);
        assertEquals("rain", post.get("title"));
        assertEquals("rock", post.get("category"));
        assertEquals("2", post.get("musicduration"));
        // The uploaded sound matches the picked file byte for byte in length.
        assertEquals(rain.length(), new File(Uri.parse((String) post.get("sound_url")).getPath()).length());
        assertTrue(new File(Uri.parse((String) post.get("thumb_url")).getPath()).getName().equals("bg.png"));
        // 20 frames, 10 silent then 10 loud: bar n shows frame n, so 8 silent bars, the two
        // smoothed edge frames, then full bars (the last frame repeated up to 540).
        List<String> bars = Files.readAllLines(new File(Uri.parse((String) post.get("waveFormUrl")).getPath()).toPath());
        assertEquals(540, bars.size());
        assertEquals(Collections.nCopies(8, "0.0"), bars.subList(0, 8));
        // Bars are fractions of 127, so a fully loud frame gives 1.0; the tolerance absorbs float
        // rounding of the two smoothed edge frames.
        assertEquals(41.666668 / 127, Float.parseFloat(bars.get(8)), 1e-4);
        assertEquals(84.33333 / 127, Float.parseFloat(bars.get(9)), 1e-4);
        assertEquals(Collections.nCopies(530, "1.0"), bars.subList(10, 540));
        Long negated = -(Long) post.get("timestamp");
        for (String index : new String[]{"feed/" + uid, "recent/sound", "tags/DRIZZLE/sound", "categories/ROCK",
                "users/" + uid + "/objects/sound"}) {
            assertEquals(index, negated, read(index + "/" + id));
        }
        // The home list shows the title and the category with its display case, Rock, not the
        // stored "rock".
        assertTrue(texts(main.findViewById(R.id.my_recycler_view)).containsAll(Arrays.asList("rain", "Rock")));
    }

    /**
     * A sound whose album art cannot be decoded opens on the upload screen without that cover,
     * as ActivityEditor hands it on.
     */
    @Test
    public void soundWithAlbumArtThatIsNoImageOpensWithoutIt() throws Exception {
        // The host decodes as a device does: content that is no image gives no bitmap.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The text file has no image data, so with the decoder setting above it decodes to no
        // bitmap.
        File art = new File(RuntimeEnvironment.getApplication().getCacheDir(), "art.txt");
        Files.write(art.toPath(), "no picture".getBytes());
        // Starts the upload screen directly with the extras the editor would pass, leaving out the
        // editor itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUpload.class)
                .putExtra(ActivityUpload.KEY_OBJECT_TYPE, "sound")
                .putExtra(ActivityUpload.KEY_SOUND_TITLE, "rain")
                .putExtra(ActivityUpload.KEY_FILE_URI, sound(20, 10).getPath())
                .putExtra(ActivityUpload.KEY_SOUND_ALBUMART_PATH, Uri.fromFile(art).toString());
        ActivityUpload upload = Robolectric.buildActivity(ActivityUpload.class, intent).setup().get();
        settle();
        assertEquals("rain", ((TextView) upload.findViewById(R.id.upload_title)).getText().toString());
        // The screen stays open with its title despite the cover that could not be decoded.
        assertFalse(upload.isFinishing());
    }

    @Test
    public void silentSoundGetsAFlatWaveform() throws Exception {
        signUp("bob@example.com", "secret12", "Bob", "Ray", "bobray", "musician");
        setValue("genres/sound/Rock", true);
        Activity_Main main = home();
        main.findViewById(R.id.fab_upload_sound).performClick();
        // All 20 frames are silent.
        ActivityEditor editor = pick(main, sound(20, 20), ActivityEditor.class);
        editor.findViewById(R.id.Button_Done).performClick();
        ActivityUpload upload = follow(editor, ActivityUpload.class);
        pickCover(upload);
        ((ViewGroup) upload.findViewById(R.id.upload_Categories)).getChildAt(0).performClick();
        submit(upload);
        String feed = "feed/" + FirebaseUtil.getCurrentUserId();
        settleUntil("the post", () -> read(feed) != null);
        String url = (String) read("objects/sound/" + onlyPost(FirebaseUtil.getCurrentUserId()) + "/waveFormUrl");
        // Silence still gives the full 540 bars, every one of them 0.0.
        assertEquals(Collections.nCopies(540, "0.0"), Files.readAllLines(new File(Uri.parse(url).getPath()).toPath()));
    }

    @Test
    public void failedUploadShowsItsCardAndRetriesFromItsMenu() throws Exception {
        signUp("bob@example.com", "secret12", "Bob", "Ray", "bobray", "musician");
        setValue("genres/sound/Rock", true);
        Activity_Main main = home();
        main.findViewById(R.id.fab_upload_sound).performClick();
        // The picked file is cut short (still being copied): the upload fails on it.
        File whole = sound(20, 10);
        // sound(0, 0) only supplies a file to overwrite: it is filled with the first 40 bytes of
        // the whole sound.
        File cut = sound(0, 0);
        Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(whole.toPath()), 40));
        ActivityEditor editor = pick(main, cut, ActivityEditor.class);
        editor.findViewById(R.id.Button_Done).performClick();
        ActivityUpload upload = follow(editor, ActivityUpload.class);
        pickCover(upload);
        ((ViewGroup) upload.findViewById(R.id.upload_Categories)).getChildAt(0).performClick();
        submit(upload);
        // A fixed wait, since there is no post to wait for when the upload fails.
        settle(2000);
        assertEquals(main.getString(R.string.notification_upload_failed), lastNotificationText());
        // The pending row survives the failure with its uploading flag cleared, which is what
        // leaves it open to a retry.
        assertFalse(DBHelper.getInstance(main).GetObjectFromDB(cut.getPath(), DBHelper.Object_Data_Sound_Path).isuploading());
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        View card = list.getChildAt(0);
        assertEquals(VIEW_TYPE_UPLOAD, list.getChildViewHolder(card).getItemViewType());
        // The failed state shows the card's text area and hides its progress bar.
        assertEquals(View.VISIBLE, card.findViewById(R.id.upload_text_container).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.upload_progressbar).getVisibility());

        // The pending row is keyed by file path, so restoring the full content at the same path is
        // what lets the retry succeed.
        Files.copy(whole.toPath(), cut.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Menu entry 0 retries the upload; the reboot test below uses entry 1 to remove a card.
        chooseFromCardMenu(card, 0);
        Adapter_Feeds feed = feedAdapter(main);
        // Exactly one row, the post, is expected: the upload card must be gone rather than sitting
        // next to it.
        settleUntil("the post in the feed", () -> feed.getItemCount() == 1 && feed.getItemViewType(0) != VIEW_TYPE_UPLOAD);
        String id = onlyPost(FirebaseUtil.getCurrentUserId());
        assertEquals(id.hashCode(), feed.getItemId(0));
        String url = (String) read("objects/sound/" + id + "/sound_url");
        assertEquals(whole.length(), new File(Uri.parse(url).getPath()).length());
        // A successful retry deletes the pending row.
        assertNull(DBHelper.getInstance(main).GetObjectFromDB(cut.getPath(), DBHelper.Object_Data_Sound_Path));
    }

    @Test
    public void soundWhoseAlbumArtPathHasNoKnownShapeFailsItsUpload() {
        signUp("bob@example.com", "secret12", "Bob", "Ray", "bobray", "musician");
        Context app = RuntimeEnvironment.getApplication();
        File file = sound(20, 10);
        // A sound item titled Rain with a duration of "2"; the other fields are left null.
        Object item = new Object(FirebaseUtil.getAuthor(), null, "", "Rain", 0L, null, null, null, null, null,
                null, null, null, null, null, null, null, null, "sound", "2");
        // The cover is a bare relative name with no scheme, and the test expects the upload to
        // fail on it.
        new UploadSoundObject().InitSound(app, Uri.parse("cover.png"), file.getPath(), item, new String[]{"rain"},
                Collections.singletonList("rock"), "sound", 0L);
        // The failure shows up as the pending row losing its uploading flag.
        settleUntil("the failure", () -> !DBHelper.getInstance(app).GetObjectFromDB(file.getPath(), DBHelper.Object_Data_Sound_Path).isuploading());
        assertEquals(app.getString(R.string.notification_upload_failed), lastNotificationText());
    }

    @Test
    public void uploadInterruptedByARebootIsOfferedForRetryOrCancel() throws Exception {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        Context app = RuntimeEnvironment.getApplication();
        File first = image(0x2266CC);
        File second = image(0x22AA44);
        // Two uploads had started (their first step: notification and pending row) when the
        // device went down.
        startedUpload(first, "First");
        startedUpload(second, "Second");
        DBHelper db = DBHelper.getInstance(app);
        assertTrue(db.GetObjectFromDB(first.getPath(), DBHelper.Object_Data_Artwork_Path).isuploading());
        // setPackage limits the boot broadcast to this app's receivers; afterwards the rows must
        // no longer be marked as uploading.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        settle();
        assertFalse(db.GetObjectFromDB(first.getPath(), DBHelper.Object_Data_Artwork_Path).isuploading());

        Activity_Main main = home();
        // Gives the feed time to build its cards from the two pending rows.
        settle(1000);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        assertEquals(2, list.getChildCount());
        View card = list.getChildAt(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.upload_text_container).getVisibility());
        // The card's thumbnail is drawn from the pending file.
        assertNotNull(((android.widget.ImageView) card.findViewById(R.id.upload_newsfeed_thumb)).getDrawable());
        // Entry 1 removes one card. Which row goes is not pinned down, so the check below only
        // requires that exactly one is left.
        chooseFromCardMenu(card, 1);
        settle(1000);
        assertEquals(1, list.getChildCount());
        boolean firstLeft = db.GetObjectFromDB(first.getPath(), DBHelper.Object_Data_Artwork_Path) != null;
        // The XOR holds only if exactly one row remains; firstLeft records which one, so the final
        // title can be checked.
        assertTrue(firstLeft ^ db.GetObjectFromDB(second.getPath(), DBHelper.Object_Data_Artwork_Path) != null);

        // The remaining card is retried through its entry 0.
        chooseFromCardMenu(list.getChildAt(0), 0);
        Adapter_Feeds feed = feedAdapter(main);
        settleUntil("the post in the feed", () -> feed.getItemCount() == 1 && feed.getItemViewType(0) != VIEW_TYPE_UPLOAD);
        Map<?, ?> post = (Map<?, ?>) read("objects/all/" + onlyPost(FirebaseUtil.getCurrentUserId()));
        assertEquals(firstLeft ? "First" : "Second", post.get("title"));
        assertEquals(Collections.singletonList("sky"), post.get("tags"));
        // The width comes from the "320" that startedUpload passes, not from the picture.
        assertEquals("320", post.get("width"));
    }

    /**
     * A retry that comes when no one is signed in any more (the failure notification tapped
     * later) reads the pending upload and posts nothing.
     */
    @Test
    public void retryWithNoOneSignedInPostsNothing() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        File file = image(0x2266CC);
        startedUpload(file, "First");
        // Signing out before the retry models tapping the failure notification later.
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        Context app = RuntimeEnvironment.getApplication();
        // Carries the same extras a retry needs: the item type and the pending file's path.
        app.sendBroadcast(new Intent(BaseAsyncTask.RETRY_UPLOAD_INTENT_BROADCAST).setPackage(app.getPackageName())
                .putExtra("item_type", "artwork").putExtra("Artwork_Path", file.getPath()));
        settle(2000);
        // No objects node at all means nothing was posted.
        assertNull(read("objects/all"));
    }

    /** A sound uploads while the card of an interrupted artwork upload stands above it in the feed. */
    @Test
    public void soundUploadsBelowTheCardOfAnInterruptedArtworkUpload() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        startedUpload(image(0x2266CC), "First");
        Activity_Main main = home();
        Adapter_Feeds feed = feedAdapter(main);
        // Before the sound, the only row is the interrupted artwork's card.
        assertEquals(1, feed.getItemCount());
        String id = uploadSound("Rain", null, "Rock");
        settleUntil("the sound post in the feed", () -> feed.getItemCount() == 2);
        // The card stays at the top and the sound post lands below it at index 1.
        assertEquals(VIEW_TYPE_UPLOAD, feed.getItemViewType(0));
        assertEquals(id.hashCode(), feed.getItemId(1));
    }

    @Test
    public void removingTheTaskMarksPendingUploadsAndClearsTheirNotifications() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        File file = image(0x2266CC);
        startedUpload(file, "First");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The started upload left exactly one notification.
        assertEquals(1, shadowOf(notifications).size());
        // Calls onTaskRemoved on a created service, as the system does when the app is swiped from
        // recents.
        Robolectric.buildService(OnClearFromRecentService.class).create().get().onTaskRemoved(new Intent());
        assertFalse(DBHelper.getInstance(RuntimeEnvironment.getApplication())
                .GetObjectFromDB(file.getPath(), DBHelper.Object_Data_Artwork_Path).isuploading());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void uploadNeedsATitleAndACategory() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        setValue("genres/artwork/Abstract", true);
        Activity_Main main = home();
        main.findViewById(R.id.fab_upload_artwork).performClick();
        ActivityUpload upload = pick(main, image(0x2266CC), ActivityUpload.class);
        // Waits for the thumbnail so the form is ready before it is submitted empty.
        settleUntil("the thumbnail", () -> ((android.widget.ImageView) upload.findViewById(R.id.upload_thumb)).getDrawable() != null);
        View buttonArea = upload.findViewById(R.id.Layout_ButtonSignIn_hoster);

        submit(upload);
        // An animation on the button area is the shake that marks a rejected submit.
        assertNotNull("shake", buttonArea.getAnimation());
        settle(200);
        assertTrue(texts(upload.getWindow().getDecorView()).contains("Title is missing."));
        // After a rejected submit the button is enabled again, so it can be tried once more.
        assertTrue(upload.findViewById(R.id.Button_Submit).isEnabled());

        enter(upload, R.id.upload_title, "Blue Sky");
        // Cleared so that the next check sees a new shake, not the first one.
        buttonArea.clearAnimation();
        submit(upload);
        assertNotNull("shake", buttonArea.getAnimation());
        settle(200);
        assertTrue(texts(upload.getWindow().getDecorView()).contains("Category is missing."));
        assertFalse(upload.isFinishing());
        // A rejected form creates no pending row.
        assertTrue(DBHelper.getInstance(upload).getObjectsFromDB(DBHelper.Object_Data_Artwork_Path).isEmpty());
    }

    /** The app started from the launcher with the signed-up user, on its home screen. */
    private static Activity_Main home() {
        Activity_Intro intro = startApp();
        // Gives the intro's start-up work time to open home before follow looks for it.
        settle(3000);
        return follow(intro, Activity_Main.class);
    }

    /** Answers the picker the activity opened with the file, and follows what it opens next. */
    private static <T extends Activity> T pick(Activity from, File file, Class<T> next) {
        // The intent that the upload button launched for a result.
        Intent chooser = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return follow(from, next);
    }

    /** Taps the cover, picks an image and lets the crop screen crop it. */
    private static void pickCover(ActivityUpload upload) {
        upload.findViewById(R.id.upload_thumb).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(0xEE8822))));
        // After the picked image, the upload screen launches the crop screen; that intent is run
        // in UCropActivity and its result is fed back.
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(upload).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static void addTag(ActivityUpload upload, String tag) {
        ViewGroup tags = upload.findViewById(R.id.upload_tags);
        // The last child of the tag group is the input field.
        TextView input = (TextView) tags.getChildAt(tags.getChildCount() - 1);
        input.setText(tag);
        // IME_ACTION_DONE commits the typed text as a tag.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    }

    /** Submits, agreeing to the upload policy when it is asked. */
    private static void submit(ActivityUpload upload) {
        upload.findViewById(R.id.Button_Submit).performClick();
        android.app.Dialog policy = ShadowDialog.getLatestDialog();
        // The showing check keeps a stale dialog from an earlier step from being clicked.
        if (policy instanceof MaterialDialog && policy.isShowing()) {
            ((MaterialDialog) policy).getActionButton(DialogAction.POSITIVE).performClick();
        }
    }

    /** The first step of an artwork upload, as the upload task takes it, with nothing after. */
    private static void startedUpload(File file, String title) {
        // Height "240" and width "320" as strings, type artwork.
        Object item = new Object(FirebaseUtil.getAuthor(), null, "", title, 0L, "240", "320", null, null, null,
                null, null, null, null, null, null, null, null, "artwork", null);
        new BaseAsyncTask().InitArtwork(RuntimeEnvironment.getApplication(), file.getPath(), item,
                new String[]{"sky"}, Collections.singletonList("abstract"), "artwork");
    }

    private static void chooseFromCardMenu(View card, int item) {
        card.findViewById(R.id.textViewOptions).performClick();
        settle(200);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The index selects the row in the options dialog's list.
        menu.getRecyclerView().getChildAt(item).performClick();
        settle(200);
    }

    private static String onlyPost(String uid) {
        Map<?, ?> feed = (Map<?, ?>) read("feed/" + uid);
        // Exactly one entry is required, so a duplicate post fails here.
        assertEquals(1, feed.size());
        return feed.keySet().iterator().next().toString();
    }

    private static Adapter_Feeds feedAdapter(Activity_Main main) {
        return (Adapter_Feeds) ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getAdapter();
    }

    private static void onUploadStatus(int status, java.util.function.Consumer<Intent> then) {
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of -1 keeps intents without a status from matching a real status.
                if (intent.getIntExtra(BaseAsyncTask.KEY_UPLOAD_STATUS, -1) == status) {
                    then.accept(intent);
                }
            }
        }, new IntentFilter(BaseAsyncTask.UPLOAD_INTENT_BROADCAST));
    }

    private static String lastNotificationText() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Takes the most recently posted notification; String.valueOf turns a missing text into
        // "null".
        return String.valueOf(all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static void setValue(String path, java.lang.Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
        // The short settle lets listeners see the write before the test goes on.
        settle(200);
    }

}
