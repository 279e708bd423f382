/*
 * Drives the anime flow from a picked image to a finished result. Each test starts an AppServer in
 * a temporary folder, points the app at it, and notes how many analytics events already exist, so
 * later checks read only new events. openWith writes a two-colour image where the picker leaves it
 * and shows the RenderTypeSheet. It then taps a quality row and builds AnimeResultActivity from
 * the intent that the sheet's continuation made. The tests then poll the view model's EditorState
 * while running the main looper, and inspect the fragments, dialogs, gallery bytes, started
 * intents and preferences that follow. Koin is stopped after every test.
 */
package ixvelio.app.remove.screen.anime.result;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import anime.EditorState;
import app.di.ServerSettings;
import app.removebg.BitmapHandler;
import app.render.RenderTypeSheet;
import app.ui.CommonDialogFragment;
import picker.ServicePickerViewModel;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.databinding.LayoutAnimeResultShareBinding;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import server.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anime flow from a picked image: the render-type sheet, then the result screen against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimeResultActivityTest {
    /**
     * Each test gets an empty folder as the server root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;
    /**
     * An offset into FirebaseAnalytics.loggedEvents(). Events before it belong to earlier work and
     * are skipped by lastQuality and by the back-button check.
     */
    private int eventsBefore;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(folder.getRoot().toPath(), 0);
        System.setProperty(ServerSettings.BASE_URL_PROPERTY, server.baseUrl());
        // The offset is taken before the app launches, so events from launch and from the sheet
        // count for this test.
        eventsBefore = FirebaseAnalytics.loggedEvents().size();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSettings.BASE_URL_PROPERTY);
        server.stop();
        // Stopping Koin means the next test's launch builds a new graph instead of reusing this
        // test's singletons.
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Starts the app, leaves a picked image as the picker does (ServicePickerViewModel.prepare), shows the
     * render-type sheet as the picker does (ImagePickerActivity.onPickupImageAnimeDone), taps the
     * quality and opens the result screen with the intent the picker's callback builds.
     */
    private static AnimeResultActivity openWith(int qualityRow) throws Exception {
        // The one-flow form; it launches a fresh app as the host.
        return openWith((FragmentActivity) Start.launchApp(), qualityRow);
    }

    private static AnimeResultActivity openWith(FragmentActivity host, int qualityRow) throws Exception {
        // The file name comes from ServicePickerViewModel's constant, so it is the same file the
        // picker writes.
        File picked = new File(host.getCacheDir(), ServicePickerViewModel.PICKED_IMAGE_FILE);
        BufferedImage photo = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // The 40×30 image has its left 20 columns in one colour and its right 20 in another,
        // giving one sharp vertical edge for outlined() to find on row 15.
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                photo.setRGB(x, y, x < 20 ? 0xf0e0d0 : 0x203080);
            }
        }
        ImageIO.write(photo, "jpg", picked);
        get(BitmapHandler.class).getImageUri().setValue(picked.getAbsolutePath());

        // A one-element array, because the lambda cannot assign a local. It stays null unless the
        // sheet calls the continuation, which is checked below.
        Intent[] next = new Intent[1];
        // The continuation is a Kotlin function returning Unit, so the lambda must return
        // Unit.INSTANCE.
        RenderTypeSheet.showIfNeeded(host.getSupportFragmentManager(), () -> {
            next[0] = new Intent(host, AnimeResultActivity.class).putExtra("ARG_IS_SAMPLE_IMAGE", false);
            return Unit.INSTANCE;
        });
        // Idling commits the fragment transaction, so the sheet and its view exist for the lookup.
        // If no sheet was added, get() throws NoSuchElementException.
        idle();
        RenderTypeSheet sheet = (RenderTypeSheet) host.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof RenderTypeSheet).findFirst().get();
        // qualityRow is R.id.best_look or R.id.fast_render inside the sheet's view.
        sheet.getView().findViewById(qualityRow).performClick();
        idle();
        assertNotNull("the sheet continued", next[0]);
        // A separate result activity is built from the captured intent, so the host stays alive
        // for a second openWith.
        return Robolectric.buildActivity(AnimeResultActivity.class, next[0]).setup().get();
    }

    private static <T> T get(Class<T> type) {
        // Resolves by class from the running Koin's root scope. The cast fails loudly on a wrong
        // type.
        return type.cast(GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(type), null, null));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Duration.ZERO leaves the looper clock alone, so only tasks that are already due run.
        Start.waitFor(Duration.ZERO, condition);
    }

    private static EditorState state(AnimeResultActivity activity) {
        return activity.getViewModel().getUiState().getValue();
    }

    private static EditorState.Result resultOf(AnimeResultActivity activity) throws InterruptedException {
        // Both conditions are required, so a result left from an earlier render counts only once
        // loading has ended.
        waitFor(() -> state(activity).result != null && !state(activity).isLoading());
        return state(activity).result;
    }

    private static boolean shown(AnimeResultActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // isVisible requires the fragment to be added, not hidden, and its view to be attached and
        // visible.
        return fragment != null && fragment.isVisible();
    }

    /** The title of the shown "saved" dialog. */
    private static String savedDialogTitle(AnimeResultActivity activity) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SavedDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SavedDialog");
        assertTrue(dialog.getDialog().isShowing());
        // The title is read from the fragment's arguments rather than from drawn text.
        String title = dialog.requireArguments().getString("title");
        // Dismissing the dialog and idling frees the "SavedDialog" tag, so the next save's dialog
        // is the one found.
        dialog.dismiss();
        idle();
        return title;
    }

    private static Drawable drawableOf(AnimeResultActivity activity, String tag) {
        // Expects the fragment's root view to be an ImageView. Its drawable is null until the
        // image has loaded, which is why callers wait on it.
        return ((ImageView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView()).getDrawable();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", Context.MODE_PRIVATE);
    }

    private static byte[] bytes(String url) throws Exception {
        // Reads server files directly with java.net, bypassing the app's client, to get the bytes
        // to compare against.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static byte[] bytes(Uri uri) throws Exception {
        // Reads saved or shared content through the app's ContentResolver.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    private String lastQuality() {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.loggedEvents();
        String quality = null;
        // Only events after eventsBefore are considered, and the last matching one wins. After two
        // sheets in one test, it returns the second quality.
        for (FirebaseAnalytics.Event event : events.subList(eventsBefore, events.size())) {
            if (event.name.equals("ANIME_QUALITY_SELECTOR_SELECT_QUALITY")) quality = event.params.getString("quality");
        }
        return quality;
    }

    /** Whether the image has the dark outlines of a Best Look render. */
    private static boolean outlined(String url) throws Exception {
        BufferedImage image = ImageIO.read(new URL(url));
        for (int x = 0; x < image.getWidth(); x++) {
            // Scans row 15, the middle of the 30 rows, for any pixel exactly equal to 0x202020,
            // ignoring alpha. The match is exact, so any change of colour or blending makes this
            // false.
            if ((image.getRGB(x, 15) & 0xffffff) == 0x202020) return true;
        }
        return false;
    }

    @Test
    public void eachRenderTypeReachesAResultFromTheServer() throws Exception {
        // One host serves both flows, so the second openWith runs in the same app and Koin graph.
        FragmentActivity home = (FragmentActivity) Start.launchApp();
        AnimeResultActivity best = openWith(home, R.id.best_look);
        assertEquals("super", lastQuality());
        EditorState.Result result = resultOf(best);
        // Results are served under results/ on this test's server.
        assertTrue(result.imageUrl.startsWith(server.baseUrl() + "results/"));
        assertTrue("Best Look outlines the edges", outlined(result.imageUrl));
        assertTrue(shown(best, "AnimeImageResultFragment"));
        // The drawable loads asynchronously, so the test waits for it.
        waitFor(() -> drawableOf(best, "AnimeImageResultFragment") != null);
        // No rewarded ad can be had: the screen stays open without the must-watch dialog.
        assertFalse(best.isFinishing());
        // Only the image fragment is present: no dialog fragment was added.
        assertEquals(1, best.getSupportFragmentManager().getFragments().size());

        AnimeResultActivity fast = openWith(home, R.id.fast_render);
        // lastQuality now returns the second sheet's choice.
        assertEquals("simple", lastQuality());
        assertFalse("Fast Render has no outlines", outlined(resultOf(fast).imageUrl));
    }

    @Test
    public void videoEffectRendersTheVideoOnceAndImageOnlySwitchesBack() throws Exception {
        AnimeResultActivity activity = openWith(R.id.fast_render);
        EditorState.Result image = resultOf(activity);
        assertNull(image.videoUrl);
        // Image Only is disabled while it is already the current mode.
        assertFalse(activity.getBinding().imageOnly.isEnabled());

        activity.getBinding().videoEffect.performClick();
        EditorState.Result video = resultOf(activity);
        assertNotNull(video.videoUrl);
        waitFor(() -> shown(activity, "AnimeVideoResultFragment"));
        waitFor(() -> drawableOf(activity, "AnimeVideoResultFragment") != null);
        // Compares the full 40×30 pixel grid of both renders, so the video render keeps exactly
        // the same still image.
        assertArrayEquals("the same picture", ImageIO.read(new URL(image.imageUrl)).getRGB(0, 0, 40, 30, null, 0, 40),
                ImageIO.read(new URL(video.imageUrl)).getRGB(0, 0, 40, 30, null, 0, 40));
        ImageReader gif = ImageIO.getImageReadersByFormatName("gif").next();
        gif.setInput(ImageIO.createImageInputStream(new URL(video.videoUrl).openStream()));
        // getNumImages(true) reads the whole stream to count the frames.
        assertEquals(8, gif.getNumImages(true));
        // The two mode buttons swap their enabled state once the video exists.
        assertTrue(activity.getBinding().imageOnly.isEnabled());
        assertFalse(activity.getBinding().videoEffect.isEnabled());

        activity.getBinding().imageOnly.performClick();
        waitFor(() -> shown(activity, "AnimeImageResultFragment"));
        activity.getBinding().videoEffect.performClick();
        idle();
        // Switching back to video reuses the stored result instead of rendering again.
        assertEquals("no new render", video, state(activity).result);
    }

    @Test
    public void saveWritesTheShownResultToTheGalleryAndCountsVideoSaves() throws Exception {
        AnimeResultActivity activity = openWith(R.id.fast_render);
        EditorState.Result image = resultOf(activity);

        activity.getBinding().layoutAnimeResultShare.save.performClick();
        // savedPath stays empty until the save finishes.
        waitFor(() -> !state(activity).result.savedPath.isEmpty());
        // The gallery copy must match the server's bytes exactly.
        assertArrayEquals(bytes(image.imageUrl), bytes(Uri.parse(state(activity).result.savedPath)));
        assertEquals("Image saved", savedDialogTitle(activity));

        activity.getBinding().videoEffect.performClick();
        EditorState.Result video = resultOf(activity);
        activity.getBinding().layoutAnimeResultShare.save.performClick();
        waitFor(() -> !state(activity).result.savedPath.isEmpty());
        assertArrayEquals(bytes(video.videoUrl), bytes(Uri.parse(state(activity).result.savedPath)));
        assertEquals("Video saved", savedDialogTitle(activity));
        // After one image save and one video save, each counter reads 1.
        assertEquals(1, prefs().getInt("SAVED_ANIME_IMAGE_COUNT", 0));
        assertEquals(1, prefs().getInt("SAVED_IMAGE_COUNT", 0));
    }

    @Test
    public void shareButtonsHandTheResultToTheirApps() throws Exception {
        AnimeResultActivity activity = openWith(R.id.fast_render);
        byte[] image = bytes(resultOf(activity).imageUrl);
        LayoutAnimeResultShareBinding bar = activity.getBinding().layoutAnimeResultShare;
        // These arrays are paired by index: each button goes with the package it must target. null
        // marks the generic share, which goes through a chooser.
        View[] buttons = {bar.shareMore, bar.shareFacebook, bar.shareInstagram, bar.shareTitok};
        String[] packages = {null, "com.facebook.katana", "com.instagram.android", "com.zhiliaoapp.musically"};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            // peek leaves the intent queued, and getNext then removes it, so the next pass sees
            // only the next button's intent.
            waitFor(() -> app.peekNextStartedActivity() != null);
            Intent started = app.getNextStartedActivity();
            // A chooser wraps the actual send intent in EXTRA_INTENT.
            Intent send = packages[i] == null ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            assertEquals(packages[i] == null ? Intent.ACTION_CHOOSER : Intent.ACTION_SEND, started.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals("image/png", send.getType());
            // The shared stream must carry the same bytes as the server's image.
            assertArrayEquals(image, bytes((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
        }
    }

    @Test
    public void refreshRendersANewResultAndItsTooltipShowsOnce() throws Exception {
        AnimeResultActivity activity = openWith(R.id.fast_render);
        EditorState.Result first = resultOf(activity);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The tooltip appears with the first result, and its preference is set at the same time.
        PopupWindow tooltip = app.getLatestPopupWindow();
        assertNotNull(tooltip);
        assertTrue(prefs().getBoolean("IS_ANIME_REFRESH_TOOLTIP_SHOWED", false));

        tooltip.dismiss();
        activity.getBinding().refresh.performClick();
        // Compares object identity, so any newly produced result ends the wait.
        waitFor(() -> state(activity).result != first && !state(activity).isLoading());
        assertNotEquals(first.imageUrl, state(activity).result.imageUrl);
        // The latest popup is still the same object, so the refresh showed no second tooltip.
        assertSame(tooltip, app.getLatestPopupWindow());
    }

    @Test
    public void aServerErrorShowsRetryAndRetrySucceeds() throws Exception {
        // The port is kept so the server can come back at the same base URL that the app already
        // holds.
        int port = new URL(server.baseUrl()).getPort();
        // The server is stopped before opening, so the first render fails.
        server.stop();
        AnimeResultActivity activity = openWith(R.id.fast_render);
        waitFor(() -> activity.getBinding().btnRetry.isShown());
        assertNull(state(activity).result);
        // The block view covers the screen while retry is offered.
        assertTrue(activity.getBinding().blockView.isShown());

        // The same folder and port give the same base URL as before.
        server = new AppServer(folder.getRoot().toPath(), port);
        activity.getBinding().btnRetry.performClick();
        assertTrue(resultOf(activity).imageUrl.startsWith(server.baseUrl()));
        assertFalse(activity.getBinding().btnRetry.isShown());
        assertFalse(activity.getBinding().blockView.isShown());
    }

    @Test
    public void theRateLimitSaysWhenToComeBackAndLeadsToPremium() throws Exception {
        // One render per minute allows the first render and refuses the refresh.
        server.animeRendersPerMinute = 1;
        AnimeResultActivity activity = openWith(R.id.fast_render);
        resultOf(activity);

        activity.getBinding().refresh.performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialogFragment));
        CommonDialogFragment dialog = (CommonDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonDialogFragment).findFirst().get();
        assertEquals("Too many requests", dialog.title);
        // The regex accepts waits from "0m0s" through "0m59s", or "1m0s". For example, "You can
        // try again in 0m42s, or go Premium to skip the wait." matches.
        assertTrue(dialog.body.toString(), dialog.body.toString().matches("You can try again in (0m[1-5]?[0-9]|1m0)s, or go Premium to skip the wait."));
        assertTrue(activity.getBinding().btnRetry.isShown());

        dialog.getBinding().vPrimary.performClick();
        // The primary button starts the plans screen. The shadow of the activity records that
        // start.
        Intent premium = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), premium.getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingAnUnsavedImageButNotASavedOne() throws Exception {
        AnimeResultActivity activity = openWith(R.id.fast_render);
        resultOf(activity);

        activity.getBinding().imgBack.performClick();
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertFalse(activity.isFinishing());
        // The negative button keeps the user on the screen.
        popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());

        activity.getBinding().layoutAnimeResultShare.save.performClick();
        waitFor(() -> !state(activity).result.savedPath.isEmpty());
        activity.getBinding().imgBack.performClick();
        // Once the result is saved, back finishes the screen with no dialog.
        assertTrue(activity.isFinishing());
        // Only events after eventsBefore are searched.
        assertTrue(FirebaseAnalytics.loggedEvents().stream().skip(eventsBefore).anyMatch(e -> e.name.equals("ANIME_EDITOR_CLICK_BACK")));
    }
}
