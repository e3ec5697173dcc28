package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_api_t;
import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_timer_api_t;

/** The calls {@link AudioBackendLegacy} makes into the native card reader. */
public class CardReaderBridge {
  private final CardreaderNativeInterface cardreaderNative;

  public CardReaderBridge(CardreaderNativeInterface cardreaderNative) {
    this.cardreaderNative = cardreaderNative;
  }

  /** Makes the card reader on the backend api; it reports to the callback context. */
  public CardReaderPointer initialize(SWIGTYPE_p_cr_comms_backend_api_t api,
      SWIGTYPE_p_crs_timer_api_t timer, Object callbackContext) {
    return new CardReaderPointer(cardreaderNative.cardreader_initialize(api, timer, callbackContext));
  }

  public void notifyReaderPlugged(CardReaderPointer cardReader) {
    cardreaderNative.cr_cardreader_notify_reader_plugged(cardReader.getId());
  }
}
