/*
 * Drives the account screens end to end under Robolectric: each test clicks real views, runs the
 * main looper with settle, and starts each requested activity with follow, passing on the intent
 * that asked for it. Most tests first build a complete account with signUp and then sign out, so
 * the flow under test starts from a known auth state. Results are checked in four places: the next
 * started intent, the fragment in the sign-up container, the Firebase auth user, and database
 * snapshots read once.
 */
package com.dranovik.app;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.dranovik.app.Database.DBHelper;
import com.dranovik.app.Fragments.Fragment_Discover_users;
import com.dranovik.app.Fragments.Fragment_Sign_complete;
import com.dranovik.app.Fragments.Fragment_sign_recommended_users;
import com.dranovik.app.Fragments.Fragment_sign_username;
import com.dranovik.app.Utils.FirebaseUtil;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Jobs 1 and 3 to 8 of the accounts: start routes, sign-up, join from anonymous, sign-in,
 * password recovery, Facebook login and log out, and the checks they rest on.
 */
public class AccountJobsTest extends AppTestBase {

    /** Job 1: an anonymous user and a complete profile go home, an incomplete one to sign-up. */
    @Test
    public void startRoutesByAuthAndProfileState() {
        // Skipping at the first start leaves an anonymous user signed in. The next start finds
        // that user, goes straight to the main screen and finishes the intro, so Back cannot
        // return to it.
        startApp().findViewById(R.id.skip_login).performClick();
        settle();
        Activity_Intro again = startApp();
        assertEquals(Activity_Main.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());

        // After a full sign-up the profile is complete, so a fresh start must route home.
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "fan");
        follow(startApp(), Activity_Main.class);

