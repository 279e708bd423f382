/*
 * Two-object holder whose meaning depends on the entry point. accept uses kind to pick a
 * ConditionalProperty update: kind 0 submits and records a Job, and any other kind stores a Span
 * and then its four edges. run instead reads first as a Session and second as a Request.Callback.
 * It logs the dismissal and fans it out to the registered dismissal listeners.
 */
package app.events;

import app.dispatch.Job;
import app.dispatch.Step;
import display.Request;
import inapp.Notice;
import media.Span;
import messaging.Delivery;
import messaging.Listeners;
import messaging.Runner;
import messaging.Session;
import reactive.Action;
import util.EventQueue;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

public final class PendingRunnable implements EventQueue.Listener, Action {
  public final int kind;
  public final Object first;
  public final Object second;

  public PendingRunnable(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public void accept(Object o) {
    // Only 0 is tested, so 1, 7 or -3 all take the Span branch.
    switch (kind) {
      case 0: {
        ConditionalProperty.Target target = (ConditionalProperty.Target) first;
        Job job = (Job) second;
        ConditionalProperty property = (ConditionalProperty) o;
        property.submitJob(target, job);
        property.recordJob(target, 2, job);
        return;
      }
      default: {
        ConditionalProperty.Target target = (ConditionalProperty.Target) first;
        Span span = (Span) second;
        ConditionalProperty property = (ConditionalProperty) o;
        property.setSpan(target, span);
        property.setSpanBounds(target, span.left, span.top, span.right, span.bottom);
        return;
      }
    }
  }

  @Override
  public void run() {
    Session session = (Session) first;
    Request.Callback callback = (Request.Callback) second;
    Runner runner = session.runner;
    Notice event = session.event;
    Objects.requireNonNull(runner);
    // The disabled setting skips only the subscription and the log entry. The listener loop below
    // still runs.
    if (!event.settings.disabled) {
      runner.client.getId().subscribe(new Delivery(runner, event, callback));
      runner.logEvent(event, "fiam_dismiss", false);
    }
    // Notify every registered dismissal listener on the shared executor
    Iterator iterator = runner.registry.dismissals.values().iterator();
    while (iterator.hasNext()) {
      Listeners.Dismissal dismissal = (Listeners.Dismissal) iterator.next();
      ThreadPoolExecutor executor = Listeners.EXECUTOR;
      Objects.requireNonNull(dismissal);
      // Each listener gets its own Step, so listeners can run concurrently with each other and
      // after run has returned.
      executor.execute(new Step(dismissal, event, 5));
    }
  }
}
