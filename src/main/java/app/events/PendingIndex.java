/*
 * Deferred index update: accept casts its argument to ConditionalProperty and passes the stored
 * target and index to setIndex. Any other argument type fails with ClassCastException.
 */
package app.events;

import util.EventQueue;

public final class PendingIndex implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final int index;

  public PendingIndex(ConditionalProperty.Target target, int index) {
    this.target = target;
    this.index = index;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    int index = this.index;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setIndex(target, index);
  }
}
