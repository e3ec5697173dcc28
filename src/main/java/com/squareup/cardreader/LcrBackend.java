package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_api_t;

/**
 * A comms backend of the legacy (pre-V2) reader stack: it makes the native card reader on its
 * backend api, tells the library when the reader is plugged, and is reset when the reader goes.
 */
public interface LcrBackend {
  /** The native backend api that a card reader is made on. */
  class BackendSession {
    public final SWIGTYPE_p_cr_comms_backend_api_t api;

    public BackendSession(SWIGTYPE_p_cr_comms_backend_api_t api) {
      this.api = api;
    }
  }

  CardReaderPointer initialize(TimerApiLegacy.TimerConfig timerConfig,
      CardReaderFeatureLegacy.CardReaderFeatureListener cardReaderFeatureListener,
      CardReaderFeatureLegacy cardReaderFeatureLegacy);

  void cardReaderInitialized();

  void resetBackend();

  void powerOnReader();

  void onResume();
}
