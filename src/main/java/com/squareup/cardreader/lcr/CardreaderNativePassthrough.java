/*
 * Adapts the CardreaderNativeInterface calls to the static CardreaderNative bindings, so code that
 * holds the interface can reach the native reader core through an instance that can be replaced.
 * The class keeps no state of its own, and each result comes straight from the native call.
 */
package com.squareup.cardreader.lcr;

/** Implementation that forwards every call unchanged to the static CardreaderNative methods. */
public class CardreaderNativePassthrough implements CardreaderNativeInterface {
  public CardreaderNativePassthrough() { }

  @Override
  public SWIGTYPE_p_cr_cardreader_t cardreader_initialize(SWIGTYPE_p_cr_comms_backend_api_t backend, SWIGTYPE_p_crs_timer_api_t timer, Object callback_context) {
    // The handle returned here is the one that every cr_cardreader_* method below takes as its
    // argument.
    return CardreaderNative.cardreader_initialize(backend, timer, callback_context);
  }

  @Override
  public CrCardreaderResult cr_cardreader_notify_reader_plugged(SWIGTYPE_p_cr_cardreader_t cardreader) {
    return CardreaderNative.cr_cardreader_notify_reader_plugged(cardreader);
  }

  @Override
  public CrCardreaderResult cr_cardreader_notify_reader_unplugged(SWIGTYPE_p_cr_cardreader_t cardreader) {
    return CardreaderNative.cr_cardreader_notify_reader_unplugged(cardreader);
  }

  @Override
  public CrCardreaderResult cr_cardreader_term(SWIGTYPE_p_cr_cardreader_t cardreader) {
    return CardreaderNative.cr_cardreader_term(cardreader);
  }

  @Override
  public CrCardreaderResult cr_cardreader_free(SWIGTYPE_p_cr_cardreader_t cardreader) {
    return CardreaderNative.cr_cardreader_free(cardreader);
  }

  @Override
  public SWIGTYPE_p_cr_comms_backend_api_t initialize_backend_spe(Object callback_context) {
    // Produces the backend handle that cardreader_initialize takes as its first argument and that
    // cr_comms_backend_spe_shutdown takes back.
    return CardreaderNative.initialize_backend_spe(callback_context);
  }

  @Override
  public void cr_comms_backend_spe_shutdown(SWIGTYPE_p_cr_comms_backend_api_t backend) {
    // This call returns nothing, so unlike the other calls here no result code reaches the caller.
    CardreaderNative.cr_comms_backend_spe_shutdown(backend);
  }
}
