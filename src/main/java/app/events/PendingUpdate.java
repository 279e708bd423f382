/*
 * Deferred lens update: accept casts its argument to ConditionalProperty and passes the stored
 * target and media Lens to setLens. Both values are fixed at construction.
 */
package app.events;

import media.Lens;
import util.EventQueue;

public final class PendingUpdate implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final Lens update;

  public PendingUpdate(
      ConditionalProperty.Target target, Lens update) {
    this.target = target;
    this.update = update;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    Lens update = this.update;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setLens(target, update);
  }
}
