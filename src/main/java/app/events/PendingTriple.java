/*
 * Three-object holder with two roles. accept applies a Config to a target in three steps:
 * prepareConfig, applyConfig with a Ticket, and applyConfigAt with the constant 1. initialize
 * binds a Cell.Slot by resolving a binding by name and key from the scope's Resolver, then moves
 * the slot's queued entries into it.
 */
package app.events;

import app.dispatch.Ticket;
import connector.Resolver;
import inject.Registry;
import inject.Scope;
import media.Config;
import messaging.Cell;
import util.EventQueue;

import java.util.HashSet;

public final class PendingTriple
    implements EventQueue.Listener, Registry.Initializer {
  public final Object first;
  public final Object second;
  public final Object third;

  public PendingTriple(Object first, Object second, Object third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public void accept(Object o) {
    ConditionalProperty.Target target = (ConditionalProperty.Target) first;
    Config config = (Config) second;
    Ticket ticket = (Ticket) third;
    ConditionalProperty property = (ConditionalProperty) o;
    property.prepareConfig(target, config);
    property.applyConfig(target, config, ticket);
    property.applyConfigAt(target, 1, config);
  }

  @Override
  public void initialize(Scope scope) {
    Cell.Slot slot = (Cell.Slot) first;
    String name = (String) second;
    Resolver.Key key = (Resolver.Key) third;
    // Only a slot that still holds SENTINEL is bound; a slot already bound is left as it is.
    if (slot.binding == Cell.Slot.SENTINEL) {
      // scope.get() is cast to Resolver, so any other scope value fails with ClassCastException.
      Resolver.Binding binding = ((Resolver) scope.get()).resolve(name, key);
      slot.binding = binding;
      // Hand over the entries queued before the binding was available
      synchronized (slot) {
        if (!slot.pending.isEmpty()) {
          binding.addAll(slot.pending);
          // A fresh set replaces the drained one, so the same entries are not added to the binding
          // twice. An empty set is left in place.
          slot.pending = new HashSet<>();
        }
      }
    }
  }
}
