/*
 * A stateless Factory that supplies AdditionalContainerLayerSetup by calling the module's static
 * provideContainerSetup. create hands out one lazily built shared instance held by the nested
 * holder class.
 */
package com.squareup.ui.main;

import com.squareup.container.AdditionalContainerLayerSetup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoAppletDrawerRootViewModule_ProvideContainerSetupFactory
    implements Factory<AdditionalContainerLayerSetup> {
  @Override
  public AdditionalContainerLayerSetup get() {
    return provideContainerSetup();
  }

  public static NoAppletDrawerRootViewModule_ProvideContainerSetupFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Fails with this message if the module method ever returns null. A missing binding value
   * therefore surfaces at lookup rather than later in use.
   */
  public static AdditionalContainerLayerSetup provideContainerSetup() {
    return Preconditions.checkNotNull(
        NoAppletDrawerRootViewModule.provideContainerSetup(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoAppletDrawerRootViewModule_ProvideContainerSetupFactory INSTANCE = new NoAppletDrawerRootViewModule_ProvideContainerSetupFactory();
  }
}
