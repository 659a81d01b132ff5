/*
 * Drives the app under Robolectric through the discover list, the notifications screen with its
 * unread badge, the collection of liked posts, the download history, and the drawer's invite and
 * share rows. user() signs an account up through the app and leaves it as the current user, so the
 * order of sign-ups and uploads decides who authors a post and who likes, comments on or follows
 * it. home() signs a named user back in and follows the login to a new home screen, and drawer()
 * taps a side-menu row and waits. Outcomes are checked on screen and through read() of database
 * paths.
 */
package com.dranovik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranovik.app.Adapters.Adapter_FeedsPager;
import com.dranovik.app.Utils.FirebaseUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Jobs 16 to 20: discover users, notifications and the unread badge, collection, history, and
 * invite / share from the drawer.
 */
public class PeopleListsJobsTest extends AppTestBase {

    /**
     * One password for every account, so home() can sign any of them back in by name alone.
     */
    private static final String PW = "secret12";

    /** Signs up a user through the app and returns the new uid. */
    private static String user(String name, String type) {
        // Every account gets the surname Stone, a username of the name followed by stone, and the
        // given account type.
        signUp(name + "@example.com", PW, name, "Stone", name + "stone", type);
        // Read right after signUp, the current user id is that of the account just made.
        return FirebaseUtil.getCurrentUserId();
    }

    /**
     * Signs the user in from the intro and opens the home screen the login routes to; the home
     * screen of the user before is gone, as on another device.
     */
    private static Activity_Main home(String name) {
        // The flag is static, so it would otherwise still hold the value an earlier home screen
        // left in it.
        Activity_Main.isStarted = false;
        // signIn returns the screen the login starts from; follow builds the activity it started
        // next, so each call yields a new home screen.
        return follow(signIn(name + "@example.com", PW), Activity_Main.class);
    }

    /** Opens a post by its id, as a notification opens it. */
    private static BaseActivity viewPost(String postId, Class<? extends BaseActivity> viewer) {
        // item_type is "sound" only for the sound viewer; any other viewer class gets "artwork".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer)
                .putExtra("post_id", postId).putExtra("item_type", viewer == ActivityViewSound.class ? "sound" : "artwork");
        // setup() takes the activity through create, start and resume, and settle() then lets the
        // post's asynchronous reads arrive before the caller touches any view.
        BaseActivity activity = Robolectric.buildActivity(viewer, intent).setup().get();
        settle();
        return activity;
    }

    private static BaseActivity viewPost(String postId) {
        // Defaults to the artwork viewer, the one every artwork upload in these tests is opened
        // with.
        return viewPost(postId, ActivityViewArtwork.class);
    }

    private static void like(String postId) {
        // Each call builds a new viewer and taps like as whoever is signed in at that moment; a
        // like by the post's own author makes no notification, as the badge test shows.
        viewPost(postId).findViewById(R.id.btnLike).performClick();
        settle();
    }

    /** Downloads the post from its viewer, which puts it in the history. */
    private static void download(String postId) {
        // Granted up front so the download is not stopped by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewPost(postId).findViewById(R.id.Downloadbutton).performClick();
        // 3500 ms outlasts the finish animation shown after a download, whose ad appears 2.8 s in.
        settle(3500);
    }

