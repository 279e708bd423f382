/*
 * Holder for two queued updates and one load task. With kind 0, accept passes a String to
 * ConditionalProperty.setString; any other kind treats second as a Values.Entry for setEntry.
 * Through call, first and second are a Repo and an Event, and call returns the result of
 * repo.dao.load. This mirrors PendingError.call, which removes instead.
 */
package app.events;

import media.Values;
import scheduling.Repo;
import sync.Loader;
import transport.Event;
import util.EventQueue;

public final class PendingString implements EventQueue.Listener, Loader.Source {
  public final int kind;
  public final Object first;
  public final Object second;

  public PendingString(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public void accept(Object o) {
    switch (kind) {
      case 0: {
        ConditionalProperty.Target target = (ConditionalProperty.Target) first;
        String value = (String) second;
        ConditionalProperty property = (ConditionalProperty) o;
        property.setString(target, value);
        return;
      }
      default: {
        ConditionalProperty.Target target = (ConditionalProperty.Target) first;
        Values.Entry entry = (Values.Entry) second;
        ConditionalProperty property = (ConditionalProperty) o;
        property.setEntry(target, entry);
        return;
      }
    }
  }

  @Override
  public Object call() {
    Repo repo = (Repo) first;
    Event event = (Event) second;
    return repo.dao.load(event);
  }
}
