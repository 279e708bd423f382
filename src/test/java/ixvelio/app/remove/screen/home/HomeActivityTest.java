package ixvelio.app.remove.screen.home;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import config.HomeConfig;
import config.TierSelectionFragment;
import ixvelio.app.remove.R;
import ixvelio.app.remove.Start;
import model.ServiceItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Each test starts the app again: its Koin must go with it. */
    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void homeShowsItsGridsFromTheConfigDefaults() throws Exception {
        Activity activity = Start.launchApp();
        assertTrue(activity instanceof HomeActivity);
        HomeConfig config = TierSelectionFragment.getHomeConfig();

        RecyclerView services = activity.findViewById(R.id.rvServices);
        assertEquals(config.services.size(), services.getAdapter().getItemCount());
        assertEquals(config.services.size(), ((GridLayoutManager) services.getLayoutManager()).getSpanCount());
        RecyclerView tools = activity.findViewById(R.id.rvServicesBottomSheet);
        assertEquals(config.tools.size(), tools.getAdapter().getItemCount());

        List<String> texts = Start.textsOnScreen(services);
        for (ServiceItem service : config.services) {
            assertTrue(service.value + " in " + texts, texts.contains(service.value));
        }
        assertEquals(config.banners.contains("enhance_image") ? View.VISIBLE : View.GONE,
                activity.findViewById(R.id.layout_banner_enhance).getVisibility());

        List<String> events = new ArrayList<>();
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.loggedEvents()) {
            events.add(event.name);
        }
        assertTrue(events.contains("HOMEPAGE_LAUNCH"));
    }
}