    private static TextView badge(Activity_Main main) {
        RecyclerView menu = main.findViewById(R.id.menu_recyclerView);
        // Row 1 of the side menu is Notifications and carries the counter; the row must be laid
        // out, or findViewHolderForAdapterPosition gives null.
        return menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_notification_counter);
    }

    /** Taps the first cell of the list and returns the post id of the viewer it opens. */
    private static String openFirst(Activity_Main main, int listId) {
        ((RecyclerView) main.findViewById(listId)).getChildAt(0).performClick();
        settle();
        // Takes the newest intent the tap queued; the assertion fails if the cell opened anything
        // but the artwork viewer.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityViewArtwork.class.getName(), open.getComponent().getClassName());
        return open.getStringExtra("post_id");
    }

    /**
     * Rows as these tests use them: 1 Notifications, 2 Collection, 3 History, 4 the users list, 6
     * invite and 7 share; tapping row 0 and then a row again makes that screen load afresh.
     */
    private static void drawer(Activity_Main main, int row) {
        RecyclerView menu = main.findViewById(R.id.menu_recyclerView);
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
        // 2500 ms lets the chosen screen finish its queries before the caller looks at it.
        settle(2500);
    }

    /** The list of the given tab of the discover screen. */
    private static RecyclerView discoverList(Activity_Main main, int tab) {
        ViewPager pager = main.findViewById(R.id.HomeScreen_view_pager);
        // The page is taken from the pager's adapter by tab index; its view must already exist, so
        // the pager must have created that tab.
        Fragment page = ((Adapter_FeedsPager) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.Recylerview);
    }

    @Test
    public void discoverListsArtistsAndFollowsFromTheList() {
        // Signed up before the upload, so this artist is the post's author.
        String bob = user("bob", "artist");
        String post = uploadArtwork("Sunset", "sky", "abstract");
        String ann = user("ann", "fan");
        Activity_Main main = home("ann");
        drawer(main, 4);
        assertEquals(main.getString(R.string.menu_users), main.ToolBarTitle.getText().toString());
        // The artist's row is first in tab 0 and nests a list of that artist's posts.
        View row = discoverList(main, 0).getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).toString().contains("Bob"));
        ((RecyclerView) row.findViewById(R.id.Recylerview)).getChildAt(0).performClick();
        settle();
        // A tap on a post in the nested list opens its viewer with that post's id.
        assertEquals(post, shadowOf(main).getNextStartedActivity().getStringExtra("post_id"));
        TextView follow = row.findViewById(R.id.buttonAction);
        assertEquals(main.getString(R.string.follow_dialog_title), follow.getText().toString());
        follow.performClick();
        settle();
        // Following writes both directions: under the follower's user record and under the
        // followed user's followers entry.
        assertEquals(true, read("users/" + ann + "/following/" + bob));
        assertEquals(true, read("followers/" + bob + "/" + ann));
        // The same button then offers to unfollow.
        assertEquals(main.getString(R.string.unfollow_dialog_title), follow.getText().toString());
    }

    @Test
    public void discoverLeavesOutFollowedUsersAndOffersNoFollowOnOwnRow() {
        String bob = user("bob", "artist");
        String cid = user("cid", "artist");
        Activity_Main main = home("cid");
        drawer(main, 4);
        RecyclerView list = discoverList(main, 0);
        // Both accounts are artists and neither follows the other, so the list holds two rows, one
        // of them the viewer's own.
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            boolean own = texts(row).toString().contains("Cid");
            // The own row hides its follow button; every other row shows it.
            assertEquals(own, row.findViewById(R.id.buttonAction).getVisibility() != View.VISIBLE);
            if (!own) {
                // Follows every listed user other than the viewer.
                row.findViewById(R.id.buttonAction).performClick();
                settle();
            }
        }
        // Leaving through row 0 and coming back reloads the list.
        drawer(main, 0);
        drawer(main, 4);
        list = discoverList(main, 0);
        // Followed users are left out, while the viewer's own row stays.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).toString().contains("Cid"));
    }

    /**
     * Following someone from the list leaves the list as it is; the next page waits for the
     * scroll.
     */
    @Test
    public void followingFromTheDiscoverListLoadsNoFurtherPage() {
        // Eleven artists, more than a page, as their own sign-ups left them.
        for (int i = 0; i < 11; i++) {
            // Written straight into the users node under the ids artist0 to artist10, with no
            // sign-up and no auth account behind them.
            java.util.Map<String, Object> artist = new java.util.HashMap<>();
            artist.put("display_name", "Artist " + i);
            artist.put("user_name", "artist" + i);
            artist.put("type", "artist");
            FirebaseUtil.getUsersRef().child("artist" + i).setValue(artist);
        }
        user("ann", "fan");
        Activity_Main main = home("ann");
        drawer(main, 4);
        RecyclerView list = discoverList(main, 0);
        // A page holds ten rows, so the adapter starts at ten even though more users exist.
        assertEquals(10, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.buttonAction).performClick();
        settle();
        // Still ten: the follow neither refreshes the page nor fetches the next one.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void notificationsShowLikesCommentsAndFollowsWithTheBadgeAndOpenThePostOrTheActor() {
        String ann = user("ann", "artist");
        String post = uploadArtwork("Sunset", "sky", "abstract");
        Activity_Main main = home("ann");
        drawer(main, 1);
        // Before anyone acts, the notifications screen shows its empty-state text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_text).getVisibility());
        // From here the new fan is the signed-in user, so the like, the comment and the follow
        // below are all theirs.
        String bob = user("bob", "fan");
        like(post);
        BaseActivity viewer = viewPost(post);
        viewer.findViewById(R.id.btnComments).performClick();
        Activity_Comments comments = follow(viewer, Activity_Comments.class);
        enter(comments, R.id.etComment, "Warm light");
        comments.findViewById(R.id.btnSendComment).performClick();
        settle();
        // The profile is opened through the KEY_AUTHOR_ID extra for the artist, and its follow
        // button makes the third notification.
        Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class,
                new Intent().putExtra(Activity_Profile.KEY_AUTHOR_ID, ann)).setup().get();
        settle();
        profile.findViewById(R.id.Button_Follow).performClick();
        settle();
        // Signing the artist back in builds a new home screen that counts the three unread
        // notifications.
        main = home("ann");
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        assertEquals("3", badge(main).getText().toString());
        drawer(main, 1);
        RecyclerView list = main.findViewById(R.id.RecyclerViewNotifications);
        // Opening the notifications marks them seen; the badge goes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, badge(main).getVisibility());
        // Newest first: the follow, the comment, the like.
        assertTrue(texts(list).toString(), texts(list.getChildAt(0)).containsAll(
                Arrays.asList("Bob Stone ", main.getString(R.string.notification_follow))));
        View comment = list.getChildAt(1);
        assertTrue(texts(comment).containsAll(Arrays.asList("Bob Stone ", main.getString(R.string.notification_commented), "Warm light")));
        assertTrue(texts(list.getChildAt(2)).contains(main.getString(R.string.notification_liked)));
        // The thumbnail opens the post, while the author container on a row opens the actor's
        // profile through "authorid".
        comment.findViewById(R.id.post_thumb).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityViewArtwork.class.getName(), open.getComponent().getClassName());
        assertEquals(post, open.getStringExtra("post_id"));
        list.getChildAt(0).findViewById(R.id.Comment_Container_Author).performClick();
        assertEquals(bob, shadowOf(main).getNextStartedActivity().getStringExtra("authorid"));
    }

    @Test
    public void aLikedSoundShowsInTheCollectionAndOpensAsTheOwnPostFromTheNotification() {
        String ann = user("ann", "musician");
        String post = uploadSound("Rain", "calm", "chill");
        user("bob", "fan");
        // The fan likes through the sound viewer, the one that item_type "sound" selects.
        viewPost(post, ActivityViewSound.class).findViewById(R.id.btnLike).performClick();
        settle();
        Activity_Main main = home("bob");
        drawer(main, 2);
        // The sound's title shows in upper case in the collection.
        assertTrue(texts(main.findViewById(R.id.FavouriteRecycler)).contains("RAIN"));
        main = home("ann");
        drawer(main, 1);
        ((RecyclerView) main.findViewById(R.id.RecyclerViewNotifications)).getChildAt(0)
                .findViewById(R.id.post_thumb).performClick();
        // The notification opens the sound viewer on the author's own post, which hides the follow
        // controls.
        ActivityViewSound sound = follow(main, ActivityViewSound.class);
        assertEquals(View.GONE, sound.findViewById(R.id.container_follow).getVisibility());
        sound.findViewById(R.id.textView_author_name).performClick();
        // The author name still opens the author's own profile.
        assertEquals(ann, shadowOf(sound).getNextStartedActivity().getStringExtra("authorid"));
    }

    @Test
    public void badgeCountsOnlyNotificationsSinceTheLastVisit() {
        user("ann", "artist");
        String first = uploadArtwork("Sunset", "sky", "abstract");
        String second = uploadArtwork("Dawn", "sky", "abstract");
        Activity_Main main = home("ann");
        // No notifications yet, so the badge starts hidden.
        assertEquals(View.INVISIBLE, badge(main).getVisibility());
        // This visit sets the point the count runs from.
        drawer(main, 1);
        like(second); // own post: no notification
        user("bob", "fan");
        like(first);
        main = home("ann");
        // One like since the visit, so "1".
        assertEquals("1", badge(main).getText().toString());
        drawer(main, 1);
        assertEquals(View.INVISIBLE, badge(main).getVisibility());
        user("cid", "fan");
        // Only this later like is newer than the second visit, so the count is 1, not 2.
        like(second);
        main = home("ann");
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        assertEquals("1", badge(main).getText().toString());
        // A closed home screen's badge hears no more notifications.
        Activity_Main.isStarted = false;
        // The same sign-in that home() does, but kept as a controller so this screen can be
        // destroyed.
        ActivityController<Activity_Main> closed = Robolectric.buildActivity(Activity_Main.class,
                shadowOf(signIn("ann@example.com", PW)).getNextStartedActivity()).setup();
        settle();
        // The badge view is held on to after its screen is gone.
        TextView left = badge(closed.get());
        closed.pause().stop().destroy();
        user("dan", "fan");
        like(first);
        // Still "1" after a new like: the destroyed screen no longer updates its badge.
        assertEquals("1", left.getText().toString());
    }

    @Test
    public void collectionShowsLikedPostsInTheDrawerAndOnTheProfile() {
        user("bob", "artist");
        String post = uploadArtwork("Sunset", "sky", "abstract");
        String ann = user("ann", "fan");
        Activity_Main main = home("ann");
        drawer(main, 2);
        // An empty collection shows the empty-state text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_text).getVisibility());
        like(post);
        drawer(main, 0);
        // Leaving and coming back reloads the collection so it picks up the like.
        drawer(main, 2);
        assertEquals(View.GONE, main.findViewById(R.id.no_data_text).getVisibility());
        assertTrue(texts(main.findViewById(R.id.FavouriteRecycler)).contains("Bob Stone"));
        // openFirst also checks that the cell opens the artwork viewer, here for the liked post.
        assertEquals(post, openFirst(main, R.id.FavouriteRecycler));
        // The tap's delayed step ran on the main thread, which keeps its priority.
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
        // The profile's favourites tab, opened through "authorid", lists the same liked post.
        Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class,
                new Intent().putExtra("authorid", ann)).setup().get();
        // 2500 ms for the profile's tabs to load.
        settle(2500);
        RecyclerView tab = profile.findViewById(R.id.FavouriteRecycler);
        assertEquals(1, tab.getAdapter().getItemCount());
        assertTrue(texts(tab).contains("Bob Stone"));
    }

    @Test
    public void aDeletedPostLeavesTheCollectionAndTheHistory() {
        user("bob", "artist");
        String post = uploadArtwork("Sunset", "sky", "abstract");
        String ann = user("ann", "fan");
        // Liking and downloading put the post in both the collection and the history.
        like(post);
        download(post);
        // The history entry holds a negative number; the history test below shows the latest
        // download listed first.
        assertTrue((Long) read("history/" + ann + "/" + post) < 0);
        // Signed in as the author, whose viewer offers delete.
        signIn("bob@example.com", PW);
        settle();
        shadowOf(viewPost(post)).clickMenuItem(R.id.action_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        Activity_Main main = home("ann");
        drawer(main, 2);
        // The open collection drops the post at once, and the database paths confirm the like and
        // history entries went with it.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.FavouriteRecycler)).getAdapter().getItemCount());
        assertNull(read("users/" + ann + "/likes/" + post));
        assertNull(read("history/" + ann + "/" + post));
        drawer(main, 0);
        drawer(main, 2);
        // After a reload the list is empty, so the empty state shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_text).getVisibility());
    }

    @Test
    public void historyShowsDownloadedPostsLatestFirst() {
        user("bob", "artist");
        String first = uploadArtwork("Sunset", "sky", "abstract");
        String second = uploadArtwork("Dawn", "sky", "abstract");
        user("ann", "fan");
        Activity_Main main = home("ann");
        // History left for Collection at once, before its empty answer comes.
        RecyclerView menu = main.findViewById(R.id.menu_recyclerView);
        // History is tapped and then Collection straight away, before History's query answers; its
        // late empty answer must not break the screens after it.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        // Coming back to History shows its own empty-state container.
        drawer(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.history_empty_state_Container).getVisibility());
        download(first);
        // Downloaded in this order, so the second is the latest.
        download(second);
        drawer(main, 0);
        drawer(main, 3);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.FavouriteRecycler)).getAdapter().getItemCount());
        // The latest download comes first.
        assertEquals(second, openFirst(main, R.id.FavouriteRecycler));
        // Downloading the first post again makes it the latest, so it moves to the top.
        download(first);
        drawer(main, 0);
        drawer(main, 3);
        assertEquals(first, openFirst(main, R.id.FavouriteRecycler));
    }

    @Test
    public void drawerInvitesFriendsAndSharesTheApp() {
        Activity_Intro intro = startApp();
        // Skipping login reaches the home screen without an account.
        intro.findViewById(R.id.skip_login).performClick();
        settle();
        Activity_Main main = follow(intro, Activity_Main.class);
        drawer(main, 6);
        ShadowActivity.IntentForResult invite = shadowOf(main).getNextStartedActivityForResult();
        // Invite is started for a result with request code 0.
        assertEquals(0, invite.requestCode);
        assertEquals(main.getString(R.string.invitation_title), invite.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(invite.intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.invitation_message)));
        drawer(main, 7);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share wraps an ACTION_SEND in a chooser, and its text carries the store listing query
        // for the app's package.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.dranovik.app"));
    }
}
