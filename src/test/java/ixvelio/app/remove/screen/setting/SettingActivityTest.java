/*
 * Robolectric tests that open SettingActivity the way a user does. Start.launchApp brings up Home,
 * its menu button is tapped, and the intent Home started is used to build the settings. Each row
 * is then clicked, and the test checks three things: the intent the screen started (the plans with
 * a source, the feedback mail, the store page, the share chooser, the viewer URLs), the analytics
 * names logged since a mark, and the rating or share dialog that is showing. Every click idles the
 * main looper for a second so posted work has run. The dialogs record their outcome in the
 * "snap_edit" preferences, and Koin is stopped after each test.
 */
package ixvelio.app.remove.screen.setting;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.RatingDialogFragment;
import app.ui.ShareDialogFragment;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Robolectric's application for the running test, used to read the "snap_edit" preferences the
     * dialogs write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts its own application, and with it Koin (the one Koin of a process). */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /** The settings, opened as the user does: the app starts on Home, then its menu is tapped. */
    private static SettingActivity openSettings() throws Exception {
        android.app.Activity home = Start.launchApp();
        // performClick returns false when no click listener is set, so this fails if the menu
        // button has none.
        assertTrue(home.findViewById(R.id.ibMenu).performClick());
        // Takes the intent Home started, which is then used to build SettingActivity as Home would
        // start it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Idles so the settings screen's posted work finishes before the test looks at it.
        idle();
        return settings;
    }

    private static void idle() {
        // Runs the main looper's tasks due within the next second, delayed ones included, so work
        // a click posts has run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Names of the events logged from index mark on, in order; mark is taken from
     * loggedEvents().size() just before the action under test.
     */
    private static List<String> eventsSince(int mark) {
        List<String> names = new ArrayList<>();
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.loggedEvents();
        for (FirebaseAnalytics.Event event : events.subList(mark, events.size())) {
            names.add(event.name);
        }
        return names;
    }

    /**
     * Returns the first fragment of the given type whose dialog is showing, or null; a dismissed
     * fragment still in the manager does not count. Every fragment in the manager is cast to
     * DialogFragment before the type check, so the screen must hold no other kind.
     */
    private static <T extends DialogFragment> T shown(SettingActivity settings, Class<T> type) {
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            DialogFragment dialog = (DialogFragment) fragment;
            if (type.isInstance(fragment) && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingRowsOpenWhatTheyName() throws Exception {
        SettingActivity settings = openSettings();

        click(settings.findViewById(R.id.layoutPremium));
        Intent plans = shadowOf(settings).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), plans.getComponent().getClassName());
        // Each premium entry passes its own source extra; the banner test expects
        // "setting_premium_banner" instead.
        assertEquals("setting_premium_plan", plans.getStringExtra("source"));

        // One mark serves the rest of the test, so each contains check also sees events from the
        // earlier clicks.
        int mark = FirebaseAnalytics.loggedEvents().size();
        click(settings.findViewById(R.id.layoutFeedback));
        assertTrue(eventsSince(mark).contains("SETTING_CLICK_FEEDBACK"));
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertArrayEquals(new String[]{"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is rating_email_subject formatted with "3.6.1".
        assertEquals(settings.getString(R.string.rating_email_subject, "3.6.1"),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(settings.findViewById(R.id.layoutRate));
        assertTrue(eventsSince(mark).contains("SETTING_CLICK_RATE"));
        assertNotNull(shown(settings, RatingDialogFragment.class));
        // The rating dialog is added under the tag "RatingDialogFragment".
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("RatingDialogFragment"));
        // Dismissed and idled, so the next row is tapped with no dialog open.
        shown(settings, RatingDialogFragment.class).dismiss();
        idle();

        click(settings.findViewById(R.id.layoutShare));
        assertNotNull(shown(settings, ShareDialogFragment.class));
        assertTrue(eventsSince(mark).contains("POPUP_SHARE_APP_LAUNCH"));
        // Its window is wider than its image, and no word breaks across lines.
        android.app.Dialog share = shown(settings, ShareDialogFragment.class).getDialog();
        // The body text is laid out wider than the image, and Start.wordsBrokenAcrossLines finds
        // no word split over two lines in the dialog's window.
        assertTrue(share.findViewById(R.id.tvShareBody).getWidth() > share.findViewById(R.id.ivShareImage).getWidth());
        assertEquals(List.of(), Start.wordsBrokenAcrossLines(share.getWindow().getDecorView()));
        shown(settings, ShareDialogFragment.class).dismiss();
        idle();

        click(settings.findViewById(R.id.ibBack));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void ratingStarsSetTheRatingAndRateOrCloseCloseTheDialog() throws Exception {
        SettingActivity settings = openSettings();
        int mark = FirebaseAnalytics.loggedEvents().size();
        click(settings.findViewById(R.id.layoutRate));
        RatingDialogFragment dialog = shown(settings, RatingDialogFragment.class);
        assertTrue(eventsSince(mark).contains("POPUP_RATE_APP_LAUNCH"));
        // Any view of the dialog leads to its root, under which the remaining ids are looked up.
        View root = dialog.getDialog().findViewById(R.id.btnRate).getRootView();
        // Title, body and button text, exactly and in this order.
        assertEquals(List.of("Rate this app", "Tap a star to tell us how you like the app.", "Rate"), Start.textsOnScreen(root));
        assertNotNull(((ImageButton) root.findViewById(R.id.btnClose)).getDrawable());
        // Opened from the settings, the dialog has no exit action and shows no ad.
        assertEquals(View.GONE, root.findViewById(R.id.btnExit).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.native_ad).getVisibility());

        int[] stars = {R.id.btnStar1, R.id.btnStar2, R.id.btnStar3, R.id.btnStar4, R.id.btnStar5};
        // Star i+1 sets the rating to i+1, so after the loop the rating is 5.
        for (int i = 0; i < stars.length; i++) {
            click(root.findViewById(stars[i]));
            assertEquals(i + 1, dialog.rating);
        }
        // Below five stars, the fifth slot shows the animated lottieStar in place of btnStar5;
        // tapping it sets the rating to 5 and brings btnStar5 back.
        click(root.findViewById(R.id.btnStar2));
        assertEquals(2, dialog.rating);
        assertEquals(View.VISIBLE, root.findViewById(R.id.lottieStar).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.btnStar5).getVisibility());
        click(root.findViewById(R.id.lottieStar));
        assertEquals(5, dialog.rating);
        assertEquals(View.INVISIBLE, root.findViewById(R.id.lottieStar).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnStar5).getVisibility());

        // Rate closes the dialog.
        click(root.findViewById(R.id.btnRate));
        assertNull(shown(settings, RatingDialogFragment.class));

        click(settings.findViewById(R.id.layoutRate));
        root = shown(settings, RatingDialogFragment.class).getDialog().findViewById(R.id.btnClose).getRootView();
        // Close also closes it, and leaves the settings screen open.
        click(root.findViewById(R.id.btnClose));
        assertNull(shown(settings, RatingDialogFragment.class));
        assertFalse(settings.isFinishing());
    }

    /** The Rate row, then the star tapped (the fifth is the animated one) and Rate. */
    private static void rate(SettingActivity settings, int star) {
        // Opens the dialog, taps the star, then Rate, and checks that the dialog closed; the
        // caller reads the intent that was started.
        click(settings.findViewById(R.id.layoutRate));
        View root = shown(settings, RatingDialogFragment.class).getDialog().findViewById(R.id.btnRate).getRootView();
        click(root.findViewById(star));
        click(root.findViewById(R.id.btnRate));
        assertNull(shown(settings, RatingDialogFragment.class));
    }

    @Test
    public void rateOpensTheStorePageForFiveStarsAndTheFeedbackMailForTwo() throws Exception {
        SettingActivity settings = openSettings();
        rate(settings, R.id.lottieStar);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Five stars send the user to the store page of this package and set submitted_rating.
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());
        assertTrue(app.getSharedPreferences("snap_edit", 0).getBoolean("submitted_rating", false));

        // The flag is removed, synchronously through commit, so the check after the two-star
        // rating proves it was set again.
        app.getSharedPreferences("snap_edit", 0).edit().remove("submitted_rating").commit();
        rate(settings, R.id.btnStar2);
        // Two stars open the feedback mail instead of the store.
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(app.getSharedPreferences("snap_edit", 0).getBoolean("submitted_rating", false));
    }

    @Test
    public void shareOpensTheChooserWithTheAppMessageAndRecordsIt() throws Exception {
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.layoutShare));
        ShareDialogFragment dialog = shown(settings, ShareDialogFragment.class);
        View root = dialog.getDialog().findViewById(R.id.btnShare).getRootView();
        assertEquals(List.of("Share the app", "Tell your friends about this photo editor.", "Share"), Start.textsOnScreen(root));

        int mark = FirebaseAnalytics.loggedEvents().size();
        click(root.findViewById(R.id.btnShare));
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as EXTRA_INTENT: a plain-text message built
        // from popup_sharing_message and the link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(settings.getString(R.string.popup_sharing_message, "https://share.example/link"),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(eventsSince(mark).contains("POPUP_SHARE_APP_CLICK_SHARE"));
        // Sharing sets submitted_sharing in the same preferences and closes the dialog.
        assertTrue(app.getSharedPreferences("snap_edit", 0).getBoolean("submitted_sharing", false));
        assertNull(shown(settings, ShareDialogFragment.class));

        click(settings.findViewById(R.id.layoutShare));
        root = shown(settings, ShareDialogFragment.class).getDialog().findViewById(R.id.btnClose).getRootView();
        // Close dismisses the dialog without starting anything.
        click(root.findViewById(R.id.btnClose));
        assertNull(shown(settings, ShareDialogFragment.class));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void thePremiumBannerOpensThePlansWithItsSource() throws Exception {
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.layoutPremiumBanner));
        Intent plans = shadowOf(settings).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), plans.getComponent().getClassName());
        // The banner's source differs from the premium row's "setting_premium_plan".
        assertEquals("setting_premium_banner", plans.getStringExtra("source"));
    }

    @Test
    public void termsOpenTheTermsOfService() throws Exception {
        SettingActivity settings = openSettings();
        int mark = FirebaseAnalytics.loggedEvents().size();
        click(settings.findViewById(R.id.layoutTerms));
        assertTrue(eventsSince(mark).contains("SETTING_CLICK_TOS"));
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The address comes from the terms_of_service_url resource, as the FAQ's comes from
        // faq_url below.
        assertEquals(settings.getString(R.string.terms_of_service_url), view.getDataString());
    }

    @Test
    public void faqOpensTheFaq() throws Exception {
        SettingActivity settings = openSettings();
        int mark = FirebaseAnalytics.loggedEvents().size();
        click(settings.findViewById(R.id.layoutFaq));
        assertTrue(eventsSince(mark).contains("SETTING_CLICK_FAQ"));
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(settings.getString(R.string.faq_url), view.getDataString());
    }

    @Test
    public void theSwitchRowFlipsTheSwitch() throws Exception {
        SettingActivity settings = openSettings();
        SwitchMaterial settingSwitch = settings.findViewById(R.id.settingSwitch);
        // The switch's starting state is not fixed, so the test checks only that each tap on the
        // row flips it and that two taps restore it.
        boolean before = settingSwitch.isChecked();
        click(settings.findViewById(R.id.layoutSwitch));
        assertEquals(!before, settingSwitch.isChecked());
        click(settings.findViewById(R.id.layoutSwitch));
        assertEquals(before, settingSwitch.isChecked());
    }
}
