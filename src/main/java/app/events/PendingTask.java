/*
 * accept dispatches on kind: 0 sends a Reply to ConditionalProperty.replyWith, and any other value
 * sends a Report to report. call treats first as a Repo and second as an Iterable, and saves the
 * items through repo.dao.saveAll.
 */
package app.events;

import media.Reply;
import media.Report;
import scheduling.Repo;
import sync.Loader;
import util.EventQueue;

public final class PendingTask
    implements EventQueue.Listener, Loader.Source {
  public final int kind;
  public final Object first;
  public final Object second;

  public PendingTask(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public void accept(Object o) {
    switch (kind) {
      case 0: {
        ConditionalProperty.Target target = (ConditionalProperty.Target) first;
        Reply reply = (Reply) second;
        ConditionalProperty property = (ConditionalProperty) o;
        property.replyWith(target, reply);
        return;
      }
      default: {
        ConditionalProperty.Target target = (ConditionalProperty.Target) first;
        Report report = (Report) second;
        ConditionalProperty property = (ConditionalProperty) o;
        property.report(target, report);
        return;
      }
    }
  }

  @Override
  public Object call() {
    Repo repo = (Repo) first;
    Iterable items = (Iterable) second;
    repo.dao.saveAll(items);
    // The save produces no value here, so call returns null once saveAll has returned.
    return null;
  }
}
