/*
 * Builds RealSonicBrandingAudioPlayer objects from a BrandAudioPlayer provider. create() wraps the
 * provider in a new factory, get() asks the provider for a player and passes it to newInstance(),
 * which calls the constructor directly.
 */
package com.squareup.sonicbranding;

import com.squareup.brandaudio.BrandAudioPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealSonicBrandingAudioPlayer_Factory implements Factory<RealSonicBrandingAudioPlayer> {
  private final Provider<BrandAudioPlayer> playerProvider;

  public RealSonicBrandingAudioPlayer_Factory(Provider<BrandAudioPlayer> playerProvider) {
    this.playerProvider = playerProvider;
  }

  @Override
  public RealSonicBrandingAudioPlayer get() {
    // A new player wrapper is constructed on every call, and the provider is queried each time
    // rather than once.
    return newInstance(playerProvider.get());
  }

  public static RealSonicBrandingAudioPlayer_Factory create(Provider<BrandAudioPlayer> playerProvider) {
    return new RealSonicBrandingAudioPlayer_Factory(playerProvider);
  }

  public static RealSonicBrandingAudioPlayer newInstance(BrandAudioPlayer player) {
    return new RealSonicBrandingAudioPlayer(player);
  }
}
