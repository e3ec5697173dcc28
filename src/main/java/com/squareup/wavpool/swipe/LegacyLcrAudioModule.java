package com.squareup.wavpool.swipe;

import androidx.annotation.Nullable;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.squarewave.EventDataListener;
import com.squareup.squarewave.gum.SampleProcessor;
import com.squareup.squarewave.m1.R4Decoder;

import dagger.Binds;
import dagger.Provides;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * The audio reader on the legacy reader stack: one {@link AudioBackendLegacy} is its comms backend,
 * takes the microphone's samples and demodulates R4 signals.
 */
@dagger.Module
public abstract class LegacyLcrAudioModule {
  @Provides static AudioBackendLegacy provideAudioBackend(Provider<Integer> inputSampleRate,
      Integer outputSampleRate, AudioPlayer audioPlayer, ExecutorService lcrExecutor,
      Provider<CardReaderPointer> cardReaderPointer, EventDataListener eventDataListener,
      AudioBackendBridge audioBackendBridge, CardReaderBridge cardReaderBridge) {
    return new AudioBackendLegacy(inputSampleRate, outputSampleRate, audioPlayer, lcrExecutor,
        cardReaderPointer, eventDataListener, audioBackendBridge, cardReaderBridge);
  }

  /** Null while the backend has no native session. */
  @Provides @Nullable static AudioBackendLegacy.Session provideAudioBackendSession(
      AudioBackendLegacy audioBackend) {
    return audioBackend.getSession();
  }

  /** The type the reader library found, read when asked. */
  @Provides static ReaderTypeProvider provideReaderTypeProvider(CardReaderInfo cardReaderInfo) {
    return cardReaderInfo::getReaderType;
  }

  @Binds abstract LcrBackend bindLcrBackend(AudioBackendLegacy audioBackend);

  @Binds abstract SampleProcessor bindSampleProcessor(AudioBackendLegacy audioBackend);

  @Binds abstract R4Decoder bindR4Decoder(AudioBackendLegacy audioBackend);

  /** The backend talks to the native reader library. */
  @dagger.Module
  public abstract static class Real {
    @Provides static AudioBackendBridge provideAudioBackendInterface(
        AudioBackendNativeInterface audioBackendNative) {
      return new AudioBackendBridge(audioBackendNative);
    }

    @Provides static CardReaderBridge provideCardReaderInterface(
        CardreaderNativeInterface cardreaderNative) {
      return new CardReaderBridge(cardreaderNative);
    }
  }
}
