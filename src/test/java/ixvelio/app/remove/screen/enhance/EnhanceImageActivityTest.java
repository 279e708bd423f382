/*
 * Tests the enhance screen end to end in Robolectric: each test opens the activity the way the
 * picker does, against a local AppServer whose base URL goes into a system property. setUp writes
 * a 60 by 40 picture and puts its path in the Koin-held BitmapHandler, which the activity reads on
 * start. Helpers open the screen, wait on other threads through the main looper, run an enhance,
 * render the window to find red pixels, and send multi-finger touches. ShadowFaceDetector replaces
 * the platform face detector with faces a test lists in a static array. tearDown undoes every
 * shared state so tests stay independent.
 */
package ixvelio.app.remove.screen.enhance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.otaliastudios.zoom.ZoomLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.di.ServerSettings;
import app.removebg.BitmapHandler;
import app.removebg.PremiumState;
import app.ui.EnhanceAnnouncementDialog;
import app.ui.SaveFinishDialog;
import enhance.EnhanceViewModel;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enhance screen, opened as the picker opens it, against the app's server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnhanceImageActivityTest.ShadowFaceDetector.class)
public class EnhanceImageActivityTest {
    /**
     * Size of the picture setUp writes; the enhance tests expect the server's result to be exactly
     * zoom times these, so 2 gives 120 by 80 and 4 gives 240 wide.
     */
    private static final int WIDTH = 60;
    private static final int HEIGHT = 40;

