/*
 * Deferred call that stores a target, a media Group and an index, and on accept hands all three to
 * ConditionalProperty.setGroup. The fields are final, so every accept passes the same values.
 */
package app.events;

import media.Group;
import util.EventQueue;

public final class PendingBatch implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final Group batch;
  public final int index;

  public PendingBatch(ConditionalProperty.Target target, Group batch, int index) {
    this.target = target;
    this.batch = batch;
    this.index = index;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    Group batch = this.batch;
    int index = this.index;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setGroup(target, batch, index);
  }
}
