/*
 * Deferred object update: accept passes the stored target, value and time to
 * ConditionalProperty.setObject. The value can be any Object, and the time travels unchanged
 * beside it as a long.
 */
package app.events;

import util.EventQueue;

public final class PendingObject implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final Object value;
  public final long time;

  public PendingObject(ConditionalProperty.Target target, Object value, long time) {
    this.target = target;
    this.value = value;
    this.time = time;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    Object value = this.value;
    long time = this.time;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setObject(target, value, time);
  }
}
