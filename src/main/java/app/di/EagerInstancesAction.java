/*
 * Passes the owner's instance registry field c to that registry's a method, then empties c and
 * returns l_2.a. ModuleLoader hands it to f8_2.g when debug logging is on.
 */
package app.di;

import ab.ge0;

import java.util.HashSet;

import mj.k_2;

import zi.l_2;

public final class EagerInstancesAction extends k_2 implements lj.a_2<l_2> {
  public final ModuleLoader owner;

  public EagerInstancesAction(final ModuleLoader owner) {
    super(0);
    this.owner = owner;
  }

  @Override
  public l_2 c() {
    final ge0 instanceRegistry = this.owner.instanceRegistry;
    instanceRegistry.a((HashSet) instanceRegistry.c);
    ((HashSet) instanceRegistry.c).clear();
    return l_2.a;
  }
}
