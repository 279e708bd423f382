/*
 * Holds the settings and collaborators for loading one container and starts loading as soon as it
 * is built. The constructor seeds pendingEvents with a "gtm.load" data layer event, then hands a
 * StartLoadRunnable to the executor. scheduleLoadTimeout keeps at most one timeout queued,
 * cancelling the previous one before scheduling a TimeoutRunnable. The mutable fields (container,
 * timeoutFuture, loaded, loadState, pendingEvents) are reachable from those runnables, which
 * receive this loader.
 */
package tagmanager;

import runnables.TimeoutRunnable;
import tasks.StartLoadRunnable;
import executors.ExecutorHolder;
import clocks.Clock;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ContainerLoader {
    public final Context context;
    public final ExecutorHolder dataLayer;
    public final ExecutorService executor;
    public final String observerId;
    public final ScheduledExecutorService scheduler;
    public final TimeSource clock;
    public final String containerId;
    public final ContainerSettings settings;
    public final String trackingId;
    public final Clock environment;
    public final SettingsProvider preferences;
    public ContainerService container;
    /**
     * The one outstanding timeout, or null before the first is scheduled.
     */
    public ScheduledFuture timeoutFuture = null;
    public boolean loaded = false;
    /**
     * Volatile so that a change made on one thread is seen by readers on others; it starts at 1.
     */
    public volatile int loadState = 1;
    public List pendingEvents = new ArrayList();

    /**
     * str is stored as containerId, str2 as observerId and str3 as trackingId. The time source,
     * both executors and the holder must be non-null, while the other arguments are stored
     * unchecked.
     */
    public ContainerLoader(Context context, String str, String str2, String str3, ContainerSettings containerSettings, TimeSource timeSource, ExecutorService executorService, ScheduledExecutorService scheduledExecutorService, ExecutorHolder executorHolder, Clock clock, SettingsProvider preferences) {
        this.context = context;
        this.containerId = str;
        this.settings = containerSettings;
        Objects.requireNonNull(timeSource, "null reference");
        this.clock = timeSource;
        Objects.requireNonNull(executorService, "null reference");
        this.executor = executorService;
        Objects.requireNonNull(scheduledExecutorService, "null reference");
        this.scheduler = scheduledExecutorService;
        Objects.requireNonNull(executorHolder, "null reference");
        this.dataLayer = executorHolder;
        this.environment = clock;
        this.preferences = preferences;
        this.trackingId = str3;
        this.observerId = str2;
        this.pendingEvents.add(new DataLayerEvent("gtm.load", new Bundle(), "gtm", new Date(), false, executorHolder));
        // Submitted last, so the runnable starts on a loader whose fields are all assigned.
        executorService.execute(new StartLoadRunnable(this, 8));
    }

    public static void scheduleLoadTimeout(ContainerLoader containerLoader, long timeoutMillis) {
        ScheduledFuture scheduledFuture = containerLoader.timeoutFuture;
        if (scheduledFuture != null) {
            // cancel(false) lets a timeout that is already running finish instead of interrupting
            // it.
            scheduledFuture.cancel(false);
        }
        containerLoader.timeoutFuture = containerLoader.scheduler.schedule(new TimeoutRunnable(containerLoader, 4), timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
