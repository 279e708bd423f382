/*
 * Tests the premium plan screen under Robolectric, opened the same way Home's PRO badge opens it.
 * Each test launches the app, clicks the badge, captures the intent that click started, and builds
 * the screen from that intent. Two things outlive a single test: the analytics event log and the
 * recorded store purchases. `setUp` notes how long the event log already is, so that `lastEvent`
 * only sees this test's events. `tearDown` clears the purchases and stops Koin. The store answers
 * on other threads, so checks on plans, toasts and premium state poll the main looper through
 * `waitFor` instead of asserting at once.
 */
package ixvelio.app.remove.screen.premium;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.removebg.PremiumState;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.data.PremiumPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumPlanActivityTest {

    /** Events logged before this test (the log is kept for the whole run). */
    private static int eventsBefore;

    @Before
    public void setUp() {
        // Taking the size before the screen opens makes `lastEvent` start at this test's first
        // event. For example, if 12 events were logged earlier, only index 12 onward is searched.
        eventsBefore = FirebaseAnalytics.loggedEvents().size();
    }

    @After
    public void tearDown() {
        // Clears the purchases so one recorded here cannot make the next test start as premium.
        BillingClient.clearPurchases();
        // Stops the global Koin context, so the next test's app launch starts with a new one.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Starts the app and taps Home's PRO badge; opens the screen with the intent the badge sent. */
    private static PremiumPlanActivity openFromHome() throws Exception {
        return openFrom(Start.launchApp());
    }

    private static PremiumPlanActivity openFrom(Activity home) {
        home.findViewById(R.id.ivProBadge).performClick();
        // Robolectric records the started intent but does not launch the activity. The screen is
        // therefore built below from that exact intent, with whatever extras the badge put on it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PremiumPlanActivity.class.getName(), intent.getComponent().getClassName());
        // `setup()` drives the activity through create, start and resume, so its views and view
        // model exist when this returns.
        return Robolectric.buildActivity(PremiumPlanActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the store answers on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Passes a zero duration to `Start.waitFor`, where the remove-background tests pass 100
        // ms.
        Start.waitFor(Duration.ZERO, condition);
    }

    private static List<View> planRows(PremiumPlanActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rvSubscription);
        // Waits until there is one laid-out child per configured plan. The loop then reads the
        // rows by child index, and the tests match that index to the plan index.
        waitFor(() -> list.getChildCount() == PremiumState.getPremiumPlans().size());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static FirebaseAnalytics.Event lastEvent(String name) {
        FirebaseAnalytics.Event found = null;
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.loggedEvents();
        // Searches only the events logged since `setUp` and keeps overwriting `found`, so a
        // repeated event yields its newest params.
        for (FirebaseAnalytics.Event event : events.subList(eventsBefore, events.size())) {
            if (event.name.equals(name)) found = event;
        }
        // Fails the test with the event name when the event was never logged here.
        assertNotNull(name + " logged", found);
        return found;
    }

    @Test
    public void homeBadgeOpensThePlansInConfigOrderWithTheirNamesAndPrices() throws Exception {
        PremiumPlanActivity activity = openFromHome();

        assertEquals("home_pro_icon", lastEvent("PREMIUM_PLAN_LAUNCH").params.getString("source"));
        List<View> rows = planRows(activity);
        List<PremiumPlan> plans = PremiumState.getPremiumPlans();
        for (int i = 0; i < plans.size(); i++) {
            assertEquals(plans.get(i).getName(), text(rows.get(i), R.id.tvPlanName));
            // Prices are expected with two decimals: for example, a price of 4.99 must show as
            // "$4.99".
            assertEquals(String.format("$%.2f", plans.get(i).getPrice()), text(rows.get(i), R.id.tvPlanPrice));
        }
        // The best plan (Yearly, with a free trial) is chosen for the user.
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.tvPlanBest).getVisibility());
        // The button label follows the preselected plan; after picking the weekly plan below, it
        // reads "Subscribe" instead.
        assertEquals("Start free trial", text(activity.binding.getRoot(), R.id.btnSubscribe));
    }

    @Test
    public void choosingAPlanShowsItsTerms() throws Exception {
        PremiumPlanActivity activity = openFromHome();

        // Row 0 is the first plan in config order, which the next assertion identifies as
        // `premium_weekly`.
        planRows(activity).get(0).performClick();

        assertEquals("premium_weekly", lastEvent("PREMIUM_PLAN_SELECT_PRODUCT").params.getString("product_id"));
        assertEquals("Subscribe", activity.binding.btnSubscribe.getText().toString());
        // Only the start is compared because the guideline goes on past the price and period.
        assertTrue(activity.binding.tvPurchaseGuideline.getText().toString().startsWith("$4.99 billed every week"));
    }

    @Test
    public void purchaseEndsUnpaidAndTheUserStaysWithoutPremium() throws Exception {
        PremiumPlanActivity activity = openFromHome();
        planRows(activity);

        activity.binding.btnSubscribe.performClick();
        // Idles the main looper so the purchase flow's callbacks run before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PremiumState.isPremium());
        // With nothing paid, the screen stays open and still offers the subscribe button.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.binding.btnSubscribe.getVisibility());
    }

    @Test
    public void aRecordedPurchaseMakesThePremiumStateTrueAndTheScreenNamesThePlan() throws Exception {
        Activity home = Start.launchApp();
        assertFalse(PremiumState.isPremium());
        // Mode 0 is `MODE_PRIVATE`; these are the preferences the app keeps its purchase flags in.
        SharedPreferences prefs = home.getSharedPreferences("snap_edit", 0);

        BillingClient.recordPurchase("premium_yearly", BillingClient.ProductType.SUBS);
        // Both the in-memory flag and the stored key are waited for, so the screen below is opened
        // only after the purchase has been taken in completely.
        waitFor(() -> PremiumState.isPremium() && prefs.contains("SUBSCRIPTION_TYPE"));

        // Reuses the same Home activity, so the badge is clicked a second time.
        PremiumPlanActivity activity = openFrom(home);
        assertTrue(activity.binding.tvUnlockedProMessage.isShown());
        assertFalse(activity.binding.btnSubscribe.isShown());
        assertEquals("Yearly", activity.binding.tvCurrentSubscription.getText().toString());

        BillingClient.recordPurchase("premium_lifetime", BillingClient.ProductType.INAPP);
        // A new screen is opened after this wait because the first one already shows "Yearly". The
        // lifetime label wins even though the yearly subscription is still recorded.
        waitFor(() -> prefs.getBoolean("IS_LIFETIME", false));
        assertEquals(activity.getString(R.string.premium_plan_current_lifetime),
                openFrom(home).binding.tvCurrentSubscription.getText().toString());
    }

    @Test
    public void restoreSaysThereIsNothingToRestoreThenRestoresARecordedLifetimePurchase() throws Exception {
        PremiumPlanActivity activity = openFromHome();
        planRows(activity);

        // `tvDivider` carries the restore action, as the restore event checked below shows.
        activity.binding.tvDivider.performClick();
        // The toast is posted after the store answers, so the test waits for it rather than
        // reading it at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No purchase to restore", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        lastEvent("PREMIUM_PLAN_CLICK_RESTORE_PURCHASE");

        BillingClient.recordPurchase("premium_lifetime", BillingClient.ProductType.INAPP);
        // Waits for the lifetime purchase to reach the premium state before restore is tried
        // again.
        waitFor(PremiumState::isPremium);
        activity.binding.tvDivider.performClick();
        waitFor(activity::isFinishing);
        // A successful restore closes the screen with `RESULT_OK`.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(PremiumState.isPremium());
    }

    @Test
    public void termsLinkOpensTheTermsPage() throws Exception {
        PremiumPlanActivity activity = openFromHome();

        activity.binding.tvTermAndPolicy.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.terms_and_policy_url), intent.getDataString());
        lastEvent("PREMIUM_PLAN_CLICK_TERMS_AND_POLICY");
    }

    @Test
    public void discountPercentIsTheBestDiscountOfThePlans() throws Exception {
        PremiumPlanActivity activity = openFromHome();
        // Runs the view model's setup again. The discount arrives asynchronously, so the test
        // polls until the value is 88.
        activity.getViewModel().setup();

        // Yearly: 29.99 instead of 259.48, 88% off; the other plans have no original price.
        waitFor(() -> activity.getViewModel().getSaleCount().getValue() == 88);
    }
}
