package com.dranovik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranovik.app.Controllers.FollowController;
import com.dranovik.app.Fragments.Fragment_Collection;
import com.dranovik.app.Fragments.Fragment_Content;
import com.dranovik.app.Fragments.Fragment_History;
import com.dranovik.app.Fragments.Fragment_Home;
import com.dranovik.app.Fragments.Fragment_Notifications;
import com.dranovik.app.Fragments.Fragment_Users;
import com.dranovik.app.Utils.FirebaseUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


/**
 * Jobs 9 to 13: home and its drawer, news feed, explore, explore tabs, tag or category view;
 * then the rules they rest on.
 */
public class BrowseJobsTest extends AppTestBase {

    /**
     * Starts the app from the launcher for the signed-in user; the intro routes to home.
     */
    private static Activity_Main home() {
        Activity_Intro intro = startApp();
        settle(2000);
        return follow(intro, Activity_Main.class);
    }

    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String started(android.app.Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    private static RecyclerView feed(Activity_Main main) {
        return main.findViewById(R.id.my_recycler_view);
    }

    /**
     * The Explore tab of home, with every page of rows handed to the list.
     */
    private static RecyclerView explore(Activity_Main main) {
        ((ViewPager) main.findViewById(R.id.HomeScreen_view_pager)).setCurrentItem(1);
        settle(2000);
        RecyclerView rows = main.findViewById(R.id.ExploreRecyclerView);
        rows.scrollBy(0, 10000);
        settle(2000);
        return rows;
    }

    /**
     * The artwork tabs, opened from the header card of home's Explore tab.
     */
    private static Activity_Explore_Tabs artworkTabs(Activity_Main main) {
        RecyclerView rows = explore(main);
        rows.scrollToPosition(0);
        settle();
        rows.findViewById(R.id.Card_Artwork).performClick();
        Activity_Explore_Tabs tabs = follow(main, Activity_Explore_Tabs.class);
        settle(3000);
        return tabs;
    }

    /**
     * The row of the explore list with the given title, bound on screen; null if none.
     */
    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            settle(500);
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            TextView rowTitle = holder == null ? null : holder.itemView.findViewById(R.id.row_title);
            if (rowTitle != null && rowTitle.getText().toString().equals(title)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Job 9: the home screen's toolbar, its drawer entries each opening their screen, the search
     * entry and the upload menu.
     */
    @Test
    public void homeDrawerEntriesOpenTheirScreens() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        Activity_Main main = home();
        TextView title = main.findViewById(R.id.toolbar_title);
        assertEquals(main.getString(R.string.app_title), title.getText().toString());
        RecyclerView menu = main.findViewById(R.id.menu_recyclerView);
        Object[][] sections = {
                {1, Fragment_Notifications.class, R.string.menu_notifications},
                {2, Fragment_Collection.class, R.string.menu_collection},
                {3, Fragment_History.class, R.string.menu_history},
                {4, Fragment_Users.class, R.string.menu_users},
                {0, Fragment_Home.class, R.string.app_title}};
        for (Object[] section : sections) {
            menu.getChildAt((Integer) section[0]).performClick();
            settle();
            assertTrue(((Class<?>) section[1]).isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
            assertEquals(main.getString((Integer) section[2]), title.getText().toString());
        }
        menu.getChildAt(6).performClick();
        assertEquals(Intent.ACTION_SEND, next(main).getAction());
        menu.getChildAt(7).performClick();
        Intent share = next(main);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        menu.getChildAt(8).performClick();
        assertEquals(Activity_Settings.class.getName(), started(main));
        main.findViewById(R.id.search_action).performClick();
        assertEquals(Activity_Search.class.getName(), started(main));
        main.findViewById(R.id.fab_upload_artwork).performClick();
        assertEquals("image/*", ((Intent) next(main).getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /**
     * Job 10: the feed's empty state, then an own upload as a card, liked, and opening its
     * comments, the post, the author's profile and a share from the card.
     */
    @Test
    public void newsFeedShowsOwnUploadWithCardActions() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        // Home left at once: the feed's delayed first load does not run after it.
        Activity_Intro intro = startApp();
        settle(2000);
        org.robolectric.Robolectric.buildActivity(Activity_Main.class, next(intro)).setup().pause().stop().destroy();
        settle();
        Activity_Main main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.No_posts_container).getVisibility());
        uploadArtwork("Blue sky", "sky", "abstract");
        settle();
        assertEquals(1, feed(main).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.No_posts_container).getVisibility());
        View card = feed(main).getChildAt(0);
        assertTrue(texts(card).contains("Ann Lee"));
        card.findViewById(R.id.btnLike).performClick();
        settle();
        assertEquals("1", ((TextView) card.findViewById(R.id.btnLike_counter)).getText().toString().trim());
        card.findViewById(R.id.btnComments).performClick();
        assertEquals(Activity_Comments.class.getName(), started(main));
        card.findViewById(R.id.explore_item_image_mask).performClick();
        settle();
        assertEquals(ActivityViewArtwork.class.getName(), started(main));
        card.findViewById(R.id.imageViewProfilePic).performClick();
        assertEquals(Activity_Profile.class.getName(), started(main));
        card.findViewById(R.id.btnshare).performClick();
        settle();
        assertEquals(Intent.ACTION_SEND, next(main).getAction());
    }

    /**
     * Leaving home lets go of the feed's listener: a post that leaves the feed afterwards (its
     * author deleted it) reaches no screen that is gone.
     */
    @Test
    public void feedLeftBehindHearsNoMoreOfItsPosts() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String id = uploadArtwork("Blue sky", "sky", "abstract");
        Activity_Intro intro = startApp();
        settle(2000);
        org.robolectric.android.controller.ActivityController<Activity_Main> home =
                org.robolectric.Robolectric.buildActivity(Activity_Main.class, next(intro)).setup();
        settle(2000);
        assertEquals(1, feed(home.get()).getAdapter().getItemCount());
        View empty = home.get().findViewById(R.id.No_posts_container);
        home.pause().stop().destroy();
        FirebaseUtil.getFeedRef().child(FirebaseUtil.getCurrentUserId()).child(id).removeValue();
        settle();
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * Job 11: the user's category gets a row once it holds five posts, a liked sound fills the
     * popular sounds row; header cards and "more" open the tabs or the category view.
     */
    @Test
    public void exploreRowsLinkToTabsAndCategories() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        for (int i = 0; i < 5; i++) {
            uploadArtwork("Art " + i, null, "abstract");
        }
        uploadSound("Night drive", "synth", "rock");
        Activity_Main main = home();
        feed(main).getChildAt(0).findViewById(R.id.btnLike).performClick();
        settle();
        RecyclerView rows = explore(main);
        View abstractRow = row(rows, "ABSTRACT");
        assertNotNull(abstractRow);
        abstractRow.findViewById(R.id.row_button).performClick();
        Intent more = next(main);
        assertEquals(Activity_Tags_Category_View.class.getName(), more.getComponent().getClassName());
        assertEquals("abstract", more.getStringExtra(Activity_Tags_Category_View.KEY_CATEGORY_ITEM));
        View popular = row(rows, main.getString(R.string.popular_sound));
        assertTrue(texts(popular).contains("NIGHT DRIVE"));
        String[] titles = {"featured_artwork", "featured_sound", "recent_artwork", "recent_sound", "popular_artwork", "popular_sound"};
        int[] tabs = {2, 2, 1, 1, 3, 3};
        for (int i = 0; i < titles.length; i++) {
            int id = main.getResources().getIdentifier(titles[i], "string", main.getPackageName());
            row(rows, main.getString(id)).findViewById(R.id.row_button).performClick();
            more = next(main);
            assertEquals(Activity_Explore_Tabs.class.getName(), more.getComponent().getClassName());
            assertEquals(titles[i], tabs[i], more.getIntExtra(Activity_Explore_Tabs.KEY_FRAG_INDEX, -1));
        }
        rows.scrollToPosition(0);
        settle();
        rows.findViewById(R.id.Card_Sound).performClick();
        assertEquals("sound", next(main).getStringExtra(Activity_Explore_Tabs.TYPE));
        // A sound cell opens its post; the tap's delayed step ran on the main thread, which keeps
        // its priority.
        row(rows, main.getString(R.string.popular_sound)).findViewById(R.id.row_recyclerView).findViewById(R.id.collection_item_container).performClick();
        settle();
        assertEquals(ActivityViewSound.class.getName(), started(main));
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
        feed(main).getChildAt(0).findViewById(R.id.Sound_Title).performClick(); // the feed's sound card by its title
        assertEquals(ActivityViewSound.class.getName(), started(main));
    }

