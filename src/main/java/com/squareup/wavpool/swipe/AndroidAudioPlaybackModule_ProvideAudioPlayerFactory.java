/*
 * Supplies the audio player. create() stores eight providers in a new factory, and each get()
 * resolves six of them and passes the canPlayAudio and session providers through uncalled. It then
 * calls the static method, which runs AndroidAudioPlaybackModule.provideAudioPlayer and throws a
 * NullPointerException with the message below on a null result.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
import com.squareup.thread.executor.MainThread;
import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AndroidAudioPlaybackModule.provideAudioPlayer. Whether audio may play and the
 * backend's session go in as Providers: the player reads them each time it needs them.
 */
public final class AndroidAudioPlaybackModule_ProvideAudioPlayerFactory implements Factory<AudioPlayer> {
  private final Provider<ExecutorService> lcrExecutorProvider;

  private final Provider<Integer> outputSampleRateProvider;

  /**
   * In the module, the unqualified boolean comes from provideCanPlayAudio. Unless the component
   * scopes it, each get() on this provider re-runs that headset, running and accessibility check.
   */
  private final Provider<Boolean> canPlayAudioProvider;

  private final Provider<AudioTrackFinisher> audioTrackFinisherProvider;

  /**
   * Neither this factory nor the module calls it; it goes to the player unresolved.
   */
  private final Provider<AudioBackendLegacy.Session> sessionProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<AudioBackendNativeInterface> audioBackendNativeProvider;

  /**
   * Keeps the providers only; no dependency is resolved here.
   */
  public AndroidAudioPlaybackModule_ProvideAudioPlayerFactory(
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<Integer> outputSampleRateProvider,
      Provider<Boolean> canPlayAudioProvider,
      Provider<AudioTrackFinisher> audioTrackFinisherProvider,
      Provider<AudioBackendLegacy.Session> sessionProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<AudioBackendNativeInterface> audioBackendNativeProvider) {
    this.lcrExecutorProvider = lcrExecutorProvider;
    this.outputSampleRateProvider = outputSampleRateProvider;
    this.canPlayAudioProvider = canPlayAudioProvider;
    this.audioTrackFinisherProvider = audioTrackFinisherProvider;
    this.sessionProvider = sessionProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.audioBackendNativeProvider = audioBackendNativeProvider;
  }

  @Override
  public AudioPlayer get() {
    // The six get() calls run left to right before the module method. A failure in a later one,
    // such as the native backend, happens after the executor and sample rate were already
    // resolved.
    return provideAudioPlayer(lcrExecutorProvider.get(), outputSampleRateProvider.get(), canPlayAudioProvider, audioTrackFinisherProvider.get(), sessionProvider, cardReaderListenersProvider.get(), mainThreadProvider.get(), audioBackendNativeProvider.get());
  }

  public static AndroidAudioPlaybackModule_ProvideAudioPlayerFactory create(Provider<ExecutorService> lcrExecutorProvider,
      Provider<Integer> outputSampleRateProvider,
      Provider<Boolean> canPlayAudioProvider,
      Provider<AudioTrackFinisher> audioTrackFinisherProvider,
      Provider<AudioBackendLegacy.Session> sessionProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<AudioBackendNativeInterface> audioBackendNativeProvider) {
    return new AndroidAudioPlaybackModule_ProvideAudioPlayerFactory(lcrExecutorProvider, outputSampleRateProvider, canPlayAudioProvider, audioTrackFinisherProvider, sessionProvider, cardReaderListenersProvider, mainThreadProvider, audioBackendNativeProvider);
  }

  /**
   * Public, so a caller holding resolved values can build a player without a factory. The argument
   * order follows the module method's parameters, not the AndroidAudioPlayer constructor, which
   * takes the sample rate first.
   */
  public static AudioPlayer provideAudioPlayer(ExecutorService lcrExecutor, Integer outputSampleRate, Provider<Boolean> canPlayAudio, AudioTrackFinisher audioTrackFinisher, Provider<AudioBackendLegacy.Session> session, CardReaderListeners cardReaderListeners, MainThread mainThread, AudioBackendNativeInterface audioBackendNative) {
    return Preconditions.checkNotNull(AndroidAudioPlaybackModule.provideAudioPlayer(lcrExecutor, outputSampleRate, canPlayAudio, audioTrackFinisher, session, cardReaderListeners, mainThread, audioBackendNative),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
