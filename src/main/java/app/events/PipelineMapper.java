/*
 * Two-object holder used as a mapping function, a queued update and an action. apply treats first
 * as a Campaign and second as a Key. It returns a rebuilt Campaign whose map holds the incoming
 * Entry with its count incremented. accept hands a Patch to ConditionalProperty.applyPatch, and
 * run publishes a Profile through a Sync, the same as PendingErrorResult.run.
 */
package app.events;

import inapp.Key;
import media.Patch;
import messaging.Campaign;
import messaging.Entry;
import app.events.Holder;
import messaging.Sync;
import profiles.Profile;
import proto.MapField;
import proto.Message;
import reactive.Action;
import reactive.Function;
import util.EventQueue;

import java.util.Objects;

public final class PipelineMapper
    implements EventQueue.Listener, Action, Function {
  public final Object first;
  public final Object second;

  public PipelineMapper(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public Object apply(Object o) {
    Campaign campaign = (Campaign) first;
    Key key = (Key) second;
    Entry entry = (Entry) o;
    Campaign empty = Holder.EMPTY;
    // Rebuild the entry with its count raised by one and store it under the key's id
    Message.Builder entryBuilder = Entry.toBuilder(entry);
    entryBuilder.copyOnWrite();
    Entry.clearCount((Entry) entryBuilder.instance);
    // For an entry with count 4 the stored copy has count 5. The count is cleared first and then
    // set to that value.
    long count = entry.count() + 1;
    entryBuilder.copyOnWrite();
    Entry.setCount((Entry) entryBuilder.instance, count);
    Entry updatedEntry = (Entry) entryBuilder.build();
    Message.Builder campaignBuilder = Campaign.toBuilder(campaign);
    String id = key.id();
    // A null id throws here, before the campaign builder is changed.
    Objects.requireNonNull(id);
    campaignBuilder.copyOnWrite();
    ((MapField) Campaign.mutableMap((Campaign) campaignBuilder.instance)).put(id, updatedEntry);
    return (Campaign) campaignBuilder.build();
  }

  @Override
  public void accept(Object o) {
    ConditionalProperty.Target target = (ConditionalProperty.Target) first;
    Patch patch = (Patch) second;
    ConditionalProperty property = (ConditionalProperty) o;
    property.applyPatch(target, patch);
  }

  @Override
  public void run() {
    Sync sync = (Sync) first;
    Profile profile = (Profile) second;
    Profile defaultState = Sync.DEFAULT;
    sync.publish(profile);
  }
}
