/*
 * Deferred named span. accept makes three calls on one ConditionalProperty for the same target and
 * name: startPair with start, then setPairRange, then markSpan with the constant 1 and start.
 */
package app.events;

import util.EventQueue;

public final class PendingPair implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final String name;
  public final long start;
  public final long end;

  public PendingPair(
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
    property.startPair(target, name, start);
    // setPairRange takes end before start, so for start 10 and end 20 it is called with 20, 10.
    property.setPairRange(target, name, end, start);
    property.markSpan(target, 1, name, start);
  }
}