    /**
     * Gives each test a fresh folder, which holds both the server's backgrounds folder and the
     * picked PNG files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Created in setUp and stopped in tearDown, so each test talks to its own server.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The server's URL goes into a system property before any screen is opened, so the app
        // reads this test's server.
        server = new AppServer(folder.newFolder("backgrounds").toPath(), 0);
        System.setProperty(ServerSettings.BASE_URL_PROPERTY, server.baseUrl());
        // The picker leaves its copy of the picked image in the shared BitmapHandler
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        // Only the left half is painted orange; the right half keeps the image's initial black, so
        // the picture is not one flat colour.
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.ORANGE);
        graphics.fillRect(0, 0, WIDTH / 2, HEIGHT);
        graphics.dispose();
        File picked = folder.newFile("picked.png");
        ImageIO.write(image, "png", picked);
        // The application is fetched before the Koin lookup, so the lookup runs after the
        // application exists.
        RuntimeEnvironment.getApplication();
        // The absolute file path, not a content URI, is what the screen is given, the same form
        // the tests below use for the red square.
        KoinJavaComponent.<BitmapHandler>get(BitmapHandler.class).getImageUri().setValue(picked.getAbsolutePath());
    }

    @After
    public void tearDown() {
        // The face list is static and outlives a test, so it is emptied here or the next test's
        // screen would find these faces.
        ShadowFaceDetector.faces = new float[0][];
        BillingClient.clearPurchases();
        // Stopping Koin drops the shared BitmapHandler and other singletons, so the next test's
        // application starts a fresh graph.
        GlobalContext.INSTANCE.stopKoin();
        System.clearProperty(ServerSettings.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Opens the screen with the intent ImagePickerActivity.onPickupImageEnhance sends. */
    private static EnhanceImageActivity open() {
        // The only extra is the sample-image flag set to false, so the screen uses the picture
        // left in BitmapHandler instead of a bundled sample.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnhanceImageActivity.class)
                .putExtra("ARG_IS_SAMPLE_IMAGE", false);
        // setup() drives create, start and resume; the idle after it runs the tasks those steps
        // posted to the main looper.
        EnhanceImageActivity activity = Robolectric.buildActivity(EnhanceImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (the server and the image loader answer on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Start.waitFor is given a 10 ms duration along with the condition.
        Start.waitFor(Duration.ofMillis(10), condition);
    }

    /**
     * Waits for the picked image to show, as a user does, then taps Enhance and waits for the slider
     * to show the server's image after the picked one.
     */
    private static EnhanceViewModel.Enhanced enhance(EnhanceImageActivity activity) throws InterruptedException {
        // The before image gets its drawable only after an image load, so the button is not tapped
        // until it has one.
        ImageView before = activity.findViewById(R.id.before_image_view_id);
        waitFor(() -> before.getDrawable() != null);
        activity.binding.actionButton.performClick();
        ImageView after = activity.findViewById(R.id.after_image_view_id);
        // All three checks are needed: the after image can be shown before its drawable arrives,
        // and the seek bar shows separately.
        waitFor(() -> after.isShown() && after.getDrawable() != null && activity.findViewById(R.id.seekbar).isShown());
        // Returns the view model's current result, which carries the zoom used and the path of the
        // file the server returned.
        return activity.getViewModel().getEnhanced().getValue();
    }

    /** At 2.625 dots per dp, the slider's 48 dp divider is 126 px (not 96: density is not truncated). */
    @Test
    @Config(qualifiers = "420dpi")
    public void enhanceShowsTheServersImageAfterThePickedOneInTheSlider() throws Exception {
        EnhanceImageActivity activity = open();
        ImageView before = activity.findViewById(R.id.before_image_view_id);
        waitFor(() -> before.getDrawable() != null);

        EnhanceViewModel.Enhanced enhanced = enhance(activity);
        // The first enhance uses zoom 2, so the file at the returned path decodes to 120 by 80
        // from the 60 by 40 picture.
        assertEquals(2, enhanced.getZoom());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(enhanced.getPath(), size);
        assertEquals(WIDTH * 2, size.outWidth);
        assertEquals(HEIGHT * 2, size.outHeight);
        // After an enhance, the action button turns from Enhance into Save, which is what the
        // later tests tap to open the tier sheet.
        assertEquals(activity.getString(R.string.enhance_action_save), activity.binding.actionButton.getText().toString());
        // The slider sets the divider's height 200 ms after it lays out the seek bar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // 48 dp times 2.625 is 126.0, the height the divider gets at 420 dpi.
        assertEquals(126, activity.findViewById(R.id.seekbarDivider).getLayoutParams().height);
    }

    /** Picks a white photo with a red square, enhances it and closes the tutorial, as a user does. */
    private EnhanceImageActivity enhanceARedSquare() throws Exception {
        // White 160 by 160 picture with a red square from 32 to 127 in both axes, so the square's
        // top edge is row 32 of the photo.
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 160, 160);
        graphics.setColor(Color.RED);
        graphics.fillRect(32, 32, 96, 96);
        graphics.dispose();
        File picked = folder.newFile("square.png");
        ImageIO.write(image, "png", picked);
        KoinJavaComponent.<BitmapHandler>get(BitmapHandler.class).getImageUri().setValue(picked.getAbsolutePath());
        EnhanceImageActivity activity = open();
        // The tutorial is closed first so its overlay does not cover the slider when the window is
        // rendered.
        activity.binding.startButton.performClick();
        enhance(activity);
        // The slider lets the photo zoom 200 ms after it shows the after image
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /**
     * Renders the window and finds the square's top edge just left of the divider (the before half);
     * then, the before image hidden so that only the after image shows, just right of it.
     */
    private static void assertTheSquaresTopEdgeIsOnOneRowAcrossTheDivider(EnhanceImageActivity activity) {
        // Runs pending layout and drawing before the window is read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] divider = new int[2];
        activity.findViewById(R.id.seekbarDivider).getLocationInWindow(divider);
        // Ten pixels left of the divider's left edge lies in the before half; ten right of it lies
        // in the after half.
        int before = redFrom(activity, divider[0] - 10);
        // The before image sits over the after image, so hiding it makes the right-hand column
        // show only the after image.
        activity.findViewById(R.id.before_image_view_id).setVisibility(View.INVISIBLE);
        assertEquals(before, redFrom(activity, divider[0] + 10));
        // The edge was found on the slider, above its seek bar
        int[] seekbar = new int[2];
        activity.findViewById(R.id.seekbar).getLocationInWindow(seekbar);
        // A row above the seek bar proves the red came from the photo and not from a control below
        // it.
        assertTrue(before < seekbar[1]);
    }

    /** The first row of the window where column x is red (the button's text is a lighter purple). */
    private static int redFrom(EnhanceImageActivity activity, int x) {
        View window = activity.getWindow().getDecorView();
        // Draws the whole decor view into a new ARGB bitmap, so the result is what the window
        // shows, dialogs and tutorial included.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        int y = 0;
        // A pixel counts as red when its red channel is at least 200 and its green at most 127;
        // white fails on green and black fails on red.
        while (y < bitmap.getHeight() && ((bitmap.getPixel(x, y) >> 16 & 0xff) < 200 || (bitmap.getPixel(x, y) >> 8 & 0xff) > 127)) {
            y++;
        }
        // Returns the bitmap's height when no row in the column is red, which makes the callers'
        // equality and above-the-seek-bar checks fail.
        return y;
    }

    /** Sends view a touch with a finger at each (x, y). */
    private static void touch(View view, int action, float... xy) {
        // xy holds pairs, so n pointers need 2n floats; a trailing odd value is ignored by the
        // integer division.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids are the indices 0, 1 and so on, so ACTION_POINTER_DOWN with index 1 adds
            // the second finger.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; the rest set no meta or button state, precision 1, and
        // zero device, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // Each event is followed by 20 ms of main-looper time so the zoom engine handles it before
        // the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Unzoomed, the halves of the slider line up (the after half sat lower by the photo's centring). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unzoomedThePhotosSamePixelSitsOnOneRowOnBothSidesOfTheDivider() throws Exception {
        // Only the unzoomed case; the next test adds a pinch and a pan before the same check.
        assertTheSquaresTopEdgeIsOnOneRowAcrossTheDivider(enhanceARedSquare());
    }

    /** The after half zooms and pans with the before half (it stayed fitted to its frame). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterAPinchAndAPanThePhotosSamePixelSitsOnOneRowOnBothSidesOfTheDivider() throws Exception {
        EnhanceImageActivity activity = enhanceARedSquare();
        ZoomLayout zoom = activity.findViewById(R.id.zoomLayout);
        // Two fingers spread apart above the square's top edge, then one drags the photo
        touch(zoom, MotionEvent.ACTION_DOWN, 70, 100);
        // The second finger joins at (250, 100); pointer index 1 is packed into the action with
        // ACTION_POINTER_INDEX_SHIFT.
        touch(zoom, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 70, 100, 250, 100);
        for (int i = 1; i <= 6; i++) {
            // Six steps move each finger 10 px outward, so the gap widens from 180 to 300 px, a
            // spread of about 1.67 times.
            touch(zoom, MotionEvent.ACTION_MOVE, 70 - 10 * i, 100, 250 + 10 * i, 100);
        }
        // The fingers lift at their last positions, second one first, ending the pinch before the
        // pan starts.
        touch(zoom, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 100, 310, 100);
        touch(zoom, MotionEvent.ACTION_UP, 10, 100);
        for (int i = 0; i <= 6; i++) {
            // A one-finger drag from (100, 100) to (130, 160), 5 px right and 10 px down per step,
            // moves the zoomed photo.
            touch(zoom, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100 + 5 * i, 100 + 10 * i);
        }
        touch(zoom, MotionEvent.ACTION_UP, 130, 160);
        // Checks the pinch really zoomed before checking that the two halves still line up.
        assertTrue(zoom.getEngine().getZoom() > 1.2f);
        assertTheSquaresTopEdgeIsOnOneRowAcrossTheDivider(activity);
    }

    @Test
    public void facesFoundAreListedTheFirstMagnifiedAndMoreAskForPremium() throws Exception {
        // Two faces, each given as middle x, middle y and eye distance; with x at 15 and 45 they
        // lie in opposite halves of the 60 px wide picture.
        ShadowFaceDetector.faces = new float[][] {{15, 20, 5}, {45, 20, 5}};
        EnhanceImageActivity activity = open();
        RecyclerView faces = activity.binding.rvFaces;
        // Face detection finishes after the screen opens, so the test waits until both faces are
        // listed.
        waitFor(() -> faces.getChildCount() == 2);
        assertTrue(activity.binding.vUnlockPro.isShown());
        assertEquals(activity.getString(R.string.enhance_unlock_faces, 2), activity.binding.tvUnlockPro.getText().toString());

        // Tapping the first face magnifies it in the minimap without starting another activity.
        faces.getChildAt(0).performClick();
        assertTrue(activity.binding.minimap.isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping the second face opens the plans screen with the more-faces source and hides the
        // unlock banner.
        faces.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("image_enhance_more_face_detected", next.getStringExtra("source"));
        assertFalse(activity.binding.vUnlockPro.isShown());
    }

    @Test
    public void theTutorialShowsOnTheFirstVisitOnly() throws Exception {
        // The count is taken first, so the check below needs at least one event from this test on
        // top of earlier ones.
        int eventsBefore = FirebaseAnalytics.loggedEvents().size();
        EnhanceImageActivity first = open();
        assertTrue(first.binding.layoutTutorial.isShown());
        first.binding.startButton.performClick();
        assertFalse(first.binding.layoutTutorial.isShown());
        assertFalse(first.binding.startButton.isShown());
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.loggedEvents();
        // The last logged event must be the tutorial button's, so the tap alone is enough to log
        // it.
        assertEquals("TUTORIAL_VIEW_SELECT_MODEL_CLICK_BUTTON", events.get(events.size() - 1).name);
        assertTrue(events.size() > eventsBefore);

        // A second screen opened in the same test skips the tutorial, so the first visit is
        // remembered beyond the first activity.
        assertFalse(open().binding.layoutTutorial.isShown());
    }

    /**
     * android.media.FaceDetector's detector is native code, which Robolectric does not have: this
     * stands in for it, finding the faces a test puts in faces (middle x, middle y, eye distance).
     */
    @Implements(FaceDetector.class)
    public static class ShadowFaceDetector {
        /**
         * Each row is middle x, middle y, eye distance; the number of rows must not exceed the
         * length of the array findFaces is given, or the loop writes past its end.
         */
        static float[][] faces = new float[0][];

        /**
         * Left empty so that building a FaceDetector does no work.
         */
        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
        }

        /**
         * Ignores the bitmap and builds one Face per row through the private no-argument
         * constructor, returning how many rows were filled.
         */
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] found) throws Exception {
            Constructor<FaceDetector.Face> constructor = FaceDetector.Face.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            for (int i = 0; i < faces.length; i++) {
                found[i] = constructor.newInstance();
                set(found[i], "mMidPointX", faces[i][0]);
                set(found[i], "mMidPointY", faces[i][1]);
                set(found[i], "mEyesDist", faces[i][2]);
                set(found[i], "mConfidence", 0.9f);
            }
            return faces.length;
        }

