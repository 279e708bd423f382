/*
 * Robolectric tests that drive the remove-background activity from a picked image into the
 * edit-background screen and check what it shows, saves and undoes. Before each test a PNG is
 * written into a temporary folder, an AppServer is started on that folder, and its base URL is
 * published through a system property that is cleared again afterwards. Each test calls
 * openEditBackground, which writes a picked image into the app cache, points the shared
 * BitmapHandler at it, builds the activity, waits for the cut-out and opens the screen. Helpers
 * then find list tiles, drag the slider, save through the download popup and read the saved pixels
 * back. Since the UI and network run on the main looper and other threads, every step is followed
 * by idle or waitUntil.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.di.ServerSettings;
import app.photo.ui.AddColorItemView;
import app.photo.ui.AddPhotoItemView;
import app.photo.ui.AddPhotoItemViewLargeView;
import app.photo.ui.BackgroundOption;
import app.photo.ui.ColorItemView;
import app.photo.ui.EditBackgroundState;
import app.photo.ui.PhotoItemView;
import app.remove.colorpicker.ColorPickerDialog;
import app.removebg.BitmapHandler;
import app.ui.EnhancePopupFragment;
import app.ui.SaveFinishDialog;
import picker.ServicePickerViewModel;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity;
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
 * The edit-background screen as the remove-background editor opens it: a red block (20..40,
 * 10..30) on white is cut out by the app's server stand-in, which also offers one photo category,
 * "sky" (its photo: blue on the left half, yellow on the right).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditBackgroundFragmentTest {
    /**
     * The folder's root is the server's root, and its "sky" subfolder holds the photos that the
     * later tests expect to see in the "sky" tab.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Used to find the cache directory for the picked image and to open the saved picture's URI
     * through the content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        File sky = folder.newFolder("sky");
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.YELLOW);
        // The clip limits the second fill to columns 0..29, so only the left half is blue and the
        // yellow fill stays on the right half.
        canvas.clipRect(0, 0, 30, 40);
        canvas.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(sky, "split.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = new AppServer(folder.getRoot().toPath(), 0);
        // Set before any test builds the activity and cleared in stopServer, so the base URL never
        // carries over to another test class.
        System.setProperty(ServerSettings.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so nothing is left pointing at a
        // stopped server.
        System.clearProperty(ServerSettings.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void aColourAtHalfOpacityGoesBehindTheCutOutInTheSavedImage() throws Exception {
        EditBackgroundFragment fragment = openEditBackground();
        assertTrue(item(fragment, ColorItemView.class, v -> "#0000FF".equals(v.color)).performClick());
        idle();
        // The slider is used here as opacity for a colour, whereas after choosePhoto it sets the
        // blur.
        fragment.binding.slider.setValue(50);
        idle();

        Bitmap saved = save(fragment);
        int corner = saved.getPixel(3, 3);
        // Pixel (3, 3) lies outside the red block (20..40, 10..30), so it shows only the
        // background: blue, at the 127 alpha that half of 255 gives without its fraction.
        assertEquals(127, Color.alpha(corner));
        assertEquals(255, Color.blue(corner));
        assertEquals(0, Color.red(corner));
        int subject = saved.getPixel(30, 20);
        assertEquals(255, Color.alpha(subject));
        // Pixel (30, 20) is inside the block, so it stays opaque red. The bounds are ranges, not
        // exact values, which leaves room for edge blending.
        assertTrue(Color.red(subject) > 200 && Color.blue(subject) < 60);
    }

    @Test
    public void theTransparentColourOfferedFirstSavesTheCutOutTransparent() throws Exception {
        EditBackgroundFragment fragment = openEditBackground();
        // The selected item is a pair whose second part is the colour hex or photo URL. Before any
        // click it already holds the fully transparent colour.
        assertEquals("#00000000", fragment.getViewModel().getUiState().getValue().getSelectedItem().getSecond());

        Bitmap saved = save(fragment);
        // With a transparent background, the corner keeps alpha 0 while the cut-out subject stays
        // fully opaque.
        assertEquals(0, Color.alpha(saved.getPixel(3, 3)));
        assertEquals(255, Color.alpha(saved.getPixel(30, 20)));
    }

    @Test
    public void backReturnsToTheEditor() {
        EditBackgroundFragment fragment = openEditBackground();
        RemoveBackgroundActivity activity = (RemoveBackgroundActivity) fragment.requireActivity();
        assertTrue(fragment.binding.back.performClick());
        // Navigation back is not done within the click, so the test waits until the editor is the
        // shown destination.
        waitUntil(() -> shownFragment(activity) instanceof RemoveBackgroundMainEditorFragment);
    }

    @Test
    public void aColourPickedInThePickerIsAddedToTheColoursAndSelected() {
        EditBackgroundFragment fragment = openEditBackground();
        // The predicate accepts any tile, so this picks the first add-colour tile in the list.
        assertTrue(item(fragment, AddColorItemView.class, v -> true).performClick());
        idle();
        // The picker dialog is expected to be the only child fragment of the screen, so it is
        // taken as the first.
        ColorPickerDialog dialog = (ColorPickerDialog) fragment.getChildFragmentManager().getFragments().get(0);
        // Both slide bars show, the window draws, and Cancel stands apart from OK, which fits in the window.
        assertTrue(dialog.binding.alphaSlideBar.getHeight() > 0 && dialog.binding.brightnessSlideBar.getHeight() > 0);
        View window = dialog.getDialog().getWindow().getDecorView();
        // Drawing the whole decor view into an off-screen bitmap makes every view in the dialog
        // render. Any exception in drawing fails the test.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(dialog.binding.select.getLeft() > dialog.binding.cancel.getRight());
        assertTrue(dialog.binding.select.getBottom() <= dialog.binding.root.getHeight() - dialog.binding.root.getPaddingBottom());
        // Sends green as if chosen by the user. The hex text is read back from the dialog rather
        // than written out, so the test holds whatever format the dialog shows.
        dialog.binding.colorPickerView.fireColorListener(Color.GREEN, true);
        String shown = dialog.binding.selectedColorHex.getText().toString();
        assertTrue(dialog.binding.select.performClick());
        idle();

        EditBackgroundState state = fragment.getViewModel().getUiState().getValue();
        BackgroundOption.ColorOption colors = (BackgroundOption.ColorOption) state.getBackgrounds().get(0);
        // Backgrounds index 0 is the colour option, and a picked colour is appended at the end of
        // its list.
        assertEquals(shown, colors.colors.get(colors.colors.size() - 1));
        assertEquals(shown, state.getSelectedItem().getSecond());
        assertTrue(item(fragment, ColorItemView.class, v -> shown.equals(v.color)).itemSelected);
        // Clicking select closes the dialog, so it is no longer added to the fragment manager.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aServerPhotoGoesBehindTheCutOutInTheSavedJpeg() throws Exception {
        EditBackgroundFragment fragment = openEditBackground();
        // Opens the "sky" tab, picks split.png and drags the blur to 40.
        choosePhoto(fragment, 40);

        Bitmap saved = save(fragment);
        // The photo covers the image (60x40, as it is). Its blur cannot be seen on this host
        // (RenderScript does nothing under Robolectric): its halves mix where they meet only by
        // the JPEG the photo background is saved as.
        int left = saved.getPixel(3, 20);
        // Column 29 is the last blue column and column 30 the first yellow one. Row 3 lies above
        // the red block's rows 10..30, so this pixel shows only the photo, where the two halves
        // meet.
        int middle = saved.getPixel(29, 3);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
        assertTrue(Color.blue(middle) < 200);
        // Inside the red block, so the subject shows over the photo.
        int subject = saved.getPixel(30, 20);
        assertTrue(Color.red(subject) > 200 && Color.blue(subject) < 60);
    }

    @Test
    public void undoAndRedoStepAcrossAColourAndABlurredPhotoAndANewEditDropsTheRedo() {
        EditBackgroundFragment fragment = openEditBackground();
        assertTrue(item(fragment, ColorItemView.class, v -> "#0000FF".equals(v.color)).performClick());
        idle();
        choosePhoto(fragment, 40);
        // The URL under which the server serves sky/split.png. The state's selection must equal it
        // exactly.
        String photoUrl = server.baseUrl() + "files/sky/split.png";
        Selection photo = new Selection(fragment);
        assertEquals(photoUrl, photo.selected);
        // The blur comes from a touch position, which gives a float, so a 0.5 tolerance is
        // allowed.
        assertEquals(40f, photo.blur, 0.5f);

        // The blur is its own step: undo takes it off the photo, a second undo goes back to the colour.
        assertTrue(fragment.binding.undo.performClick());
        idle();
        Selection unblurred = new Selection(fragment);
        assertEquals(photoUrl, unblurred.selected);
        assertEquals(0f, unblurred.blur, 0f);
        assertTrue(fragment.binding.undo.performClick());
        idle();
        assertEquals("#0000FF", new Selection(fragment).selected);
        // Undoing back to a colour also switches the tabs back to tab 0, the colour tab.
        assertEquals(0, fragment.binding.tabLayout.getSelectedTabPosition());
        assertTrue(fragment.binding.redo.performClick());
        idle();
        assertTrue(fragment.binding.redo.performClick());
        idle();
        Selection redone = new Selection(fragment);
        assertEquals(photoUrl, redone.selected);
        assertEquals(40f, redone.blur, 0.5f);
        assertEquals(40f, fragment.binding.slider.getValue(), 0.5f);
        // Redo restores the slider to 40 and returns the tabs to tab 2, the "sky" category.
        assertEquals(2, fragment.binding.tabLayout.getSelectedTabPosition());

        // After one undo the photo is unblurred. Picking a colour from here is a new edit, which
        // must clear the redo step.
        assertTrue(fragment.binding.undo.performClick());
        idle();
        fragment.binding.tabLayout.getTabAt(0).select();
        idle();
        assertTrue(item(fragment, ColorItemView.class, v -> "#FFFFFF".equals(v.color)).performClick());
        idle();
        assertFalse(fragment.binding.redo.isEnabled());
        // Calling redo on the view model directly, past the disabled button, shows that the redo
        // step is gone and not just hidden.
        fragment.getViewModel().redo();
        assertEquals("#FFFFFF", new Selection(fragment).selected);
    }

    @Test
    public void reopenedWithTheLastPhotoOfAServerCategoryTheListShowsIt() throws Exception {
        // Eleven extra photos, photob.png through photol.png, in reds from 20 to 220. Names
        // starting with "p" sort before "split".
        for (int i = 1; i <= 11; i++) {
            Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(i * 20, 0, 0));
            try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "sky/photo" + (char) ('a' + i) + ".png"))) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // A one-element array lets the helper hand back the controller it builds, which the test
        // needs in order to recreate the activity.
        ActivityController<RemoveBackgroundActivity>[] controller = new ActivityController[1];
        EditBackgroundFragment fragment = openEditBackground(controller);
        fragment.binding.tabLayout.getTabAt(2).select();
        idle();
        // "split" sorts after the others: it is the last of the 12.
        assertTrue(item(fragment, PhotoItemView.class, v -> v.photoUrl.endsWith("split.png")).performClick());
        idle();

        // Recreating the activity builds a new fragment instance, so the screen is looked up again
        // and awaited until loaded.
        controller[0].recreate();
        idle();
        EditBackgroundFragment reopened = loaded((EditBackgroundFragment) shownFragment(controller[0].get()));
        // The list has to have laid out its first children before the scroll from its
        // layout-change listener can take effect.
        waitUntil(() -> reopened.binding.rvBackground.getChildCount() > 0);
        idle();
        RecyclerView list = reopened.binding.rvBackground;
        int last = list.getAdapter().getItemCount() - 1;
        // The list scrolls from a layout-change listener; the scroll it asks for is laid out at the
        // next layout pass, which the test asks for.
        list.requestLayout();
        idle();
        // With split.png chosen last, the adapter is expected to hold 24 items, so the last
        // position is 23. It must be the last one visible after the scroll.
        assertEquals(23, last);
        assertEquals(last, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void theAddPhotoTileOpensThePickerForAResultAndThePickedPhotoIsAddedAndSelected() {
        EditBackgroundFragment fragment = openEditBackground();
        // Tab 1 holds the user's own photos, with a large add tile.
        fragment.binding.tabLayout.getTabAt(1).select();
        idle();
        assertTrue(item(fragment, AddPhotoItemViewLargeView.class, v -> true).performClick());
        ShadowActivity activity = shadowOf(fragment.requireActivity());
        // Robolectric records the intent that the click started for a result, so its target and
        // extras can be checked without running the picker.
        Intent picker = activity.getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("SHOULD_SEND_RESULT", false));
        assertEquals("remove_background", picker.getStringExtra("FEATURE"));

        String photo = Uri.fromFile(new File(folder.getRoot(), "sky/split.png")).toString();
        // Delivers the picker's result as a file URI of the server's PNG, so the photo is local
        // and needs no network.
        activity.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));
        idle();
        EditBackgroundState state = fragment.getViewModel().getUiState().getValue();
        assertEquals(photo, state.getSelectedItem().getSecond());
        // Backgrounds index 1 is the user's photo option. The picked photo becomes its first
        // entry.
        assertEquals(photo, ((BackgroundOption.PhotoOption) state.getBackgrounds().get(1)).backgrounds.get(0).getUrl());
        assertTrue(item(fragment, PhotoItemView.class, v -> photo.equals(v.photoUrl)).itemSelected);
        // No assertion is needed: item throws if no small add-photo tile is left in the list after
        // the photo was added.
        item(fragment, AddPhotoItemView.class, v -> true);
    }

    @Test
    public void holdingTheTouchAreaHidesTheBackgroundUntilLetGo() {
        EditBackgroundFragment fragment = openEditBackground();
        // A solid black background is chosen so that there is a visible background for the touch
        // to hide.
        assertTrue(item(fragment, ColorItemView.class, v -> "#000000".equals(v.color)).performClick());
        idle();
        View background = fragment.binding.brushView.findViewById(R.id.imgBackground);
        View touchArea = fragment.binding.touchArea;
        long time = SystemClock.uptimeMillis();
        // A press at (1, 1) with no meta state. The background must go invisible while the touch
        // is held.
        touchArea.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.INVISIBLE, background.getVisibility());
        assertTrue(touchArea.isPressed());
        touchArea.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Releasing the touch brings the background back and clears the pressed state.
        assertEquals(View.VISIBLE, background.getVisibility());
        assertFalse(touchArea.isPressed());
    }

    /** The selected colour or photo and the blur of the screen's state. */
    private static final class Selection {
        final String selected;
        final float blur;

        Selection(EditBackgroundFragment fragment) {
            EditBackgroundState state = fragment.getViewModel().getUiState().getValue();
            selected = state.getSelectedItem().getSecond();
            blur = state.getBlur();
        }
    }

    /** The "sky" tab, its photo, then the slider dragged to blur and let go. */
    private void choosePhoto(EditBackgroundFragment fragment, float blur) {
        fragment.binding.tabLayout.getTabAt(2).select();
        idle();
        assertTrue(item(fragment, PhotoItemView.class, v -> v.photoUrl.endsWith("split.png")).performClick());
        idle();
        Slider slider = fragment.binding.slider;
        // Places the touch at blur/100 of the track width past the side padding, so 40 lands 40%
        // along the track. The assertion at the end checks that this gives the wanted value.
        float x = slider.getTrackSidePadding() + slider.getTrackWidth() * blur / 100f;
        float y = slider.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Down, move, then up, 10 ms apart, so the slider sees a drag that ends with a release.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 10, actions[i], x, y, 0);
            slider.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        // A second idle runs any task that was posted while the first one ran out its 200 ms.
        idle();
        assertEquals(blur, fragment.getViewModel().getUiState().getValue().getBlur(), 0.5f);
    }

    /** Save, "Watch ad" on the download popup (no ad is served), then the saved picture. */
    private Bitmap save(EditBackgroundFragment fragment) throws Exception {
        assertTrue(fragment.binding.save.performClick());
        idle();
        EnhancePopupFragment popup = (EnhancePopupFragment) fragment.getChildFragmentManager()
                .findFragmentByTag("DownloadImageSelectedListener");
        assertTrue(Start.textsOnScreen(popup.getBinding().root).containsAll(List.of("Best quality",
                "Full quality, no ads, with Pro", "Standard quality", "Free", "Watch an ad, then save")));
        View root = popup.getBinding().root;
        // The free badge must be laid out to the right of the "Free" label, not on top of it.
        assertTrue(root.findViewById(R.id.tvFreeBadge).getLeft() > root.findViewById(R.id.textFree).getRight());
        assertTrue(popup.getBinding().footerPanel.performClick());
        RemoveBackgroundActivity activity = (RemoveBackgroundActivity) fragment.requireActivity();
        // Saving finishes off the main thread, so the test waits until the finish dialog is added
        // to the activity. The saved image's URI comes from that dialog.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SaveFinishDialog") != null);
        Uri uri = ((SaveFinishDialog) activity.getSupportFragmentManager().findFragmentByTag("SaveFinishDialog")).getImageUri();
        // The blocking overlay must be hidden again once saving is done.
        assertEquals(View.GONE, fragment.binding.blockView.getVisibility());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Decodes the saved file as written, so what is checked is the stored picture and not
            // what the screen draws.
            return android.graphics.BitmapFactory.decodeStream(in);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T item(EditBackgroundFragment fragment, Class<T> type, Predicate<T> test) {
        RecyclerView list = fragment.binding.rvBackground;
        // RecyclerView binds only items near the visible area, so each position is scrolled to and
        // idled before its holder is looked up. An empty adapter ends the loop at once.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            View child = holder == null ? null : holder.itemView;
            // Returns the first bound view of the wanted class that passes the test. Otherwise the
            // loop goes on to the next position.
            if (type.isInstance(child) && test.test((T) child)) return (T) child;
        }
        // Reached only if no position matched. The message names the wanted view class.
        throw new AssertionError("no such item: " + type.getSimpleName());
    }

    /** The picked image cut out in the editor, then its Edit background button. */
    private EditBackgroundFragment openEditBackground() {
        return openEditBackground(null);
    }

    /**
     * The controller array may be null when the caller does not need the controller.
     */
    private EditBackgroundFragment openEditBackground(ActivityController<RemoveBackgroundActivity>[] controller) {
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        canvas.clipRect(20, 10, 40, 30);
        canvas.drawColor(Color.RED);
        // Written under the picker's file name in the cache, so the picture is stored where the
        // picker's own output would be.
        File file = new File(app.getCacheDir(), ServicePickerViewModel.PICKED_IMAGE_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Gets the BitmapHandler from Koin's root scope by its Kotlin class. Its image URI is set
        // before the activity is built, so the editor opened next starts from this file.
        BitmapHandler handler = (BitmapHandler) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        handler.getImageUri().setValue(file.getAbsolutePath());
        Intent intent = new Intent(app, RemoveBackgroundActivity.class);
        // setup() takes the activity through create, start, resume and visible, so the editor
        // fragment exists afterwards.
        ActivityController<RemoveBackgroundActivity> built = Robolectric.buildActivity(RemoveBackgroundActivity.class, intent).setup();
        if (controller != null) controller[0] = built;
        RemoveBackgroundActivity activity = built.get();
        RemoveBackgroundMainEditorFragment editor = (RemoveBackgroundMainEditorFragment) shownFragment(activity);
        BrushImageView drawView = editor.getBinding().vSnapPad.editor.drawView;
        // The cut-out is ready once the brush view has a bitmap. Opening the edit-background
        // screen before that would give it no image.
        waitUntil(() -> drawView.getBrushBitmap() != null);

        // The click opens the edit-background screen, which the test then waits to be shown.
        assertTrue(activity.findViewById(R.id.editBackground).performClick());
        waitUntil(() -> shownFragment(activity) instanceof EditBackgroundFragment);
        return loaded((EditBackgroundFragment) shownFragment(activity));
    }

    /** The screen once its image and the server's categories are in. */
    private static EditBackgroundFragment loaded(EditBackgroundFragment fragment) {
        waitUntil(() -> {
            EditBackgroundState state = fragment.getViewModel().getUiState().getValue();
            // Three backgrounds and three tabs: colours, the user's photos, and the server's "sky"
            // category. The categories arrive from the server, so the count also shows that its
            // answer is in.
            return state.getBitmap() != null && state.getBackgrounds() != null && state.getBackgrounds().size() == 3
                    && fragment.binding.tabLayout.getTabCount() == 3;
        });
        assertNotNull(fragment.binding);
        return fragment;
    }

    private static Fragment shownFragment(RemoveBackgroundActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navHost);
        // The nav host's primary navigation fragment is the destination currently shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        // Moves the paused main looper's clock on by 200 ms and runs every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    private static void waitUntil(BooleanSupplier condition) {
        Start.waitFor(Duration.ofMillis(200), condition);
    }
}
