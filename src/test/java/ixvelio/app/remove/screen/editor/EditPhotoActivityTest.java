/*
 * Tests the object-removal editor with real pixels. Before each test, an AppServer starts in a
 * temporary folder, and a 200×200 photo is painted and written to the cache. Its path goes into
 * BitmapHandler's imageUri. launch stores the AI-tutorial flag and then builds EditPhotoActivity,
 * waiting until the view model holds the loaded image. Helpers turn photo coordinates into touch
 * strokes through the photo view's matrix, click only shown views, and run the main looper until
 * server or IO work lands. Gallery takes MediaStore's authority for the save tests, so saved
 * images can be read back.
 */
package ixvelio.app.remove.screen.editor;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Color;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.slider.Slider;
import com.google.gson.JsonElement;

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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.di.ServerSettings;
import app.removebg.BitmapHandler;
import app.ui.PremiumTierSheet;
import app.ui.SaveFinishDialog;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.customview.PhotoEditorView;
import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import kotlin.jvm.internal.Reflection;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo editor opened as the picker opens it (the picked photo in BitmapHandler.imageUri, the
 * sample flag in the intent), with the app's server stand-in doing the detection and the removal.
 * The photo: a grey background with a red upright figure (a person) and a blue square (an object).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoActivityTest {
    /**
     * The colours are compared exactly. PNG is lossless, so they survive the round trip through
     * the file.
     */
    private static final int BACKGROUND = Color.rgb(220, 220, 220);
    private static final int PERSON = Color.RED;
    private static final int OBJECT = Color.BLUE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    private EditPhotoActivity activity;

    @Before
    public void openEditor() throws Exception {
        // Port 0 lets the server pick a free port; baseUrl() reports it.
        server = new AppServer(folder.getRoot().toPath(), 0);
        System.setProperty(ServerSettings.BASE_URL_PROPERTY, server.baseUrl());
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BACKGROUND);
        // fill excludes right and bottom, so the person covers x 40–59 and y 40–99, and the object
        // covers x and y 130–159. Points (50,70), (145,145) and (10,10) therefore hit the person,
        // the object and the background.
        fill(photo, 40, 40, 60, 100, PERSON);
        fill(photo, 130, 130, 160, 160, OBJECT);
        // pick later overwrites this same file, so the path stored in BitmapHandler stays valid.
        File file = new File(app.getCacheDir(), "picked_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Relies on Koin already running before the test method, since no activity has been
        // launched yet.
        BitmapHandler handler = (BitmapHandler) GlobalContext.INSTANCE.get()
                .get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        handler.getImageUri().setValue(file.getAbsolutePath());
    }

    @After
    public void stop() {
        // Koin is stopped so the next test starts a new graph.
        GlobalContext.INSTANCE.stopKoin();
        System.clearProperty(ServerSettings.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Opens the editor with the intent the picker starts it with. */
    private void launch(boolean aiTutorialShown) {
        // commit writes the preference synchronously, so the flag is stored before the activity
        // reads it. false means the auto-AI tutorial shows on launch.
        app.getSharedPreferences("snap_edit", 0).edit().putBoolean("SHOWN_AI_TUTORIAL", aiTutorialShown).commit();
        Intent intent = new Intent(app, EditPhotoActivity.class).putExtra("ARG_IS_SAMPLE_IMAGE", false);
        activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // The image loads off the main thread, so the test waits for it.
        waitFor(() -> activity.getViewModel().getImage().getValue() != null);
    }

    @Test
    public void brushOverAnAreaAndRemoveIt() {
        launch(false);
        // The auto-AI tutorial is closed, then the brush tutorial's button picks the brush.
        click(R.id.ibCloseAiTutorial);
        assertFalse(activity.controlsBinding.aiTutorialView.isShown());
        // With the AI tutorial closed, btnTutorial is now the brush tutorial's button.
        click(R.id.btnTutorial);
        // After the brush is picked, controlsBinding is null, so nothing later in the test may use
        // it.
        assertNull(activity.controlsBinding);
        assertTrue(activity.binding.editorView.isDrawingMode());

        Bitmap before = activity.getViewModel().getImage().getValue();
        // The stroke runs from x 140 to 150 on row 145, inside the object.
        Bitmap mask = brushAndRemove(145, 145);
        Bitmap after = activity.getViewModel().getImage().getValue();
        assertNotEquals(OBJECT, after.getPixel(145, 145));
        int changed = 0;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // The mask is read in photo coordinates over all 200×200 pixels. Pixels outside it
                // must be unchanged, and those inside that changed are counted.
                if (Color.alpha(mask.getPixel(x, y)) == 0) {
                    assertEquals("pixel " + x + "," + y, before.getPixel(x, y), after.getPixel(x, y));
                } else if (before.getPixel(x, y) != after.getPixel(x, y)) {
                    changed++;
                }
            }
        }
        // More than 100 changed pixels shows the removal actually filled the area instead of
        // returning the photo as it was.
        assertTrue(changed > 100);
        // The strokes went with the removal.
        assertTrue(drawingView().paths.isEmpty());
    }

    @Test
    public void undoRedoAndRevert() {
        // true skips the AI tutorial, so btnBrush is shown at once.
        launch(true);
        click(R.id.btnBrush);
        assertTrue(activity.binding.editorView.isDrawingMode());
        // While brushing, undo and redo move strokes.
        stroke(40, 150, 60, 150);
        click(R.id.btnUndo);
        assertTrue(drawingView().paths.isEmpty());
        click(R.id.btnRedo);
        assertEquals(1, drawingView().paths.size());

        // The bitmap object itself is kept, because undo and redo are checked by identity.
        Bitmap original = activity.getViewModel().getImage().getValue();
        brushAndRemove(145, 145);
        Bitmap removed = activity.getViewModel().getImage().getValue();
        // Tapping the brush again leaves drawing mode, so undo and redo now step through the image
        // history instead of the strokes.
        click(R.id.btnBrush);
        assertFalse(activity.binding.editorView.isDrawingMode());
        click(R.id.btnUndo);
        waitFor(() -> activity.getViewModel().getImage().getValue() == original);
        click(R.id.btnRedo);
        waitFor(() -> activity.getViewModel().getImage().getValue() == removed);

        // Revert asks first. The positive button restores the very first bitmap and clears the
        // edits.
        click(R.id.btnRevert);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.popup_revert_body), messageOf(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertSame(original, activity.getViewModel().getImage().getValue());
        assertFalse(activity.getViewModel().hasEdits());
    }

    @Test
    public void pickADetectedPersonAndRemoveIt() {
        launch(false);
        // The auto-AI tutorial's button marks it as shown and looks for the objects.
        click(R.id.btnTutorial);
        assertTrue(app.getSharedPreferences("snap_edit", 0).getBoolean("SHOWN_AI_TUTORIAL", false));
        // The server finds one person and one other object, so two chips appear.
        waitFor(() -> chips().size() == 2);
        // The expected texts come from the same format resource the app uses, so they do not
        // depend on wording.
        assertEquals(chip(R.string.editor_objects_person, 1), chips().get(0).getText().toString());
        assertEquals(chip(R.string.editor_objects_other, 1), chips().get(1).getText().toString());
        // Remove stays disabled until a chip is selected.
        assertFalse(activity.findViewById(R.id.btnRemoveObjects).isEnabled());

        Bitmap before = activity.getViewModel().getImage().getValue();
        // performClick returns true only when a listener handled the click.
        assertTrue(chips().get(0).performClick());
        idle();
        assertTrue(chips().get(0).isSelected());
        click(R.id.btnRemoveObjects);
        waitFor(() -> activity.getViewModel().getImage().getValue() != before);
        Bitmap after = activity.getViewModel().getImage().getValue();
        // The person's pixel became exactly the background colour, while the object and a
        // background pixel are untouched.
        assertEquals(BACKGROUND, after.getPixel(50, 70));
        assertEquals(OBJECT, after.getPixel(145, 145));
        assertEquals(before.getPixel(10, 10), after.getPixel(10, 10));
        // The objects are looked for again in the new photo: the person is gone.
        waitFor(() -> chips().size() == 1);
        assertEquals(chip(R.string.editor_objects_other, 1), chips().get(0).getText().toString());
    }

    @Test
    public void aFailedRemovalKeepsThePhotoAndTheStrokes() {
        launch(false);
        click(R.id.ibCloseAiTutorial);
        click(R.id.btnTutorial);
        // The widest brush over the whole photo leaves the server nothing to fill from.
        ((Slider) activity.findViewById(R.id.sliderBrushSize)).setValue(100);
        // The rows are y = 0, 30, …, 180, because 210 exceeds 200, so there are 7 strokes. Each
        // runs from x −50 to 250, past both edges of the photo.
        for (int y = 0; y <= 200; y += 30) {
            stroke(-50, y, 250, y);
        }
        Bitmap before = activity.getViewModel().getImage().getValue();
        click(R.id.btnRemove);
        // messageOf may return null, so equals is called on the expected string.
        waitFor(() -> activity.getString(R.string.popup_error_body).equals(messageOf(ShadowDialog.getLatestDialog())));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Loading must have ended even though the removal failed.
        assertFalse(activity.getViewModel().getLoading().getValue());
        // The same bitmap object is still shown.
        assertSame(before, activity.getViewModel().getImage().getValue());
        assertFalse(activity.getViewModel().hasEdits());
        // All 7 strokes remain, so the user can retry without redrawing.
        assertEquals(7, drawingView().paths.size());
    }

    @Test
    public void saveToTheGallery() throws Exception {
        // Registers Gallery under the MediaStore authority, so the app's insert lands there. Its
        // onCreate empties the shared list.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        launch(true);
        click(R.id.btnSave);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Standard quality works on this 200×200 photo, while High is refused by
        // aQualityLargerThanThePhotoIsRefused.
        tierSheet().getBinding().vStandardQuality.performClick();
        waitFor(() -> fragments.findFragmentByTag("SaveFinishDialog") != null);
        SaveFinishDialog dialog = (SaveFinishDialog) fragments.findFragmentByTag("SaveFinishDialog");
        // The saved image keeps the photo's 200×200 size.
        assertEquals(new kotlin.Pair<>(200, 200), dialog.getImageSize());
        ContentValues entry = Gallery.entries.get(0);
        assertEquals("image/png", entry.getAsString(MediaStore.Images.Media.MIME_TYPE));
        try (InputStream in = app.getContentResolver().openInputStream(dialog.getImageUri())) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            // No removal was made, so the person is still in the saved image.
            assertEquals(PERSON, saved.getPixel(50, 70));
            assertEquals(BACKGROUND, saved.getPixel(10, 10));
        }
    }

    /** With every service of the config already selected, the dialog opens with no card. */
    @Test
    public void theSavedImageDialogOpensWithNoServiceLeft() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The array is RemoteConfig's own, so marking every service selected changes what the
        // dialog reads.
        for (JsonElement service : Start.configServices()) {
            service.getAsJsonObject().addProperty("selected", true);
        }
        try {
            launch(true);
            click(R.id.btnSave);
            tierSheet().getBinding().vStandardQuality.performClick();
            FragmentManager fragments = activity.getSupportFragmentManager();
            waitFor(() -> fragments.findFragmentByTag("SaveFinishDialog") != null);
            SaveFinishDialog dialog = (SaveFinishDialog) fragments.findFragmentByTag("SaveFinishDialog");
            assertTrue(dialog.getDialog().isShowing());
            assertEquals(0, dialog.getBinding().rvServices.getAdapter().getItemCount());
        } finally {
            // Runs even when an assertion fails, so later tests read the shipped defaults again.
            Start.resetConfig();
        }
    }

    /** A High pick saves the photo with its long side at High's size; Best, for Premium, opens the plans. */
    @Test
    public void theDownloadTierSheetSavesAtTheQualityPicked() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Overwrites the picked file before launch, so the editor loads a 1600×1000 photo.
        pick(Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888));
        launch(false);
        click(R.id.btnSave);
        tierSheet().getBinding().vBestQuality.performClick();
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), plans.getComponent().getClassName());
        // The source extra tells the plans screen where the request came from.
        assertEquals("select_remove_object_download_popup", plans.getStringExtra("source"));

        click(R.id.btnSave);
        tierSheet().getBinding().vHighQuality.performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("SaveFinishDialog") != null);
        SaveFinishDialog dialog = (SaveFinishDialog) fragments.findFragmentByTag("SaveFinishDialog");
        // The long side is scaled to 1440, and the short side follows in proportion: 1000 × 1440 /
        // 1600 = 900.
        assertEquals(new kotlin.Pair<>(1440, 900), dialog.getImageSize());
    }

    /** A quality the photo is too small for shows the toast and keeps the sheet open. */
    @Test
    public void aQualityLargerThanThePhotoIsRefused() {
        launch(true);
        click(R.id.btnSave);
        PremiumTierSheet sheet = tierSheet();
        sheet.getBinding().vHighQuality.performClick();
        idle();
        assertTrue(sheet.isAdded());
        // The refusal message is searched for among the views of the sheet's window, and exactly
        // one match is expected.
        View root = sheet.requireView().getRootView();
        ArrayList<View> toast = new ArrayList<>();
        root.findViewsWithText(toast, activity.getString(R.string.toast_small_image), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, toast.size());
        // No save happened, so there is no SaveFinishDialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SaveFinishDialog"));
    }

    private PremiumTierSheet tierSheet() {
        // Idling first commits the sheet's transaction, so the tag lookup finds it.
        idle();
        PremiumTierSheet sheet = (PremiumTierSheet) activity.getSupportFragmentManager().findFragmentByTag("PremiumTierSheet");
        assertNotNull(sheet);
        return sheet;
    }

    /** Makes photo the picked one, as the picker does. */
    private void pick(Bitmap photo) throws Exception {
        // This is the same path that openEditor stored. It must run before launch, which reads the
        // file.
        File file = new File(app.getCacheDir(), "picked_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The device's gallery (Robolectric has no media provider): each inserted image is a file. */
    public static class Gallery extends ContentProvider {
        /**
         * A static list shared between the provider instance and the test. onCreate clears it
         * whenever the provider is set up, so each test starts empty.
         */
        static final List<ContentValues> entries = new ArrayList<>();

        @Override
        public boolean onCreate() {
            entries.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            entries.add(values);
            // Ids start at 1: the first insert returns the given uri with /1 appended.
            return ContentUris.withAppendedId(uri, entries.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The id picks a file in the cache, so writing to the returned uri and later reading
            // from it reach the same file. parseMode turns a mode string such as "w" into flags
            // that create the file.
            File file = new File(getContext().getCacheDir(), "gallery_" + ContentUris.parseId(uri));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // No cursor is ever returned.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/png.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever deleted or updated; both report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Brushes a short stroke over (x, y) of the photo, taps Remove and waits for the result; returns
     * the mask of the stroke.
     */
    private Bitmap brushAndRemove(int x, int y) {
        Bitmap before = activity.getViewModel().getImage().getValue();
        // A 10-pixel horizontal stroke centred on (x, y).
        stroke(x - 5, y, x + 5, y);
        AtomicReference<Bitmap> mask = new AtomicReference<>();
        // The callback stores the mask when the editor delivers it. The method returns whatever is
        // stored by the time the image has changed, or null if the callback has not run yet.
        activity.binding.editorView.requestResult(result -> {
            mask.set(result);
            return kotlin.Unit.INSTANCE;
        });
        click(R.id.btnRemove);
        // Waits on object identity until a new bitmap replaces the old one.
        waitFor(() -> activity.getViewModel().getImage().getValue() != before);
        return mask.get();
    }

    /** Drags a finger over the editor from (x1, y1) to (x2, y2) of the photo. */
    private void stroke(float x1, float y1, float x2, float y2) {
        PhotoEditorView editor = activity.binding.editorView;
        // Child 0 of the editor is the ImageView showing the photo. Its image matrix maps photo
        // pixels to view coordinates, so callers can give photo coordinates.
        ImageView photoView = (ImageView) editor.getChildAt(0);
        float[] points = {x1, y1, x2, y2};
        photoView.getImageMatrix().mapPoints(points);
        long now = SystemClock.uptimeMillis();
        SnapDrawingView drawing = drawingView();
        // Sends down, one move and up, 10 ms apart, all with the same down time. They go straight
        // to the drawing view, bypassing the editor's own dispatch.
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, points[2], points[3], 0));
        // Idling lets the stroke's posted work finish before the caller checks the paths.
        idle();
    }

    private static String messageOf(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Returns null when the dialog has no standard message view, so callers compare with the
        // expected string on the left.
        return message == null ? null : message.getText().toString();
    }

    private SnapDrawingView drawingView() {
        return activity.binding.editorView.binding.drawingView;
    }

    /** The text of the chip of a kind of object. */
    private String chip(int name, int count) {
        // Uses the same format resource and arguments as the app, so the text matches in any
        // locale.
        return activity.getString(R.string.editor_objects_chip, activity.getString(name), count);
    }

    private List<TextView> chips() {
        ViewGroup layout = activity.findViewById(R.id.layoutObjectChips);
        List<TextView> chips = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child of the chip layout is expected to be a TextView, or the cast fails.
            chips.add((TextView) layout.getChildAt(i));
        }
        return chips;
    }

    private void click(int id) {
        View view = activity.findViewById(id);
        // A hidden view fails here instead of being clicked unnoticed. performClick is true only
        // when a listener ran.
        assertTrue(view.isShown());
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until condition holds (the server and IO work run on their own threads). */
    private static void waitFor(BooleanSupplier condition) {
        // Duration.ZERO runs only tasks that are due and leaves delayed posts queued.
        Start.waitFor(Duration.ZERO, condition);
    }

    private static void fill(Bitmap bitmap, int left, int top, int right, int bottom, int colour) {
        // top and left are inclusive and bottom and right exclusive; calls never pass bounds
        // outside the bitmap.
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                bitmap.setPixel(x, y, colour);
            }
        }
    }
}
