/*
 * Supplies the audio start-and-stop controller to the injection graph. create() stores eleven
 * providers in a new factory, and get() resolves seven of them and forwards the other four as
 * providers. The static method then calls AndroidAudioPlaybackModule.provideAudioStartAndStopper
 * and turns a null result into a NullPointerException. That public static method also serves
 * callers that already hold the arguments, and its parameter order matches the module method's.
 */
package com.squareup.wavpool.swipe;

import android.media.AudioManager;

import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.R6CardReaderAwakener;
import com.squareup.cardreader.loader.LibraryLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AudioStartAndStopper that delegates to
 * AndroidAudioPlaybackModule.provideAudioStartAndStopper.
 */
public final class AndroidAudioPlaybackModule_ProvideAudioStartAndStopperFactory
    implements Factory<AudioStartAndStopper> {
  private final Provider<BadBus> busProvider;

  /**
   * Forwarded unresolved. In the module this is the flag qualified with
   * CardReaderPauseAndResumer.Running, the same flag provideCanPlayAudio reads, so each read asks
   * the graph again.
   */
  private final Provider<Boolean> isRunningProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  /**
   * Forwarded uncalled; the module hands it to AudioStartAndStopper still as a provider.
   */
  private final Provider<HeadsetConnectionState> headsetProvider;

  private final Provider<Recorder> recorderProvider;

  private final Provider<LibraryLoader> libraryLoaderProvider;

  /**
   * Yields the LcrBackend, which the module passes on to AudioStartAndStopper as resumer, still
   * wrapped in its provider.
   */
  private final Provider<LcrBackend> resumerProvider;

  private final Provider<R6CardReaderAwakener> r6CardReaderAwakenerProvider;

  /**
   * The controller receives the volume as a plain float, so a later change in what this provider
   * returns does not reach a controller already built.
   */
  private final Provider<Float> audioVolumeProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  /**
   * Stores the providers only; no dependency is resolved until get().
   */
  public AndroidAudioPlaybackModule_ProvideAudioStartAndStopperFactory(
      Provider<BadBus> busProvider,
      Provider<Boolean> isRunningProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<HeadsetConnectionState> headsetProvider,
      Provider<Recorder> recorderProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<LcrBackend> resumerProvider,
      Provider<R6CardReaderAwakener> r6CardReaderAwakenerProvider,
      Provider<Float> audioVolumeProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    this.busProvider = busProvider;
    this.isRunningProvider = isRunningProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.headsetProvider = headsetProvider;
    this.recorderProvider = recorderProvider;
    this.libraryLoaderProvider = libraryLoaderProvider;
    this.resumerProvider = resumerProvider;
    this.r6CardReaderAwakenerProvider = r6CardReaderAwakenerProvider;
    this.audioVolumeProvider = audioVolumeProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
  }

  @Override
  public AudioStartAndStopper get() {
    // The running flag, headset state, recorder and LcrBackend are handed over as Providers, so
    // the start/stop logic can look them up lazily on each use. The rest are resolved once per
    // get() call. Changing any of these from Provider to a direct value would change when it is
    // created and which instance is seen.
    return provideAudioStartAndStopper(busProvider.get(), isRunningProvider, audioManagerProvider.get(), cardReaderInfoProvider.get(),
        headsetProvider, recorderProvider, libraryLoaderProvider.get(), resumerProvider, r6CardReaderAwakenerProvider.get(), audioVolumeProvider.get(),
        cardReaderListenersProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the argument-free factories in this package, which
   * hand out one shared instance.
   */
  public static AndroidAudioPlaybackModule_ProvideAudioStartAndStopperFactory create(
      Provider<BadBus> busProvider,
      Provider<Boolean> isRunningProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<HeadsetConnectionState> headsetProvider,
      Provider<Recorder> recorderProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<LcrBackend> resumerProvider,
      Provider<R6CardReaderAwakener> r6CardReaderAwakenerProvider,
      Provider<Float> audioVolumeProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    return new AndroidAudioPlaybackModule_ProvideAudioStartAndStopperFactory(busProvider, isRunningProvider, audioManagerProvider, cardReaderInfoProvider, headsetProvider, recorderProvider, libraryLoaderProvider, resumerProvider, r6CardReaderAwakenerProvider, audioVolumeProvider, cardReaderListenersProvider);
  }

  /**
   * audioVolume is a primitive float, so get() unboxes the Float from its provider. A null volume
   * therefore throws a NullPointerException before the module method runs.
   */
  public static AudioStartAndStopper provideAudioStartAndStopper(BadBus bus,
      Provider<Boolean> isRunning, AudioManager audioManager, CardReaderInfo cardReaderInfo,
      Provider<HeadsetConnectionState> headsetProvider, Provider<Recorder> recorderProvider,
      LibraryLoader libraryLoader, Provider<LcrBackend> resumerProvider,
      R6CardReaderAwakener r6CardReaderAwakener, float audioVolume, CardReaderListeners cardReaderListeners) {
    // A null from the module becomes a NullPointerException with the message below, so this
    // binding never puts null into the graph.
    return Preconditions.checkNotNull(AndroidAudioPlaybackModule.provideAudioStartAndStopper(bus, isRunning, audioManager, cardReaderInfo, headsetProvider, recorderProvider, libraryLoader, resumerProvider, r6CardReaderAwakener, audioVolume, cardReaderListeners), "Cannot return null from a non-@Nullable @Provides method");
  }
}
