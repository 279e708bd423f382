/*
 * Loads a list of modules into an instance registry and a scope registry, then runs the registry's
 * a method on its collected set c and empties c. Each module goes to registry method b with the
 * eager flag, and its b list is added to c. After that, each module's d list is added to the scope
 * registry's b.
 */
package app.di;

import ab.f8_2;
import ab.ge0;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mj.j_2;

public final class ModuleLoader {

  public final ul.a_2 scopeRegistry = new ul.a_2(this);
  public final ge0 instanceRegistry = new ge0(this);
  public ql.c_2 logger;

  public ModuleLoader() {
    new ConcurrentHashMap<>();
    logger = new ql.a_2();
  }

  public final void loadModules(final List<rl.a_2> modules, final boolean createEagerInstances) {
    j_2.g(modules, "modules");
    final ge0 instanceRegistry = this.instanceRegistry;
    instanceRegistry.getClass();
    for (rl.a_2 module : modules) {
      instanceRegistry.b(module, createEagerInstances);
      ((HashSet) instanceRegistry.c).addAll(module.b);
    }
    final ul.a_2 scopeRegistry = this.scopeRegistry;
    scopeRegistry.getClass();
    for (rl.a_2 module : modules) {
      scopeRegistry.b.addAll(module.d);
    }
    // Both branches do the same work on c. The debug branch wraps it in EagerInstancesAction and
    // logs the reported milliseconds.
    if (this.logger.d(ql.b_2.DEBUG)) {
      this.logger.a("create eager instances ...");
      final double gIndiInner = f8_2.g(new EagerInstancesAction(this));
      this.logger.a("eager instances created in " + gIndiInner + " ms");
    } else {
      final ge0 instanceRegistry2 = this.instanceRegistry;
      instanceRegistry2.a((HashSet) instanceRegistry2.c);
      ((HashSet) instanceRegistry2.c).clear();
    }
  }
}
