/*
 * A Dagger factory for TmnAudioPlayer: get reads the BrandAudioPlayer provider at each call and
 * builds a new TmnAudioPlayer with the value through newInstance, and create wraps the provider in
 * a new factory.
 */
package com.squareup.tmn.audio;

import com.squareup.brandaudio.BrandAudioPlayer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TmnAudioPlayer_Factory implements Factory<TmnAudioPlayer> {
  private final Provider<BrandAudioPlayer> tmnAudioPlayerProvider;

  public TmnAudioPlayer_Factory(Provider<BrandAudioPlayer> tmnAudioPlayerProvider) {
    this.tmnAudioPlayerProvider = tmnAudioPlayerProvider;
  }

  @Override
  public TmnAudioPlayer get() {
    return newInstance(tmnAudioPlayerProvider.get());
  }

  public static TmnAudioPlayer_Factory create(Provider<BrandAudioPlayer> tmnAudioPlayerProvider) {
    return new TmnAudioPlayer_Factory(tmnAudioPlayerProvider);
  }

  public static TmnAudioPlayer newInstance(BrandAudioPlayer tmnAudioPlayer) {
    return new TmnAudioPlayer(tmnAudioPlayer);
  }
}
