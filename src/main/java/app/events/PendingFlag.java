/*
 * Deferred flag update: accept casts its argument to ConditionalProperty and calls setFlag with
 * the stored target, index and boolean, in that argument order. All three values are fixed at
 * construction.
 */
package app.events;

import util.EventQueue;

public final class PendingFlag implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final int index;
  public final boolean flag;

  public PendingFlag(ConditionalProperty.Target target, int index, boolean flag) {
    this.target = target;
    this.index = index;
    this.flag = flag;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    int index = this.index;
    boolean flag = this.flag;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setFlag(target, index, flag);
  }
}
