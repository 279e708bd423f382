/*
 * Deferred exception delivery: accept casts its argument to ConditionalProperty and passes the
 * stored target and Exception to setException. Both values are final, so repeated accepts report
 * the same exception.
 */
package app.events;

import util.EventQueue;

public final class PendingException implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final Exception error;

  public PendingException(ConditionalProperty.Target target, Exception error) {
    this.target = target;
    this.error = error;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    Exception error = this.error;
    ConditionalProperty property = (ConditionalProperty) o;
    property.setException(target, error);
  }
}
