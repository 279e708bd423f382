/*
 * Deferred completion: accept casts its argument to ConditionalProperty and calls markComplete
 * with the target fixed at construction.
 */
package app.events;

import util.EventQueue;

public final class PendingComplete implements EventQueue.Listener {
  public final ConditionalProperty.Target target;

  public PendingComplete(ConditionalProperty.Target target) {
    this.target = target;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    ConditionalProperty property = (ConditionalProperty) o;
    property.markComplete(target);
  }
}
