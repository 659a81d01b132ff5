package com.dranovik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranovik.app.Adapters.BaseAdapter;
import com.dranovik.app.Fragments.Fragment_Search_Artwork;
import com.dranovik.app.Fragments.Fragment_Search_Sound;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import searchserver.SearchServer;

/**
 * Job 15: artwork and sound search through the search API (SearchApi / SeachService) against the
 * search server stand-in, paged. Activity_Search's own tabs are Fragment_Content (job 14) and
 * nothing in the app starts Fragment_Search_Artwork / Fragment_Search_Sound, so they are hosted on
 * Activity_Search as its tabs are, and given the query as it gives its tabs (trimmed, upper-cased).
 */
public class SearchApiJobsTest extends AppTestBase {

    @Before
    public void startSearchServer() {
        // The host starts the server beside the app (AppLauncher).
        SearchServer.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTagsArtworkAndSoundAreFoundAndOneOpensThenAnUnknownTagIsEmpty() {
        signUp("ana@example.com", "secret12", "Ana", "Lee", "analee", "artist");
        String art = uploadArtwork("Red sky", "sunset", "Painting");
        String snd = uploadSound("Waves", "sunset", "Ambient");
        uploadArtwork("Blue", "sea", "Painting");
        Activity_Search search = openSearch();
        Fragment_Search_Artwork artwork = Fragment_Search_Artwork.newInstance("artwork", "Search", null);
        Fragment_Search_Sound sound = Fragment_Search_Sound.newInstance("sound", "search", null);
        search.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, artwork).add(android.R.id.content, sound).commitNow();
        artwork.StartQuerySearch("SUNSET");
        sound.StartQuerySearch("SUNSET");
        settleUntil("the hits", () -> count(artwork) == 1 && count(sound) == 1);
        assertFalse(emptyShown(artwork) || emptyShown(sound));
        assertTrue(texts(sound.getView()).containsAll(Arrays.asList("Ana Lee", "WAVES")));

        list(artwork).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImageView).performClick();
        settle();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityViewArtwork.class.getName(), open.getComponent().getClassName());
        assertEquals(art, open.getStringExtra("post_id"));
        list(sound).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collection_item_container).performClick();
        settle();
        assertEquals(snd, shadowOf(search).getNextStartedActivity().getStringExtra("post_id"));

        artwork.StartQuerySearch("NOTHING");
        sound.StartQuerySearch("NOTHING");
        settleUntil("the empty states", () -> emptyShown(artwork) && emptyShown(sound));
        assertEquals(0, count(artwork) + count(sound));
    }

    @Test
    public void pagesComeTwentyAtATimeAsTheListScrollsToItsEnd() {
        signUp("ana@example.com", "secret12", "Ana", "Lee", "analee", "artist");
        String oldest = uploadArtwork("Dawn 0", "dawn", "Painting");
        for (int i = 1; i <= 20; i++) {
            uploadArtwork("Dawn " + i, "dawn", "Painting");
        }
        Activity_Search search = openSearch();
        Fragment_Search_Artwork artwork = Fragment_Search_Artwork.newInstance("artwork", "Search", null);
        search.getSupportFragmentManager().beginTransaction().add(android.R.id.content, artwork).commitNow();
        artwork.StartQuerySearch("DAWN");
        settleUntil("page 1", () -> count(artwork) >= 20);
        settle();
        assertEquals(20, count(artwork));
        list(artwork).scrollBy(0, 100000);
        settleUntil("page 2", () -> count(artwork) == 21);
        assertEquals(oldest, ((BaseAdapter) list(artwork).getAdapter()).GetObjectIDForLastItem());
    }

    private static Activity_Search openSearch() {
        Activity_Main main = follow(startApp(), Activity_Main.class);
        main.findViewById(R.id.search_action).performClick();
        return follow(main, Activity_Search.class);
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.fragment_list_rv);
    }

    private static int count(Fragment tab) {
        return list(tab).getAdapter().getItemCount();
    }

    private static boolean emptyShown(Fragment tab) {
        return tab.getView().findViewById(R.id.Search_Empty_state).getVisibility() == View.VISIBLE;
    }
}
