/*
 * Holds one ModuleLoader and the createEagerInstances flag, which starts true, for
 * LoadModulesAction to read.
 */
package app.di;

import mj.f_2;

public final class DiStarter {

  public DiStarter() {}

  public DiStarter(final f_2 kDefaultConstructorMarker) {}

  public final ModuleLoader injector = new ModuleLoader();
  public boolean createEagerInstances;

  {
    this.createEagerInstances = true;
  }
}
