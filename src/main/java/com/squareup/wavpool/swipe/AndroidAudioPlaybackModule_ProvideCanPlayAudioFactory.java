/*
 * Supplies whether audio can be played by handing four injected inputs to
 * AndroidAudioPlaybackModule.provideCanPlayAudio. Each get() call computes a fresh answer, because
 * the factory keeps no result between calls.
 */
package com.squareup.wavpool.swipe;

import android.view.accessibility.AccessibilityManager;

import com.squareup.cardreader.CardReaderInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the Boolean binding produced by AndroidAudioPlaybackModule.provideCanPlayAudio.
 */
public final class AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory implements Factory<Boolean> {
  private final Provider<HeadsetConnectionState> headsetProvider;

  private final Provider<CardReaderInfo> cardReaderinfoProvider;

  private final Provider<Boolean> isRunningProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  public AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory(
      Provider<HeadsetConnectionState> headsetProvider,
      Provider<CardReaderInfo> cardReaderinfoProvider,
      Provider<Boolean> isRunningProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    this.headsetProvider = headsetProvider;
    this.cardReaderinfoProvider = cardReaderinfoProvider;
    this.isRunningProvider = isRunningProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  @Override
  public Boolean get() {
    // The card reader info and accessibility manager are fetched anew on each call. The headset
    // state and running flag are passed on still as providers, so the module method reads them
    // only when and if it needs them.
    return provideCanPlayAudio(headsetProvider, cardReaderinfoProvider.get(), isRunningProvider, accessibilityManagerProvider.get());
  }

  /**
   * Builds the same factory as the constructor does; no provider is asked for a value here.
   */
  public static AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory create(
      Provider<HeadsetConnectionState> headsetProvider,
      Provider<CardReaderInfo> cardReaderinfoProvider,
      Provider<Boolean> isRunningProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    return new AndroidAudioPlaybackModule_ProvideCanPlayAudioFactory(headsetProvider, cardReaderinfoProvider, isRunningProvider, accessibilityManagerProvider);
  }

  public static boolean provideCanPlayAudio(Provider<HeadsetConnectionState> headset,
      CardReaderInfo cardReaderinfo, Provider<Boolean> isRunning,
      AccessibilityManager accessibilityManager) {
    // Takes two values already resolved and two providers still unread, and only forwards them to
    // the module.
    return AndroidAudioPlaybackModule.provideCanPlayAudio(headset, cardReaderinfo, isRunning, accessibilityManager);
  }
}
