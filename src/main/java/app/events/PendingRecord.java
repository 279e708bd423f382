/*
 * Deferred slot assignment: accept casts its argument to ConditionalProperty and passes the stored
 * target and media Slot to assignSlot. Nothing is checked before the call, so a null slot is
 * forwarded as it is.
 */
package app.events;

import media.Slot;
import util.EventQueue;

public final class PendingRecord implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final Slot slot;

  public PendingRecord(ConditionalProperty.Target target, Slot slot) {
    this.target = target;
    this.slot = slot;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    Slot slot = this.slot;
    ConditionalProperty property = (ConditionalProperty) o;
    property.assignSlot(target, slot);
  }
}
