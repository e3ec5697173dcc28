package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderFeatureLegacy;
import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.ReaderEventLogger;
import com.squareup.cardreader.TimerApiLegacy;
import com.squareup.cardreader.lcr.CrCommsRate;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_audio_t;
import com.squareup.protos.logging.events.swipe_experience.SignalFound;
import com.squareup.squarewave.EventDataListener;
import com.squareup.squarewave.gum.EventData;
import com.squareup.squarewave.gum.Mapping;
import com.squareup.squarewave.gum.SampleProcessor;
import com.squareup.squarewave.gum.StatsAndMaybePacket;
import com.squareup.squarewave.m1.R4Decoder;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * The legacy (pre-V2) audio comms backend of a headset-jack reader: it makes the native audio
 * backend and the card reader on it, feeds it the microphone's samples on the lcr executor, asks
 * it to demodulate R4 signals, and carries its calls out: tones to play go to the
 * {@link AudioPlayer}, carrier detect events to the {@link EventDataListener}, a connection time
 * out and new comms rates to the card reader feature's listener.
 */
public class AudioBackendLegacy implements LcrBackend, AudioBackend, SampleProcessor, R4Decoder {
  /** One connection of the backend: the native audio backend it talks to. */
  public static class Session {
    public final SWIGTYPE_p_cr_comms_backend_audio_t backend;

    public Session(SWIGTYPE_p_cr_comms_backend_audio_t backend) {
      this.backend = backend;
    }
  }

  private final Provider<Integer> inputSampleRate;
  private final int outputSampleRate;
  private final AudioPlayer audioPlayer;
  private final ExecutorService lcrExecutor;
  private final Provider<CardReaderPointer> cardReaderPointer;
  private final EventDataListener eventDataListener;
  private final AudioBackendBridge audioBackendBridge;
  private final CardReaderBridge cardReaderBridge;

  private volatile Session session;
  private CardReaderFeatureLegacy.CardReaderFeatureListener listener;

  public AudioBackendLegacy(Provider<Integer> inputSampleRate, int outputSampleRate,
      AudioPlayer audioPlayer, ExecutorService lcrExecutor,
      Provider<CardReaderPointer> cardReaderPointer, EventDataListener eventDataListener,
      AudioBackendBridge audioBackendBridge, CardReaderBridge cardReaderBridge) {
    this.inputSampleRate = inputSampleRate;
    this.outputSampleRate = outputSampleRate;
    this.audioPlayer = audioPlayer;
    this.lcrExecutor = lcrExecutor;
    this.cardReaderPointer = cardReaderPointer;
    this.eventDataListener = eventDataListener;
    this.audioBackendBridge = audioBackendBridge;
    this.cardReaderBridge = cardReaderBridge;
  }

  /** The native backend of this connection, or null before initialize and after a reset. */
  public Session getSession() {
    return session;
  }

  @Override public CardReaderPointer initialize(TimerApiLegacy.TimerConfig timerConfig,
      CardReaderFeatureLegacy.CardReaderFeatureListener cardReaderFeatureListener,
      CardReaderFeatureLegacy cardReaderFeatureLegacy) {
    if (session != null) {
      throw new IllegalStateException("Audio backend already exists!");
    }
    listener = cardReaderFeatureListener;
    Session newSession = new Session(audioBackendBridge.alloc());
    BackendSession backendSession = new BackendSession(
        audioBackendBridge.initialize(inputSampleRate.get(), outputSampleRate, newSession.backend,
            timerConfig.timer, this));
    session = newSession;
    return cardReaderBridge.initialize(backendSession.api, timerConfig.timer,
        cardReaderFeatureLegacy);
  }

  @Override public void cardReaderInitialized() {
    cardReaderBridge.notifyReaderPlugged(cardReaderPointer.get());
  }

  /** Drops the tones still to play, then shuts the native backend down before freeing it. */
  @Override public void resetBackend() {
    audioPlayer.reset();
    Session oldSession = session;
    session = null;
    if (oldSession != null) {
      audioBackendBridge.shutdownAndFree(oldSession.backend);
    }
  }

  /** Powering on a jack reader is letting the backend send to it; nothing is left to play. */
  @Override public void powerOnReader() {
    audioPlayer.enableTransmission();
    audioPlayer.notifyTransmissionComplete();
  }

  /** After a pause no tone is playing any more: the backend may send again. */
  @Override public void onResume() {
    audioPlayer.notifyTransmissionComplete();
  }

  /**
   * Called on the recorder thread, which reuses its buffer: the samples are copied and fed on the
   * lcr executor. Samples heard while there is no session are dropped.
   */
  @Override public void feedSamples(ByteBuffer samples, int bytesRead) {
    ByteBuffer copy = ByteBuffer.allocateDirect(bytesRead);
    ByteBuffer source = samples.duplicate();
    source.clear();
    source.limit(bytesRead);
    copy.put(source);
    lcrExecutor.execute(() -> {
      Session current = session;
      if (current != null) {
        audioBackendBridge.feedSamples(current.backend, copy, bytesRead);
      }
    });
  }

  @Override public void setLegacyReaderType(SignalFound.ReaderType readerType) {
    lcrExecutor.execute(() -> {
      Session current = session;
      if (current != null) {
        audioBackendBridge.setLegacyReaderType(current.backend,
            Mapping.readerTypeToLcrReaderType(readerType));
      }
    });
  }

  @Override public StatsAndMaybePacket decodeR4Packet(SignalFound.LinkType linkType,
      short[] samples) {
    return audioBackendBridge.decodeR4Packet(cardReaderPointer.get(),
        Mapping.linkTypeToLcrLinkType(linkType), samples);
  }

  // Calls from the native audio backend.

  @Override public void stopSendingToReader() {
    audioPlayer.stopSendingToReader();
  }

  @Override public void onCarrierDetectEvent(EventData eventData) {
    eventDataListener.onReceiveEventData(eventData);
  }

  @Override public void sendToReader(boolean loop, short[] samples) {
    audioPlayer.forwardToReader(loop, samples);
  }

  @Override public void onConnectionTimeout() {
    listener.onAudioConnectionTimeout();
  }

  @Override public void onCommsRateUpdated(int inCommsRate, String inCommsRateValue,
      int outCommsRate, String outCommsRateValue) {
    listener.onCommsRateUpdated(new ReaderEventLogger.CommsRate(
        CrCommsRate.swigToEnum(inCommsRate), inCommsRateValue,
        CrCommsRate.swigToEnum(outCommsRate), outCommsRateValue));
  }
}
