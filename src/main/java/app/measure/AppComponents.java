/*
 * Bundles access to the context, event batcher, logger, clock and app services.
 */
package app.measure;

import android.content.Context;

import internal.EventBatcher;
import util.Clock;

public interface AppComponents {
    public Context getContext();
    public EventBatcher getEventBatcher();
    public AppLogger getLogger();
    public Clock getClock();
    public AppServices getAppServices();
}