    /**
     * A post that the popular rows still list after it was deleted leaves the rest of its row
     * shown.
     */
    @Test
    public void popularRowsShowTheRestWhenAListedPostIsDeleted() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String[] posts = {uploadArtwork("Art 0", null, "abstract"), uploadArtwork("Art 1", null, "abstract"),
                uploadSound("Night drive", null, "rock"), uploadSound("Rain", null, "rock")};
        for (int i = 0; i < posts.length; i++) {
            likeAndDelete(posts[i], i < 2 ? ActivityViewArtwork.class : ActivityViewSound.class, i % 2 == 0);
        }
        Activity_Main main = home();
        RecyclerView rows = explore(main);
        View artwork = row(rows, main.getString(R.string.popular_artwork));
        assertEquals(1, ((RecyclerView) artwork.findViewById(R.id.row_recyclerView)).getAdapter().getItemCount());
        List<String> sounds = texts(row(rows, main.getString(R.string.popular_sound)));
        assertTrue(sounds.toString(), sounds.contains("RAIN") && !sounds.contains("NIGHT DRIVE"));
    }

    /**
     * With more than five sounds listed, a deleted sixth leaves the popular sound row with the
     * first five, also when the row is bound again.
     */
    @Test
    public void popularSoundRowKeepsTheFirstFiveWhenTheSixthIsDeleted() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        for (int i = 1; i <= 7; i++) {
            likeAndDelete(uploadSound("Swell " + i, null, "rock"), ActivityViewSound.class, i == 6);
        }
        Activity_Main main = home();
        RecyclerView rows = explore(main);
        row(rows, main.getString(R.string.popular_sound));
        rows.scrollToPosition(0);
        settle();
        List<String> sounds = texts(row(rows, main.getString(R.string.popular_sound)));
        assertTrue(sounds.toString(), sounds.contains("SWELL 1") && !sounds.contains("SWELL 6"));
    }

    /** Likes the post from its screen, then deletes it there when asked to. */
    private static void likeAndDelete(String postId, Class<? extends BaseActivity> viewer, boolean delete) {
        BaseActivity post = Robolectric.buildActivity(viewer, new Intent(RuntimeEnvironment.getApplication(), viewer)
                .putExtra("post_id", postId).putExtra("item_type", viewer == ActivityViewSound.class ? "sound" : "artwork")).setup().get();
        settle();
        post.findViewById(R.id.btnLike).performClick();
        settle();
        if (delete) {
            shadowOf(post).clickMenuItem(R.id.action_delete);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            settle();
        }
    }

    /**
     * A sound category row's "more" opens the category's sounds, also when tapped before the row's
     * cells have loaded.
     */
    @Test
    public void soundCategoryMoreOpensTheCategoryBeforeItsCellsLoad() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "musician");
        Activity_Settings settings = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        settle();
        click(settings, R.id.EditProfileButton);
        click(settings, R.id.lay_Genres_title);
        ((ViewGroup) settings.findViewById(R.id.lay_musical)).getChildAt(0).performClick();
        click(settings, R.id.Button_Submit);
        for (int i = 0; i < 5; i++) {
            uploadSound("Tune " + i, null, "acoustic");
        }
        Activity_Main main = home();
        ((ViewPager) main.findViewById(R.id.HomeScreen_view_pager)).setCurrentItem(1);
        settle(2000);
        RecyclerView rows = main.findViewById(R.id.ExploreRecyclerView);
        View more = null;
        for (int i = 0; i < 40 && more == null; i++) {
            rows.scrollBy(0, 100); // binds the rows it brings in at once; their cells load later
            for (int c = 0; c < rows.getChildCount(); c++) {
                TextView title = rows.getChildAt(c).findViewById(R.id.row_title);
                if (title != null && title.getText().toString().equals("ACOUSTIC")) {
                    more = rows.getChildAt(c).findViewById(R.id.row_button);
                }
            }
            if (more == null) {
                settle(300);
            }
        }
        more.performClick();
        Intent category = next(main);
        assertEquals(Activity_Tags_Category_View.class.getName(), category.getComponent().getClassName());
        assertEquals("acoustic", category.getStringExtra(Activity_Tags_Category_View.KEY_CATEGORY_ITEM));
        assertEquals("sound", category.getStringExtra(Activity_Tags_Category_View.TYPE));
    }

    /**
     * Job 12: the artwork tabs list the categories of genres/artwork and the recent posts;
     * Featured and Popular are empty; a category opens its view.
     */
    @Test
    public void exploreTabsListCategoriesAndRecentPosts() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        uploadArtwork("Blue sky", "sky", "abstract");
        // genres/<type> (category name to picture) is a list the admin fills: written as the admin would.
        FirebaseUtil.getBaseRef().child("genres").child("artwork").child("abstract")
                .setValue(android.net.Uri.fromFile(image(0x44AA44)).toString());
        Activity_Main main = home();
        Activity_Explore_Tabs tabs = artworkTabs(main);
        ViewPager pager = tabs.findViewById(R.id.pager);
        int[] counts = {1, 1, 0, 0};
        for (int page = 0; page < 4; page++) {
            View tab = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
            RecyclerView list = tab.findViewById(page == 0 ? R.id.recycler_view_Categories : R.id.recyclerView);
            assertEquals("tab " + page, counts[page], list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
        }
        RecyclerView grid = tabs.findViewById(R.id.recycler_view_Categories);
        assertTrue(texts(grid.getChildAt(0)).contains(main.getString(R.string.category_abstract).toLowerCase()));
        grid.getChildAt(0).performClick();
        settle();
        Intent category = next(tabs);
        assertEquals(Activity_Tags_Category_View.class.getName(), category.getComponent().getClassName());
        assertEquals("ABSTRACT", category.getStringExtra(Activity_Tags_Category_View.KEY_CATEGORY_ITEM));
    }

    /**
     * An index entry whose post is gone, whose post has no author or whose author is gone is
     * left out of the tab, and the posts beside it still show; a tab of such entries alone stops
     * loading.
     */
    @Test
    public void exploreTabsLeaveOutEntriesWithoutPostOrAuthor() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        uploadArtwork("Blue sky", "sky", "abstract");
        // Entries of a post removed since, of a post stored without author, of one whose author's account is gone.
        com.google.firebase.database.DatabaseReference base = FirebaseUtil.getBaseRef();
        base.child("objects/all/untitled/title").setValue("Untitled");
        java.util.Map<String, Object> author = new java.util.HashMap<>();
        author.put("display_name", "Gone");
        author.put("profile_url", "");
        author.put("uid", "gone");
        base.child("objects/all/orphan/author").setValue(author);
        base.child("recent/artwork/removed").setValue(1L);
        base.child("recent/artwork/untitled").setValue(2L);
        base.child("recent/artwork/orphan").setValue(3L);
        base.child("featured/artwork/removed").setValue(1L);
        Activity_Main main = home();
        Activity_Explore_Tabs tabs = artworkTabs(main);
        ViewPager pager = tabs.findViewById(R.id.pager);
        View recent = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(1, ((RecyclerView) recent.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View featured = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        assertEquals(View.INVISIBLE, featured.findViewById(R.id.progressBarLoading).getVisibility());
    }

    /**
     * Job 13: a tag and a category tapped on a post open the list of that tag's or category's
     * posts.
     */
    @Test
    public void tagAndCategoryTapsListTheirPosts() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        uploadArtwork("Blue sky", "sky", "abstract");
        uploadArtwork("Red sun", null, "abstract");
        Activity_Main main = home();
        feed(main).getChildAt(1).findViewById(R.id.explore_item_image_mask).performClick();
        settle();
        ActivityViewArtwork post = follow(main, ActivityViewArtwork.class);
        settle(2000);
        ((ViewGroup) post.findViewById(R.id.lay_Tags)).getChildAt(0).performClick();
        Activity_Tags_Category_View tag = follow(post, Activity_Tags_Category_View.class);
        settle(3000);
        assertTrue(texts(tag.getWindow().getDecorView()).contains("#sky"));
        assertEquals(1, ((RecyclerView) tag.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        ((ViewGroup) post.findViewById(R.id.lay_Categories)).getChildAt(0).performClick();
        Activity_Tags_Category_View category = follow(post, Activity_Tags_Category_View.class);
        settle(3000);
        assertEquals(2, ((RecyclerView) category.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Searched in the category's list: a tag lists its own posts, then a category its own,
        // and the gap between the tiles stays as it was.
        RecyclerView list = category.findViewById(R.id.recyclerView);
        int gap = gap(list);
        Fragment_Content content = (Fragment_Content) category.getSupportFragmentManager().findFragmentById(R.id.container);
        content.StartQuerySearch("SKY");
        settle(2000);
        assertEquals(1, list.getAdapter().getItemCount());
        content.StartQuerySearch("ABSTRACT");
        settle(2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(gap, gap(list));
    }

    /** The space the list leaves before its second tile. */
    private static int gap(RecyclerView list) {
        View second = list.getChildAt(1);
        return list.getLayoutManager().getLeftDecorationWidth(second) + list.getLayoutManager().getTopDecorationHeight(second);
    }

    /**
     * The feed reads pages of 10 ordered newest first; scrolling to the end reads the page after
     * the last post shown.
     */
    @Test
    public void feedPagesFollowTheLastPostShown() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String oldest = uploadArtwork("Art 0", null, "abstract");
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int i = 1; i < 11; i++) {
            ids.add(uploadArtwork("Art " + i, null, "abstract"));
        }
        Activity_Main main = home();
        RecyclerView.Adapter<?> posts = feed(main).getAdapter();
        assertEquals(10, posts.getItemCount());
        for (int i = 0; i < 10; i++) {
            assertFalse(posts.getItemId(i) == oldest.hashCode());
        }
        feed(main).scrollBy(0, 100000);
        settle(2000);
        assertEquals(11, posts.getItemCount());
        assertEquals(oldest.hashCode(), posts.getItemId(10));
        // Another user likes the posts scrolled off: the cards now showing other posts keep 0.
        RecyclerView list = feed(main);
        java.util.List<Long> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(list.getChildViewHolder(list.getChildAt(i)).getItemId());
        }
        for (String id : ids) {
            if (!shown.contains((long) id.hashCode())) {
                FirebaseUtil.getLikesRef().child(id).child("bob").setValue(true);
            }
        }
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView likes = list.getChildAt(i).findViewById(R.id.btnLike_counter);
            assertTrue(likes == null || likes.getText().toString().trim().equals("0"));
        }
    }

    /**
     * Following a user brings the user's earlier post into the open feed, where it waits for the
     * pull to refresh and then comes on top; the user's next post is on top the next time home opens.
     */
    @Test
    public void followedUsersPostsReachTheFeed() throws Exception {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        uploadArtwork("Blue sky", "sky", "abstract");
        signUp("bob@example.com", "secret12", "Bob", "Ray", "bobray", "artist");
        String bob = FirebaseUtil.getCurrentUserId();
        String bobsPost = uploadArtwork("Red sun", null, "abstract");
        Activity_Main main = follow(signIn("ann@example.com", "secret12"), Activity_Main.class);
        settle(2000);
        new FollowController().FollowUser(bob, "Bob Ray", new com.dranovik.app.Interfaces.Listener_Follow_Action() {
            @Override
            public void Followed() {
            }

            @Override
            public void Unfollowed() {
            }
        }, main);
        settle(3000);
        RecyclerView.Adapter<?> posts = feed(main).getAdapter();
        assertEquals(1, posts.getItemCount());
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        settle();
        assertEquals(2, posts.getItemCount());
        assertEquals(bobsPost.hashCode(), posts.getItemId(0));

        signIn("bob@example.com", "secret12");
        String bobsNewPost = uploadArtwork("Green sea", null, "abstract");
        Activity_Main.isStarted = false; // Ann's home of before is gone, as on another device
        posts = feed(follow(signIn("ann@example.com", "secret12"), Activity_Main.class)).getAdapter();
        settle(2000);
        assertEquals(3, posts.getItemCount());
        assertEquals(bobsNewPost.hashCode(), posts.getItemId(0));
    }

    /**
     * A user who left sign-up before choosing genres, so with no categories, still gets the fixed
     * rows; a category row shows the latest eight of its posts.
     */
    @Test
    public void exploreShowsFixedRowsWithoutCategoriesAndTheLatestEightOfACategory() {
        org.robolectric.android.controller.ActivityController<Activity_SignUp> signUp =
                org.robolectric.Robolectric.buildActivity(Activity_SignUp.class).setup();
        Activity_SignUp a = signUp.get();
        settle();
        toAccount(a, "bob@example.com", "secret12", "Bob", "Ray");
        enter(a, R.id.EditText_EmailField, "@bobray");
        click(a, R.id.Button_Submit);
        click(a, R.id.Button_Submit);
        click(a, R.id.Button_Artist);
        ((ViewGroup) a.findViewById(R.id.lay_Artist)).getChildAt(0).performClick();
        click(a, R.id.Button_Submit);
        signUp.pause().stop().destroy();
        RecyclerView rows = explore(home());
        assertEquals(7, rows.getAdapter().getItemCount());

        Activity_Main.isStarted = false; // Bob's home of before is gone, as on another device
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String oldest = uploadArtwork("Art 0", null, "abstract");
        for (int i = 1; i < 9; i++) {
            uploadArtwork("Art " + i, null, "abstract");
        }
        Activity_Main main = home();
        RecyclerView cells = row(explore(main), "ABSTRACT").findViewById(R.id.row_recyclerView);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            cells.getChildAt(i).findViewById(R.id.mImageView).performClick();
            settle(300);
            Intent open = next(main);
            if (open != null) {
                shown.add(open.getStringExtra("post_id"));
            }
        }
        assertFalse(shown.isEmpty());
        assertFalse(shown.toString(), shown.contains(oldest));
    }

    /**
     * A category of the user's with fewer than five posts gets no row; the fixed rows still show.
     */
    @Test
    public void exploreLeavesOutCategoryWithFewerThanFivePosts() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        for (int i = 0; i < 4; i++) {
            uploadArtwork("Art " + i, null, "abstract");
        }
        RecyclerView rows = explore(home());
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals(null, row(rows, "ABSTRACT"));
    }
}
