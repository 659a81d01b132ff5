/*
 * Drives the search screen end to end under Robolectric. Users sign up and upload posts, and the
 * main screen's search action opens Activity_Search. Text is typed into the search bar and
 * submitted as a keyboard search action, and the tests then read the result lists of the three
 * ViewPager tabs. The tab helpers all use the same index convention: 0 users, 1 artwork, 2 sound.
 * Results arrive asynchronously, so checks wait through settleUntil. The paging test takes the
 * search server down, answers with 503 on its port, and then restarts it.
 */
package com.dranovik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dranovik.app.Adapters.BaseAdapter;
import com.dranovik.app.Utils.FirebaseUtil;
import com.google.firebase.database.DataSnapshot;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import searchserver.SearchServer;

/**
 * Jobs 14 and 15: Activity_Search finds users by name, and artwork and sound by tag or category
 * through its search API tabs (Fragment_Search_Artwork / Fragment_Search_Sound, SearchApi /
 * SeachService) against the search server stand-in, paged; recent searches come back as hints.
 */
public class SearchApiJobsTest extends AppTestBase {

    /**
     * Runs before every test, so each test's first search reaches a listening server.
     */
    @Before
    public void startSearchServer() {
        // The host starts the server beside the app (AppLauncher).
        SearchServer.start(RuntimeEnvironment.getApplication());
    }

    private static Activity_Main home() {
        return follow(startApp(), Activity_Main.class);
    }

    private static Activity_Search openSearch(Activity_Main main) {
        main.findViewById(R.id.search_action).performClick();
        Activity_Search screen = follow(main, Activity_Search.class);
        settle(2000);
        return screen;
    }

