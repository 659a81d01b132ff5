/*
 * main and launch work as a pair. main picks the graphics mode from the operating system and
 * processor and sets it as a system property before JUnitCore starts the runner, so launch sees
 * it. It then turns the test's result into the exit status. launch starts the three servers,
 * builds the launcher activity, idles the looper, and hands the screen and each showing dialog to
 * dump and saveIfNative. saveIfNative reads the same property back to decide whether to draw.
 */
package com.dranovik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * "Starts the app" without a device: starts the search server, image service and back-end stand-ins,
 * launches the manifest's LAUNCHER activity under Robolectric, prints the texts of the visible
 * TextViews and saves target/screen.png (and target/dialog-N.png) where native graphics load
 * (Linux x86_64: the native runtime has no library for other machines).
 * Not picked up by a plain "mvn test" (name does not end in Test). Run it with
 *   mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        // os.arch is amd64 on some Linux JVMs and x86_64 on others, so both are accepted.
        String arch = System.getProperty("os.arch");
        if (System.getProperty("os.name").startsWith("Linux") && ("amd64".equals(arch) || "x86_64".equals(arch))) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        // Failures are printed as full stack traces, because runClasses only collects them.
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric's "SDK nn Main Thread" is not a daemon: exec:java would wait for it forever
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The servers start before the activity, so its first requests find them.
        Application app = RuntimeEnvironment.getApplication();
        searchserver.SearchServer.start(app);
        imageservice.ImageService.start(app);
        backend.Backend.start();
        // The class launched is whichever one the manifest marks as LAUNCHER. A null intent means
        // none is declared.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no LAUNCHER activity in the manifest");
        }
        String activityName = intent.getComponent().getClassName();
        System.out.println("== Launching " + activityName);
        // The class is loaded by name, so the cast to an Activity subtype cannot be checked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(activityName);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs the work posted during setup, so the printed screen is the settled one.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen of " + activityName + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
        dump(root, 1);
        saveIfNative(root, new File(outDir(), "screen.png"));

        // Dialogs are numbered only among those still showing, so dialog-1.png is the first
        // visible one, not the first ever shown.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            View dv = d.getWindow().getDecorView();
            System.out.println("== Dialog " + (++n) + ": " + d.getClass().getName());
            dump(dv, 1);
            saveIfNative(dv, new File(outDir(), "dialog-" + n + ".png"));
        }
    }

    /**
     * The directory comes from launcher.out and defaults to target. mkdirs does nothing if it
     * already exists.
     */
    private static File outDir() {
        File dir = new File(System.getProperty("launcher.out", "target"));
        dir.mkdirs();
        return dir;
    }

    /**
     * Walks the tree depth first, skipping a view that is not VISIBLE together with all its
     * children. Buttons and edit fields print too, since they are TextViews.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println(indent(depth) + v.getClass().getSimpleName() + ": \"" + t + "\"");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String indent(int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        return sb.toString();
    }

    private static void saveIfNative(View v, File file) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("   (no native graphics on this machine, no screenshot)");
            return;
        }
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view is skipped.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            System.out.println("   (view not laid out, no screenshot)");
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath() + " (" + file.length() + " bytes)");
    }
}
