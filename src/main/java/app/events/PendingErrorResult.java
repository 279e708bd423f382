/*
 * Pair holder with two uses. accept forwards a Target and an Exception to
 * ConditionalProperty.setErrorResult, and run publishes a Profile through a Sync. PipelineStep
 * builds one with its Sync and filtered Profile and chains it with thenRun after the store write.
 */
package app.events;

import messaging.Sync;
import profiles.Profile;
import reactive.Action;
import util.EventQueue;

public final class PendingErrorResult
    implements EventQueue.Listener, Action {
  public final Object first;
  public final Object second;

  public PendingErrorResult(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void accept(Object o) {
    ConditionalProperty.Target target = (ConditionalProperty.Target) first;
    Exception error = (Exception) second;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setErrorResult(target, error);
  }

  @Override
  public void run() {
    Sync sync = (Sync) first;
    Profile profile = (Profile) second;
    Profile defaultState = Sync.DEFAULT;
    sync.publish(profile);
  }
}
