/*
 * Dagger factory for ReaderSdkMainActivityComponent.Module's ActivityAppletStarter. The factory is
 * stateless and shared through a holder class, and each get() goes to the module method with no
 * caching.
 */
package com.squareup.ui.main;

import com.squareup.ui.activity.ActivityAppletStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkMainActivityComponent_Module_ProvideActivityAppletStarterFactory implements Factory<ActivityAppletStarter> {
  @Override
  public ActivityAppletStarter get() {
    return provideActivityAppletStarter();
  }

  public static ReaderSdkMainActivityComponent_Module_ProvideActivityAppletStarterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Other code can call this static method to get the module's value without a factory; it applies
   * the same null check as get().
   */
  public static ActivityAppletStarter provideActivityAppletStarter() {
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.provideActivityAppletStarter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_ProvideActivityAppletStarterFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_ProvideActivityAppletStarterFactory();
  }
}