        /**
         * Looks up the named private float field on FaceDetector.Face and writes the value into
         * it.
         */
        private static void set(FaceDetector.Face face, String name, float value) throws Exception {
            Field field = FaceDetector.Face.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setFloat(face, value);
        }
    }

    @Test
    public void zoomX4SendsAUserWithoutPremiumToThePlansAndEnhancesAtX4ForPremium() throws Exception {
        // Launches the app first, which these two tests need before store purchases and premium
        // are checked.
        Start.launchApp();
        EnhanceImageActivity activity = open();
        enhance(activity);
        // Without premium, the x4 tap opens the plans screen, leaves zoom at 2 and keeps the
        // button usable for a retry.
        activity.binding.zoomOutButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("select_enhance_quality", next.getStringExtra("source"));
        assertEquals(2, (int) activity.getViewModel().getZoom().getValue());
        assertTrue(activity.binding.zoomOutButton.isEnabled());

        BillingClient.recordPurchase("premium_yearly", BillingClient.ProductType.SUBS);
        // The recorded purchase reaches PremiumState on another thread, so the test waits before
        // tapping again.
        waitFor(PremiumState::isPremium);
        activity.binding.zoomOutButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.binding.zoomOutButton.isEnabled());
        assertTrue(activity.binding.zoomInButton.isEnabled());
        // The zoom-4 result arrives after the buttons change, so the test waits for it before
        // reading its file, which must be 240 wide.
        waitFor(() -> activity.getViewModel().getEnhanced().getValue().getZoom() == 4);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(activity.getViewModel().getEnhanced().getValue().getPath(), size);
        assertEquals(WIDTH * 4, size.outWidth);
    }

    @Test
    public void theTierSheetShowsTheSaleHighSavesAJpegTwiceThePickedSizeBestAsksForPremium() throws Exception {
        // Home connects the store, which tells the plans' discount to the tier sheet's badge
        Start.launchApp();
        EnhanceImageActivity activity = open();
        enhance(activity);

        // Tapping Save after an enhance opens the tier sheet, found by the tag
        // EnhanceSelectionSheet.
        activity.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("EnhanceSelectionSheet").requireView();
        TextView sale = sheet.findViewById(R.id.tvSale);
        waitFor(sale::isShown);
        // The badge waits for the store's discount, which only reaches the sheet once the app has
        // launched.
        assertEquals("-88%", sale.getText().toString());
        sheet.findViewById(R.id.vPro).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("select_enhance_download_popup", next.getStringExtra("source"));
        // Choosing the paid tier without premium asks for premium and saves nothing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SaveFinishDialog"));

        activity.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("EnhanceSelectionSheet").requireView()
                .findViewById(R.id.vFree).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SaveFinishDialog") != null);
        Uri saved = ((SaveFinishDialog) activity.getSupportFragmentManager().findFragmentByTag("SaveFinishDialog")).getImageUri();
        assertEquals("image/jpeg", activity.getContentResolver().getType(saved));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        try (InputStream image = activity.getContentResolver().openInputStream(saved)) {
            BitmapFactory.decodeStream(image, null, size);
        }
        assertEquals(WIDTH * 2, size.outWidth);
        assertEquals(HEIGHT * 2, size.outHeight);
        // Exactly one insert into the content resolver, so the save writes one image.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    /** The announcement's primary button (unwired before) confirms and closes it. */
    @Test
    public void theAnnouncementsPrimaryButtonConfirmsAndClosesIt() {
        EnhanceImageActivity activity = open();
        List<String> told = new java.util.ArrayList<>();
        EnhanceAnnouncementDialog dialog = new EnhanceAnnouncementDialog();
        // onConfirm is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        dialog.onConfirm = () -> {
            told.add("confirm");
            return kotlin.Unit.INSTANCE;
        };
        dialog.show(activity.getSupportFragmentManager(), "EnhanceAnnouncementDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The primary button must call onConfirm exactly once and dismiss the dialog.
        dialog.getBinding().vPrimary.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("confirm"), told);
        assertFalse(dialog.isAdded());
    }
}
