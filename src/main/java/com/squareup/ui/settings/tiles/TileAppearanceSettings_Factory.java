/*
 * Supplies TileAppearanceSettings to Dagger, building a new instance on each get.
 */
package com.squareup.ui.settings.tiles;

import com.squareup.cogs.Cogs;
import com.squareup.util.Device;
import javax.inject.Provider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TileAppearanceSettings_Factory implements Factory<TileAppearanceSettings> {
  private final Provider<Cogs> cogsProvider;

  private final Provider<Device> deviceProvider;

  public TileAppearanceSettings_Factory(Provider<Cogs> cogsProvider,
      Provider<Device> deviceProvider) {
    this.cogsProvider = cogsProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public TileAppearanceSettings get() {
    // The Cogs provider itself is passed, not its value, because the constructor takes a
    // Provider<Cogs> and resolves it only when the bundler enters scope; the device is resolved
    // now.
    return newInstance(cogsProvider, deviceProvider.get());
  }

  public static TileAppearanceSettings_Factory create(Provider<Cogs> cogsProvider,
      Provider<Device> deviceProvider) {
    return new TileAppearanceSettings_Factory(cogsProvider, deviceProvider);
  }

  public static TileAppearanceSettings newInstance(Provider<Cogs> cogs, Device device) {
    return new TileAppearanceSettings(cogs, device);
  }
}
