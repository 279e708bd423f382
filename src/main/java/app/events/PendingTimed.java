/*
 * Deferred timed update: accept casts its argument to ConditionalProperty and calls setTimed with
 * the stored target, long time and int index, in that order.
 */
package app.events;

import util.EventQueue;

public final class PendingTimed implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final long time;
  public final int index;

  public PendingTimed(ConditionalProperty.Target target, long time, int index) {
    this.target = target;
    this.time = time;
    this.index = index;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    long time = this.time;
    int index = this.index;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setTimed(target, time, index);
  }
}
