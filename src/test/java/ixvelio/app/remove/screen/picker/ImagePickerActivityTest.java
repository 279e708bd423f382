/*
 * Robolectric tests of the image picker backed by DeviceMediaStore. setUp installs the provider,
 * fills two albums and grants storage. open builds the picker with a FEATURE extra and waits until
 * the gallery shows an image, since the gallery fills in asynchronously. Helpers read the Epoxy
 * models behind gallery cells and the texts of album rows to find and tap them, nextScreen polls
 * for the next started activity, and logged counts analytics events by name. The tests cover the
 * permission request and anime guideline, album loading and order, back handling, and where a
 * picked or captured image is sent for each feature.
 */
package ixvelio.app.remove.screen.picker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.removebg.BitmapHandler;
import app.render.RenderTypeSheet;
import app.ui.PermissionDialogFragment;
import app.ui.SelectEnhanceModeDialog;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity;
import ixvelio.app.remove.screen.restyle.RestyleActivity;
import picker.PickerImageModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uris returned by the provider, used to find gallery cells and to check the order they appear
     * in.
     */
    private Uri beach;
    private Uri cat;
    private Uri screenshot;

    /** The device holds two albums: Camera (two photos, the newest images) and Screenshots. */
    @Before
    public void setUp() throws Exception {
        DeviceMediaStore.install();
        // The dateAdded values 100, 200 and 300 fix the order (cat is newest) and keep the three
        // PNG file names distinct.
        screenshot = DeviceMediaStore.insertImage(app, "screens", "Screenshots", 100, Color.BLUE);
        beach = DeviceMediaStore.insertImage(app, "camera", "Camera", 200, Color.YELLOW);
        cat = DeviceMediaStore.insertImage(app, "camera", "Camera", 300, Color.GRAY);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Each test's application starts Koin anew. */
    @After
    public void tearDown() {
        DefaultContextExtKt.stopKoin();
    }

    /** Opens the picker with the intent Home builds for the feature. */
    private ActivityController<ImagePickerActivity> open(String feature) {
        Intent intent = new Intent(app, ImagePickerActivity.class).putExtra("FEATURE", feature);
        return open(intent);
    }

    private ActivityController<ImagePickerActivity> open(Intent intent) {
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        // open returns only once the first album's images are showing, so every test starts from a
        // filled grid.
        waitFor(() -> galleryUris(controller.get()).size() > 0);
        return controller;
    }

    private static void waitFor(BooleanSupplier condition) {
        Start.waitFor(Duration.ZERO, condition);
    }

    /** The images the gallery grid shows (the camera cell has none), in order. */
    private static List<Uri> galleryUris(ImagePickerActivity activity) {
        List<Uri> uris = new ArrayList<>();
        RecyclerView gallery = activity.findViewById(R.id.rvGallery);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            // Every gallery cell is bound to a PickerImageModel; the camera cell's uri is null and
            // is skipped.
            Object model = ((EpoxyViewHolder) gallery.getChildViewHolder(gallery.getChildAt(i))).getModel();
            Uri uri = ((PickerImageModel) model).uri();
            if (uri != null) {
                uris.add(uri);
            }
        }
        return uris;
    }

    /** Taps the gallery cell showing uri (null: the camera cell). */
    private static void tapCell(ImagePickerActivity activity, Uri uri) {
        RecyclerView gallery = activity.findViewById(R.id.rvGallery);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            Object model = ((EpoxyViewHolder) gallery.getChildViewHolder(gallery.getChildAt(i))).getModel();
            Uri shown = ((PickerImageModel) model).uri();
            // A null uri matches only the camera cell, whose model carries no uri.
            if (uri == null ? shown == null : uri.equals(shown)) {
                gallery.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no cell for " + uri);
    }

    /** Waits for the screen the picked image goes to and returns its intent. */
    private static Intent nextScreen(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array lets the lambda keep the intent it pops, since each call to
        // getNextStartedActivity consumes one launch.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertNotNull("no screen was started", next[0]);
        return next[0];
    }

    private static List<String> albumNames(ImagePickerActivity activity) {
        RecyclerView albums = activity.findViewById(R.id.rvAlbum);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < albums.getChildCount(); i++) {
            // Each album row is itself a TextView holding the album's name.
            names.add(((TextView) albums.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static void tapAlbum(ImagePickerActivity activity, String name) {
        RecyclerView albums = activity.findViewById(R.id.rvAlbum);
        for (int i = 0; i < albums.getChildCount(); i++) {
            if (((TextView) albums.getChildAt(i)).getText().toString().equals(name)) {
                albums.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no album " + name);
    }

    /**
     * Returns the first attached fragment of the type whether or not its dialog is showing, unlike
     * the shown-dialog check in the home tests.
     */
    private static <T extends Fragment> T shown(ImagePickerActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static int logged(String name) {
        int count = 0;
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.loggedEvents()) {
            count += event.name.equals(name) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void openingAsksForStorageShowsNoAdAndShowsTheAnimeGuideline() {
        // Denied before opening, so the picker must launch Dexter's activity to ask.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImagePickerActivity anime = open("anime").get();

        Intent request = shadowOf(anime).getNextStartedActivity();
        assertEquals(new ComponentName(app, DexterActivity.class), request.getComponent());
        // Granted before Dexter's activity is built, so the request it makes is answered as
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(DexterActivity.class, request).setup();
        assertEquals(View.GONE, anime.findViewById(R.id.adView).getVisibility());
        // For anime the guideline is shown as a PermissionDialogFragment.
        assertNotNull(shown(anime, PermissionDialogFragment.class));
        assertTrue(logged("IMAGE_PICKER_LAUNCH") > 0);

        // With storage granted, remove_object starts nothing and shows no such fragment.
        ImagePickerActivity removeObject = open("remove_object").get();
        assertNull(shadowOf(removeObject).getNextStartedActivity());
        assertNull(shown(removeObject, PermissionDialogFragment.class));
    }

    @Test
    public void theAnimeGuidelineShowsOnTheFirstTwoAnimePicksOnly() {
        // The count of guideline showings persists across openings within the test: openings 1 and
        // 2 show it and opening 3 does not.
        for (int opening = 1; opening <= 3; opening++) {
            ImagePickerActivity anime = open("anime").get();
            assertEquals("opening " + opening, opening <= 2, shown(anime, PermissionDialogFragment.class) != null);
        }
    }

    @Test
    public void albumsAndImagesComeFromTheMediaStoreNewestFirst() {
        ImagePickerActivity activity = open("remove_object").get();
        // Opening the album list starts the album load, hence the wait for both rows.
        activity.findViewById(R.id.layoutSelectedAlbum).performClick();
        waitFor(() -> albumNames(activity).size() == 2);

        assertEquals(List.of("Camera", "Screenshots"), albumNames(activity));
        // The first album is Camera, newest first: cat (300) before beach (200), and the
        // screenshot is not in it.
        assertEquals(List.of(cat, beach), galleryUris(activity));
    }

    @Test
    public void theAlbumListTogglesAndAChosenAlbumFillsTheGrid() {
        ImagePickerActivity activity = open("remove_object").get();
        View albumList = activity.findViewById(R.id.layoutAlbum);
        View header = activity.findViewById(R.id.layoutSelectedAlbum);

        header.performClick();
        assertEquals(View.VISIBLE, albumList.getVisibility());
        header.performClick();
        assertEquals(View.GONE, albumList.getVisibility());
        // Reopened so that the tap on the list's own container can be checked to close it.
        header.performClick();
        albumList.performClick();
        assertEquals(View.GONE, albumList.getVisibility());

        header.performClick();
        waitFor(() -> albumNames(activity).size() == 2);
        tapAlbum(activity, "Screenshots");
        waitFor(() -> galleryUris(activity).equals(List.of(screenshot)));
        assertEquals(List.of(screenshot), galleryUris(activity));
        assertEquals("Screenshots", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, albumList.getVisibility());
    }

    /** Fault: each album chosen kept reloading on every start, so an earlier, slower album won. */
    @Test
    public void aChosenAlbumStaysShownAfterTheScreenComesBack() {
        // Camera queries take 300 ms longer than Screenshots queries.
        DeviceMediaStore.slowBucket = "camera";
        ActivityController<ImagePickerActivity> controller = open("remove_object");
        ImagePickerActivity activity = controller.get();
        activity.findViewById(R.id.layoutSelectedAlbum).performClick();
        waitFor(() -> albumNames(activity).size() == 2);
        tapAlbum(activity, "Screenshots");
        waitFor(() -> galleryUris(activity).equals(List.of(screenshot)));

        controller.pause().stop().restart().start().resume();
        // One second covers any slow Camera query started by the restart, so the grid must still
        // show only the screenshot.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(List.of(screenshot), galleryUris(activity));
    }

    @Test
    public void backClosesTheAlbumListFirstThenTheScreen() {
        ImagePickerActivity activity = open("remove_object").get();
        // Baseline count: back with the album list open only closes the list and logs nothing.
        int backs = logged("IMAGE_PICKER_CLICK_BACK");
        activity.findViewById(R.id.layoutSelectedAlbum).performClick();

        activity.findViewById(R.id.ibBack).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layoutAlbum).getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals(backs, logged("IMAGE_PICKER_CLICK_BACK"));

        activity.findViewById(R.id.ibBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(backs + 1, logged("IMAGE_PICKER_CLICK_BACK"));
    }

    /** remove_object, remove_background and restyle: the picked image opens the feature's screen. */
    @Test
    public void aPickedImageGoesToTheScreenOfTheFeature() throws Exception {
        String[][] routes = {
            {"remove_object", EditPhotoActivity.class.getName()},
            {"remove_background", RemoveBackgroundActivity.class.getName()},
            {"restyle", RestyleActivity.class.getName()},
        };
        // The BitmapHandler from Koin; its image uri is cleared before each route, so the value
        // read afterwards comes from that route's pick.
        BitmapHandler bitmaps = KoinJavaComponent.get(BitmapHandler.class);
        for (String[] route : routes) {
            bitmaps.getImageUri().setValue(null);
            ImagePickerActivity activity = open(route[0]).get();
            tapCell(activity, beach);

            Intent next = nextScreen(activity);
            assertEquals(route[0], route[1], next.getComponent().getClassName());
            // The default true makes this fail unless the extra is explicitly false.
            assertFalse(next.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", true));
            // The handler's value is a file path, and the picked image must have been written
            // there with some content.
            File picked = new File(bitmaps.getImageUri().getValue());
            assertTrue(route[0], picked.length() > 0);
        }
    }

    @Test
    public void animeOffersTheRenderTypesBeforeTheResult() {
        ImagePickerActivity activity = open("anime").get();
        tapCell(activity, cat);
        waitFor(() -> shown(activity, RenderTypeSheet.class) != null);

        RenderTypeSheet sheet = shown(activity, RenderTypeSheet.class);
        assertNotNull(sheet);
        sheet.getBinding().fastRender.performClick();
        Intent next = nextScreen(activity);
        assertEquals(AnimeResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void enhanceAsksFreeOrProOfUsersWithoutPremium() {
        ImagePickerActivity activity = open("enhance_image").get();
        tapCell(activity, beach);
        waitFor(() -> shown(activity, SelectEnhanceModeDialog.class) != null);
        SelectEnhanceModeDialog dialog = shown(activity, SelectEnhanceModeDialog.class);
        assertNotNull(dialog);
        assertEquals(List.of("Enhance for free", "Pro", "The best quality, with Pro"),
                Start.textsOnScreen(dialog.getBinding().getRoot()));
        assertNotNull(dialog.getBinding().ibClose.getDrawable());
        // The Pro row's subtitle sits below its title.
        View layoutPro = dialog.getBinding().layoutPro;
        assertTrue(layoutPro.findViewById(R.id.tvProSubtitle).getTop() >= layoutPro.findViewById(R.id.tvProTitle).getBottom());
        // Pro opens the plans screen; the picker stays open, so a second tap on the same image
        // tests the free path.
        dialog.getBinding().layoutPro.performClick();
        Intent premium = nextScreen(activity);
        assertEquals(PremiumPlanActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("select_enhance_quality", premium.getStringExtra("source"));

        tapCell(activity, beach);
        waitFor(() -> shown(activity, SelectEnhanceModeDialog.class) != null);
        shown(activity, SelectEnhanceModeDialog.class).getBinding().layoutFree.performClick();
        Intent next = nextScreen(activity);
        assertEquals(EnhanceImageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCallerThatAsksForTheImageGetsItsUriBack() {
        // With SHOULD_SEND_RESULT the picked image is not routed to a feature: the picker finishes
        // with RESULT_OK and the image uri as data.
        Intent intent = new Intent(app, ImagePickerActivity.class)
                .putExtra("FEATURE", "remove_background").putExtra("SHOULD_SEND_RESULT", true);
        ImagePickerActivity activity = open(intent).get();
        tapCell(activity, beach);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(beach, shadowOf(activity).getResultIntent().getData());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A photo taken goes to the feature's screen; a cancelled capture delivers nothing. */
    @Test
    public void aCameraPhotoIsDeliveredAndACancelledCaptureIsNot() throws Exception {
        // Registering a resolver for the capture intent gives the picker a camera app to launch.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);

        ImagePickerActivity cancelled = open("remove_background").get();
        tapCell(cancelled, null);
        ShadowActivity.IntentForResult asked = shadowOf(cancelled).getNextStartedActivityForResult();
        // The capture intent is also recorded as a plain started activity; popping it here means
        // the null check after the cancel sees only what the result itself caused.
        shadowOf(cancelled).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        shadowOf(cancelled).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        // Half a second for any work posted after the cancelled result; no screen may start and no
        // dialog may appear.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        ImagePickerActivity taken = open("remove_background").get();
        tapCell(taken, null);
        asked = shadowOf(taken).getNextStartedActivityForResult();
        shadowOf(taken).getNextStartedActivity();
        // The camera app writes the photo into the file behind the output uri.
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is located in the app's external pictures directory by the output uri's last
        // path segment, where the picker reads the photo once RESULT_OK arrives with no data.
        File photoFile = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(taken).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Intent next = nextScreen(taken);
        assertEquals(RemoveBackgroundActivity.class.getName(), next.getComponent().getClassName());
    }
}
