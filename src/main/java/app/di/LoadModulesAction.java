/*
 * Forwards the module list and the owner's createEagerInstances flag to the owner's
 * ModuleLoader.loadModules, then returns l_2.a. The flag is read when c runs, not when the action
 * is built.
 */
package app.di;

import java.util.List;

import mj.k_2;

import zi.l_2;

public final class LoadModulesAction extends k_2 implements lj.a_2<l_2> {
  public final DiStarter owner;

  public final List<rl.a_2> moduleList;

  public LoadModulesAction(final DiStarter owner, final List<rl.a_2> moduleList) {
    super(0);
    this.owner = owner;
    this.moduleList = moduleList;
  }

  @Override
  public l_2 c() {
    this.owner.injector.loadModules(this.moduleList, this.owner.createEagerInstances);
    return l_2.a;
  }
}
