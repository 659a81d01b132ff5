/*
 * Checks the first two user jobs from a cold start: a signed-out launch shows the intro pager with
 * its cards, page indicator and skip button, and skip signs in anonymously and hands over to the
 * home screen. Both tests start through the shared startApp helper.
 */
package com.dranovik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.dranovik.app.Views.InkPageIndicator;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

/**
 * Job 1 (start) and job 2 (skip).
 */
public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartShowsTheIntroCardsAndButtons() {
        Activity_Intro intro = startApp();
        ViewPager pager = intro.findViewById(R.id.viewPager);
        // The intro pager is expected to hold exactly four cards.
        assertEquals(4, pager.getAdapter().getCount());
        InkPageIndicator indicator = intro.findViewById(R.id.mi_pager_indicator);
        // Moving the pager by code, not by a swipe, must still move the indicator, so the
        // indicator follows the pager's page changes.
        pager.setCurrentItem(2);
        assertEquals(2, indicator.getCurrentPage());
        assertTrue(texts(intro.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                intro.getString(R.string.intro_welcome_txt1), "Skip")));
    }

    @Test
    public void skipSignsInAnonymouslyAndOpensHome() {
        Activity_Intro intro = startApp();
        intro.findViewById(R.id.skip_login).performClick();
        // The anonymous sign-in completes asynchronously, so settle has to run before the current
        // user is read.
        settle();
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        Activity_Main main = follow(intro, Activity_Main.class);
        assertTrue(intro.isFinishing());
        assertTrue(Activity_Main.isStarted);
    }
}
