/*
 * Robolectric tests that drive RestyleActivity from a picked photo to a restyled, saved image.
 * openWithPickedPhoto repeats the picker's hand-over and then builds the activity: a 32×32
 * one-colour JPEG goes into the cache, and its path is set on the Koin-held BitmapHandler. Every
 * later check reads the centre pixel of the preview to tell which style was applied. Each test
 * gets its own AppServer in a temporary folder, which the app reaches through a system property
 * set in setUp. The tests wait through Start.waitFor because the server answers on other threads.
 * Analytics are checked only among events logged after setUp, and tearDown undoes the property,
 * the server, recorded purchases and Koin, so no state reaches the next test.
 */
package ixvelio.app.remove.screen.restyle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.di.ServerSettings;
import app.removebg.BitmapHandler;
import app.removebg.PremiumState;
import app.ui.SaveFinishDialog;
import picker.ServicePickerViewModel;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import kotlin.jvm.internal.Reflection;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The restyle screen as the picker opens it, against the app's server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestyleActivityTest {
    /** The picked photo's one colour. */
    private static final int PHOTO = Color.rgb(200, 120, 40);

    /**
     * A fresh folder per test, deleted by JUnit afterwards, so no server files carry over from one
     * test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A test that stops the server itself sets this to null, so tearDown does not stop it a second
     * time.
     */
    private AppServer server;
    /**
     * The number of analytics events already logged when the test began; lastEvent searches only
     * the events from this index on.
     */
    private int eventsBefore;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(folder.getRoot().toPath(), 0);
        // Points the app's ServerSettings at this test's server; tearDown clears the property
        // again.
        System.setProperty(ServerSettings.BASE_URL_PROPERTY, server.baseUrl());
        eventsBefore = FirebaseAnalytics.loggedEvents().size();
    }

    @After
    public void tearDown() {
        // Undoes what setUp and the test leave behind; recorded purchases and the running Koin
        // context would otherwise reach the next test, which expects a free user and a fresh
        // application.
        System.clearProperty(ServerSettings.BASE_URL_PROPERTY);
        // Null when the test already stopped the server.
        if (server != null) server.stop();
        BillingClient.clearPurchases();
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Does what the picker does with a picked photo (ServicePickerViewModel.prepare: a JPEG in the cache,
     * its path published in the BitmapHandler) and opens the screen with the picker's intent.
     */
    private static RestyleActivity openWithPickedPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The JPEG written below is lossy, so the colour shown can differ a little from PHOTO; the
        // tests therefore compare against the pixel read back with shownPixel, not against PHOTO
        // itself.
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // The same cache file name the picker uses.
        File file = new File(context.getCacheDir(), ServicePickerViewModel.PICKED_IMAGE_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The BitmapHandler is looked up in Koin's root scope by its Kotlin class, with no
        // qualifier and no parameters, so this is the instance the activity gets; Koin must
        // already be running.
        BitmapHandler bitmapHandler = (BitmapHandler) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, null);
        // Setting the path is what tells the screen which image to load.
        bitmapHandler.getImageUri().setValue(file.getAbsolutePath());
        Intent intent = new Intent(context, RestyleActivity.class);
        intent.putExtra("ARG_IS_SAMPLE_IMAGE", false);
        RestyleActivity activity = Robolectric.buildActivity(RestyleActivity.class, intent).setup().get();
        // Ready once the server's five styles are listed and a picture is shown; the one-colour
        // photo is opaque, so its pixel is never 0 and 0 can mean that nothing is shown.
        waitFor(() -> activity.binding.rvStyles.getAdapter().getItemCount() == 5 && shownPixel(activity) != 0);
        return activity;
    }

    /** The centre pixel of the shown image, 0 while none is shown. */
    private static int shownPixel(RestyleActivity activity) {
        BitmapDrawable shown = (BitmapDrawable) activity.binding.ivRestylePreview.getDrawable();
        // (16, 16) is the centre of the 32×32 images used here; the cast assumes the preview holds
        // a BitmapDrawable.
        return shown == null ? 0 : shown.getBitmap().getPixel(16, 16);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Start.waitFor(Duration.ZERO, condition);
    }

    /** The style at position of the list, scrolled into view. */
    private static View style(RestyleActivity activity, int position) {
        RecyclerView list = activity.binding.rvStyles;
        // Scrolling and then idling for 100 ms lets the list lay out and bind the row; without it
        // findViewHolderForAdapterPosition returns null for an unbound position and the call below
        // fails.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the most recent event with that name logged since setUp, since later matches
     * overwrite earlier ones; fails the test if there is none.
     */
    private FirebaseAnalytics.Event lastEvent(String name) {
        FirebaseAnalytics.Event found = null;
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.loggedEvents();
        for (FirebaseAnalytics.Event event : events.subList(eventsBefore, events.size())) {
            if (event.name.equals(name)) found = event;
        }
        assertNotNull(name + " logged", found);
        return found;
    }

    /**
     * A pixel is grey when its three channels are equal, which is what the mono style produces.
     */
    private static boolean isGrey(int pixel) {
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
    }

    @Test
    public void tappingAStyleShowsThePhotoRestyledByTheServer() throws Exception {
        RestyleActivity activity = openWithPickedPhoto();
        int photo = shownPixel(activity);
        // The photo must not already be grey, or waiting for a grey pixel below would prove
        // nothing.
        assertFalse(isGrey(photo));

        assertTrue(style(activity, 0).performClick());
        // Position 0 is the style logged as "mono".
        waitFor(() -> isGrey(shownPixel(activity)));

        // Mono: grey by the photo's luminance.
        int luminance = (int) Math.round(0.299 * Color.red(photo) + 0.587 * Color.green(photo) + 0.114 * Color.blue(photo));
        // With the photo's 200, 120, 40: 59.8 + 70.44 + 4.56 = 134.8, rounded to 135; the red
        // channel of the shown grey may differ from it by 1.
        assertEquals(luminance, Color.red(shownPixel(activity)), 1);
        assertEquals("mono", lastEvent("EDITOR_RESTYLE_CLICK_STYLE").params.getString("style_id"));
        // The tapped row is marked as selected.
        assertTrue(style(activity, 0).isSelected());

        // Another style replaces it: negative.
        assertTrue(style(activity, 2).performClick());
        // An exact match, for 200, 120, 40 giving 55, 135, 215; since the expected value comes
        // from the original photo, it also shows the negative replaced the mono image instead of
        // being applied on top of it.
        waitFor(() -> shownPixel(activity) == Color.rgb(255 - Color.red(photo), 255 - Color.green(photo), 255 - Color.blue(photo)));
        assertEquals("negative", lastEvent("EDITOR_RESTYLE_CLICK_STYLE").params.getString("style_id"));
    }

    @Test
    public void aStyleTheServerCannotGiveLeavesTheShownStyleMarkedAndSaysSo() throws Exception {
        RestyleActivity activity = openWithPickedPhoto();
        int photo = shownPixel(activity);
        // Position 1 is applied first, so there is a shown style to keep.
        assertTrue(style(activity, 1).performClick());
        waitFor(() -> shownPixel(activity) != photo);
        int sepia = shownPixel(activity);
        // With the server gone, the next request cannot be answered; the field is cleared so
        // tearDown skips it.
        server.stop();
        server = null;

        assertTrue(style(activity, 2).performClick());
        String error = activity.getString(R.string.popup_error_body);
        // Waits for the latest dialog that is showing with popup_error_body as its message; the
        // isShowing check keeps an earlier, dismissed dialog from counting.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return message != null && error.contentEquals(message.getText());
        });
        // The failed style changes neither the image nor the selection: position 1 stays marked
        // and position 2 does not.
        assertEquals(sepia, shownPixel(activity));
        assertTrue(style(activity, 1).isSelected());
        assertFalse(style(activity, 2).isSelected());
    }

    @Test
    public void aPremiumStyleSendsAFreeUserToThePlansAndAppliesOnceTheyBuy() throws Exception {
        Start.launchApp();
        RestyleActivity activity = openWithPickedPhoto();
        int photo = shownPixel(activity);
        View poster = style(activity, 3);
        // Position 3 carries the Pro badge for a user who has not bought.
        assertTrue(poster.findViewById(R.id.tvStylePro).isShown());

        assertTrue(poster.performClick());
        // Idling lets the click's work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult plans = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PremiumPlanActivity.class.getName(), plans.intent.getComponent().getClassName());
        assertEquals("restyle_premium_style", plans.intent.getStringExtra(PremiumPlanActivity.EXTRA_KEY_SOURCE));
        // Nothing is applied while the user is sent to the plans.
        assertEquals(photo, shownPixel(activity));

        // The plans end with a purchase: the screen reloads and applies the style.
        BillingClient.recordPurchase("premium_yearly", BillingClient.ProductType.SUBS);
        // PremiumState must report premium before the result is delivered, so the screen handles
        // RESULT_OK with the purchase already known.
        waitFor(PremiumState::isPremium);
        shadowOf(activity).receiveResult(plans.intent, Activity.RESULT_OK, null);
        // Poster: 4 levels a channel.
        waitFor(() -> shownPixel(activity) == Color.rgb(Color.red(photo) / 64 * 85, Color.green(photo) / 64 * 85, Color.blue(photo) / 64 * 85));
        // After the purchase the badge is hidden.
        assertFalse(style(activity, 3).findViewById(R.id.tvStylePro).isShown());
        // Only the one plans screen was started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void saveWritesTheShownImageToTheGalleryAndShowsTheSavedPopup() throws Exception {
        RestyleActivity activity = openWithPickedPhoto();
        int photo = shownPixel(activity);
        assertTrue(style(activity, 1).performClick());
        waitFor(() -> shownPixel(activity) != photo);
        int sepia = shownPixel(activity);
        // The gallery: Robolectric numbers the first insert of a new app 1 and has no media
        // provider, so the test takes what is written there.
        Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The bytes the activity writes to that URI are collected in written.
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(saved, () -> written);

        activity.binding.btnSave.performClick();
        // The save is finished once the SaveFinishDialog is added under its tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SAVE_FINISH_DIALOG") != null);

        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The image is filed under Pictures, in a folder named after the app.
        assertEquals("Pictures/" + activity.getString(R.string.app_name), values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        Bitmap image = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        // The saved pixel is decoded again from the written bytes and compared within a tolerance,
        // not exactly.
        assertEquals(sepia, image.getPixel(16, 16), 0x030303);
        SaveFinishDialog dialog = (SaveFinishDialog) activity.getSupportFragmentManager().findFragmentByTag("SAVE_FINISH_DIALOG");
        // The dialog is given the saved URI, the image's 32×32 size and the name "restyle".
        assertEquals(saved, dialog.getImageUri());
        assertEquals(new kotlin.Pair<>(32, 32), dialog.getImageSize());
        assertEquals("restyle", dialog.getSavedName());
    }
}
