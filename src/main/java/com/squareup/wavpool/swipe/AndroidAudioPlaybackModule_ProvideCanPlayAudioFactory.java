package com.squareup.wavpool.swipe;

import android.view.accessibility.AccessibilityManager;
import com.squareup.cardreader.CardReaderInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the Boolean of AndroidAudioPlaybackModule.provideCanPlayAudio. The headset
 * state and the running flag go in as Providers, so each get() answers from their current values;
 * the module returns a primitive, so there is no null check.
 */
public final class AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory implements Factory<Boolean> {
  private final Provider<HeadsetConnectionState> headsetProvider;

  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<Boolean> isRunningProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  public AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory(
      Provider<HeadsetConnectionState> headsetProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<Boolean> isRunningProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    this.headsetProvider = headsetProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.isRunningProvider = isRunningProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  @Override
  public Boolean get() {
    return provideCanPlayAudio(headsetProvider, cardReaderInfoProvider.get(), isRunningProvider, accessibilityManagerProvider.get());
  }

  public static AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory create(Provider<HeadsetConnectionState> headsetProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<Boolean> isRunningProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    return new AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory(headsetProvider, cardReaderInfoProvider, isRunningProvider, accessibilityManagerProvider);
  }

  public static boolean provideCanPlayAudio(Provider<HeadsetConnectionState> headset, CardReaderInfo cardReaderInfo, Provider<Boolean> isRunning, AccessibilityManager accessibilityManager) {
    return AndroidAudioPlaybackModule.provideCanPlayAudio(headset, cardReaderInfo, isRunning, accessibilityManager);
  }
}
