/*
 * Robolectric tests drive the profile, follower-list, settings and push-message screens through
 * their real activity and fragment code, then check both the views and the values read back from
 * database paths. Each test first signs up one or more users, and the user signed up last is the
 * current one, so the order of those calls decides which profile counts as one's own. Settings
 * tests step through nested fragments with tap, type and top, which all look views up in the
 * fragment on top of the container, so each tap settles before the next lookup. Avatar helpers
 * answer the chooser and crop requests in the order the screen makes them. push runs a message
 * through the messaging service and waits for the notification it posts.
 */
package com.dranovik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranovik.app.Fragments.Fragment_Tab_Sound;
import com.dranovik.app.Recievers.NotificationDismissedReceiver;
import com.dranovik.app.Recievers.NotificationReceiver;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.services.MyFirebaseMessagingService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.yalantis.ucrop.UCropActivity;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * Jobs 30 to 33: profiles, follows, settings and push messages.
 */
public class ProfileSettingsJobsTest extends AppTestBase {

    /**
     * Builds the profile activity for the given user id and runs it through create, start and
     * resume, then settles so the profile's reads have filled the views before the caller looks at
     * them.
     */
    private static Activity_Profile openProfile(String uid) {
        Intent intent = new Intent().putExtra(Activity_Profile.KEY_AUTHOR_ID, uid);
        Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class, intent).setup().get();
        settle();
        return profile;
    }

    /**
     * Casts the most recent dialog, so it throws if the latest dialog is not a MaterialDialog;
     * callers use it right after a step that opens one.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The second sign-up makes the fan the current user, so the artist's profile is seen from
     * outside: details, counts, reporting and the followers list; the fan's own profile then hides
     * following and lets the avatar change.
     */
    @Test
    public void profileShowsDetailsCountsListsAndReports() throws Exception {
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "artist");
        String ann = FirebaseUtil.getCurrentUserId();
        uploadArtwork("Blue sky", "sky", "abstract");
        signUp("bob@example.com", "secret1", "Bob", "Ray", "bobray", "fan");
        String bob = FirebaseUtil.getCurrentUserId();
        Activity_Profile profile = openProfile(ann);
        View root = profile.getWindow().getDecorView();
        // Expects the display name, the handle upper-cased with an @ in front, the type
        // capitalised and the Follow label shown for a profile the viewer does not follow yet.
        assertTrue(texts(root).containsAll(Arrays.asList("Ann Lee", "@ANNLEE", "Artist", "Follow")));
        ViewPager pager = profile.findViewById(R.id.viewpager);
        assertEquals("POSTS", pager.getAdapter().getPageTitle(0));
        // One artwork was uploaded before the fan signed up, so the posts counter reads 1 and
        // nobody follows yet.
        assertEquals("1", ((TextView) profile.findViewById(R.id.posts_num_text)).getText().toString());
        assertEquals("0", ((TextView) profile.findViewById(R.id.followers_num_text)).getText().toString());

        shadowOf(profile).clickMenuItem(R.id.action_ReportUser);
        settle();
        // Chooses the first report reason in the list dialog before confirming; without a
        // selection the positive button has nothing to send.
        dialog().setSelectedIndex(0);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        Map<?, ?> reports = (Map<?, ?>) read("reports/users/" + ann);
        // Only one report exists under the reported user, so the first value is it, and its id
        // field names the reporter.
        assertEquals(bob, ((Map<?, ?>) reports.values().iterator().next()).get("id"));

        profile.findViewById(R.id.followers_continer).performClick();
        Activity_Followers followers = follow(profile, Activity_Followers.class);
        RecyclerView list = followers.findViewById(R.id.recyclerView);
        // The reported user has no followers, so the list opened from the followers counter has no
        // rows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(texts(followers.getWindow().getDecorView()).contains("Followers"));

        Activity_Profile own = openProfile(bob);
        // On the current user's own profile the follow row is hidden rather than showing a button
        // to follow oneself.
        assertEquals(View.GONE, own.findViewById(R.id.Folow_Parent).getVisibility());
        own.findViewById(R.id.imageViewProfilePic).performClick();
        pickAvatar(own);
        // The test expects the stored avatar URL to point at a local file after the upload
        // completes.
        assertTrue(read("users/" + bob + "/profile_url").toString().startsWith("file:"));
    }

    /** Answers the image chooser that the screen opened with a picture, runs the crop it asks for, and waits for the upload. */
    static void pickAvatar(Activity screen) {
        // Must run before the read below: the upload only starts once the crop result reaches the
        // screen.
        cropAvatar(screen);
        String me = "users/" + FirebaseUtil.getCurrentUserId() + "/profile_url";
        // Polls the current user's profile_url until it has a value, so callers can read it at
        // once afterwards.
        settleUntil("the avatar upload", () -> read(me) != null);
    }

    /**
     * Answers two results in order: the picture chooser first, then the crop that the screen
     * starts only after it has a picture; reversing them would find no crop request.
     */
    private static void cropAvatar(Activity screen) {
        File file = image(0xCC3344);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Returns a file URI for a freshly made picture as the chooser's data, the way a gallery
        // pick would.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Runs the crop activity on the screen's crop intent so it writes its own result code and
        // output intent, which are then handed back unchanged.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The view of the screen shown on top in Settings' container. */
    private static View top(Activity_Settings settings, int id) {
        // findFragmentById returns the fragment most recently added to the container, so lookups
        // follow the screen the user sees; an id missing from that screen throws a
        // NullPointerException.
        return settings.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(id);
    }

    /**
     * Sets the text directly without key events and without settling, so callers follow it with a
     * tap.
     */
    private static void type(Activity_Settings settings, int id, String text) {
        ((TextView) top(settings, id)).setText(text);
    }

    private static void tap(Activity_Settings settings, int id) {
        // Settles after each click because most taps replace the top fragment or start a write
        // that later lookups depend on.
        top(settings, id).performClick();
        settle();
    }

    /**
     * Opens settings and goes straight to its edit-profile screen, returning the activity whose
     * container now shows that screen.
     */
    private static Activity_Settings openEditProfile() {
        Activity_Settings settings = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        settle();
        tap(settings, R.id.EditProfileButton);
        return settings;
    }

    /**
     * Edits every detail on its own sub-screen, submitting each, then checks the stored user
     * record, the username index and the refreshed edit screen.
     */
    @Test
    public void settingsEditProfileChangesEveryDetail() {
        signUp("bob@example.com", "secret1", "Bob", "Ray", "bobray", "fan");
        String me = "users/" + FirebaseUtil.getCurrentUserId();
        Activity_Settings settings = openEditProfile();
        assertTrue(texts(top(settings, R.id.DisplayNameEdit).getRootView()).containsAll(
                Arrays.asList("Bob Ray", "@bobray")));

        tap(settings, R.id.DisplayNameEdit);
        type(settings, R.id.EditText_FirstName, "Rob");
        type(settings, R.id.EditText_LastName, "Day");
        tap(settings, R.id.Button_Submit);
        tap(settings, R.id.UserNameEdit);
        // The username is typed with a leading @; the assertions below expect it stored without
        // it, both on the user and under usernames.
        type(settings, R.id.EditText_EmailField, "@robday");
        tap(settings, R.id.Button_Submit);
        tap(settings, R.id.BiographyEdit);
        // On the biography screen the text field has the same id as the row tapped to reach it, so
        // this lookup finds the field.
        type(settings, R.id.BiographyEdit, "Paints at night");
        tap(settings, R.id.Button_Submit);
        tap(settings, R.id.CountryEdit); // the country screen
        tap(settings, R.id.CountryEdit); // its picker
        // The picker fragment is found by its tag, and its list is the second child of its root
        // view.
        ListView countries = (ListView) ((ViewGroup)
                settings.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER").getView()).getChildAt(1);
        // Scans every row and clicks only the one whose item equals the chosen country; if none
        // matches nothing is clicked and the country assertion fails.
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if ("Norway".equals(countries.getAdapter().getItem(i))) {
                countries.performItemClick(null, i, i);
            }
        }
        settle();
        tap(settings, R.id.Button_Submit);
        tap(settings, R.id.TwitterEdit);
        type(settings, R.id.TwitterEdit, "robtw");
        type(settings, R.id.webEdit, "rob.example");
        tap(settings, R.id.Button_Submit);
        tap(settings, R.id.lay_Info_text);
        tap(settings, R.id.Button_Artist);
        ViewGroup kinds = (ViewGroup) top(settings, R.id.lay_Artist);
        // Toggles the first artist kind, so the stored artist map holds one entry.
        kinds.getChildAt(0).performClick();
        tap(settings, R.id.Button_Submit);
        tap(settings, R.id.lay_Genres_title);
        ViewGroup genres = (ViewGroup) top(settings, R.id.lay_artistic);
        // Toggles the second genre on the genres screen.
        genres.getChildAt(1).performClick();
        tap(settings, R.id.Button_Submit);

        Map<?, ?> user = (Map<?, ?>) read(me);
        assertEquals("Rob Day", user.get("display_name"));
        assertEquals("robday", user.get("user_name"));
        assertEquals("robday", read("usernames/" + FirebaseUtil.getCurrentUserId()));
        assertEquals("Norway", user.get("country"));
        assertEquals("artist", user.get("type"));
        Map<?, ?> author = (Map<?, ?>) user.get("author");
        assertEquals("Paints at night", author.get("bio"));
        assertEquals("robtw", author.get("twitter"));
        assertEquals("rob.example", author.get("web_page"));
        assertEquals(1, ((Map<?, ?>) author.get("artist")).size());
        assertEquals(2, ((Map<?, ?>) author.get("categories")).size());
        assertTrue(texts(top(settings, R.id.DisplayNameEdit).getRootView()).containsAll(
                Arrays.asList("Rob Day", "@robday", "Paints at night", "Norway")));

        // Leaving after the genres screen: no listener of the edit screen outlives it.
        settings.onBackPressed();
        // Two backs leave the genres screen and then the edit screen; opening the profile
        // afterwards must not rewrite the categories, so their count stays at two.
        settle();
        settings.onBackPressed();
        settle();
        openProfile(FirebaseUtil.getCurrentUserId());
        assertEquals(2, ((Map<?, ?>) read(me + "/author/categories")).size());
    }

    /** Submits the screen on top and leaves it at once, before the write's answer comes. */
    private static void submitAndLeave(Activity_Settings settings) {
        // Pressing back right after the click removes the screen while its write is still pending;
        // the settle afterwards delivers the write's answer to a screen that is gone.
        top(settings, R.id.Button_Submit).performClick();
        settings.onBackPressed();
        settle();
    }

    /**
     * A user whose sign-up stopped before the username edits the profile; back on the username
     * screen keeps them signed in; a screen left before its write completes keeps the write.
     */
    @Test
    public void settingsScreensLeftBeforeTheirWritesComplete() {
        // Only the account step of sign-up runs, so the user is signed in but has no username yet.
        Activity_SignUp signUp = Robolectric.buildActivity(Activity_SignUp.class).setup().get();
        settle();
        toAccount(signUp, "bob@example.com", "secret1", "Bob", "Ray");
        String me = "users/" + FirebaseUtil.getCurrentUserId();
        Activity_Settings settings = openEditProfile();
        assertTrue(texts(top(settings, R.id.DisplayNameEdit).getRootView()).contains("Bob Ray"));
        tap(settings, R.id.UserNameEdit);
        // Sends the back key as a down and an up event instead of calling onBackPressed, so the
        // key path of the username screen is exercised; the user must still be signed in
        // afterwards.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        tap(settings, R.id.DisplayNameEdit);
        type(settings, R.id.EditText_FirstName, "Rob");
        type(settings, R.id.EditText_LastName, "Day");
        submitAndLeave(settings);
        tap(settings, R.id.BiographyEdit);
        type(settings, R.id.BiographyEdit, "Paints at night");
        submitAndLeave(settings);
        tap(settings, R.id.TwitterEdit);
        type(settings, R.id.TwitterEdit, "robtw");
        submitAndLeave(settings);
        tap(settings, R.id.CountryEdit);
        type(settings, R.id.CountryEdit, "Norway"); // as the picker's choice sets it
        submitAndLeave(settings);
        // Here the fan type is chosen and the screens are left by two backs without a submit; the
        // type assertion below expects the choice to be stored anyway.
        tap(settings, R.id.lay_Info_text);
        top(settings, R.id.Button_Fan).performClick();
        settings.onBackPressed();
        settle();
        settings.onBackPressed();
        settle();
        tap(settings, R.id.SendFeedbackTxt);
        type(settings, R.id.FeedBackEdit, "Love it");
        submitAndLeave(settings);
        tap(settings, R.id.payment_txt);
        // Fills all six payout fields with the same value, enough for the submit to go through and
        // for zip to be checked.
        for (int id : new int[]{R.id.PaypalEdit, R.id.FirstNameEdit, R.id.LastNameEdit, R.id.CityEdit, R.id.StreetEdit, R.id.ZipEdit}) {
            type(settings, id, "0150");
        }
        submitAndLeave(settings);

        Map<?, ?> user = (Map<?, ?>) read(me);
        assertEquals("Rob Day", user.get("display_name"));
        // The display name is expected on the signed-in auth user as well as in the database
        // record.
        assertEquals("Rob Day", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Paints at night", ((Map<?, ?>) user.get("author")).get("bio"));
        assertEquals("robtw", ((Map<?, ?>) user.get("author")).get("twitter"));
        assertEquals("Norway", user.get("country"));
        assertEquals("fan", user.get("type"));
        assertEquals("0150", ((Map<?, ?>) user.get("payout")).get("zip"));
        assertNotNull(read("feedbacks"));
        // After every screen was left early, the settings list itself is still on top.
        assertNotNull(top(settings, R.id.SendFeedbackTxt));
    }

    /**
     * Follows from a profile, unfollows from the following list with confirmation, follows again
     * from the list, and unfollows from the profile, checking both sides of each link every time.
     */
    @Test
    public void followAndUnfollowFromProfileAndLists() {
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "artist");
        String ann = FirebaseUtil.getCurrentUserId();
        signUp("bob@example.com", "secret1", "Bob", "Ray", "bobray", "fan");
        String bob = FirebaseUtil.getCurrentUserId();
        // A profile resumed twice, then closed, follows the counts no more.
        org.robolectric.android.controller.ActivityController<Activity_Profile> closed = Robolectric.buildActivity(
                Activity_Profile.class, new Intent().putExtra(Activity_Profile.KEY_AUTHOR_ID, ann)).setup();
        settle();
        // The first profile is resumed twice and then destroyed; its followers count must stay at
        // 0 after the follow below, so it kept no listener.
        closed.pause().resume().pause().stop().destroy();
        Activity_Profile profile = openProfile(ann);
        // A follow writes two entries, the follow under the follower and the follower under the
        // followed user, and the counter and button on this screen change with them.
        profile.findViewById(R.id.Button_Follow).performClick();
        settle();
        assertEquals(Boolean.TRUE, read("users/" + bob + "/following/" + ann));
        assertEquals(Boolean.TRUE, read("followers/" + ann + "/" + bob));
        assertEquals("1", ((TextView) profile.findViewById(R.id.followers_num_text)).getText().toString());
        assertEquals("0", ((TextView) closed.get().findViewById(R.id.followers_num_text)).getText().toString());
        assertEquals("Unfollow", ((TextView) profile.findViewById(R.id.Button_Follow)).getText().toString());

        Activity_Profile own = openProfile(bob);
        assertEquals("1", ((TextView) own.findViewById(R.id.following_num_text)).getText().toString());
        own.findViewById(R.id.following_continer).performClick();
        Activity_Followers following = follow(own, Activity_Followers.class);
        RecyclerView list = following.findViewById(R.id.recyclerView);
        // Measures and lays out the list at 360 by 640 so the RecyclerView binds its rows; without
        // layout it has no child views to read or click.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        assertTrue(texts(list).containsAll(Arrays.asList("Ann Lee", "@annlee", "Unfollow")));
        // Unfollowing from the list asks for confirmation first, so the stored links remain until
        // the positive button is pressed.
        list.findViewById(R.id.buttonAction).performClick();
        settle();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertNull(read("users/" + bob + "/following/" + ann));
        assertNull(read("followers/" + ann + "/" + bob));
        assertEquals("Follow", ((TextView) list.findViewById(R.id.buttonAction)).getText().toString());

        // Following again from the list needs no dialog and restores the followers entry at once.
        list.findViewById(R.id.buttonAction).performClick();
        settle();
        assertEquals(Boolean.TRUE, read("followers/" + ann + "/" + bob));
        // The profile opened earlier saw the renewed follow, so its button unfollows and asks to
        // confirm, and its counter drops back to 0.
        profile.findViewById(R.id.Button_Follow).performClick();
        settle();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertNull(read("followers/" + ann + "/" + bob));
        assertEquals("0", ((TextView) profile.findViewById(R.id.followers_num_text)).getText().toString());
    }

    /**
     * The pages on a profile depend on the author type: a musician gets three, the first being the
     * sound tab, while a fan gets only a collection.
     */
    @Test
    public void profileTabsFollowTheAuthorType() {
        signUp("cat@example.com", "secret1", "Cat", "Sun", "catsun", "musician");
        Activity_Profile musician = openProfile(FirebaseUtil.getCurrentUserId());
        ViewPager pager = musician.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0)
                instanceof Fragment_Tab_Sound);
        assertTrue(texts(musician.getWindow().getDecorView()).contains("Musician"));

        signUp("dan@example.com", "secret1", "Dan", "Fox", "danfox", "fan");
        Activity_Profile fan = openProfile(FirebaseUtil.getCurrentUserId());
        pager = fan.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("COLLECTION", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void settingsChangesAvatarAndPassword() throws Exception {
        signUp("bob@example.com", "secret1", "Bob", "Ray", "bobray", "fan");
        Activity_Settings settings = openEditProfile();
        // The picture's place in storage is taken, so its upload fails: the loading bar closes
        // and the failure is shown.
        File taken = new File(settings.getFilesDir(), "firebase_storage/YOUR_PROJECT_ID.appspot.com/users/"
                + FirebaseUtil.getCurrentUserId() + "/profile/AvatarPic.png");
        // mkdirs returns true only if the directory did not exist, so the test fails rather than
        // runs without the blocked path.
        assertTrue(taken.mkdirs());
        tap(settings, R.id.imageView3);
        cropAvatar(settings);
        settle();
        // The loading dialog opened for the upload must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(settings.getWindow().getDecorView()).contains(settings.getString(R.string.snakbar_default_error)));
        // Removing the directory frees the path, so the second upload through pickAvatar succeeds.
        assertTrue(taken.delete());
        tap(settings, R.id.imageView3);
        pickAvatar(settings);

        // Back returns from edit profile to the settings list, where the password row lives.
        settings.onBackPressed();
        settle();
        tap(settings, R.id.PasswordEdit);
        // A wrong old password is rejected with the invalid-password text under the old password
        // field, and nothing changes.
        type(settings, R.id.oldpasswordtxt, "wrong1");
        type(settings, R.id.newpasswordtxt, "newpass1");
        type(settings, R.id.newpasswordtxt2, "newpass1");
        tap(settings, R.id.Button_Submit);
        assertEquals(settings.getString(R.string.change_password_error_invalid_password),
                ((TextView) top(settings, R.id.oldpasswordtxt_error)).getText().toString());
        type(settings, R.id.oldpasswordtxt, "secret1");
        tap(settings, R.id.Button_Submit);
        assertEquals(settings.getString(R.string.change_password_toast_success), ShadowToast.getTextOfLatestToast());
        // Signing in again with the new password proves the change reached the account.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@example.com", "newpass1");
        settle();
        assertNotNull(FirebaseUtil.getCurrentUserId());
    }

    @Test
    public void changePasswordChecksTheNewPasswords() {
        signUp("bob@example.com", "secret1", "Bob", "Ray", "bobray", "fan");
        Activity_Settings settings = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        settle();
        tap(settings, R.id.PasswordEdit);
        type(settings, R.id.oldpasswordtxt, "secret1");
        // Each row is a new password, its repeat and the name of the error view that should show
        // the message; shown holds that message at the same index. Example: five characters in
        // both fields report too short under the first field; six and five report it under the
        // repeat.
        String[][] cases = {{"abc12", "abc12", "newpasswordtxt_error"}, {"abcdef", "abc12", "newpasswordtxt2_error"},
                {"abcdef", "abcdeg", "newpasswordtxt2_error"}};
        int[] shown = {R.string.change_passwor_error_text_pass_too_short, R.string.change_passwor_error_text_pass_too_short,
                R.string.R_string_change_passwor_error_text_pass_not_matcing_password};
        for (int i = 0; i < cases.length; i++) {
            type(settings, R.id.newpasswordtxt, cases[i][0]);
            type(settings, R.id.newpasswordtxt2, cases[i][1]);
            tap(settings, R.id.Button_Submit);
            // Turns the error view's name into its resource id so the table can hold names.
            int error = settings.getResources().getIdentifier(cases[i][2], "id", settings.getPackageName());
            assertEquals(settings.getString(shown[i]), ((TextView) top(settings, error)).getText().toString());
        }
        // None of the cases changed the password, so the original one still signs in.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@example.com", "secret1");
        settle();
        assertNotNull(FirebaseUtil.getCurrentUserId());
    }

    /**
     * Covers feedback, the FAQ, rating and about pages, the two asset-backed lists and the payout
     * form, each reached from the settings list.
     */
    @Test
    public void settingsSendsFeedbackAndOpensAboutPagesAndPayout() throws Exception {
        signUp("bob@example.com", "secret1", "Bob", "Ray", "bobray", "fan");
        String me = FirebaseUtil.getCurrentUserId();
        Activity_Settings settings = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        settle();
        tap(settings, R.id.SendFeedbackTxt);
        // Submitting empty feedback writes nothing, so the feedbacks node is still absent.
        tap(settings, R.id.Button_Submit);
        assertNull(read("feedbacks"));
        type(settings, R.id.FeedBackEdit, "Love it");
        tap(settings, R.id.Button_Submit);
        // Only one feedback exists, so the first value is the one just sent; it carries the text
        // and the author's uid.
        Map<?, ?> feedback = (Map<?, ?>) ((Map<?, ?>) read("feedbacks")).values().iterator().next();
        assertEquals("Love it", feedback.get("description"));
        assertEquals(me, ((Map<?, ?>) feedback.get("author")).get("uid"));

        tap(settings, R.id.faq_text);
        assertEquals("http://app.example/faq.html", shadowOf(settings).getNextStartedActivity().getDataString());
        tap(settings, R.id.RateApp);
        assertEquals("market://details?id=com.dranovik.app", shadowOf(settings).getNextStartedActivity().getDataString());
        tap(settings, R.id.about_txt);
        // The three about pages and their URL stems are parallel arrays; each tap must start a
        // view intent for its page.
        int[] pages = {R.id.terms_txt, R.id.privacy_txt, R.id.dmca_text};
        String[] urls = {"terms", "privacy", "dmca"};
        for (int i = 0; i < pages.length; i++) {
            tap(settings, pages[i]);
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("http://app.example/" + urls[i] + ".html", page.getDataString());
        }
        tap(settings, R.id.Libraries_txt);
        // The list's row count must equal the entries in the lib array of the matching asset file.
        assertEquals(assetRows("libraries.json"), ((RecyclerView) top(settings, R.id.RecyclerView)).getAdapter().getItemCount());
        settings.onBackPressed();
        settle();
        tap(settings, R.id.photo_credits_txt);
        assertEquals(assetRows("photocredit.json"), ((RecyclerView) top(settings, R.id.RecyclerView)).getAdapter().getItemCount());

        // Two backs leave the credits list and then the about screen, back to the settings list.
        settings.onBackPressed();
        settle();
        settings.onBackPressed();
        settle();
        tap(settings, R.id.payment_txt);
        type(settings, R.id.PaypalEdit, "bob@pay.example");
        type(settings, R.id.FirstNameEdit, "Bob");
        type(settings, R.id.LastNameEdit, "Ray");
        type(settings, R.id.CityEdit, "Oslo");
        type(settings, R.id.StreetEdit, "Main 1");
        type(settings, R.id.ZipEdit, "0150");
        tap(settings, R.id.Button_Submit);
        Map<?, ?> payout = (Map<?, ?>) read("users/" + me + "/payout");
        assertEquals("bob@pay.example", payout.get("paypal"));
        assertEquals("0150", payout.get("zip"));
    }

    private static int assetRows(String name) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name);
        // Reads the whole asset as UTF-8, parses it as a JSON object and returns the length of its
        // lib array.
        return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("lib").length();
    }

    /**
     * Takes extras as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at the
     * missing value.
     */
    private static Notification push(String... extras) {
        Intent message = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        // Delivered as the host delivers it: to the service that the manifest names for MESSAGING_EVENT.
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Checks that the manifest routes the messaging action to this service before calling it
        // directly.
        assertEquals(MyFirebaseMessagingService.class.getName(), found.serviceInfo.name);
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(message);
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id follows the first value: comment messages use 2, others use 1. For
        // the untyped message below the first value is the followed id, so it looks for 1.
        int id = "comment".equals(extras[1]) ? 2 : 1;
        // Collects garbage while it waits, as a device may do while the avatar loads.
        settleUntil("the notification", () -> {
            System.gc();
            // The loop ends once the manager holds a notification with that id.
            return shadowOf(manager).getNotification(id) != null;
        });
        Notification shown = shadowOf(manager).getNotification(id);
        // Cancels everything so the next push cannot find this notification and return early.
        manager.cancelAll();
        return shown;
    }

    /** Hands the notification's tap (or dismissal) broadcast to its receiver, as the system does. */
    private static Intent deliver(PendingIntent pending, BroadcastReceiver receiver) {
        Application app = RuntimeEnvironment.getApplication();
        // Passes the intent saved in the pending intent straight to the receiver, then returns the
        // activity it started from the application context.
        receiver.onReceive(app, shadowOf(pending).getSavedIntent());
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The commenter gets an avatar and the author gets a post and an FCM token, so messages can
     * name the actor and open the post or profile.
     */
    @Test
    public void pushMessagesShowTheActorAndOpenThePostOrProfile() throws Exception {
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "artist");
        String ann = FirebaseUtil.getCurrentUserId();
        Activity_Profile own = openProfile(ann);
        own.findViewById(R.id.imageViewProfilePic).performClick();
        pickAvatar(own);
        signUp("cid@example.com", "secret1", "Cid", "Moss", "cidmoss", "fan");
        String cid = FirebaseUtil.getCurrentUserId();
        signUp("bob@example.com", "secret1", "Bob", "Ray", "bobray", "artist");
        String bob = FirebaseUtil.getCurrentUserId();
        String post = uploadArtwork("Blue sky", "sky", "abstract");
        follow(startApp(), Activity_Main.class);
        // Starting the app through to main stores the device's token on the current user.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), read("users/" + bob + "/fcm_token"));

        // Pairs of keys and values; index five holds the commenter's id, which later cases
        // replace.
        String[] comment = {"notification_type", "comment", "object_author", bob, "comment_author", ann, "object_id", post,
                "gcm.notification.title", bob, "gcm.notification.body", "Nice work"};
        Notification shown = push(comment);
        // The text joins the commenter's @handle, " commented :" and the message body.
        assertEquals("@annlee commented :Nice work", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, shown.number);
        // Tapping the notification goes through the receiver, which opens the artwork screen with
        // the post id.
        Intent opened = deliver(shown.contentIntent, new NotificationReceiver());
        assertEquals(ActivityViewArtwork.class.getName(), opened.getComponent().getClassName());
        assertEquals(post, opened.getStringExtra("post_id"));
        ActivityViewArtwork view = Robolectric.buildActivity(ActivityViewArtwork.class, opened).setup().get();
        settle();
        assertTrue(texts(view.getWindow().getDecorView()).contains("Blue sky"));
        // After the first notification was tapped, the test expects the next comment's number to
        // read 0.
        assertEquals(0, push(comment).number);
        // From a user who has no picture, then also no user name.
        comment[5] = cid;
        assertEquals("@cidmoss commented :Nice work", push(comment).extras.getString(Notification.EXTRA_TEXT));
        // With the username removed, the text falls back to the display name after the @.
        FirebaseUtil.getPeopleRef().child(cid).child("user_name").removeValue();
        assertEquals("@Cid Moss commented :Nice work", push(comment).extras.getString(Notification.EXTRA_TEXT));

        String[] followed = {"notification_type", "follow", "followed_id", bob, "follower_id", ann,
                "gcm.notification.title", bob, "gcm.notification.body", "Ann followed you"};
        shown = push(followed);
        // A follow's text is built from the follower's handle alone and ends in a space; the body
        // is not shown.
        assertEquals("@annlee followed you ", shown.extras.getString(Notification.EXTRA_TEXT));
        opened = deliver(shown.contentIntent, new NotificationReceiver());
        assertEquals(Activity_Profile.class.getName(), opened.getComponent().getClassName());
        assertEquals(ann, opened.getStringExtra(Activity_Profile.KEY_AUTHOR_ID));
        shown = push(followed);
        assertEquals(0, shown.number);
        // Dismissing through the delete intent is expected to bring the next number of both kinds
        // back to 1.
        deliver(shown.deleteIntent, new NotificationDismissedReceiver());
        assertEquals(1, push(comment).number);
        assertEquals(1, push(followed).number);
        // A follow without its type is handled as a follow; a message with neither is let be.
        String[] untyped = Arrays.copyOfRange(followed, 2, followed.length);
        assertEquals("@annlee followed you ", push(untyped).extras.getString(Notification.EXTRA_TEXT));
        // A message with only a body is handled without a notification being checked for; the test
        // only needs handling to finish without throwing.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(new Intent().putExtra("gcm.notification.body", "News"));
        settle();
    }
}
