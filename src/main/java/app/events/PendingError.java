/*
 * Two call paths read first and second differently. accept treats them as a Target and an
 * Exception for ConditionalProperty.setError. call treats them as a Repo and an Event and returns
 * repo.dao.remove(event).
 */
package app.events;

import scheduling.Repo;
import sync.Loader;
import transport.Event;
import util.EventQueue;

public final class PendingError implements EventQueue.Listener, Loader.Source {
  public final Object first;
  public final Object second;

  public PendingError(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void accept(Object o) {
    ConditionalProperty.Target target = (ConditionalProperty.Target) first;
    Exception error = (Exception) second;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setError(target, error);
  }

  @Override
  public Object call() {
    Repo repo = (Repo) first;
    Event event = (Event) second;
    return repo.dao.remove(event);
  }
}
