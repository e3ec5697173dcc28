/*
 * Dagger factory for the list of RegisterTutorial that ReaderSdkMainActivityComponent.Module's
 * registerTutorials supplies. The shared stateless factory calls the module method on each get().
 */
package com.squareup.ui.main;

import com.squareup.register.tutorial.RegisterTutorial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ReaderSdkMainActivityComponent_Module_RegisterTutorialsFactory implements Factory<List<RegisterTutorial>> {
  @Override
  public List<RegisterTutorial> get() {
    return registerTutorials();
  }

  public static ReaderSdkMainActivityComponent_Module_RegisterTutorialsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Only the list itself is checked for null, not its elements; an empty list passes.
   */
  public static List<RegisterTutorial> registerTutorials() {
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.registerTutorials(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_RegisterTutorialsFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_RegisterTutorialsFactory();
  }
}
