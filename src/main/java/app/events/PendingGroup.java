/*
 * Deferred job attachment: accept first calls attachJob and then recordJob with the constant 1,
 * both for the same target and Job.
 */
package app.events;

import app.dispatch.Job;
import util.EventQueue;

public final class PendingGroup implements EventQueue.Listener {
  public final ConditionalProperty.Target target;
  public final Job group;

  public PendingGroup(ConditionalProperty.Target target, Job group) {
    this.target = target;
    this.group = group;
  }

  @Override
  public final void accept(Object o) {
    ConditionalProperty.Target target = this.target;
    Job group = this.group;
    ConditionalProperty property = (ConditionalProperty) o;
    property.attachJob(target, group);
    // PendingRunnable's kind 0 path records its job with 2 instead of 1.
    property.recordJob(target, 1, group);
  }
}
