/*
 * Deferred long update: accept casts its argument to ConditionalProperty and hands the stored
 * target and long value to setLong, both fixed at construction.
 */
package app.events;

import util.EventQueue;

public final class PendingLong implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final long value;

  public PendingLong(ConditionalProperty.Target target, long value) {
    this.target = target;
    this.value = value;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    long value = this.value;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setLong(target, value);
  }
}
