package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.cardreader.lcr.CrCardreaderType;
import com.squareup.cardreader.lcr.CrCommsVersionResult;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;

import javax.inject.Provider;

import shadow.timber.log.Timber;

/**
 * The legacy stack's card reader feature: the callback context of the native card reader that a
 * backend makes. It makes the reader on its backend, tears it down, and passes the reader's
 * events on to one listener.
 */
public class CardReaderFeatureLegacy implements CardReaderFeature {
  /** Hears the native card reader's events. */
  public interface CardReaderFeatureListener {
    void onCommsVersionAcquired(CrCommsVersionResult result,
        AssetUpdateRequest.CommsProtocolVersion commVersion,
        AssetUpdateRequest.CommsProtocolVersion hwVersion);

    void onCommsRateUpdated(ReaderEventLogger.CommsRate rate);

    void onReaderReady(CrCardreaderType type);

    void onAudioConnectionTimeout();
  }

  private final Provider<LcrBackend> backend;
  private final TimerApiLegacy timerApi;
  private final CardreaderNativeInterface cardreaderNative;
  private CardReaderPointer cardreader;
  private CardReaderFeatureListener listener;

  public CardReaderFeatureLegacy(Provider<LcrBackend> backend, TimerApiLegacy timerApi,
      CardreaderNativeInterface cardreaderNative) {
    this.backend = backend;
    this.timerApi = timerApi;
    this.cardreaderNative = cardreaderNative;
  }

  /** Makes the native card reader on the backend, then tells the backend it is there. */
  public void initializeCardreader(CardReaderFeatureListener listener) {
    if (cardreader != null) {
      throw new IllegalStateException("Cardreader is already initialized!");
    }
    this.listener = listener;
    cardreader = backend.get().initialize(timerApi.initialize(), listener, this);
    backend.get().cardReaderInitialized();
  }

  /** The native card reader, or null before initializeCardreader and after resetCardreader. */
  public CardReaderPointer getCardreader() {
    return cardreader;
  }

  public void resetCardreader() {
    if (cardreader != null) {
      cardreaderNative.cr_cardreader_term(cardreader.getId());
      cardreaderNative.cr_cardreader_free(cardreader.getId());
      cardreader = null;
    }
    backend.get().resetBackend();
  }

  public void forgetCardReader() {
    cardreaderNative.cr_cardreader_notify_reader_unplugged(cardreader.getId());
  }

  public void powerOnReader() {
    backend.get().powerOnReader();
  }

  @Override public void onReaderReady(int readerType) {
    listener.onReaderReady(CrCardreaderType.swigToEnum(readerType));
  }

  @Override public void onReaderError() {
    Timber.d("Card reader reported an error");
  }

  @Override public void onCommsVersionAcquired(int resultValue, int transportVersion,
      int appVersion, int endpointVersion) {
    AssetUpdateRequest.CommsProtocolVersion version =
        new AssetUpdateRequest.CommsProtocolVersion.Builder().transport(transportVersion)
            .app(appVersion)
            .ep(endpointVersion)
            .build();
    listener.onCommsVersionAcquired(CrCommsVersionResult.swigToEnum(resultValue), version,
        version);
  }

  @Override public void reportError(int endPoint, String message) {
    Timber.d("Card reader error at endpoint %d: %s", endPoint, message);
  }

  @Override public void onRpcCallbackRecvd() {
  }
}
