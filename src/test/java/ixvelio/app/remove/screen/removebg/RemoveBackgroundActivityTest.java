/*
 * Tests the remove-background editor under Robolectric with native graphics, so bitmaps hold real
 * pixels that can be read back. Each test writes a small red-on-white image to the picker's cache
 * file, and puts its path into the Koin-held `BitmapHandler`. It then builds the activity with the
 * picker's intent. The mask comes from a local `AppServer` whose base URL is passed through a
 * system property that is set before the screen exists. Touches are given in image pixels and
 * converted to view or window coordinates from the displayed image bounds. The results are checked
 * by the alpha and colour of individual pixels. Moves between the editor and the crop screen are
 * followed through the nav host's primary navigation fragment. Work that finishes on other threads
 * is awaited by polling the main looper in 100 ms steps.
 */
package ixvelio.app.remove.screen.removebg;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.crop.RatioItemView;
import app.di.ServerSettings;
import app.removebg.BitmapHandler;
import app.ui.SaveFinishDialog;
import picker.ServicePickerViewModel;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment;
import ixvelio.app.remove.screen.removebg.customview.BrushImageView;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import kotlin.jvm.internal.Reflection;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remove-background screen as the picker opens it, its mask from the app's server stand-in:
 * the image is a red block on white, so the subject is the block. The crop view asks EGL (which
 * this host lacks) for the largest texture once and keeps the answer: the tests give it the answer
 * the view itself falls back to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveBackgroundActivityTest {
    /**
     * A new folder for each test gives the server its own empty root, and JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // The field is static, so `setInt` takes a null target. Once set, the value holds for
        // every later test in this JVM.
        Field maxTextureSize = Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize");
        maxTextureSize.setAccessible(true);
        maxTextureSize.setInt(null, 2048);
        // Port 0 is passed here; the retry test reads the real port back from `baseUrl()` so it
        // can restart on the same one.
        server = new AppServer(folder.getRoot().toPath(), 0);
        // Set before any activity is built in the test, so the screen is created while this URL is
        // in place.
        System.setProperty(ServerSettings.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Cleared so no later code reads the URL of a server that has been stopped.
        System.clearProperty(ServerSettings.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void thePickedImageIsCutOutByTheServersMask() throws Exception {
        RemoveBackgroundActivity activity = openPickedImage();
        BrushImageView drawView = waitForCutOut(activity);

        Bitmap cutOut = drawView.getBrushBitmap();
        // The image is 60x40 with the block at x 20..40 and y 10..30. So (3,3) and (56,36) are
        // white corners and must be cut away, while (30,20) is the block's centre.
        assertEquals(0, Color.alpha(cutOut.getPixel(3, 3)));
        assertEquals(0, Color.alpha(cutOut.getPixel(56, 36)));
        assertEquals(255, Color.alpha(cutOut.getPixel(30, 20)));
        // The checks use tolerances rather than exact red because JPEG, even at quality 100,
        // shifts colours slightly.
        assertTrue(Color.red(cutOut.getPixel(30, 20)) > 200 && Color.green(cutOut.getPixel(30, 20)) < 60);
        // Reads the mask file the view model recorded, to show that the server's mask itself has
        // the same transparent and opaque areas.
        Bitmap mask = BitmapFactory.decodeFile(activity.getViewModel().getState().getValue().getMaskPath());
        assertEquals(0, Color.alpha(mask.getPixel(3, 3)));
        assertEquals(255, Color.alpha(mask.getPixel(30, 20)));
    }

    @Test
    public void brushStrokesEraseAndRestoreAndUndoRedoTakeThemBackAndForth() throws Exception {
        RemoveBackgroundActivity activity = openPickedImage();
        BrushImageView drawView = waitForCutOut(activity);
        View undo = activity.findViewById(R.id.undo);
        View redo = activity.findViewById(R.id.redo);
        // Before any stroke there is nothing to undo.
        assertFalse(undo.isEnabled());

        // This stroke runs along the block's middle row, x 24 to 36 at y 20. On the first tab it
        // erases, so the centre pixel turns transparent.
        stroke(drawView, 24, 20, 36, 20);
        assertEquals(0, Color.alpha(drawView.getBrushBitmap().getPixel(30, 20)));
        assertTrue(undo.isEnabled());
        // `performClick` returns true only when a click listener ran, so this also proves undo is
        // wired.
        assertTrue(undo.performClick());
        assertEquals(255, Color.alpha(drawView.getBrushBitmap().getPixel(30, 20)));
        assertTrue(redo.isEnabled());
        assertTrue(redo.performClick());
        assertEquals(0, Color.alpha(drawView.getBrushBitmap().getPixel(30, 20)));

        // Restore paints the original back: the white corner.
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The tab change is applied on the main looper before the next stroke is drawn.
        idle();
        // A short stroke over the white corner, x 2 to 6 at y 2, which covers (3,3) with the
        // brush.
        stroke(drawView, 2, 2, 6, 2);
        int corner = drawView.getBrushBitmap().getPixel(3, 3);
        assertTrue(Color.alpha(corner) == 255 && Color.red(corner) > 240 && Color.green(corner) > 240);
        // A new stroke after a redo clears the redo history.
        assertFalse(redo.isEnabled());
    }

    @Test
    public void resetDropsTheStrokesAndCutsOutWithTheServersMaskAgain() throws Exception {
        RemoveBackgroundActivity activity = openPickedImage();
        BrushImageView drawView = waitForCutOut(activity);
        // The reset installs a new mask bitmap, so comparing this reference with `!=` tells when
        // the reset has finished.
        Bitmap firstCutOut = drawView.getMaskBitmap();
        stroke(drawView, 24, 20, 36, 20);

        assertTrue(activity.findViewById(R.id.btnRefresh).performClick());
        waitUntil(() -> drawView.getMaskBitmap() != firstCutOut);
        // Reset empties the undo list, so the erased stroke cannot be brought back.
        assertTrue(drawView.undoList.isEmpty());
        assertEquals(255, Color.alpha(drawView.getBrushBitmap().getPixel(30, 20)));
        // The corner is transparent again because the server's mask is applied afresh.
        assertEquals(0, Color.alpha(drawView.getBrushBitmap().getPixel(3, 3)));
        assertFalse(activity.findViewById(R.id.undo).isEnabled());
    }

    @Test
    public void holdingPreviewShowsTheOriginalAndTheSliderSizesTheBrush() throws Exception {
        RemoveBackgroundActivity activity = openPickedImage();
        BrushImageView drawView = waitForCutOut(activity);
        View preview = activity.findViewById(R.id.preview);
        long time = SystemClock.uptimeMillis();
        // Down and up share a down time and are 10 ms apart; preview mode lasts only while the
        // finger is held.
        preview.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(drawView.isPreviewMode());
        preview.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(drawView.isPreviewMode());

        ((Slider) activity.findViewById(R.id.slider)).setValue(80);
        // A slider value of 80 sets both the size indicator's width and the brush width to 80, and
        // the brush width is compared with no tolerance.
        assertEquals(80, activity.findViewById(R.id.brushSize).getLayoutParams().width);
        assertEquals(80f, drawView.getBrushWidth(), 0f);
    }

    @Test
    public void backAsksFirstWhileNothingIsSaved() throws Exception {
        RemoveBackgroundActivity activity = openPickedImage();
        waitForCutOut(activity);
        // Sends back through the dispatcher the way the system does, then idles so the
        // confirmation dialog is shown.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The positive button confirms leaving, which finishes the activity.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesThePictureToTheMediaStoreAndShowsItInTheSaveFinishDialog() throws Exception {
        RemoveBackgroundActivity activity = openPickedImage();
        waitForCutOut(activity);
        assertTrue(activity.findViewById(R.id.save).performClick());
        // Saving completes off the main thread, and the finish dialog is added as a fragment with
        // this tag once it is done.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SaveFinishDialog") != null);

        SaveFinishDialog dialog = (SaveFinishDialog) activity.getSupportFragmentManager().findFragmentByTag("SaveFinishDialog");
        Uri uri = dialog.getImageUri();
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
            // The first row is expected to be the saved image, so this relies on the save being
            // the only image in the media store.
            assertTrue(cursor.moveToFirst());
            assertEquals(ContentUris.parseId(uri), cursor.getLong(0));
            // The image is stored as PNG, which keeps the alpha checked below.
            assertEquals("image/png", cursor.getString(1));
        }
        Bitmap saved;
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // A corner of the saved picture is transparent and its centre is opaque, so the cut-out is
        // what gets written.
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
        assertEquals(255, Color.alpha(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        String outputSize = dialog.getBinding().tvOutputSize.getText().toString();
        // The size text must name the decoded picture's width and height; the text is used as the
        // failure message.
        assertTrue(outputSize, outputSize.contains(saved.getWidth() + "x" + saved.getHeight()));
        // The buttons have their words and icons, and the other tools are offered by their names.
        List<String> texts = Start.textsOnScreen(dialog.getBinding().root);
        assertTrue(texts.toString(), texts.containsAll(List.of("Share", "Unlock PRO", "Remove Object", "Enhance")));
        assertNotNull(dialog.getBinding().btnClose.getDrawable());
        assertNotNull(dialog.getBinding().btnHome.getDrawable());
        // Exactly one saved image has been counted in the app's preferences.
        assertEquals(1, app.getSharedPreferences("snap_edit", 0).getInt("SAVED_REMOVE_BG_IMAGE_COUNT", 0));
    }

    @Test
    public void aServerErrorShowsTheRetryDialogAndRetryCutsTheImageOut() throws Exception {
        // The port is kept so the server can come back at the URL already in the system property.
        int port = Uri.parse(server.baseUrl()).getPort();
        // With the server down, the first mask request fails and the retry dialog appears.
        server.stop();
        RemoveBackgroundActivity activity = openPickedImage();
        // The retry button becoming visible shows the failure has been handled.
        waitUntil(() -> activity.findViewById(R.id.btnRetry).getVisibility() == View.VISIBLE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.label_retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Restarted on the same port before Retry is pressed, so the retry reaches a live server.
        server = new AppServer(folder.getRoot().toPath(), port);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        BrushImageView drawView = waitForCutOut(activity);
        assertEquals(0, Color.alpha(drawView.getBrushBitmap().getPixel(3, 3)));
        // A successful retry hides the retry button again.
        assertEquals(View.GONE, activity.findViewById(R.id.btnRetry).getVisibility());
    }

    @Test
    public void cropWithAFixedRatioCropsImageAndCutOutTogetherAndUndoBringsBackTheUncroppedPair() throws Exception {
        RemoveBackgroundActivity activity = openPickedImage();
        // A stroke made before cropping, to check that it is cropped together with the cut-out.
        stroke(waitForCutOut(activity), 24, 20, 36, 20);
        assertTrue(activity.findViewById(R.id.btnCrop).performClick());
        waitUntil(() -> shownFragment(activity) instanceof CropImageFragment);
        CropImageFragment crop = (CropImageFragment) shownFragment(activity);
        // The crop view loads the image asynchronously, so ratios are chosen only once it has an
        // image rect.
        waitUntil(() -> crop.getBinding().cropImageView.getWholeImageRect() != null);

        RecyclerView ratios = crop.getBinding().rvShapes;
        RatioItemView square = null;
        for (int i = 0; i < ratios.getChildCount(); i++) {
            RatioItemView item = (RatioItemView) ratios.getChildAt(i);
            if (item.binding.label.getText().toString().equals("1:1")) square = item;
        }
        // Choosing 1:1 on the 60x40 image gives a 40x40 crop; the offset below shows it starts at
        // x 10.
        assertTrue(square.binding.container.performClick());
        idle();
        assertTrue(crop.getBinding().done.performClick());
        // Done returns to the editor, which then shows the cropped pair.
        waitUntil(() -> shownFragment(activity) instanceof RemoveBackgroundMainEditorFragment);

        BrushImageView drawView = waitForCutOut(activity);
        assertEquals(40, drawView.getMaskBitmap().getWidth());
        assertEquals(40, drawView.getMaskBitmap().getHeight());
        assertEquals(40, drawView.getInitialBitmap().getWidth());
        // The stroke made before the crop is cropped with the cut-out: (30, 20) is now (20, 20).
        assertEquals(0, Color.alpha(drawView.getBrushBitmap().getPixel(20, 20)));
        // (20,12) was (30,12). That point lies inside the block but above the stroke's row, so it
        // stays opaque.
        assertEquals(255, Color.alpha(drawView.getBrushBitmap().getPixel(20, 12)));
        // (2,2) was (12,2), which is white, so it remains cut away.
        assertEquals(0, Color.alpha(drawView.getBrushBitmap().getPixel(2, 2)));

        // The first undo takes back the crop and keeps the stroke; the second one takes back the
        // stroke.
        assertTrue(activity.findViewById(R.id.undo).performClick());
        idle();
        assertEquals(60, drawView.getMaskBitmap().getWidth());
        assertEquals(60, drawView.getInitialBitmap().getWidth());
        assertEquals(0, Color.alpha(drawView.getBrushBitmap().getPixel(30, 20)));
        assertTrue(activity.findViewById(R.id.undo).performClick());
        assertEquals(255, Color.alpha(drawView.getBrushBitmap().getPixel(30, 20)));
    }

    @Test
    public void backFromTheCropReturnsToTheEditorUnchanged() throws Exception {
        RemoveBackgroundActivity activity = openPickedImage();
        waitForCutOut(activity);
        assertTrue(activity.findViewById(R.id.btnCrop).performClick());
        waitUntil(() -> shownFragment(activity) instanceof CropImageFragment);

        assertTrue(((CropImageFragment) shownFragment(activity)).getBinding().back.performClick());
        waitUntil(() -> shownFragment(activity) instanceof RemoveBackgroundMainEditorFragment);
        BrushImageView drawView = waitForCutOut(activity);
        // Leaving the crop with back keeps the 60-wide image and adds nothing to the undo history.
        assertEquals(60, drawView.getMaskBitmap().getWidth());
        assertFalse(activity.findViewById(R.id.undo).isEnabled());
    }

    @Test
    public void resetAfterCropsAnUndoAndStrokesCutsTheShownCropOutAfreshAndKeepsTheUndoHistory() throws Exception {
        // Twice the size: the crop view crops to no less than 40x40.
        RemoveBackgroundActivity activity = openPickedImage(2);
        // At scale 2 the image is 120x80 with the block at x 40..80 and y 20..60. This stroke runs
        // along the block's middle row, x 48 to 72 at y 40.
        stroke(waitForCutOut(activity), 48, 40, 72, 40);
        // 1:1 on 120x80 gives 80x80 starting at x 20, so the block becomes x 20..60 and y 20..60.
        crop(activity, "1:1", null);
        // Then a free crop to the rect from (10,10) to (64,60), 54 pixels wide.
        crop(activity, null, new Rect(10, 10, 64, 60));
        BrushImageView drawView = waitForCutOut(activity);
        assertEquals(54, drawView.getMaskBitmap().getWidth());
        View undo = activity.findViewById(R.id.undo);
        // Undo takes back only the second crop and returns to the 80x80 square.
        assertTrue(undo.performClick());
        idle();
        assertEquals(80, drawView.getMaskBitmap().getWidth());
        // In square coordinates, the first stroke now covers (40,40). This new stroke along y 26
        // also erases (40,26).
        stroke(drawView, 24, 26, 56, 26);
        assertEquals(0, Color.alpha(drawView.getBrushBitmap().getPixel(40, 40)));
        assertEquals(0, Color.alpha(drawView.getBrushBitmap().getPixel(40, 26)));
        Bitmap shown = drawView.getMaskBitmap();

        assertTrue(activity.findViewById(R.id.btnRefresh).performClick());
        waitUntil(() -> drawView.getMaskBitmap() != shown);
        Bitmap cutOut = drawView.getBrushBitmap();
        // Reset cuts out the crop that is shown (80x80), not the original 120x80 image.
        assertEquals(80, cutOut.getWidth());
        assertEquals(80, cutOut.getHeight());
        // The strokes made before the crops and after the undo are gone; the white is cut out.
        assertEquals(255, Color.alpha(cutOut.getPixel(40, 40)));
        assertTrue(Color.red(cutOut.getPixel(40, 40)) > 200 && Color.green(cutOut.getPixel(40, 40)) < 60);
        assertEquals(255, Color.alpha(cutOut.getPixel(40, 26)));
        assertEquals(0, Color.alpha(cutOut.getPixel(3, 3)));
        // Reset clears the strokes, but the crop steps stay undoable.
        assertTrue(drawView.undoList.isEmpty());
        // The crops stay undoable.
        assertTrue(undo.performClick());
        idle();
        // Undoing once more takes back the 1:1 crop and restores the 120-wide image.
        assertEquals(120, drawView.getMaskBitmap().getWidth());
    }

    @Test
    public void theMagnifierShowsTheAreaUnderTheFingerWhileBrushingAndHidesWhenItLifts() throws Exception {
        RemoveBackgroundActivity activity = openPickedImage();
        BrushImageView drawView = waitForCutOut(activity);
        // Restoring leaves the image under the finger as it is: red on the block, white beside it.
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View minimap = activity.findViewById(R.id.minimap);
        // The magnifier is hidden until a finger touches the draw view.
        assertFalse(minimap.isShown());

        touch(activity, drawView, MotionEvent.ACTION_DOWN, 30, 20);
        assertTrue(minimap.isShown());
        int centre = magnifierCentreOnScreen(activity);
        // Under the finger at (30,20) the magnifier shows red.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60);
        touch(activity, drawView, MotionEvent.ACTION_MOVE, 3, 3);
        centre = magnifierCentreOnScreen(activity);
        // At (3,3) the magnifier shows white, since restoring leaves the image under the finger as
        // it is.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) > 200);
        touch(activity, drawView, MotionEvent.ACTION_UP, 3, 3);
        // Lifting the finger hides the magnifier again.
        assertFalse(minimap.isShown());
    }

    /** A finger on the screen at an image pixel of the draw view. */
    private static void touch(RemoveBackgroundActivity activity, BrushImageView view, int action, float x, float y) {
        RectF bounds = view.getImageBounds();
        // Pixels are mapped through the displayed scale. For example, 60 pixels shown 600 wide
        // give a scale of 10, so x 30 becomes bounds.left + 300.
        float scale = bounds.width() / view.getMaskBitmap().getWidth();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        // Adds the view's position in the window, because the event goes to the decor view and
        // travels the whole hierarchy.
        MotionEvent event = MotionEvent.obtain(time, time, action, at[0] + bounds.left + x * scale, at[1] + bounds.top + y * scale, 0);
        assertTrue(activity.getWindow().getDecorView().dispatchTouchEvent(event));
        event.recycle();
        idle();
    }

    /** The colour the window shows at the magnifier's centre. */
    private static int magnifierCentreOnScreen(RemoveBackgroundActivity activity) {
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole window into a bitmap, to read what is actually shown rather than the
        // draw view's own bitmaps.
        window.draw(new Canvas(screen));
        View magnifier = activity.findViewById(R.id.magnifierView);
        int[] at = new int[2];
        magnifier.getLocationInWindow(at);
        // Reads the pixel at the magnifier view's centre, in window coordinates.
        return screen.getPixel(at[0] + magnifier.getWidth() / 2, at[1] + magnifier.getHeight() / 2);
    }

    /** Crops on the crop screen, with the ratio of the given label or else to the given rect. */
    private static void crop(RemoveBackgroundActivity activity, String ratio, Rect rect) {
        assertTrue(activity.findViewById(R.id.btnCrop).performClick());
        waitUntil(() -> shownFragment(activity) instanceof CropImageFragment);
        CropImageFragment crop = (CropImageFragment) shownFragment(activity);
        waitUntil(() -> crop.getBinding().cropImageView.getWholeImageRect() != null);
        RecyclerView ratios = crop.getBinding().rvShapes;
        for (int i = 0; i < ratios.getChildCount(); i++) {
            RatioItemView item = (RatioItemView) ratios.getChildAt(i);
            // A null ratio never equals a label, so then no item is clicked and only the rect is
            // applied.
            if (item.binding.label.getText().toString().equals(ratio)) assertTrue(item.binding.container.performClick());
        }
        // The rect is applied after any ratio, so it decides the final crop area.
        if (rect != null) crop.getBinding().cropImageView.setCropRect(rect);
        idle();
        assertTrue(crop.getBinding().done.performClick());
        // Waits for the editor to be shown again, so the caller can read the cropped result.
        waitUntil(() -> shownFragment(activity) instanceof RemoveBackgroundMainEditorFragment);
    }

    /**
     * A 60x40 red block (20..40, 10..30) on white, prepared as the picker prepares a pick, then the
     * screen opened with the picker's intent.
     */
    private RemoveBackgroundActivity openPickedImage() throws Exception {
        return openPickedImage(1);
    }

    /** The same image, its sides times scale. */
    private RemoveBackgroundActivity openPickedImage(int scale) throws Exception {
        Bitmap image = Bitmap.createBitmap(60 * scale, 40 * scale, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        // `drawColor` paints only inside the clip, so the red fills just the block.
        canvas.clipRect(20 * scale, 10 * scale, 40 * scale, 30 * scale);
        canvas.drawColor(Color.RED);
        // The picker's cache file name is used, so the screen finds the image where a real pick
        // would leave it.
        File file = new File(app.getCacheDir(), ServicePickerViewModel.PICKED_IMAGE_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Fetches the `BitmapHandler` from Koin's root scope from Java: it passes the Kotlin
        // class, with no qualifier and no parameters.
        BitmapHandler handler = (BitmapHandler) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        // The path is set before the activity is built, so the screen finds the image as it
        // starts.
        handler.getImageUri().setValue(file.getAbsolutePath());
        Intent intent = new Intent(app, RemoveBackgroundActivity.class).putExtra("ARG_IS_SAMPLE_IMAGE", false);
        RemoveBackgroundActivity activity = Robolectric.buildActivity(RemoveBackgroundActivity.class, intent).setup().get();
        // Lets posted work start, such as the first mask request, before the test goes on.
        idle();
        return activity;
    }

    private static Fragment shownFragment(RemoveBackgroundActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navHost);
        // The nav host's child manager names the current destination as its primary navigation
        // fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static BrushImageView waitForCutOut(RemoveBackgroundActivity activity) {
        RemoveBackgroundMainEditorFragment editor = (RemoveBackgroundMainEditorFragment) shownFragment(activity);
        BrushImageView drawView = editor.getBinding().vSnapPad.editor.drawView;
        // The brush bitmap is null until the cut-out has been made.
        waitUntil(() -> drawView.getBrushBitmap() != null);
        return drawView;
    }

    /** A finger drawn from one image pixel to another, in the view's coordinates. */
    private static void stroke(BrushImageView view, float fromX, float fromY, float toX, float toY) {
        RectF bounds = view.getImageBounds();
        // Unlike `touch`, no window offset is added, because these events go straight to the view
        // in its own coordinates.
        float scale = bounds.width() / view.getMaskBitmap().getWidth();
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The stroke is down, one move to the midpoint, then up, with the events 10 ms apart.
        float[][] points = {{fromX, fromY}, {(fromX + toX) / 2, (fromY + toY) / 2}, {toX, toY}};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 10, actions[i],
                    bounds.left + points[i][0] * scale, bounds.top + points[i][1] * scale, 0);
            assertTrue(view.dispatchTouchEvent(event));
            event.recycle();
        }
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs everything due by then, including
        // short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    private static void waitUntil(BooleanSupplier condition) {
        // Polls in 100 ms steps while OkHttp's threads answer.
        Start.waitFor(Duration.ofMillis(100), condition);
    }
}
