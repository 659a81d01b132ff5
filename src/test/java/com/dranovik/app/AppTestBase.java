package com.dranovik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared ground of the job tests: the app runs with its own UILapplication (from the manifest),
 * each test on a fresh Application, so a fresh database and auth stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    /** The back end runs beside the app, on this test's database, as it does beside a device. */
    @Before
    public void startBackEnd() {
        backend.Backend.start();
    }

    /** The image-recognition service the uploads ask for tags and a safety verdict, on the loopback address. */
    @Before
    public void startImageService() {
        imageservice.ImageService.start(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * A process starts UILapplication once; Robolectric starts it per test in one class loader, so
     * the process-wide state it and the screens keep is cleared between tests.
     */
    @After
    public void resetProcessState() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Activity_Main.isStarted = false;
        // DBHelper keeps one helper per process, on the first test's Application: it is let go,
        // so each test's pending uploads are its own.
        Field helper = com.dranovik.app.Database.DBHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /**
     * Runs the main looper, with its clock moved on by the given time in small steps, so that
     * posted and delayed work (Firebase callbacks, the app's postDelayed steps) runs; background
     * threads get a moment between steps.
     */
    protected static void settle(long millis) {
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static void settle() {
        settle(1000);
    }

    /**
     * Settles until the condition holds, for work done on background threads; fails after 10 s.
     */
    protected static void settleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            settle(200);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Starts the launcher screen as the host does, and lets the auth state route it.
     */
    protected static Activity_Intro startApp() {
        Activity_Intro intro = Robolectric.buildActivity(Activity_Intro.class).setup().get();
        settle();
        return intro;
    }

    /**
     * Starts the activity that the given one asked for, with the intent it gave.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return activity;
    }

    /** The e-mail, password and name steps of sign-up, which make the account. */
    protected static void toAccount(Activity_SignUp a, String email, String password, String first, String last) {
        enter(a, R.id.EditText_Email, email);
        click(a, R.id.Button_Submit);
        enter(a, R.id.EditText_PasswordField, password);
        enter(a, R.id.EditText_RePassword, password);
        click(a, R.id.Button_Submit);
        enter(a, R.id.EditText_FirstName, first);
        enter(a, R.id.EditText_LastName, last);
        click(a, R.id.Button_Submit);
    }

    /**
     * Signs a user up through Activity_SignUp's own screens (Email, Password, Name, Username, no
     * avatar, Type with its first tag, one artwork genre), leaving the user signed in with a
     * complete profile; the follow step is left to job 3. type: "artist", "musician" or "fan".
     * A signed-in user is replaced, an anonymous one linked (as the app does).
     */
    protected static void signUp(String email, String password, String first, String last, String username, String type) {
        org.robolectric.android.controller.ActivityController<Activity_SignUp> c =
                Robolectric.buildActivity(Activity_SignUp.class).setup();
        Activity_SignUp a = c.get();
        settle();
        toAccount(a, email, password, first, last);
        enter(a, R.id.EditText_EmailField, "@" + username);
        click(a, R.id.Button_Submit);
        click(a, R.id.Button_Submit); // avatar: skipped
        click(a, "fan".equals(type) ? R.id.Button_Fan : "artist".equals(type) ? R.id.Button_Artist : R.id.Button_Musician);
        if (!"fan".equals(type)) {
            clickFirstChild(a, "artist".equals(type) ? R.id.lay_Artist : R.id.lay_Musician);
            click(a, R.id.Button_Submit);
        }
        clickFirstChild(a, R.id.lay_artistic);
        click(a, R.id.Button_Submit);
        if (!(a.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.dranovik.app.Fragments.Fragment_sign_recommended_users)) {
            throw new AssertionError("sign-up of " + email + " stopped at "
                    + a.getSupportFragmentManager().findFragmentById(R.id.container));
        }
        c.pause().stop().destroy();
        settle();
    }

    /**
     * Signs the current user out, then signs in from the intro's Login button through
     * Activity_login's form; the screen the login routes to is left for the caller to follow.
     */
    protected static Activity_login signIn(String email, String password) {
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        Activity_login login = openLogin();
        enter(login, R.id.EditText_EmailField, email);
        enter(login, R.id.EditText_PasswordField, password);
        click(login, R.id.Button_Signin);
        return login;
    }

    /**
     * Uploads an artwork as the signed-in user: a new 320x240 blue PNG handed to ActivityUpload
     * as Activity_Main hands a picked image on, the suggested tag removed, then the title, the tag
     * (null: none) and the category, submitted through the upload tasks. genres/artwork is an
     * admin-filled list: the category is written there as the admin would. Returns the post id.
     */
    protected static String uploadArtwork(String title, String tag, String category) {
        genre("artwork", category);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityUpload.class)
                .putExtra(ActivityUpload.KEY_OBJECT_TYPE, "artwork")
                .putExtra(ActivityUpload.KEY_AVIARY_OUTPUT_PATH, image(0x2266CC).getPath());
        ActivityUpload upload = Robolectric.buildActivity(ActivityUpload.class, intent).setup().get();
        ViewGroup tags = upload.findViewById(R.id.upload_tags);
        settleUntil("the suggested tag", () -> tags.getChildCount() > 1);
        tags.getChildAt(0).performClick();
        return submitUpload(upload, title, tag, category);
    }

    /**
     * Uploads a sound as the signed-in user: a new 20-frame WAV (10 silent frames, then 10 of a
     * square wave at half scale) opened in ActivityEditor, Done, a cover picked and cropped on
     * ActivityUpload, then as uploadArtwork (genres/sound written as the admin would). Returns
     * the post id.
     */
    protected static String uploadSound(String title, String tag, String category) {
        genre("sound", category);
        ActivityEditor editor = Robolectric.buildActivity(ActivityEditor.class,
                new Intent().setData(android.net.Uri.fromFile(sound(20, 10)))).setup().get();
        editor.findViewById(R.id.Button_Done).performClick();
        ActivityUpload upload = follow(editor, ActivityUpload.class);
        upload.findViewById(R.id.upload_thumb).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(image(0xEE8822))));
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(upload).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return submitUpload(upload, title, tag, category);
    }

    private static void genre(String type, String category) {
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference()
                .child("genres").child(type).child(category).setValue(true);
    }

    private static String submitUpload(ActivityUpload upload, String title, String tag, String category) {
        ViewGroup categories = upload.findViewById(R.id.upload_Categories);
        settleUntil("the categories", () -> categories.getChildCount() > 0);
        for (int i = 0; i < categories.getChildCount(); i++) {
            if (categories.getChildAt(i).getTag().equals(category.toLowerCase())) {
                categories.getChildAt(i).performClick();
            }
        }
        enter(upload, R.id.upload_title, title);
        if (tag != null) {
            ViewGroup tags = upload.findViewById(R.id.upload_tags);
            TextView input = (TextView) tags.getChildAt(tags.getChildCount() - 1);
            input.setText(tag);
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        }
        String[] postId = new String[1];
        android.content.BroadcastReceiver done = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                if (intent.getIntExtra("Upload_Status", -1) == 2) {
                    postId[0] = intent.getStringExtra("Object_ID");
                }
            }
        };
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.registerReceiver(done, new android.content.IntentFilter("dranovik.upload.broadcast"));
        upload.findViewById(R.id.Button_Submit).performClick();
        android.app.Dialog policy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (policy instanceof com.afollestad.materialdialogs.MaterialDialog && policy.isShowing()) {
            ((com.afollestad.materialdialogs.MaterialDialog) policy)
                    .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        }
        settleUntil("the upload of " + title, () -> postId[0] != null);
        app.unregisterReceiver(done);
        return postId[0];
    }

    /**
     * A new 320x240 PNG of one colour in the app's cache.
     */
    protected static java.io.File image(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.File file = newFile(".png");
        try {
            javax.imageio.ImageIO.write(image, "png", file);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * A new 16-bit mono 8 kHz PCM WAV in the app's cache: frames of 1024 samples, silent before
     * loudFrom, then a square wave of amplitude 16384.
     */
    protected static java.io.File sound(int frames, int loudFrom) {
        int samples = frames * 1024;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (i / 1024 < loudFrom ? 0 : i % 2 == 0 ? 16384 : -16384));
        }
        java.io.File file = newFile(".wav");
        try {
            java.nio.file.Files.write(file.toPath(), b.array());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private static java.io.File newFile(String suffix) {
        try {
            return java.io.File.createTempFile("pick", suffix, org.robolectric.RuntimeEnvironment.getApplication().getCacheDir());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the intro signed out and taps Login; the intro is stopped behind the login screen,
     * as on a device, so its auth listener no longer routes.
     */
    protected static Activity_login openLogin() {
        org.robolectric.android.controller.ActivityController<Activity_Intro> intro =
                Robolectric.buildActivity(Activity_Intro.class).setup();
        settle();
        intro.get().findViewById(R.id.Button_Login).performClick();
        Activity_login login = follow(intro.get(), Activity_login.class);
        intro.pause().stop();
        return login;
    }

    protected static void enter(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private static void clickFirstChild(Activity a, int id) {
        ((ViewGroup) a.findViewById(id)).getChildAt(0).performClick();
        settle();
    }

    /**
     * The data at the reference, read once as the app's own readers do.
     */
    protected static com.google.firebase.database.DataSnapshot snapshot(com.google.firebase.database.DatabaseReference ref) {
        com.google.firebase.database.DataSnapshot[] out = new com.google.firebase.database.DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot data) {
                out[0] = data;
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        settle(200);
        return out[0];
    }

    protected static com.google.firebase.database.DataSnapshot snapshot(String path) {
        return snapshot(com.dranovik.app.Utils.FirebaseUtil.getBaseRef().child(path));
    }

    /**
     * The value at the database path.
     */
    protected static Object read(String path) {
        return snapshot(path).getValue();
    }

    /**
     * The texts of the visible TextViews under the view, in layout order.
     */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
