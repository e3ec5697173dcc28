/*
 * Wires the audio card reader's playback into the injection graph. provideCanPlayAudio decides
 * whether tones may play, and its unqualified boolean reaches provideAudioPlayer as a provider, so
 * the player holds the check itself rather than one answer. provideAudioStartAndStopper builds the
 * controller that provideAudioGraphInitiailizer pairs with the pause-and-resume controller.
 * Headset state, the recorder and the backend reach that controller as providers, not values.
 */
package com.squareup.wavpool.swipe;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.R6CardReaderAwakener;
import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.thread.executor.MainThread;

import dagger.Provides;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/** Plays the audio reader's tones and starts and stops its jack with the app. */
@dagger.Module
public abstract class AndroidAudioPlaybackModule {
  /**
   * Tones may play while a reader with a microphone is in the jack and the app is in front, but
   * not over a screen reader's speech for a reader that warns about TalkBack.
   */
  @Provides static boolean provideCanPlayAudio(Provider<HeadsetConnectionState> headset,
      CardReaderInfo cardReaderInfo, @CardReaderPauseAndResumer.Running Provider<Boolean> isRunning,
      AccessibilityManager accessibilityManager) {
    // Worked cases: with a reader in the jack, the app running, a reader that warns about TalkBack
    // and touch exploration on, the result is false; with touch exploration off, the same reader
    // gives true. With no reader in the jack the result is false, and && stops before the running
    // flag or the accessibility service is read.
    return headset.get().isReaderConnected() && isRunning.get()
        && !(cardReaderInfo.requiresTalkBackWarning()
        && accessibilityManager.isTouchExplorationEnabled());
  }

  /** The finisher's callbacks come on the main thread's looper. */
  @Provides static AudioTrackFinisher provideAudioTrackFinisher(MainThread mainThread,
      Provider<Integer> sampleRate) {
    return new AudioTrackFinisher(new Handler(Looper.getMainLooper()));
  }

  @Provides static AudioPlayer provideAudioPlayer(ExecutorService lcrExecutor,
      Integer outputSampleRate, Provider<Boolean> canPlayAudio,
      AudioTrackFinisher audioTrackFinisher, Provider<AudioBackendLegacy.Session> session,
      CardReaderListeners cardReaderListeners, MainThread mainThread,
      AudioBackendNativeInterface audioBackendNative) {
    return new AndroidAudioPlayer(outputSampleRate, audioTrackFinisher, canPlayAudio, lcrExecutor,
        session, cardReaderListeners, mainThread, audioBackendNative);
  }

  @Provides static AudioStartAndStopper provideAudioStartAndStopper(BadBus bus,
      @CardReaderPauseAndResumer.Running Provider<Boolean> isRunning, AudioManager audioManager,
      CardReaderInfo cardReaderInfo,
      Provider<HeadsetConnectionState> headset, Provider<Recorder> recorder,
      LibraryLoader libraryLoader, Provider<LcrBackend> resumer,
      R6CardReaderAwakener r6CardReaderAwakener, float audioVolume,
      CardReaderListeners cardReaderListeners) {
    // The headset, recorder and backend providers pass through uncalled, so this method creates
    // none of them. The backend is a provider of LcrBackend and goes in under the name resumer.
    return new AudioStartAndStopper(audioManager, cardReaderInfo, headset, recorder, libraryLoader,
        resumer, r6CardReaderAwakener, audioVolume);
  }

  @Provides static AudioGraphInitializer provideAudioGraphInitiailizer(
      CardReaderPauseAndResumer cardReaderPauseAndResumer,
      AudioStartAndStopper audioStartAndStopper) {
    // Asking for the initializer makes the graph supply an AudioStartAndStopper, which this module
    // builds in provideAudioStartAndStopper.
    return new AudioGraphInitializer(cardReaderPauseAndResumer, audioStartAndStopper);
  }
}
