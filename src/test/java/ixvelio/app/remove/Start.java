/*
 * Provides helpers shared by the Robolectric tests, plus a runnable test that shows the app's
 * first screen. launchApp starts the launcher activity. waitFor then drives the paused main looper
 * while other threads finish their work. textsOnScreen and wordsBrokenAcrossLines walk a view tree
 * depth first. configServices and resetConfig reach RemoteConfig's private static values field by
 * reflection, and they are used as a pair so that a test's edits do not outlast it.
 */
package ixvelio.app.remove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.di.ServerSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import config.RemoteConfig;
import server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host (`mvn test -Dtest=Start`): starts the app's server
 * stand-in (stubs/server/AppServer.java) on a free port of this machine and points the app at it,
 * launches the manifest's launcher activity through the real Application class, writes the window
 * to target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Launches the launcher activity as a user opening the app would. */
    public static Activity launchApp() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The intent for the manifest's launcher activity. A manifest without one makes this null
        // and fails on the next line.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs the tasks posted during startup, so the caller sees the first screen settled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the main looper, its clock moved on by step each time (for the views' frames and delayed
     * posts), until the condition holds: the server, the store and IO answer on other threads.
     * Fails after ten seconds.
     */
    public static void waitFor(Duration step, BooleanSupplier condition) {
        // The deadline uses wall-clock time, not the looper's clock, which idleFor moves.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is tested before each pass, so a condition that already holds returns
            // after one idle and never waits.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the paused looper's clock by step and runs whatever falls due. With
            // Duration.ZERO, as both screen tests pass, only tasks already due run and delayed
            // posts stay queued.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                // A real sleep gives the server and IO threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interruption becomes a test failure, because the method declares no checked
                // exception.
                throw new AssertionError(e);
            }
        }
        // A last idle runs what was posted alongside the change that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews (buttons included) under view, in layout order. */
    public static List<String> textsOnScreen(View view) {
        List<String> texts = new ArrayList<>();
        // isShown needs the view and all of its ancestors to be visible. Empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Pre-order recursion by child index: a view's own text comes before its children's texts.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOnScreen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the shown TextViews under view whose lines break inside a word (drawn natively). */
    public static List<String> wordsBrokenAcrossLines(View view) {
        List<String> broken = new ArrayList<>();
        // getLayout is null until the view has been laid out, so such views are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getLayout() != null) {
            Layout layout = ((TextView) view).getLayout();
            for (int line = 1; line < layout.getLineCount(); line++) {
                // For every line after the first, checks the character just before the line
                // starts. For example, "Remove backg|round" has 'g' there and is recorded, while
                // "Remove |background" has a space there and is not. A text with two such breaks
                // is added twice.
                if (!Character.isWhitespace(layout.getText().charAt(layout.getLineStart(line) - 1))) {
                    broken.add(layout.getText().toString());
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                broken.addAll(wordsBrokenAcrossLines(((ViewGroup) view).getChildAt(i)));
            }
        }
        return broken;
    }

    /**
     * The remote config's Home services as the app holds them, for a test to change in place;
     * resetConfig() has the shipped defaults read again.
     */
    public static JsonArray configServices() throws ReflectiveOperationException {
        // Called only for its effect of having the values field filled before it is read. A null
        // field would fail in the next line's getAsJsonObject.
        RemoteConfig.getHomeConfig();
        // get(null) reads the static field. The array returned is the one RemoteConfig holds, so
        // edits to it change what the app reads.
        return ((JsonObject) configField().get(null)).getAsJsonObject("home").getAsJsonArray("services");
    }

    public static void resetConfig() throws ReflectiveOperationException {
        // Nulling the field makes the next read load the shipped defaults again, as the javadoc
        // above states.
        configField().set(null, null);
    }

    private static Field configField() throws NoSuchFieldException {
        // The name must match RemoteConfig's field, or NoSuchFieldException is thrown.
        // setAccessible is needed because the field is private.
        Field field = RemoteConfig.class.getDeclaredField("values");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void start() throws Exception {
        // The relative path resolves against the working directory, so the test is run from the
        // project root.
        AppServer server = new AppServer(Paths.get("stubs/server/backgrounds"), 0);
        // The property is set before the launch, so the app's lookups reach this server.
        System.setProperty(ServerSettings.BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("App server (stubs/server/AppServer.java) at " + server.baseUrl());
        Activity activity = launchApp();
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Real pixels come from the class's
        // NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; window: target/screen.png");
        for (String text : textsOnScreen(window)) {
            System.out.println("  " + text);
        }
    }
}
