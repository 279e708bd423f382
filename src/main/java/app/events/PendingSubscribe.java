/*
 * accept queues a Job for a target twice, first through enqueue and then through enqueueAt with
 * the constant 1. run reads first as a Holder and second as a Campaign. It replaces holder.subject
 * with the campaign wrapped in a Single and passed through Hooks.wrap.
 */
package app.events;

import app.dispatch.Job;
import messaging.Campaign;
import app.events.Holder;
import operators.Single;
import plugins.Hooks;
import reactive.Action;
import util.EventQueue;

import java.util.Objects;

public final class PendingSubscribe
    implements EventQueue.Listener, Action {
  public final Object first;
  public final Object second;

  public PendingSubscribe(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void accept(Object o) {
    ConditionalProperty.Target target = (ConditionalProperty.Target) first;
    Job job = (Job) second;
    ConditionalProperty property = (ConditionalProperty) o;
    property.enqueue(target, job);
    property.enqueueAt(target, 1, job);
  }

  @Override
  public void run() {
    Holder holder = (Holder) first;
    Campaign campaign = (Campaign) second;
    Campaign empty = Holder.EMPTY;
    Objects.requireNonNull(holder);
    // A null campaign fails here with the message "item is null", before holder.subject is
    // touched.
    Objects.requireNonNull(campaign, "item is null");
    holder.subject = Hooks.wrap(new Single<>(campaign));
  }
}
