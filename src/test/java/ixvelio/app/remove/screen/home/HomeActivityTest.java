/*
 * Robolectric tests that drive the home screen through its real lifecycle and views. Each test
 * launches HomeActivity from the package's launch intent, clicks views by id and lets the main
 * looper run two simulated seconds. It then checks the next started activity, view visibility, the
 * dialog fragments shown and the analytics events logged since a mark. Storage permission is
 * preset on the application shadow; when the screen has to ask, answerStorageRequest plays
 * Dexter's activity and the system answer back to it. Static state such as the config services
 * array, AdsService fields and Koin outlives a test, so tests that change it restore it in finally
 * blocks or in the After method.
 */
package ixvelio.app.remove.screen.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.ads.nativead.NativeAd;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.ExitAppDialog;
import app.ui.PermissionDialogFragment;
import common.AppSession;
import config.HomeConfig;
import com.google.gson.JsonArray;
import config.RemoteConfig;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import model.ServiceItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The only permission these tests grant or deny; answerStorageRequest also asserts that it is
     * the first permission Dexter requests.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts its own application, and with it Koin (the one Koin of a process). */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Home started from its launcher intent, as a user opening the app. */
    private static ActivityController<HomeActivity> launchHome() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the views are attached
        // and clickable before the first click.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return home;
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so posted work runs only when the clock
        // moves; two seconds lets delayed posts and short animations finish, while anything due
        // later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a view that is not
        // wired up fails here rather than silently doing nothing.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** Names of the events logged since mark (an earlier loggedEvents().size()). */
    private static List<String> eventsSince(int mark) {
        List<String> names = new ArrayList<>();
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.loggedEvents();
        // mark must not exceed the current size; with 5 events at the mark and 7 now, the names of
        // the 6th and 7th are returned.
        for (FirebaseAnalytics.Event event : events.subList(mark, events.size())) {
            names.add(event.name);
        }
        return names;
    }

    /**
     * Plays the user's answer to the system permission dialog that Dexter asks for: Dexter's own
     * activity, started by the request, asks the system, and the answer comes back to it.
     */
    private void answerStorageRequest(Activity home, boolean grant) {
        // getNextStartedActivity removes the oldest recorded launch, so the Dexter launch must be
        // the first one not yet consumed by an earlier check.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        // On a device an activity missing from the manifest cannot be started.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        // Building Dexter's activity makes it issue the runtime request, which the shadow records
        // instead of showing a system dialog.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // The system's permission dialog, which the answer below stands for.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(dexter).getNextStartedActivity().getAction());
        assertEquals(STORAGE, request.requestedPermissions[0]);
        // Granting on the application shadow before the callback keeps later permission checks
        // consistent with the answer delivered; on a denial the permission stays denied as the
        // test set it.
        if (grant) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
        // Dexter's activity must close once it has passed the answer on, or it would stay on top
        // of home on a device.
        assertTrue(dexter.isFinishing());
    }

    /**
     * The first fragment of the type whose dialog exists and is showing; a dismissed fragment
     * still held by the manager, or one whose dialog is not yet created, gives null.
     */
    private static DialogFragment shownDialog(HomeActivity home, Class<? extends DialogFragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    private static void assertPickerStartedFor(Activity home, String feature, String why) {
        // The intent is consumed, so consecutive calls check consecutive launches in order; why
        // prefixes every failure message.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(why + ": nothing started", intent);
        assertEquals(why, ImagePickerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(why, feature, intent.getStringExtra("FEATURE"));
    }

    @Test
    public void homeShowsItsGridsFromTheConfigDefaults() throws Exception {
        Activity activity = Start.launchApp();
        assertTrue(activity instanceof HomeActivity);
        HomeConfig config = RemoteConfig.getHomeConfig();

        RecyclerView services = activity.findViewById(R.id.rvServices);
        assertEquals(config.services.size(), services.getAdapter().getItemCount());
        // The span count equals the number of services, so all services sit in one row.
        assertEquals(config.services.size(), ((GridLayoutManager) services.getLayoutManager()).getSpanCount());
        RecyclerView tools = activity.findViewById(R.id.rvServicesBottomSheet);
        assertEquals(config.tools.size(), tools.getAdapter().getItemCount());

        List<String> texts = Start.textsOnScreen(services);
        for (ServiceItem service : config.services) {
            assertTrue(service.value + " in " + texts, texts.contains(service.value));
        }
        // The enhance banner is visible exactly when the config's banners list holds
        // "enhance_image", and GONE otherwise.
        assertEquals(config.banners.contains("enhance_image") ? View.VISIBLE : View.GONE,
                activity.findViewById(R.id.layout_banner_enhance).getVisibility());

        List<String> events = new ArrayList<>();
        // No mark is needed here because the launch in this test is what logs the launch event.
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.loggedEvents()) {
            events.add(event.name);
        }
        assertTrue(events.contains("HOMEPAGE_LAUNCH"));
    }

    @Test
    public void homeOpensWithNoServiceInTheConfig() throws Exception {
        // The array is emptied in place and the config is read from it at launch; resetConfig in
        // finally restores the defaults for later tests even when an assertion fails.
        JsonArray config = Start.configServices();
        while (config.size() > 0) {
            config.remove(0);
        }
        try {
            RecyclerView services = launchHome().get().findViewById(R.id.rvServices);
            assertEquals(0, services.getAdapter().getItemCount());
        } finally {
            Start.resetConfig();
        }
    }

    @Test
    public void everyToolLogsItsTapAndOpensThePickerForItsFeature() {
        // Granted before launch, so every tap below must start the picker directly; a Dexter
        // launch would fail assertPickerStartedFor.
        shadowOf(app).grantPermissions(STORAGE);
        HomeActivity home = launchHome().get();

        // Each row holds the view id, the FEATURE extra the picker must receive, and the event the
        // tap must log, where null means no event is checked.
        Object[][] buttons = {
                {R.id.btnRemoveObject, "remove_object", "HOMEPAGE_CLICK_BUTTON_REMOVE"},
                {R.id.btnEnhanceImage, "enhance_image", "HOMEPAGE_CLICK_BUTTON_ENHANCE"},
                {R.id.btnRestyle, "restyle", "HOMEPAGE_CLICK_BUTTON_RESTYLE"},
                {R.id.btnAnime, "anime", null},
                {R.id.lottie_banner, "enhance_image", "HOMEPAGE_CLICK_TRY_NOW"},
                {R.id.layout_banner_enhance, "enhance_image", null},
                {R.id.layout_banner_restyle, "remove_background", null},
        };
        for (Object[] button : buttons) {
            String name = home.getResources().getResourceEntryName((Integer) button[0]);
            // Taking the mark per button limits the event check to the events of that one click.
            int mark = FirebaseAnalytics.loggedEvents().size();
            click(home, (Integer) button[0]);
            if (button[2] != null) {
                assertTrue(name + " logs " + button[2], eventsSince(mark).contains((String) button[2]));
            }
            assertPickerStartedFor(home, (String) button[1], name);
        }

        // The cards of the services grid, then those of the tools sheet (opened by the add-photo
        // button); a card also closes the sheet.
        Map<String, String> features = new HashMap<>();
        // Keyed by card title: the services grid's titles are looked up here too, so each service
        // title must also appear among the tools or features.get returns null.
        for (ServiceItem item : RemoteConfig.getHomeConfig().tools) {
            features.put(item.value, item.id);
        }
        for (int grid : new int[]{R.id.rvServices, R.id.rvServicesBottomSheet}) {
            RecyclerView cards = home.findViewById(grid);
            for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
                // A tools card closes the sheet, as the GONE check below requires, so the sheet is
                // reopened before each of its cards.
                if (grid == R.id.rvServicesBottomSheet) {
                    click(home, R.id.vAddPhoto);
                    assertEquals(View.VISIBLE, home.binding.toolsView.getVisibility());
                }
                View card = cards.getChildAt(i);
                String label = ((TextView) card.findViewById(R.id.tvServiceTitle)).getText().toString();
                int mark = FirebaseAnalytics.loggedEvents().size();
                assertTrue(card.performClick());
                idle();
                // Cards for remove_background are not required to log a tap; every other card's
                // first event since the mark must start with HOMEPAGE_CLICK_BUTTON_.
                if (!features.get(label).equals("remove_background")) {
                    assertTrue(label + " logs its tap", eventsSince(mark).get(0).startsWith("HOMEPAGE_CLICK_BUTTON_"));
                }
                assertPickerStartedFor(home, features.get(label), label + " card");
                // This is checked for the services grid as well, where the sheet was never opened.
                assertEquals(View.GONE, home.binding.toolsView.getVisibility());
            }
        }
    }

    @Test
    public void addPhotoButtonOpensAndClosesTheToolsSheet() {
        shadowOf(app).grantPermissions(STORAGE);
        HomeActivity home = launchHome().get();

        int mark = FirebaseAnalytics.loggedEvents().size();
        // With storage granted, the add-photo button only toggles the sheet: it logs its own event
        // and no tool's, turns to 45 degrees and starts no activity.
        click(home, R.id.vAddPhoto);
        assertTrue(eventsSince(mark).contains("HOMEPAGE_CLICK_ADD_PHOTO"));
        assertFalse(eventsSince(mark).contains("HOMEPAGE_CLICK_BUTTON_REMOVE"));
        assertEquals(View.VISIBLE, home.binding.toolsView.getVisibility());
        assertEquals(45f, home.binding.vAddPhoto.getRotation(), 0f);
        assertNull(shadowOf(home).getNextStartedActivity());

        // A second tap closes the sheet and turns the button back to 0 degrees.
        click(home, R.id.vAddPhoto);
        assertEquals(View.GONE, home.binding.toolsView.getVisibility());
        assertEquals(0f, home.binding.vAddPhoto.getRotation(), 0f);
    }

    @Test
    public void addPhotoDeniedOnceTurnsTheButtonBackWithoutThePopup() {
        // Denied before launch, so the add-photo tap goes through Dexter's request first.
        shadowOf(app).denyPermissions(STORAGE);
        HomeActivity home = launchHome().get();
        // The user may still be asked again: a plain denial, not a permanent one.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);

        click(home, R.id.vAddPhoto);
        answerStorageRequest(home, false);

        assertEquals(0f, home.binding.vAddPhoto.getRotation(), 0f);
        assertEquals(View.GONE, home.binding.toolsView.getVisibility());
        assertNull(shownDialog(home, PermissionDialogFragment.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void permanentDenialShowsThePermissionPopupWithCancelAndSettings() {
        // No rationale is set, so the shadow answers false and the denial is taken as permanent,
        // which brings up the popup.
        shadowOf(app).denyPermissions(STORAGE);
        HomeActivity home = launchHome().get();

        // One mark for the whole test, so the later contains checks cover every event from the
        // first tap onward.
        int mark = FirebaseAnalytics.loggedEvents().size();
        click(home, R.id.btnEnhanceImage);
        answerStorageRequest(home, false);
        assertTrue(eventsSince(mark).contains("POPUP_PERMISSION_LAUNCH"));
        DialogFragment popup = shownDialog(home, PermissionDialogFragment.class);
        assertNotNull(popup);
        assertEquals(List.of("Allow access to your photos in Settings to pick a photo.", "Cancel", "Open Settings"),
                Start.textsOnScreen(popup.getDialog().getWindow().getDecorView()));
        assertNotNull(((ImageView) popup.getDialog().findViewById(R.id.imgPermission)).getDrawable());
        // Wider than its image, with no word broken across lines.
        assertTrue(popup.getDialog().findViewById(R.id.tvPermission).getWidth()
                > popup.getDialog().findViewById(R.id.imgPermission).getWidth());
        assertEquals(List.of(), Start.wordsBrokenAcrossLines(popup.getDialog().getWindow().getDecorView()));
        popup.getDialog().findViewById(R.id.vCancel).performClick();
        idle();
        assertNull(shownDialog(home, PermissionDialogFragment.class));
        assertTrue(eventsSince(mark).contains("POPUP_PERMISSION_CLICK_CANCEL"));
        // Cancel closes the popup and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The second round reaches the popup through the add-photo button instead of a tool, so
        // both entry points lead to it.
        click(home, R.id.vAddPhoto);
        answerStorageRequest(home, false);
        popup = shownDialog(home, PermissionDialogFragment.class);
        popup.getDialog().findViewById(R.id.vGoSetting).performClick();
        idle();
        assertNull(shownDialog(home, PermissionDialogFragment.class));
        assertTrue(eventsSince(mark).contains("POPUP_PERMISSION_CLICK_GO_SETTING"));
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // For example, a package named com.foo gives the uri package:com.foo, the
        // application-details page of this app.
        assertEquals(Uri.fromParts("package", home.getPackageName(), null), settings.getData());
        // After going to Settings the add-photo button is turned back to 0 degrees.
        assertEquals(0f, home.binding.vAddPhoto.getRotation(), 0f);
    }

    @Test
    public void aDenialArrivingWhileHomeIsStoppedShowsNoPopup() {
        shadowOf(app).denyPermissions(STORAGE);
        ActivityController<HomeActivity> controller = launchHome();
        HomeActivity home = controller.get();

        click(home, R.id.btnRestyle);
        // Home is stopped before the denial is delivered; not a single PermissionDialogFragment
        // may then be added, shown or not.
        controller.pause().stop();
        answerStorageRequest(home, false);

        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(fragment -> fragment instanceof PermissionDialogFragment));
    }

    @Test
    public void proBadgesAndUnlockBannerOpenThePlansWithTheirSource() {
        HomeActivity home = launchHome().get();
        // Each entry holds a view id and the "source" extra the plans screen must receive; both
        // pro badges report the same source.
        Object[][] entries = {
                {R.id.ivProBadge, "home_pro_icon"},
                {R.id.ivProBadgeSetting, "home_pro_icon"},
                {R.id.ivUnlockProBanner, "home_unlock_pro_banner"},
        };
        for (Object[] entry : entries) {
            click(home, (Integer) entry[0]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(PremiumPlanActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(entry[1], intent.getStringExtra("source"));
        }
    }

    @Test
    public void menuOpensTheSettings() {
        HomeActivity home = launchHome().get();
        click(home, R.id.ibMenu);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingAndExitOpensTheExitScreen() {
        HomeActivity home = launchHome().get();
        // Read before exiting, so the check at the end proves that exit adds exactly one, while
        // close and cancel add nothing.
        int sessions = app.getSharedPreferences("snap_edit", 0).getInt("HIDE_REFERRER_ADS_AFTER_SESSION", 0);

        home.onBackPressed();
        idle();
        DialogFragment dialog = shownDialog(home, ExitAppDialog.class);
        assertEquals(List.of("Exit the app?", "Cancel", "Exit"), Start.textsOnScreen(dialog.getDialog().getWindow().getDecorView()));
        assertNotNull(((ImageButton) dialog.getDialog().findViewById(R.id.btnClose)).getDrawable());
        // With no loaded native ad in AdsService, the dialog hides its ad view.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.native_ad).getVisibility());
        // Three rounds: close, then cancel, then exit; only exit finishes home.
        dialog.getDialog().findViewById(R.id.btnClose).performClick();
        idle();
        assertNull(shownDialog(home, ExitAppDialog.class));

        home.onBackPressed();
        idle();
        shownDialog(home, ExitAppDialog.class).getDialog().findViewById(R.id.btnCancel).performClick();
        idle();
        assertNull(shownDialog(home, ExitAppDialog.class));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        idle();
        shownDialog(home, ExitAppDialog.class).getDialog().findViewById(R.id.btnExit).performClick();
        idle();
        assertTrue(home.isFinishing());
        // Exit also starts ExitAppActivity, clears AppSession.isActive and stores the session
        // count plus one.
        assertEquals(ExitAppActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppSession.isActive);
        assertEquals(sessions + 1,
                app.getSharedPreferences("snap_edit", 0).getInt("HIDE_REFERRER_ADS_AFTER_SESSION", 0));
    }

    @Test
    public void exitDialogShowsALoadedNativeAdToFreeUsers() {
        HomeActivity home = launchHome().get();
        // A loaded ad with fixed texts, set before back is pressed; the field is static, so
        // finally clears it for later tests.
        AdsService.nativeAd = new NativeAd() {
            @Override public String getHeadline() { return "Ad headline"; }
            @Override public String getBody() { return "Ad body"; }
            @Override public String getCallToAction() { return "Install"; }
            @Override public Image getIcon() { return null; }
            @Override public void destroy() { }
        };
        try {
            home.onBackPressed();
            idle();
            View ad = shownDialog(home, ExitAppDialog.class).getDialog().findViewById(R.id.native_ad);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertTrue(Start.textsOnScreen(ad).contains("Ad headline"));
        } finally {
            AdsService.nativeAd = null;
        }
    }

    @Test
    public void exitScreenClosesTheAppAfterASecond() {
        ExitAppActivity exit = Robolectric.buildActivity(ExitAppActivity.class).setup().get();
        // After 900 ms the exit screen is still open and after 1100 ms it has finished, so it
        // closes between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(exit.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void tutorialSpotlightOpensThePickerAndHidesTheTutorial() {
        HomeActivity home = launchHome().get();
        View tutorial = home.findViewById(R.id.tutorialRoot);
        // On this first launch the tutorial overlay is showing.
        assertEquals(View.VISIBLE, tutorial.getVisibility());

        int mark = FirebaseAnalytics.loggedEvents().size();
        click(home, R.id.layoutTutorialSpotlight);
        assertEquals(View.GONE, tutorial.getVisibility());
        assertTrue(eventsSince(mark).contains("TUTORIAL_VIEW_ADD_PHOTO_CLICK_SPOTLIGHT"));
        // The picker with no feature, which it takes as remove_object.
        assertPickerStartedFor(home, null, "spotlight");
    }

    @Test
    public void tutorialDismissHidesItAndItIsNotShownAfterHomeClosedOnce() {
        ActivityController<HomeActivity> controller = launchHome();
        HomeActivity home = controller.get();

        int mark = FirebaseAnalytics.loggedEvents().size();
        click(home, R.id.btnTutorialDismiss);
        assertEquals(View.GONE, home.findViewById(R.id.tutorialRoot).getVisibility());
        assertTrue(eventsSince(mark).contains("TUTORIAL_VIEW_ADD_PHOTO_CLICK_DISMISS"));
        // Dismissing only hides the tutorial, unlike the spotlight, which also starts the picker.
        assertNull(shadowOf(home).getNextStartedActivity());

        controller.pause().stop().destroy();
        // After home is destroyed once, a fresh launch has no tutorial view at all, not merely a
        // hidden one.
        assertNull(launchHome().get().findViewById(R.id.tutorialRoot));
    }

    @Test
    public void destroyResetsTheSessionFlags() {
        ActivityController<HomeActivity> controller = launchHome();
        assertTrue(AppSession.isActive);
        // Set to a non-zero value so that the reset to 0 on destroy can be seen.
        AdsService.showCount = 3;

        controller.pause().stop().destroy();

        assertEquals(0, AdsService.showCount);
        assertFalse(AppSession.isActive);
        // The default of true makes this fail unless false was stored by the time home was
        // destroyed.
        assertFalse(app.getSharedPreferences("snap_edit", 0).getBoolean("first_launch", true));
    }
}