    private static void search(Activity_Search screen, String text) {
        ViewGroup bar = screen.findViewById(R.id.searchBar);
        // The input is the third child of the bar's first child, so a change to the search bar's
        // layout breaks this lookup.
        EditText field = (EditText) ((ViewGroup) bar.getChildAt(0)).getChildAt(2);
        field.setText(text);
        // Submitting through onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search
        // key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * The view of a search tab: 0 users, 1 artwork, 2 sound.
     */
    private static View tab(Activity_Search screen, int index) {
        ViewPager pager = screen.findViewById(R.id.feeds_view_pager);
        // instantiateItem gives the fragment the adapter holds for that position, and getView is
        // its root, so the tab must already have been created for this to be non-null.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    private static RecyclerView list(Activity_Search screen, int index) {
        // The users tab keeps its list under a different id from the two post tabs.
        return tab(screen, index).findViewById(index == 0 ? R.id.Recylerview : R.id.fragment_list_rv);
    }

    private static int found(Activity_Search screen, int index) {
        return list(screen, index).getAdapter().getItemCount();
    }

    private static boolean emptyShown(Activity_Search screen, int index) {
        return tab(screen, index).findViewById(R.id.Search_Empty_state).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchFindsUsersPostsByTagOrCategoryOpensThemAndKeepsRecentSearches() {
        signUp("bob@example.com", "secret12", "Bob", "Ray", "bobray", "musician");
        String snd = uploadSound("Night drive", "sky", "rock");
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        String art = uploadArtwork("Blue sky", "sky", "abstract");
        Activity_Main main = home();
        Activity_Search screen = openSearch(main);
        search(screen, "bob");
        assertTrue(texts(tab(screen, 0)).contains("Bob Ray"));
        search(screen, "Sky");
        // "Sky" matches the lower-case tag "sky", which both posts carry: one artwork in tab 1 and
        // one sound in tab 2.
        settleUntil("the tag's posts", () -> found(screen, 1) == 1 && found(screen, 2) == 1);
        assertTrue(texts(tab(screen, 2)).containsAll(Arrays.asList("Bob Ray", "NIGHT DRIVE")));
        list(screen, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImageView).performClick();
        settle();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityViewArtwork.class.getName(), open.getComponent().getClassName());
        assertEquals(art, open.getStringExtra("post_id"));
        list(screen, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collection_item_container).performClick();
        settle();
        assertEquals(snd, shadowOf(screen).getNextStartedActivity().getStringExtra("post_id"));
        search(screen, "Rock");
        // "Rock" is only the sound's category, so the artwork tab drops to 0 while the sound tab
        // keeps 1.
        settleUntil("the category's sound", () -> found(screen, 1) == 0 && found(screen, 2) == 1);

        screen.finish();
        main.findViewById(R.id.search_action).performClick();
        // Robolectric only records the started intent, so the screen is rebuilt from the intent
        // the main screen sent.
        Activity_Search again = Robolectric.buildActivity(Activity_Search.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle(200);
        ViewGroup hints = (ViewGroup) ((ViewGroup) again.findViewById(R.id.searchBar)).getChildAt(1);
        // The hints come newest first: "Rock" was searched after "Sky".
        assertEquals(Arrays.asList("Rock", "Sky"), texts(hints));
        // Child 1 is the "Sky" hint, and clicking it reruns that search, which finds the one
        // artwork again.
        hints.getChildAt(1).performClick();
        settleUntil("the hint's search", () -> found(again, 1) == 1);
    }

    /**
     * A new search replaces the last one in each tab; text that cannot be a database key finds
     * nothing and is not kept as a hint.
     */
    @Test
    public void searchReplacesLastResultsAndFindsNothingForTextThatIsNoKey() {
        signUp("ann@example.com", "secret12", "Ann", "Lee", "annlee", "artist");
        uploadArtwork("Blue sky", "sky", "abstract");
        Activity_Search screen = openSearch(home());
        search(screen, "Abstract");
        settleUntil("the category's artwork", () -> found(screen, 1) == 1);
        search(screen, "Sea");
        settleUntil("the empty state", () -> emptyShown(screen, 1));
        assertEquals(0, found(screen, 1));
        // A Firebase Realtime Database key cannot contain '.', so this text finds nothing in
        // either tab and is left out of the kept hints.
        search(screen, "Sky.Blue");
        settleUntil("the empty states", () -> emptyShown(screen, 1) && emptyShown(screen, 2));
        List<String> kept = new ArrayList<>();
        // The stored hints sit under the user's id, with each search text as a child key.
        for (DataSnapshot hint : snapshot(FirebaseUtil.getSearchHistory().child(FirebaseUtil.getCurrentUserId())).getChildren()) {
            kept.add(hint.getKey());
        }
        assertEquals(Arrays.asList("Abstract", "Sea"), kept);
    }

    @Test
    public void pagesComeTwentyAtATimeAsTheListScrollsToItsEnd() throws Exception {
        signUp("ana@example.com", "secret12", "Ana", "Lee", "analee", "artist");
        // There are 21 uploads in all, so page 1 holds 20 and page 2 holds only this first, oldest
        // one.
        String oldest = uploadArtwork("Dawn 0", "dawn", "Painting");
        for (int i = 1; i <= 20; i++) {
            uploadArtwork("Dawn " + i, "dawn", "Painting");
        }
        Activity_Search screen = openSearch(home());
        search(screen, "Dawn");
        settleUntil("page 1", () -> found(screen, 1) >= 20);
        settle();
        assertEquals(20, found(screen, 1));
        // Page 2 fails, first with the server out of reach, then with an error answer; the next
        // scroll asks for it again.
        SearchServer.start(RuntimeEnvironment.getApplication()).stop();
        // A scroll this large reaches the end of the list, which asks for the next page.
        list(screen, 1).scrollBy(0, 100000);
        settle(2000);
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                URI.create(screen.getString(R.string.search_api_base_url)).getPort()), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        // Scrolling back a little before scrolling down again makes a fresh reach of the end, so
        // page 2 is asked for again.
        list(screen, 1).scrollBy(0, -100);
        list(screen, 1).scrollBy(0, 100000);
        settle(2000);
        down.stop(0);
        // Still 20, because neither failed request added items.
        assertEquals(20, found(screen, 1));
        SearchServer.start(RuntimeEnvironment.getApplication());
        list(screen, 1).scrollBy(0, -100);
        list(screen, 1).scrollBy(0, 100000);
        settleUntil("page 2", () -> found(screen, 1) == 21);
        // The last item is the oldest upload, which shows the results run newest first.
        assertEquals(oldest, ((BaseAdapter) list(screen, 1).getAdapter()).GetObjectIDForLastItem());

        // A new search started while a page of the last one is on its way gets only its own.
        search(screen, "Painting");
        settleUntil("page 1 again", () -> found(screen, 1) >= 20);
        settle();
        list(screen, 1).scrollBy(0, 100000);
        // This search starts while the page-2 request for "Painting" is still pending; if that
        // late page were appended, the count below would not be 0.
        search(screen, "Sea");
        settleUntil("the empty state", () -> emptyShown(screen, 1));
        settle();
        assertEquals(0, found(screen, 1));
    }
}
