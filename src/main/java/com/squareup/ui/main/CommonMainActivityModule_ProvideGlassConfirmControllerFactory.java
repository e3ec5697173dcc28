/*
 * Factory for GlassConfirmController with no dependencies. Because it holds no state, create()
 * always hands out one shared factory instance. Each get() goes through the static proxy, which
 * calls GlassConfirmController.instance() via the module and rejects a null result.
 */
package com.squareup.ui.main;

import com.squareup.widgets.glass.GlassConfirmController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonMainActivityModule_ProvideGlassConfirmControllerFactory
    implements Factory<GlassConfirmController> {
  @Override
  public GlassConfirmController get() {
    return provideGlassConfirmController();
  }

  public static CommonMainActivityModule_ProvideGlassConfirmControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link CommonMainActivityModule#provideGlassConfirmController()}. */
  public static GlassConfirmController provideGlassConfirmController() {
    return Preconditions.checkNotNull(
        CommonMainActivityModule.provideGlassConfirmController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder class that is initialized on first access to INSTANCE. The JVM's class-initialization
   * rules build the shared factory exactly once, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final CommonMainActivityModule_ProvideGlassConfirmControllerFactory INSTANCE =
        new CommonMainActivityModule_ProvideGlassConfirmControllerFactory();
  }
}
