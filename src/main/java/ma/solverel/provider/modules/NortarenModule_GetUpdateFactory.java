/*
 * Adapts NortarenModule.getUpdate to Dagger's Factory interface for the component's update
 * provider.
 */
package ma.solverel.provider.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ma.solverel.modules.update.INortarenUpdateModule;

/**
 * Factory that reads the update module from the given NortarenModule each time get is called.
 */
public final class NortarenModule_GetUpdateFactory implements Factory<INortarenUpdateModule> {
  /**
   * The module is held by reference, so get sees later changes to its update field.
   */
  private final NortarenModule module;

  public NortarenModule_GetUpdateFactory(NortarenModule module) {
    this.module = module;
  }

  @Override
  public INortarenUpdateModule get() {
    return getUpdate(module);
  }

  public static NortarenModule_GetUpdateFactory create(NortarenModule module) {
    return new NortarenModule_GetUpdateFactory(module);
  }

  public static INortarenUpdateModule getUpdate(NortarenModule instance) {
    // Throws NullPointerException when the module's update field is null.
    return Preconditions.checkNotNullFromProvides(instance.getUpdate());
  }
}
