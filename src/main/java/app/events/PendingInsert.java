/*
 * Deferred two-value insert. accept calls prepareInsert for the target and index, then
 * insertValues with the same target, both values and the same index, where the index becomes the
 * last argument. The two calls always run together, in this order, on the ConditionalProperty that
 * accept receives.
 */
package app.events;

import media.Values;
import util.EventQueue;

public final class PendingInsert implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final int index;
  public final Values.Value first;
  public final Values.Value second;

  public PendingInsert(
      ConditionalProperty.Target target, int index, Values.Value first, Values.Value second) {
    this.target = target;
    this.index = index;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    int index = this.index;
    Values.Value first = this.first;
    Values.Value second = this.second;
    ConditionalProperty property = (ConditionalProperty) o;
    property.prepareInsert(target, index);
    property.insertValues(target, first, second, index);
  }
}
