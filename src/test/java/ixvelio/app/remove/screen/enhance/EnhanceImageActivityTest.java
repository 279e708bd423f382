package ixvelio.app.remove.screen.enhance;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;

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

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.di.ServerSettings;
import app.removebg.BitmapHandler;
import app.ui.SaveFinishDialog;
import enhance.EnhanceViewModel;
import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enhance screen, opened as the picker opens it, against the app's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EnhanceImageActivityTest {
    private static final int WIDTH = 60;
    private static final int HEIGHT = 40;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(folder.newFolder("backgrounds").toPath(), 0);
        System.setProperty(ServerSettings.BASE_URL_PROPERTY, server.baseUrl());
        // The picker leaves its copy of the picked image in the shared BitmapHandler
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.ORANGE);
        graphics.fillRect(0, 0, WIDTH / 2, HEIGHT);
        graphics.dispose();
        File picked = folder.newFile("picked.png");
        ImageIO.write(image, "png", picked);
        RuntimeEnvironment.getApplication();
        KoinJavaComponent.<BitmapHandler>get(BitmapHandler.class).getImageUri().setValue(picked.getAbsolutePath());
    }

    @After
    public void tearDown() {
        BillingClient.clearPurchases();
        GlobalContext.INSTANCE.stopKoin();
        System.clearProperty(ServerSettings.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Opens the screen with the intent ImagePickerActivity.onPickupImageEnhance sends. */
    private static EnhanceImageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnhanceImageActivity.class)
                .putExtra("ARG_IS_SAMPLE_IMAGE", false);
        EnhanceImageActivity activity = Robolectric.buildActivity(EnhanceImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (the server and the image loader answer on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // The clock moves on too, for the frames and delayed posts of the views
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Taps Enhance and waits for the slider to show the server's image after the picked one. */
    private static EnhanceViewModel.Enhanced enhance(EnhanceImageActivity activity) throws InterruptedException {
        activity.binding.actionButton.performClick();
        ImageView after = activity.findViewById(R.id.after_image_view_id);
        waitFor(() -> after.isShown() && after.getDrawable() != null && activity.findViewById(R.id.seekbar).isShown());
        return activity.getViewModel().getEnhanced().getValue();
    }

    @Test
    public void enhanceShowsTheServersImageAfterThePickedOneInTheSlider() throws Exception {
        EnhanceImageActivity activity = open();
        ImageView before = activity.findViewById(R.id.before_image_view_id);
        waitFor(() -> before.getDrawable() != null);

        EnhanceViewModel.Enhanced enhanced = enhance(activity);
        assertEquals(2, enhanced.getZoom());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(enhanced.getPath(), size);
        assertEquals(WIDTH * 2, size.outWidth);
        assertEquals(HEIGHT * 2, size.outHeight);
        assertEquals(activity.getString(R.string.enhance_action_save), activity.binding.actionButton.getText().toString());
    }

    @Test
    public void zoomX4SendsAUserWithoutPremiumToThePlansAndKeepsX2() {
        EnhanceImageActivity activity = open();
        activity.binding.zoomOutButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("select_enhance_quality", next.getStringExtra("source"));
        assertEquals(2, (int) activity.getViewModel().getZoom().getValue());
        assertTrue(activity.binding.zoomOutButton.isEnabled());
    }

    @Test
    public void theHighTierSavesAJpegTwiceThePickedSizeAndTheBestTierAsksForPremium() throws Exception {
        EnhanceImageActivity activity = open();
        enhance(activity);

        activity.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("EnhanceSelectionSheet").requireView()
                .findViewById(R.id.vPro).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("select_enhance_download_popup", next.getStringExtra("source"));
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
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }
}
