/*
 * Two-object holder whose apply depends on kind. With kind 1 it answers whether any row in the
 * events table shares the context id found for an Event. With any other kind it rebuilds a Profile
 * without the items whose ids are in a set, writes it and chains a publish. accept forwards a
 * Snapshot to ConditionalProperty.recordSnapshot.
 */
package app.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Objects;

import format.Tag;
import media.Snapshot;
import messaging.Sync;
import profiles.Item;
import profiles.Profile;
import proto.Message;
import reactive.Function;
import storage.Store;
import transport.Event;
import util.EventQueue;

public final class PipelineStep
    implements EventQueue.Listener, Store.Mapper, Function {
  public final int kind;
  public final Object first;
  public final Object second;

  public PipelineStep(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object apply(Object o) {
    switch (kind) {
      case 1: {
        Store store = (Store) first;
        Event event = (Event) second;
        SQLiteDatabase database = (SQLiteDatabase) o;
        Tag tag = Store.TAG;
        Long contextId = store.findContextId(database, event);
        // No context id means there can be no matching row, so false is returned without running
        // the query.
        if (contextId == null) return false;
        // LIMIT 1 stops at the first match because only existence matters. This query reads
        // through store.readable(), not the database passed in.
        Cursor cursor = store.readable().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
        try {
          return cursor.moveToNext();
        } finally {
          cursor.close();
        }
      }
      default: {
        Sync sync = (Sync) first;
        HashSet set = (HashSet) second;
        Profile profile = (Profile) o;
        Profile defaultState = Sync.DEFAULT;
        Objects.requireNonNull(sync);
        profile.toString();
        // Keep only the items whose ids are not in the set
        Message.Builder builder = Profile.newBuilder();
        // Items keep their order. For ids a, b, c and a set holding b, the new profile has a and
        // c.
        for (Item item : profile.items()) {
          if (!set.contains(item.id())) {
            builder.copyOnWrite();
            Profile.addItem((Profile) builder.instance, item);
          }
        }
        Message message = (Profile) builder.build();
        message.toString();
        // The write is chained with PendingErrorResult, whose run publishes the filtered profile
        // through the same Sync.
        return sync.store.write(message).thenRun(new PendingErrorResult(sync, message));
      }
    }
  }

  @Override
  public void accept(Object o) {
    ConditionalProperty.Target target = (ConditionalProperty.Target) first;
    Snapshot snapshot = (Snapshot) second;
    ConditionalProperty property = (ConditionalProperty) o;
    property.recordSnapshot(target, snapshot);
  }
}