        // Only the account steps run for this second user, so the profile has no username. The
        // next start therefore reopens sign-up, marked incomplete, at the username step.
        FirebaseAuth.getInstance().signOut();
        Activity_SignUp a = Robolectric.buildActivity(Activity_SignUp.class).setup().get();
        settle();
        toAccount(a, "bo@example.com", "secret1", "Bo", "Ray");
        Activity_SignUp next = follow(startApp(), Activity_SignUp.class);
        assertTrue(next.getIntent().getBooleanExtra(Activity_Intro.KEY_SIGN_INCOMPLETE, false));
        assertTrue(step(next) instanceof Fragment_sign_username);
    }

    /** Job 3: every sign-up step, avatar pick and crop included, from the intro's Login screen to home. */
    @Test
    public void signUpWithEmailRunsEveryStepToHome() {
        // Three accounts exist before the new user signs up, so the follow step's list has the
        // three rows clicked further down.
        for (String name : new String[]{"artone", "arttwo", "artthree"}) {
            signUp(name + "@example.com", "secret1", "Art", name, name, "artist");
        }
        FirebaseAuth.getInstance().signOut();
        Activity_login login = openLogin();
        click(login, R.id.sign_up);
        Activity_SignUp a = follow(login, Activity_SignUp.class);
        toAccount(a, "sam@example.com", "secret1", "Sam", "Roe");
        // The name step prefills the username from the names, so Sam and Roe give "@Sam_Roe". The
        // stored form is lower-cased to "sam_roe", as the checks at the end show.
        assertEquals("@Sam_Roe", ((TextView) a.findViewById(R.id.EditText_EmailField)).getText().toString());
        click(a, R.id.Button_Submit);
        // Storage access is granted before the avatar tap, so the tap goes on to start the image
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        click(a, R.id.PulseView);
        // The picker is answered with a one-colour PNG. The screen then asks for a crop, and the
        // crop activity is actually built so that its own result can be handed back.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image(0xCC3366))));
        Intent toCrop = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(UCropActivity.class, toCrop).setup().get();
        shadowOf(a).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The longer settle gives the cropped avatar's handling time to finish before the next
        // Submit.
        settle(3000);
        click(a, R.id.Button_Submit);
        // Choosing musician shows its list. The second child is the tag that the end finds under
        // author/musician as piano.
        click(a, R.id.Button_Musician);
        ((ViewGroup) a.findViewById(R.id.lay_Musician)).getChildAt(1).performClick();
        click(a, R.id.Button_Submit);
        ((ViewGroup) a.findViewById(R.id.lay_musical)).getChildAt(0).performClick();
        // Submitting with the first genre of lay_musical picked (stored as acoustic) leads to the
        // follow step.
        click(a, R.id.Button_Submit);
        click(a, R.id.Button_Submit); // none followed yet: refused
        // The earlier Submit was refused because nobody was followed yet, so the follow step is
        // still on show.
        assertTrue(step(a) instanceof Fragment_sign_recommended_users);
        // The follow step hosts the user list as its first child fragment. Each of the first three
        // rows' action buttons follows one user, with a settle after each so its write lands
        // before the next tap.
        Fragment artists = step(a).getChildFragmentManager().getFragments().get(0);
        assertTrue(artists instanceof Fragment_Discover_users);
        RecyclerView list = artists.getView().findViewById(R.id.Recylerview);
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.buttonAction).performClick();
            settle();
        }
        click(a, R.id.Button_Submit);
        assertTrue(step(a) instanceof Fragment_Sign_complete);
        // The completion screen moves home on its own after a delay, so five seconds of looper
        // time are run before following it.
        settle(5000);
        follow(a, Activity_Main.class);
        assertTrue(a.isFinishing());

        // The stored profile is read back: the names, type, chosen tags and three follows. The
        // avatar URL must lie under the user's own profile path, and the usernames index must map
        // the uid to the lower-cased name.
        String uid = FirebaseUtil.getCurrentUserId();
        DataSnapshot me = snapshot("users/" + uid);
        assertEquals("sam_roe", me.child("user_name").getValue());
        assertEquals("Sam Roe", me.child("display_name").getValue());
        assertEquals("musician", me.child("type").getValue());
        assertTrue(me.child("author/musician/piano").exists());
        assertTrue(me.child("author/categories/acoustic").exists());
        assertEquals(3, me.child("following").getChildrenCount());
        assertTrue(me.child("profile_url").getValue().toString().endsWith("/users/" + uid + "/profile/AvatarPic.png"));
        assertEquals("sam_roe", snapshot("usernames/" + uid).getValue());
    }

    /** Sign-up screens left before their read or their delayed step: nothing runs for the gone screen. */
    @Test
    public void signUpScreensLeftEarlyRunNothingAfter() {
        // The controller is kept so the activity can be paused, stopped and destroyed in the
        // middle of the flow.
        ActivityController<Activity_SignUp> c = Robolectric.buildActivity(Activity_SignUp.class).setup();
        Activity_SignUp a = c.get();
        settle();
        toAccount(a, "bo@example.com", "secret1", "Bo", "Ray");
        enter(a, R.id.EditText_EmailField, "@boray");
        click(a, R.id.Button_Submit);
        click(a, R.id.Button_Submit); // avatar: skipped
        a.findViewById(R.id.Button_Artist).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        c.pause().stop().destroy(); // before the artist screen's read of the saved tags returns
        // Settling after destroy lets the late read return. Any exception its work throws on the
        // looper would surface here and fail the test.
        settle();

        c = Robolectric.buildActivity(Activity_SignUp.class).setup();
        c.get().Signup_Complete(); // as the follow step's Submit does
        c.get().getSupportFragmentManager().executePendingTransactions();
        LottieAnimationView done = c.get().findViewById(R.id.animation_view);
        // The wait polls view state rather than a fixed time, because the animation's end is not
        // at a known looper time.
        settleUntil("the end of the animation", () -> done.getVisibility() == View.VISIBLE && !done.isAnimating());
        c.pause().stop().destroy(); // before the step's delayed move home
        settle();
        // No activity was requested, so the delayed move home did nothing after destroy.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    /** The e-mail and password steps: each mistake keeps the user on its step with its message. */
    @Test
    public void signUpRejectsBadEmailAndPasswords() {
        // This account makes the address taken, for the case check below.
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "fan");
        FirebaseAuth.getInstance().signOut();
        Activity_SignUp a = Robolectric.buildActivity(Activity_SignUp.class).setup().get();
        settle();
        // An address without a top-level domain is refused: the password field never appears.
        enter(a, R.id.EditText_Email, "ann@example");
        click(a, R.id.Button_Submit);
        assertNull(a.findViewById(R.id.EditText_RePassword));
        // The check ignores case: the upper-case form of the taken address still gets the exists
        // message.
        enter(a, R.id.EditText_Email, "ANN@example.com");
        click(a, R.id.Button_Submit);
        assertEquals(a.getString(R.string.snakbar_email_exists), text(a, R.id.Text_Email_error));
        assertNull(a.findViewById(R.id.EditText_RePassword));

        enter(a, R.id.EditText_Email, "new@example.com");
        click(a, R.id.Button_Submit);
        // Five characters are too short. Six pass the length check, so the next try fails only on
        // the mismatch.
        enter(a, R.id.EditText_PasswordField, "12345");
        enter(a, R.id.EditText_RePassword, "12345");
        click(a, R.id.Button_Submit);
        assertEquals(a.getString(R.string.text_error_password_short), text(a, R.id.Text_Password_error));
        enter(a, R.id.EditText_PasswordField, "123456");
        enter(a, R.id.EditText_RePassword, "123457");
        click(a, R.id.Button_Submit);
        assertEquals(a.getString(R.string.text_error_password_not_matching), text(a, R.id.TextRePassword_error));
        // Neither password mistake reaches the name step.
        assertNull(a.findViewById(R.id.EditText_FirstName));
    }

    /** The username step: too short, and taken by another user whatever its case. */
    @Test
    public void signUpRejectsShortOrTakenUsername() {
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "fan");
        FirebaseAuth.getInstance().signOut();
        Activity_SignUp a = Robolectric.buildActivity(Activity_SignUp.class).setup().get();
        settle();
        toAccount(a, "bo@example.com", "secret1", "Bo", "Ray");
        // Four characters after the @ get the too-short message.
        enter(a, R.id.EditText_EmailField, "@abcd");
        click(a, R.id.Button_Submit);
        assertEquals(a.getString(R.string.username_short), text(a, R.id.Text_UserName_error));
        // AnnLee differs from the stored annlee only in case, yet it is refused, and no user_name
        // is written for the refused try.
        enter(a, R.id.EditText_EmailField, "@AnnLee");
        click(a, R.id.Button_Submit);
        assertEquals(a.getString(R.string.already_taken), text(a, R.id.Text_UserName_error));
        assertFalse(snapshot("users/" + FirebaseUtil.getCurrentUserId()).hasChild("user_name"));
        assertTrue(step(a) instanceof Fragment_sign_username);
    }

    /** Job 4: the join dialog leads to the intro, whose sign-up links the anonymous account. */
    @Test
    public void joinFromAnonymousKeepsTheAnonymousUid() {
        // The uid of the profile to be followed is kept before signing out.
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "artist");
        String ann = FirebaseUtil.getCurrentUserId();
        FirebaseAuth.getInstance().signOut();
        startApp().findViewById(R.id.skip_login).performClick();
        settle();
        // The anonymous uid is kept to check that linking leaves it unchanged.
        String anonymous = FirebaseUtil.getCurrentUserId();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), Activity_Profile.class).putExtra(Activity_Profile.KEY_AUTHOR_ID, ann);
        Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class, open).setup().get();
        settle();
        // A follow tap by an anonymous user shows the join dialog.
        profile.findViewById(R.id.Button_Follow).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        join.findViewById(R.id.Button_Login).performClick();
        settle();
        assertFalse(join.isShowing());
        // The intro is built from the intent the profile started. Unlike a plain start for an
        // anonymous user, it stays and shows its pager instead of routing home.
        ActivityController<Activity_Intro> intro = Robolectric.buildActivity(Activity_Intro.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        settle();
        assertNotNull(intro.get().findViewById(R.id.viewPager));
        intro.get().findViewById(R.id.Button_Login).performClick();
        Activity_login login = follow(intro.get(), Activity_login.class);
        // The intro is stopped behind the login screen, so its auth listener does not route while
        // the account is made.
        intro.pause().stop();
        click(login, R.id.sign_up);
        Activity_SignUp a = follow(login, Activity_SignUp.class);
        toAccount(a, "joe@example.com", "secret1", "Joe", "Ash");

        // Linking turns the anonymous user into an e-mail user with the same uid, and the profile
        // is written under that uid.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals(anonymous, user.getUid());
        assertFalse(user.isAnonymous());
        assertEquals("joe@example.com", snapshot("users/" + anonymous + "/email").getValue());
        assertTrue(step(a) instanceof Fragment_sign_username);
    }

    /** Job 5: sign in from the intro's Login screen, routed home for a complete profile. */
    @Test
    public void signInWithEmailGoesHome() {
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "artist");
        String uid = FirebaseUtil.getCurrentUserId();
        // Signing in again must give back the same uid, route home and close the login screen.
        Activity_login login = signIn("ann@example.com", "secret1");
        follow(login, Activity_Main.class);
        assertTrue(login.isFinishing());
        assertEquals(uid, FirebaseUtil.getCurrentUserId());
    }

    /** Sign-in mistakes show their texts; an incomplete profile is sent on to the username step. */
    @Test
    public void signInErrorsAndIncompleteProfileRouting() {
        Activity_SignUp a = Robolectric.buildActivity(Activity_SignUp.class).setup().get();
        settle();
        toAccount(a, "bo@example.com", "secret1", "Bo", "Ray");

        // With a wrong password, the auth error text shows under the password field and nobody is
        // signed in.
        Activity_login login = signIn("bo@example.com", "wrong1");
        assertTrue(text(login, R.id.Text_Password_error).contains("password is invalid"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // An unknown address gets its error under the e-mail field instead.
        enter(login, R.id.EditText_EmailField, "nobody@example.com");
        click(login, R.id.Button_Signin);
        assertTrue(text(login, R.id.Text_Email_error).contains("no user record"));

        // The account stopped after the name step, so correct credentials route to sign-up, marked
        // incomplete, at the username step.
        enter(login, R.id.EditText_EmailField, "bo@example.com");
        enter(login, R.id.EditText_PasswordField, "secret1");
        click(login, R.id.Button_Signin);
        Activity_SignUp next = follow(login, Activity_SignUp.class);
        assertTrue(next.getIntent().getBooleanExtra(Activity_Intro.KEY_SIGN_INCOMPLETE, false));
        assertTrue(step(next) instanceof Fragment_sign_username);
    }

    /** Job 6: a reset mail goes to a known address; an unknown one gets its error. */
    @Test
    public void recoverPasswordForKnownAndUnknownAddress() {
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "fan");
        FirebaseAuth.getInstance().signOut();
        Activity_login login = openLogin();
        // The forgot-password link swaps the sign-in form for the recovery form.
        click(login, R.id.EditText_ForgetPassword);
        enter(login, R.id.EditText_Email, "nobody@example.com");
        click(login, R.id.Button_Submit);
        assertEquals(login.getString(R.string.snakbar_email_notfound), text(login, R.id.TextEmail_error));
        enter(login, R.id.EditText_Email, "ann@example.com");
        click(login, R.id.Button_Submit);
        // Success shows as a visible text that names the address.
        assertTrue(texts(login.getWindow().getDecorView()).contains("E-mail sent to ann@example.com"));
        // Left before the answer comes: the sign-in form is back, and the gone screen is not updated.
        login.findViewById(R.id.Button_Submit).performClick();
        // Back right after another Submit returns to the sign-in form. The settle then lets the
        // late answer arrive with the recovery form gone.
        login.onBackPressed();
        settle();
        assertNotNull(login.findViewById(R.id.Button_Signin));
    }

    /** Job 7: the real SDK opens its login activity; its result signs in with the token. */
    @Test
    public void facebookLoginSignsInWithTheToken() {
        // The controller is kept so the intro can be destroyed before the restart.
        ActivityController<Activity_Intro> c = Robolectric.buildActivity(Activity_Intro.class).setup();
        settle();
        Activity_Intro intro = c.get();
        intro.findViewById(R.id.Button_Facebook).performClick();
        // The tap starts the SDK's own activity. The test goes no further there and calls the
        // intro's success callback directly.
        Intent sdk = shadowOf(intro).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", sdk.getComponent().getClassName());

        // The token carries the app's Facebook id and the email permission, as a result from the
        // SDK's login would.
        AccessToken token = new AccessToken("fb-token-1", intro.getString(R.string.facebook_application_id), "1001",
                Collections.singleton("email"), null, AccessTokenSource.WEB_VIEW, null, null, null);
        intro.onSuccess(new LoginResult(token, Collections.singleton("email"), Collections.emptySet()));
        settle();
        // The token signs the user in to Firebase as a non-anonymous account.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertNotNull(user);
        assertFalse(user.isAnonymous());
        // The Graph request for the profile cannot reach its server: no sign-up or home is opened.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(intro.isFinishing());
        c.pause().stop().destroy();
        // Started again, the app sends this Facebook user, who has no username, to finish sign-up.
        assertTrue(follow(startApp(), Activity_SignUp.class).getIntent().getBooleanExtra(Activity_Intro.KEY_SIGN_INCOMPLETE, false));
        // The restart keeps the same Firebase user signed in.
        assertEquals(user, FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Job 8: Settings' log out empties the upload database, signs out and reopens the intro. */
    @Test
    public void logOutFromSettingsReturnsToIntro() {
        signUp("ann@example.com", "secret1", "Ann", "Lee", "annlee", "artist");
        // A pending upload, recorded as the upload task records one when it starts.
        DBHelper uploads = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The record is keyed by its file path in the artwork table.
        com.dranovik.app.Models.Object art = new com.dranovik.app.Models.Object();
        art.setType("artwork");
        uploads.CheckAndInsert(DBHelper.Object_Data_Artwork_Path, art, 1, "/tmp/art.png", null, null, "[]", "[]");
        // The record is present before log out, so its absence at the end shows that log out
        // removed it.
        assertNotNull(uploads.GetObjectFromDB("/tmp/art.png", DBHelper.Object_Data_Artwork_Path));
        Activity_Main main = follow(startApp(), Activity_Main.class);
        RecyclerView menu = main.findViewById(R.id.menu_recyclerView);
        // The item at position 8 of the side menu opens Settings, as the follow below asserts.
        menu.findViewHolderForAdapterPosition(8).itemView.performClick();
        // The request intent is kept, so the main screen can be answered with Settings' result
        // later.
        Intent toSettings = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity_Settings settings = follow(main, Activity_Settings.class);
        click(settings, R.id.logout_text);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(settings.isFinishing());
        // Settings reports the log out with a result code, and the main screen finishes when it
        // receives it.
        assertEquals(Activity_Main.RESULT_LOGGED_OUT, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
        assertTrue(main.isFinishing());
        // Settings itself starts the intro, which shows its Login button because no user is signed
        // in.
        Activity_Intro intro = follow(settings, Activity_Intro.class);
        assertNotNull(intro.findViewById(R.id.Button_Login));
        assertNull(uploads.GetObjectFromDB("/tmp/art.png", DBHelper.Object_Data_Artwork_Path));
    }

    /**
     * The sign-up step on show is whatever fragment sits in the container view.
     */
    private static Fragment step(Activity_SignUp a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
