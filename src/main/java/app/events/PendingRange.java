/*
 * Deferred named range, parallel to PendingPair. accept calls startRange with start, then
 * setRange, then markSpan with the constant 2 where PendingPair passes 1.
 */
package app.events;

import util.EventQueue;

public final class PendingRange implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final String name;
  public final long start;
  public final long end;

  public PendingRange(
      ConditionalProperty.Target target, String name, long start, long end) {
    this.target = target;
    this.name = name;
    this.start = start;
    this.end = end;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    String name = this.name;
    long start = this.start;
    long end = this.end;
    ConditionalProperty property = (ConditionalProperty) o;
    property.startRange(target, name, start);
    // As in PendingPair, end is passed before start here, and this call is the only use of the end
    // field.
    property.setRange(target, name, end, start);
    property.markSpan(target, 2, name, start);
  }
}
